/*
 * Makes clicks on two views of a GoogleFitOpenOnPhoneActivity, the views with ids
 * txt_google_fit_open_on_phone and img_google_icon, call the activity's openOnPhone. The
 * constructor finds both views under a root view, keeps them in fields and attaches listeners.
 * unbind detaches the listeners, clears the fields and can succeed only once per binding.
 */
package com.ixmelia.richface.delta.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;

public class GoogleFitOpenOnPhoneActivity_ViewBinding implements Unbinder {
    private GoogleFitOpenOnPhoneActivity target;

    private View txtGoogleFitOpenOnPhone;
    private View imgGoogleIcon;

    @UiThread
    public GoogleFitOpenOnPhoneActivity_ViewBinding(GoogleFitOpenOnPhoneActivity target) {
        // Uses the window's decor view as the root, so both ids must already be in the activity's
        // content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoogleFitOpenOnPhoneActivity_ViewBinding(final GoogleFitOpenOnPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the bound
        // method in Utils' report of that failure.
        view = Utils.findRequiredView(source, R.id.txt_google_fit_open_on_phone, "method 'openOnPhone'");
        txtGoogleFitOpenOnPhone = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
        // calls openOnPhone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openOnPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_google_icon, "method 'openOnPhone'");
        imgGoogleIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openOnPhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target marks the binding as spent, so a second call throws here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        txtGoogleFitOpenOnPhone.setOnClickListener(null);
        txtGoogleFitOpenOnPhone = null;
        imgGoogleIcon.setOnClickListener(null);
        imgGoogleIcon = null;
    }
}
