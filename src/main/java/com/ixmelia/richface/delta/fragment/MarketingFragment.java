/*
 * Shows a list of watch faces fetched from the server. The view is bound with ButterKnife, then
 * onViewCreated sets up an empty RichFaceAdapter and asks the server for the faces of the country
 * stored under "country", appending them when the answer arrives. updateEmptyCard runs after each
 * change to the list, so the empty card follows the adapter's count.
 */
package com.ixmelia.richface.delta.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.adapter.RichFaceAdapter;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.json.Watch;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The phone's tab of other watch faces, fetched from the server for the stored country. The empty
 * card shows while the list has nothing in it.
 */
public class MarketingFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.card_view_empty)
    CardView emptyMessageCardView;

    private RichFaceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting empty makes the list and the empty card usable before the network answers, and
        // the card stays visible until then.
        adapter = new RichFaceAdapter(new ArrayList<Watch>(), false);
        mRecyclerView.setAdapter(adapter);
        updateEmptyCard();

        // An unset country is sent as "", the default passed here.
        String countryCode = PreferencesUtil.getPrefs(getContext(), "country", "");
        RetrofitHttpUtil.getService().getWatchfaces(countryCode).enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // Only a successful response changes the list; an error status or a failed call
                // leaves the list and the card as they were.
                if (response.isSuccessful()) {
                    adapter.addAll(response.body());
                    updateEmptyCard();
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
            }
        });
    }

    private void updateEmptyCard() {
        // The card is visible exactly when the adapter has no rows, for example after a successful
        // but empty answer.
        emptyMessageCardView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
