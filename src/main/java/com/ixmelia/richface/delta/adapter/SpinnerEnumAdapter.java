package com.ixmelia.richface.delta.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Locale;

/**
 * Lists the constants of an enum in their declared order, so a position equals the ordinal. Each
 * row shows the constant's name in words, e.g. FIT_STEPS as "Fit steps".
 */
public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {

    public SpinnerEnumAdapter(Context context, int resource, Enum[] enums) {
        super(context, resource, enums);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return setLabel(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return setLabel(super.getDropDownView(position, convertView, parent), position);
    }

    private View setLabel(View view, int position) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getLabel(getItem(position)));
        return view;
    }

    private static String getLabel(Enum anEnum) {
        String words = anEnum.name().replace('_', ' ').toLowerCase(Locale.US);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
