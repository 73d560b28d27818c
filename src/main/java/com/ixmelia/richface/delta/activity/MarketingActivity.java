/*
 * Shows a two-column grid of watch faces fetched over Retrofit for the country saved in
 * preferences. The adapter starts empty and is filled only when the request returns a successful
 * response. The views come from ButterKnife binding after the activity_marketing layout is set.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.adapter.WatchfaceAdapter;
import com.ixmelia.richface.delta.util.ScalingOffsettingHelper;
import com.ixmelia.richface.delta.util.SpacesItemDecoration;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.json.Watch;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketingActivity extends WearableActivity {

    private static final String TAG = "MarketingActivity";
    private static final String PLAY_STORE_APP_URI = "market://details?id=";

    @BindView(R.id.recycler_watchface_view)
    WearableRecyclerView watchfaceRecyclerView;
    @BindView(R.id.header_text_view)
    TextView headerTextView;

    private WatchfaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketing);
        // Binding looks the ids up in the content just set, so it must follow setContentView, and
        // both fields stay null until it runs.
        ButterKnife.bind(this);
        
        // An empty starting list lets the grid show at once, and addAll fills it when the request
        // completes.
        adapter = new WatchfaceAdapter(new ArrayList<Watch>());
        watchfaceRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        watchfaceRecyclerView.setAdapter(adapter);
        watchfaceRecyclerView.setHasFixedSize(true);
        // Lets the first and last items scroll to the vertical center of the screen.
        watchfaceRecyclerView.setCenterEdgeItems(true);
        watchfaceRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        watchfaceRecyclerView.setOffsettingHelper(new ScalingOffsettingHelper());

        // Falls back to an empty string when no country has been saved, and that value is sent
        // with the request unchanged.
        final String country = PreferencesUtil.getPrefs(MarketingActivity.this, "country", "");

        // enqueue runs the call in the background, and on Android Retrofit delivers the callbacks
        // on the main thread, so the adapter is updated on the UI thread.
        RetrofitHttpUtil.getService().getWatchfaces(country).enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // Responses outside the 2xx range are ignored, which leaves the grid empty.
                if (response.isSuccessful()) {
                    adapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {

            }
        });

    }
}
