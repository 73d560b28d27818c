/*
 * Adapts a list of Place results to rows showing title and vicinity inside a MaterialDialog.
 * setPlaceList swaps in new results. A tap first writes WEATHER_LOCATION as SELECTED and
 * SELECTED_CITY as the place title. It then posts OnLocationSelected on EventBus and finally
 * dismisses the dialog passed to the constructor.
 */
package com.ixmelia.richface.delta.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.location.Place;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The cities found for the typed query in the weather location dialog. Picking one stores it as
 * the selected location, tells the screen through OnLocationSelected and closes the dialog.
 */
public class CityAdapter extends ArrayAdapter<Place> {

    private final MaterialDialog dialog;

    public CityAdapter(Context context, MaterialDialog dialog, List<Place> places) {
        super(context, R.layout.item_city, places);
        this.dialog = dialog;
    }

    /**
     * Clears first, then adds, so a null list leaves the adapter empty instead of throwing. By
     * default ArrayAdapter's clear and addAll each notify the attached list.
     */
    public void setPlaceList(List<Place> places) {
        clear();
        if (places != null) {
            addAll(places);
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates item_city without
        // attaching it, because the list view adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_city, parent, false);
        final Place place = getItem(position);
        ((TextView) view.findViewById(R.id.cityTitleTextView)).setText(place.title);
        ((TextView) view.findViewById(R.id.cityVicinityTextView)).setText(place.vicinity);
        // The listener is set again on every call, replacing the old one, so a recycled row always
        // selects the place it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlace(place);
            }
        });
        return view;
    }

    private void selectPlace(Place place) {
        // Both values are saved before the event is posted, so a subscriber that reads the
        // preferences sees the new city.
        PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.SELECTED.toString());
        PreferencesUtil.savePrefs(getContext(), "SELECTED_CITY", place.title);
        EventBus.getDefault().post(new OnLocationSelected());
        // The dialog closes last, so the event has already gone out while the dialog is still
        // showing.
        dialog.dismiss();
    }
}
