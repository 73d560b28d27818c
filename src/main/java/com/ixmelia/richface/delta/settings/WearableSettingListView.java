/*
 * A RecyclerView for watch settings whose rows come from a list of SettingsItem, with at most one
 * header view in front. The inner adapter puts the header at position 0 when there is one and
 * shifts item positions by headerCount(). ItemHolder.bind draws each row from the item's type and
 * its stored preference value. A click is resolved when it happens to the header or an item and
 * passed on to the ClickListener.
 */
package com.ixmelia.richface.delta.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableRecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.SettingsItemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The list a watch settings screen fills: an optional header row, then one row per SettingsItem.
 * Rows show their item's state: a check for boolean preferences and for the chosen enum value, the
 * colour for colour rows and the stored value under rows that open the screen editing it.
 */
public class WearableSettingListView extends WearableRecyclerView {

    public interface ClickListener {
        void onHeaderClicked();

        /**
         * position is the row's adapter position, header included.
         */
        void onItemClicked(SettingsItem settingsItem, int position);
    }

    /**
     * The header type is used only at position 0, and only when a header view exists.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * One adapter serves the view for its whole lifetime, and every setter just notifies it.
     */
    private final SettingsAdapter adapter = new SettingsAdapter();
    private List<SettingsItem> settingsItems = new ArrayList<>();
    private View headerView;
    private ClickListener clickListener;

    public WearableSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /**
     * Setting the header also notifies the adapter, so the list gains or changes its first row.
     */
    public View inflateHeaderView(int layout) {
        headerView = LayoutInflater.from(getContext()).inflate(layout, this, false);
        adapter.notifyDataSetChanged();
        return headerView;
    }

    public void setSettingsItems(List<SettingsItem> items) {
        // The given list itself is kept, not a copy, so later changes to it show after the next
        // notify.
        settingsItems = items;
        adapter.notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private int headerCount() {
        // There is at most one header, so the count is 0 or 1.
        return headerView == null ? 0 : 1;
    }

    private class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // A header and 5 items give 6 rows, for example.
            return headerCount() + settingsItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The single header view may still be attached to an earlier holder's parent, and
                // a view can have only one parent, so it is detached before it is reused.
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new RecyclerView.ViewHolder(headerView) {
                };
            }
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Header rows need no binding. An item row at position p shows item p - headerCount(),
            // so position 3 with a header shows item 2.
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(settingsItems.get(position - headerCount()));
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at bind time, because rows
                    // may have moved since. NO_POSITION means the row is being removed or the data
                    // is waiting for layout.
                    int adapterPosition = holder.getAdapterPosition();
                    if (clickListener == null || adapterPosition == NO_POSITION) return;
                    if (adapterPosition < headerCount()) {
                        clickListener.onHeaderClicked();
                    } else {
                        clickListener.onItemClicked(settingsItems.get(adapterPosition - headerCount()), adapterPosition);
                    }
                }
            });
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView value;
        final CheckBox check;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.settings_item_icon);
            title = itemView.findViewById(R.id.settings_item_title);
            value = itemView.findViewById(R.id.settings_item_value);
            check = itemView.findViewById(R.id.settings_item_check);
        }

        void bind(SettingsItem item) {
            Context context = itemView.getContext();
            icon.setImageResource(item.icon);
            title.setText(item.title);
            // A recycled row may still carry the tint, check or value of its last item, so all
            // three are reset before this item's state is applied.
            icon.clearColorFilter();
            check.setVisibility(GONE);
            value.setVisibility(GONE);
            // Items without a key read nothing, so they show neither a check nor a value.
            Object stored = item.prefKey == null ? null : SettingsItemUtil.getValue(context, item.prefKey);
            if (item instanceof BoolPrefSettingsItem) {
                check.setVisibility(VISIBLE);
                // Only a stored Boolean true checks the box; a missing value leaves it unchecked.
                check.setChecked(Boolean.TRUE.equals(stored));
            } else if (item instanceof EnumSettingsItem) {
                check.setVisibility(VISIBLE);
                // The constant's toString is compared with the stored value, so the row is checked
                // only when the stored text matches it.
                check.setChecked(((EnumSettingsItem) item).anEnum.toString().equals(stored));
            } else if (item instanceof ColorSettingsItem) {
                // SRC_IN tints the icon's shape with the colour and keeps its alpha.
                icon.setColorFilter(((ColorSettingsItem) item).colorCode, PorterDuff.Mode.SRC_IN);
            } else if (item instanceof PendingIntentSettingsItem && stored != null) {
                value.setVisibility(VISIBLE);
                value.setText(String.valueOf(stored));
            }
        }
    }
}
