/*
 * Shows a list of Place results as one-line text rows and reports a tapped row to the Controller.
 * setPlaceList swaps in a new list and asks RecyclerView to rebind every row. getItemCount reports
 * zero while no list is set, so no row is bound before then. Each bind attaches a fresh click
 * listener that passes that row's Place to controller.itemSelected.
 */
package com.ixmelia.richface.delta.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.Controller;
import com.ixmelia.richface.shared.location.Place;

import java.util.ArrayList;
import java.util.List;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> {

    private static final String TAG = "LocationRecyclerAdapter";
    private Controller controller;
    private List<Place> placeList;

    public LocationRecyclerAdapter(Controller controller) {
        this.controller = controller;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        // The Place is captured at bind time, so a recycled view always reports the place it
        // currently shows, because each rebind replaces the old listener.
        final Place selectedPlace = placeList.get(position);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.itemSelected(selectedPlace);
            }
        });
        // Builds "title(vicinity)" with every "<br/>" turned into a space, e.g. title "Cafe" and
        // vicinity "Main St<br/>Town" give "Cafe(Main St Town)"; a null vicinity gives "Cafe( )".
        holder.mTextView.setText(String.format("%s(%s)", selectedPlace.title, selectedPlace.vicinity != null ? selectedPlace.vicinity.replaceAll("<br/>", " ") : " "));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from reading placeList before
        // setPlaceList has been called.
        return placeList != null ? placeList.size() : 0;
    }

    public void setPlaceList(List<Place> placeList) {
        if (placeList == null) {
            this.placeList = new ArrayList<Place>();
        }
        this.placeList = placeList;
        this.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.locationNameTextView);
        }

        @Override
        public String toString() {
            return (String) mTextView.getText();
        }
    }

}
