package com.ixmelia.richface.delta.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Wraps a Spinner so that only a pick by the user reaches the listener. The selection the spinner
 * makes by itself when an adapter is set, and selections set through setSelection, are not
 * reported.
 */
public class SpinnerHelper implements AdapterView.OnItemSelectedListener {

    private final Spinner spinner;
    private AdapterView.OnItemSelectedListener listener;
    /**
     * The position last set in code or last reported; a callback for it is not passed on.
     */
    private int lastPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
        spinner.setOnItemSelectedListener(this);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setAdapter(ArrayAdapter adapter) {
        lastPosition = adapter.isEmpty() ? AdapterView.INVALID_POSITION : 0;
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position, boolean animate) {
        lastPosition = position;
        spinner.setSelection(position, animate);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == lastPosition) {
            return;
        }
        lastPosition = position;
        if (listener != null) {
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (listener != null) {
            listener.onNothingSelected(parent);
        }
    }
}
