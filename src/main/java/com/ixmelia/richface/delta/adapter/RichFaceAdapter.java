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

import com.squareup.picasso.Picasso;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.json.Watch;

import java.util.List;

/**
 * The phone's list of other watch faces: thumbnail and name, a tap opens the face's store page.
 * With horizontal set, the rows are narrow tiles for a sideways strip; otherwise full-width rows.
 */
public class RichFaceAdapter extends RecyclerView.Adapter<RichFaceAdapter.ViewHolder> {

    private static final String PLAY_STORE_APP_URI = "market://details?id=";

    /**
     * The caller's list is stored as given, so addAll writes into that same list, and any change
     * made to it elsewhere needs a notify call to show.
     */
    private final List<Watch> watches;
    private final boolean horizontal;

    public RichFaceAdapter(List<Watch> watches, boolean horizontal) {
        this.watches = watches;
        this.horizontal = horizontal;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rich_face, parent, false);
        if (horizontal) {
            // Only the width of the layout params is changed; those params come from inflating
            // against the parent. The height stays as item_rich_face gives it.
            view.getLayoutParams().width = parent.getResources().getDimensionPixelSize(R.dimen.phone_rich_face_tile_width);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Watch watch = watches.get(position);
        // Picasso shows the placeholder until the image arrives. Because a recycled row binds into
        // the same ImageView, the newer request replaces any older load for that view.
        Picasso.get()
                .load(watch.getImageUrlSmall())
                .placeholder(R.drawable.phone_watch_placeholder)
                .into(holder.imageView);
        holder.nameTextView.setText(watch.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse(PLAY_STORE_APP_URI + watch.getPackageName()));
                // startActivity throws ActivityNotFoundException when no installed app handles
                // market URIs, and the toast is shown instead of crashing.
                try {
                    v.getContext().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), R.string.toast_store_not_available, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Appends the watch faces the server sent.
     */
    public void addAll(List<Watch> list) {
        // Appends rather than replaces. Even an empty list still triggers a full redraw of every
        // row.
        watches.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up the two views once per inflated row, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameTextView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.richFaceImageView);
            nameTextView = view.findViewById(R.id.richFaceNameView);
        }
    }
}
