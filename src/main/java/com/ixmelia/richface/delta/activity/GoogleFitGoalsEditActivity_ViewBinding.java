/*
 * Connects GoogleFitGoalsEditActivity to its layout by filling its two view fields and making the
 * save button call saveGoal. unbind clears the fields and the listener, reversing both steps.
 */
package com.ixmelia.richface.delta.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;

public class GoogleFitGoalsEditActivity_ViewBinding implements Unbinder {
  private GoogleFitGoalsEditActivity target;

  private View view2131361834;

  @UiThread
  public GoogleFitGoalsEditActivity_ViewBinding(GoogleFitGoalsEditActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitGoalsEditActivity_ViewBinding(final GoogleFitGoalsEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type raises an error naming the field, rather than
    // leaving the field null.
    target.goalsEditText = Utils.findRequiredViewAsType(source, R.id.goalsEditText, "field 'goalsEditText'", EditText.class);
    target.textViewGoalsLabel = Utils.findRequiredViewAsType(source, R.id.text_view_goals_label, "field 'textViewGoalsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_goals, "method 'saveGoal'");
    view2131361834 = view;
    // The debouncing listener drops clicks that arrive too close together, so a rapid double tap
    // saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGoal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitGoalsEditActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalsEditText = null;
    target.textViewGoalsLabel = null;

    view2131361834.setOnClickListener(null);
    view2131361834 = null;
  }
}
