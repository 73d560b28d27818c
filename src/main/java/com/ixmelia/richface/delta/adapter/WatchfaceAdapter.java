/*
 * Shows a list of Watch entries as a thumbnail loaded by Picasso plus a name. Tapping the
 * thumbnail opens the store page for that watch's package, or shows a toast if no app can handle
 * the link. The constructor keeps the passed list itself, while addAll replaces it with a copy and
 * refreshes all rows. ViewHolder fields are filled by ButterKnife through
 * WatchfaceAdapter$ViewHolder_ViewBinding.
 */
package com.ixmelia.richface.delta.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.json.Watch;

import java.util.ArrayList;
import java.util.List;

public class WatchfaceAdapter extends RecyclerView.Adapter<WatchfaceAdapter.ViewHolder> {

    private static final String TAG = "WatchfaceAdapter";
    private static final String PLAY_STORE_APP_URI = "market://details?id=";
    private List<Watch> watches = new ArrayList<>();

    public WatchfaceAdapter(List<Watch> watches) {
        this.watches = watches;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.watch_item, parent, false);
        return new ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // getItemAtPosition returns null for an out-of-range position, and the row is then left as
        // it was.
        final Watch watch = (Watch) getItemAtPosition(position);
        if (watch != null) {
            // The placeholder drawable shows until the small image arrives or if loading fails.
            Picasso.get()
                    .load(watches.get(position).getImageUrlSmall())
                    .placeholder(R.drawable.default_item_logo)
                    .into(holder.mImageView);
            holder.nameTextView.setText(watch.getName());
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(PLAY_STORE_APP_URI + watch.getPackageName()));
                    // Without a store app nothing resolves ACTION_VIEW for a market link, so
                    // startActivity throws and the toast is shown instead.
                    try {
                        holder.mImageView.getContext().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(holder.mImageView.getContext(), R.string.toast_store_not_available, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Swallows an out-of-range index, printing the stack trace, and returns null so callers must
     * check the result.
     */
    public Object getItemAtPosition(int position) {
        try {
            return watches.get(position);
        } catch (IndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }
        return null;
    }

    public void addAll(List<Watch> watches) {
        List<Watch> toAdd;
        if (watches == null) {
            toAdd = new ArrayList<>();
        } else {
            toAdd = watches;
        }

        // A null argument becomes an empty list; otherwise the items are copied, so later changes
        // to the caller's list don't reach the adapter until addAll is called again.
        this.watches = new ArrayList<>(toAdd);
        notifyDataSetChanged();
    }

    // -------------------------- INNER CLASSES--------------------------------------
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.nameView)
        TextView nameTextView;

        public ViewHolder(View view) {
            super(view);
            // Fills mImageView and nameTextView from the row view via the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
