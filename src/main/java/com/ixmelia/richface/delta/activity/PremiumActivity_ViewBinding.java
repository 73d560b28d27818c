/*
 * Routes clicks on img_payment_icon and txt_google_payment of a PremiumActivity to buyPremium
 * through debouncing listeners. It finds them in the given root, or in the window's decor view
 * with the one-argument constructor. It assigns no fields on the activity; both views are kept
 * only so unbind can remove their listeners.
 */
package com.ixmelia.richface.delta.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View view2131361882;

  private View view2131361983;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_payment_icon, "method 'buyPremium'");
    view2131361882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_google_payment, "method 'buyPremium'");
    view2131361983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
  }

  /**
   * Usable once: a second call throws because target is already null. It then detaches both
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131361983.setOnClickListener(null);
    view2131361983 = null;
  }
}
