/*
 * Wires the two WatchfaceAdapter.ViewHolder fields to their views by id and clears them again. The
 * constructor fails with a message naming the field if a view is missing or has the wrong type.
 * unbind nulls both fields and the stored target.
 */
package com.ixmelia.richface.delta.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;

public class WatchfaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchfaceAdapter.ViewHolder target;

  @UiThread
  public WatchfaceAdapter$ViewHolder_ViewBinding(WatchfaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchfaceAdapter.ViewHolder target = this.target;
    // Clearing target on the first unbind makes any second call fail here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.nameTextView = null;
  }
}
