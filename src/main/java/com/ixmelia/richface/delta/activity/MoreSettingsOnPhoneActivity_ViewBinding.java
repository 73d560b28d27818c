/*
 * Fills MoreSettingsOnPhoneActivity's three view fields from the given root and routes clicks on
 * btn_open_phone and linear_layout_button_container to openOnPhone through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as the root. A required view
 * missing from the root makes the lookup fail. Both clickable views are kept so unbind can detach
 * their listeners later.
 */
package com.ixmelia.richface.delta.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;

public class MoreSettingsOnPhoneActivity_ViewBinding implements Unbinder {
  private MoreSettingsOnPhoneActivity target;

  /**
   * Held only so unbind can remove the click listener from btn_open_phone.
   */
  private View view2131361833;

  private View view2131361891;

  @UiThread
  public MoreSettingsOnPhoneActivity_ViewBinding(MoreSettingsOnPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingsOnPhoneActivity_ViewBinding(final MoreSettingsOnPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open_phone, "field 'openOnPhoneButton' and method 'openOnPhone'");
    // One view serves as both a field and a click target, so it is found once and then cast to
    // ImageView.
    target.openOnPhoneButton = Utils.castView(view, R.id.btn_open_phone, "field 'openOnPhoneButton'", ImageView.class);
    view2131361833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_button, "field 'titleTextView'", TextView.class);
    target.informationalTextView = Utils.findRequiredViewAsType(source, R.id.informational_text_view, "field 'informationalTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_layout_button_container, "method 'openOnPhone'");
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
  }

  /**
   * Usable once: clearing target first makes a second call throw. It then nulls the three fields
   * and removes both click listeners, so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreSettingsOnPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openOnPhoneButton = null;
    target.titleTextView = null;
    target.informationalTextView = null;

    view2131361833.setOnClickListener(null);
    view2131361833 = null;
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
  }
}
