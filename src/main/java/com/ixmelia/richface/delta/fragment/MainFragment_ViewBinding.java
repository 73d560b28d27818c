/*
 * Binds the views of MainFragment's layout into that fragment's fields, wires their click
 * handlers, and later releases them all. The constructor finds each view by resource id inside the
 * given root and casts it to the field's type. It then stores the view on the fragment. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener later. Every
 * lookup is required, so a missing id or a view of the wrong type makes construction throw. unbind
 * works only once; afterwards the fragment's bound fields and this object's view references are
 * all null.
 */
package com.ixmelia.richface.delta.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;

/**
 * One instance ties one fragment to one inflated view hierarchy, from construction until unbind.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the binding as
   * already released.
   */
  private MainFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. Views without a click
   * handler are written straight into the fragment and need no reference of their own.
   */
  private View bgColorAmbientBtnView;
  private View bgColorBtnView;
  private View textColorBtnView;
  private View textColorAmbientBtnView;
  private View btnPremium1View;
  private View btnPremium2View;
  private View btnPremium3View;
  private View btnPremium4View;
  private View btnGoogleFitSyncView;
  private View btnRemoteInstallView;
  private View textViewLocationView;
  private View textViewGoogleFitView;
  private View btnResetDefaultOptionsView;
  private View btnWeatherUpdateView;
  private View btnMoreWatchesView;

  /**
   * Must run on the UI thread, with source being the inflated root that holds every id below. The
   * description string given to each lookup names the field and method, so the exception for a
   * missing or mistyped view says which binding failed.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment field, saved
    // in the matching field here, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.bgColorAmbientBtn, "field 'backgroundColorAmbientBtn' and method 'onColorChange'");
    // castView throws if the found view is not a CircleButton, so the layout must declare this id
    // with that type.
    target.backgroundColorAmbientBtn = Utils.castView(view, R.id.bgColorAmbientBtn, "field 'backgroundColorAmbientBtn'", CircleButton.class);
    bgColorAmbientBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls the handler once. The clicked view is passed on, so the one
    // onColorChange handler can tell which of the four colour buttons fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    // Same handler as the ambient background button; only the view argument passed to
    // onColorChange differs.
    view = Utils.findRequiredView(source, R.id.bgColorBtn, "field 'backgroundColorInteractiveBtn' and method 'onColorChange'");
    target.backgroundColorInteractiveBtn = Utils.castView(view, R.id.bgColorBtn, "field 'backgroundColorInteractiveBtn'", CircleButton.class);
    bgColorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    // The text colour buttons share onColorChange with the two background buttons, for four
    // callers in all.
    view = Utils.findRequiredView(source, R.id.textColor, "field 'textColorBtn' and method 'onColorChange'");
    target.textColorBtn = Utils.castView(view, R.id.textColor, "field 'textColorBtn'", CircleButton.class);
    textColorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textColorAmbient, "field 'textColorAmbientBtn' and method 'onColorChange'");
    target.textColorAmbientBtn = Utils.castView(view, R.id.textColorAmbient, "field 'textColorAmbientBtn'", CircleButton.class);
    textColorAmbientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    // A field with no listener, so it is found and cast in a single call and no reference is kept
    // for unbind.
    target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
    // All four premium buttons call buyPremium with no argument, so the handler cannot tell which
    // of them was tapped.
    view = Utils.findRequiredView(source, R.id.btnPremium1, "field 'btnPremium1' and method 'buyPremium'");
    target.btnPremium1 = Utils.castView(view, R.id.btnPremium1, "field 'btnPremium1'", Button.class);
    btnPremium1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium2, "field 'btnPremium2' and method 'buyPremium'");
    target.btnPremium2 = Utils.castView(view, R.id.btnPremium2, "field 'btnPremium2'", Button.class);
    btnPremium2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium3, "field 'btnPremium3' and method 'buyPremium'");
    target.btnPremium3 = Utils.castView(view, R.id.btnPremium3, "field 'btnPremium3'", Button.class);
    btnPremium3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium4, "field 'btnPremium4' and method 'buyPremium'");
    target.btnPremium4 = Utils.castView(view, R.id.btnPremium4, "field 'btnPremium4'", Button.class);
    btnPremium4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    // Exposed to the fragment as btnGoogleFitSync and also routed to googleFitSyncData on tap.
    view = Utils.findRequiredView(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync' and method 'googleFitSyncData'");
    target.btnGoogleFitSync = Utils.castView(view, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
    btnGoogleFitSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleFitSyncData();
      }
    });
    // Tapping runs sendRemoteInstallRequest; the fragment also receives the button as
    // btnRemoteInstall.
    view = Utils.findRequiredView(source, R.id.btnRemoteInstall, "field 'btnRemoteInstall' and method 'sendRemoteInstallRequest'");
    target.btnRemoteInstall = Utils.castView(view, R.id.btnRemoteInstall, "field 'btnRemoteInstall'", Button.class);
    btnRemoteInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRemoteInstallRequest();
      }
    });
    // The spinners and switches that follow get no click handler here; each one is only stored on
    // the fragment.
    target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
    target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
    target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
    target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
    target.backgroundInteractiveColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundInteractiveColorSpinner, "field 'backgroundInteractiveColorSpinner'", Spinner.class);
    target.backgroundAmbientColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundAmbientColorSpinner, "field 'backgroundAmbientColorSpinner'", Spinner.class);
    target.backgroundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundTypeSpinner, "field 'backgroundTypeSpinner'", Spinner.class);
    target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
    target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
    target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
    target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
    target.dateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.dateFormatsSpinner, "field 'dateFormatSpinner'", Spinner.class);
    target.handTypeSpinner = Utils.findRequiredViewAsType(source, R.id.handTypeSpinner, "field 'handTypeSpinner'", Spinner.class);
    target.fitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'fitUpdateTimeSpinner'", Spinner.class);
    target.fitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'fitDistanceUnitSpinner'", Spinner.class);
    target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
    target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
    target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
    target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
    target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
    target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
    target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
    target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
    target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
    target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
    target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
    target.showSecondsInGoal = Utils.findRequiredViewAsType(source, R.id.showSecondsInGoal, "field 'showSecondsInGoal'", Switch.class);
    target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
    // A text view that acts as a button: tapping it calls showFindLocationDialog. Its reference is
    // kept like the buttons', so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'");
    target.locationTextView = Utils.castView(view, R.id.textViewLocation, "field 'locationTextView'", TextView.class);
    textViewLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFindLocationDialog();
      }
    });
    // Second clickable text view, routed to showGoogleFit and kept for unbind in the same way.
    view = Utils.findRequiredView(source, R.id.textViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'");
    target.googleFitTextView = Utils.castView(view, R.id.textViewGoogleFit, "field 'googleFitTextView'", TextView.class);
    textViewGoogleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGoogleFit();
      }
    });
    target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
    target.recyclerViewMarketing = Utils.findRequiredViewAsType(source, R.id.recyclerView_marketing, "field 'recyclerViewMarketing'", RecyclerView.class);
    target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
    target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
    target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
    target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
    target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
    target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
    // These last three views have a click handler but no fragment field. The view is therefore
    // stored only here, and the fragment has no direct handle on it.
    view = Utils.findRequiredView(source, R.id.btnResetDefaultOptions, "method 'showResetDataDialog'");
    btnResetDefaultOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResetDataDialog();
      }
    });
    // Tapping calls updateWeatherNow; no field on the fragment refers to this button.
    view = Utils.findRequiredView(source, R.id.btnWeatherUpdate, "method 'updateWeatherNow'");
    btnWeatherUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateWeatherNow();
      }
    });
    // Tapping calls onClickMore; like the two before it, the view is held only by this binding.
    view = Utils.findRequiredView(source, R.id.btnMoreWatches, "method 'onClickMore'");
    btnMoreWatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  /**
   * Releases everything the constructor set. Clearing this.target first means a second call finds
   * null and throws instead of touching the fragment again. Overrides must call super, as the
   * annotation requires.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views can be
    // collected even if the fragment object lives on.
    target.backgroundColorAmbientBtn = null;
    target.backgroundColorInteractiveBtn = null;
    target.textColorBtn = null;
    target.textColorAmbientBtn = null;
    target.hourVibrate = null;
    target.btnPremium1 = null;
    target.btnPremium2 = null;
    target.btnPremium3 = null;
    target.btnPremium4 = null;
    target.btnGoogleFitSync = null;
    target.btnRemoteInstall = null;
    target.complicationTopSpinner = null;
    target.complicationRightSpinner = null;
    target.complicationBottomSpinner = null;
    target.complicationLeftSpinner = null;
    target.backgroundInteractiveColorSpinner = null;
    target.backgroundAmbientColorSpinner = null;
    target.backgroundTypeSpinner = null;
    target.weatherUnitSpinner = null;
    target.weatherUpdateTimeSpinner = null;
    target.weatherProviderSpinner = null;
    target.screenTimesSpinner = null;
    target.dateFormatSpinner = null;
    target.handTypeSpinner = null;
    target.fitUpdateTimeSpinner = null;
    target.fitDistanceUnitSpinner = null;
    target.digital24FormatClock = null;
    target.colorOnTap = null;
    target.fullAmbient = null;
    target.useAnimation = null;
    target.useTapIndicator = null;
    target.translucentCard = null;
    target.smallPeekCard = null;
    target.mLeadingZero = null;
    target.enableNotification = null;
    target.smoothSeconds = null;
    target.showHands = null;
    target.showSecondsInGoal = null;
    target.lastUpdateWeatherTime = null;
    target.locationTextView = null;
    target.googleFitTextView = null;
    target.googleFitDistanceLblTextView = null;
    target.recyclerViewMarketing = null;
    target.goalSteps = null;
    target.goalWalking = null;
    target.goalRunning = null;
    target.goalBiking = null;
    target.goalDistance = null;
    target.goalCalories = null;

    // Each listener captures the fragment, so removing it stops a still-referenced view from
    // keeping the fragment alive or calling into it after unbind. The view field is cleared right
    // after.
    bgColorAmbientBtnView.setOnClickListener(null);
    bgColorAmbientBtnView = null;
    bgColorBtnView.setOnClickListener(null);
    bgColorBtnView = null;
    textColorBtnView.setOnClickListener(null);
    textColorBtnView = null;
    textColorAmbientBtnView.setOnClickListener(null);
    textColorAmbientBtnView = null;
    btnPremium1View.setOnClickListener(null);
    btnPremium1View = null;
    btnPremium2View.setOnClickListener(null);
    btnPremium2View = null;
    btnPremium3View.setOnClickListener(null);
    btnPremium3View = null;
    btnPremium4View.setOnClickListener(null);
    btnPremium4View = null;
    btnGoogleFitSyncView.setOnClickListener(null);
    btnGoogleFitSyncView = null;
    btnRemoteInstallView.setOnClickListener(null);
    btnRemoteInstallView = null;
    textViewLocationView.setOnClickListener(null);
    textViewLocationView = null;
    textViewGoogleFitView.setOnClickListener(null);
    textViewGoogleFitView = null;
    btnResetDefaultOptionsView.setOnClickListener(null);
    btnResetDefaultOptionsView = null;
    btnWeatherUpdateView.setOnClickListener(null);
    btnWeatherUpdateView = null;
    // After this the object holds no views and no target and cannot be bound again.
    btnMoreWatchesView.setOnClickListener(null);
    btnMoreWatchesView = null;
  }
}
