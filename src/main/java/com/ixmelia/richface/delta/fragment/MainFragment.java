/*
 * Builds a watch-face settings screen. Its switches, spinners, goal fields and colour buttons are
 * filled from stored preferences, and each change passes a key and value to Sender. onViewCreated
 * wires the screen in a fixed order: spinner helpers, adapters and listeners first, then stored
 * values, then switch listeners and goal watchers, then the premium lock state. EventBus
 * subscribers, registered between onStart and onStop, reload changed keys, unlock premium views
 * and refresh the weather time and location labels. A delayed Handler message drives the city
 * lookup in the location dialog, and a Retrofit call fills a horizontal list of watch faces.
 */
package com.ixmelia.richface.delta.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.materialviewpager.MaterialViewPagerAnimator;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.activity.GoogleFitActivity;
import com.ixmelia.richface.delta.activity.MainActivity;
import com.ixmelia.richface.delta.adapter.CityAdapter;
import com.ixmelia.richface.delta.adapter.OnLocationSelected;
import com.ixmelia.richface.delta.adapter.RichFaceAdapter;
import com.ixmelia.richface.delta.adapter.SpinnerEnumAdapter;
import com.ixmelia.richface.delta.component.ColorPickerComponent;
import com.ixmelia.richface.delta.component.ColorPickerDialog;
import com.ixmelia.richface.delta.event.OnPremiumSetEvent;
import com.ixmelia.richface.delta.event.OnSettingsChangeEvent;
import com.ixmelia.richface.delta.service.BatteryStatusService;
import com.ixmelia.richface.delta.util.PhoneConstants;
import com.ixmelia.richface.delta.util.SpinnerHelper;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.json.Watch;
import com.ixmelia.richface.shared.location.LocationUtil;
import com.ixmelia.richface.shared.location.PlaceResult;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConstantsDataUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;
import com.ixmelia.richface.shared.settings.enums.HandTypes;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object listens to every switch, every spinner and every colour-picker result, so each
 * callback below branches on the view id or on the picker component to find the preference key.
 * Adding a control means adding a case to the matching switch statement, and usually to
 * setDataFromPreferenceToView as well, so that it both sends and loads.
 */
public class MainFragment extends Fragment
        implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, ColorPickerDialog.OnSelectColorPickerListener {

    /**
     * Log tag for the debug lines in updateWeatherNow and updateLocationData.
     */
    private static final String TAG = "MainFragment";
    private static final boolean DEBUG_IN_APP = false;
    /**
     * The lookup runs this long after the first keystroke of a burst, not after the last one. With
     * keystrokes at 0, 300 and 600 ms, one lookup runs at 700 ms using the text as it stood at 600
     * ms. A keystroke at 900 ms then schedules the next lookup for 1600 ms.
     */
    private static final int QUERY_DELAY_MILLIS = 700;
    /**
     * Looked up by id in onViewCreated rather than bound by ButterKnife, then registered with
     * MaterialViewPagerHelper.
     */
    ObservableScrollView observableScrollView;

    //switches
    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;
    @BindView(R.id.leadingZero)
    Switch mLeadingZero;
    @BindView(R.id.fullAmbient)
    Switch fullAmbient;
    @BindView(R.id.usePresetColors)
    Switch colorOnTap;

    //enabled only with premium components
    @BindView(R.id.goalSteps)
    EditText goalSteps;
    /**
     * Like the other goal fields, this one is disabled by lockUnlockViews(false) and takes the
     * shared textWatcher once its stored value has been loaded.
     */
    @BindView(R.id.goalWalking)
    EditText goalWalking;
    @BindView(R.id.goalRunning)
    EditText goalRunning;
    @BindView(R.id.goalBiking)
    EditText goalBiking;
    @BindView(R.id.goalDistance)
    EditText goalDistance;
    @BindView(R.id.goalCalories)
    EditText goalCalories;

    /**
     * Belongs to the group that lockUnlockViews enables and disables. The neighbouring
     * smoothSeconds switch does not, so it stays usable without premium.
     */
    @BindView(R.id.showSecondsInGoal)
    Switch showSecondsInGoal;
    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;
    @BindView(R.id.vibrateOption)
    Switch hourVibrate;
    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;
    @BindView(R.id.showHands)
    Switch showHands;

    //lock view premium
    @BindView(R.id.btnPremium1)
    Button btnPremium1;
    @BindView(R.id.btnPremium2)
    Button btnPremium2;
    @BindView(R.id.btnPremium3)
    Button btnPremium3;
    @BindView(R.id.btnPremium4)
    Button btnPremium4;

    //spinners and helpers
    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;
    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;
    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;
    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;

    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;
    @BindView(R.id.dateFormatsSpinner)
    Spinner dateFormatSpinner;
    @BindView(R.id.handTypeSpinner)
    Spinner handTypeSpinner;
    @BindView(R.id.backgroundInteractiveColorSpinner)
    Spinner backgroundInteractiveColorSpinner;
    @BindView(R.id.backgroundAmbientColorSpinner)
    Spinner backgroundAmbientColorSpinner;
    @BindView(R.id.backgroundTypeSpinner)
    Spinner backgroundTypeSpinner;

    /**
     * Each helper wraps one bound spinner. setArrayAdapterToSpinner and setSpinnerDefaultValue
     * pick their behaviour from the id of the wrapped spinner, so a helper's spinner must carry
     * one of the ids handled there. The helpers are created in onViewCreated, after ButterKnife
     * has filled the spinner fields.
     */
    SpinnerHelper screenTimesSpinnerHelper;
    SpinnerHelper dateFormatSpinnerHelper;
    SpinnerHelper handsTypeSpinnerHelper;
    SpinnerHelper backgroundInteractiveColorSpinnerHelper;
    SpinnerHelper backgroundAmbientColorSpinnerHelper;
    SpinnerHelper backgroundTypeSpinnerHelper;
    /**
     * The four complication helpers map to the preference keys "0", "1", "2" and "3" for top,
     * right, bottom and left, both when loading in setDataFromPreferenceToView and when sending in
     * onItemSelected.
     */
    SpinnerHelper complicationTopSpinnerHelper;
    SpinnerHelper complicationRightSpinnerHelper;
    SpinnerHelper complicationBottomSpinnerHelper;
    SpinnerHelper complicationLeftSpinnerHelper;

    @BindView(R.id.weatherProviderSpinner)
    Spinner weatherProviderSpinner;
    @BindView(R.id.weatherUnitSpinner)
    Spinner weatherUnitSpinner;
    @BindView(R.id.weatherUpdateTimeSpinner)
    Spinner weatherUpdateTimeSpinner;

    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner fitUpdateTimeSpinner;
    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner fitDistanceUnitSpinner;

    /**
     * The helpers below follow the same scheme for the weather and Google Fit spinners. Each is
     * backed by the values() of its own enum.
     */
    SpinnerHelper weatherProviderSpinnerHelper;
    SpinnerHelper weatherUnitSpinnerHelper;

    SpinnerHelper weatherUpdateTimeSpinnerHelper;
    SpinnerHelper fitUpdateTimeSpinnerHelper;
    SpinnerHelper fitDistanceUnitSpinnerHelper;

    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;
    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;
    @BindView(R.id.enableNotification)
    Switch enableNotification;
    @BindView(R.id.useAnimation)
    Switch useAnimation;
    /**
     * Shows either the automatic-location string or the stored city name, through
     * updateLocationData. A click opens showFindLocationDialog.
     */
    @BindView(R.id.textViewLocation)
    TextView locationTextView;
    @BindView(R.id.textViewGoogleFit)
    TextView googleFitTextView;
    /**
     * Holds the short code of the current distance unit. It is set both when DISTANCE_UNIT is
     * loaded and when the distance spinner changes, so the label matches the spinner in both
     * paths.
     */
    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;
    /**
     * Written only by setLastWeatherUpdateTime. When no update time is stored, it keeps whatever
     * text the layout gives it.
     */
    @BindView(R.id.lastUpdateWeatherTime)
    TextView lastUpdateWeatherTime;

    /**
     * Colour swatches. A click runs onColorChange, which opens a picker, and the picker's result
     * repaints the swatch in onSelectColorPicker.
     */
    @BindView(R.id.bgColorBtn)
    CircleButton backgroundColorInteractiveBtn;
    @BindView(R.id.bgColorAmbientBtn)
    CircleButton backgroundColorAmbientBtn;
    @BindView(R.id.textColor)
    CircleButton textColorBtn;
    @BindView(R.id.textColorAmbient)
    CircleButton textColorAmbientBtn;
    @BindView(R.id.btnRemoteInstall)
    Button btnRemoteInstall;
    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;

    @BindView(R.id.recyclerView_marketing)
    RecyclerView recyclerViewMarketing;
    /**
     * Starts empty and is filled only by the Retrofit response in
     * getAndStoreWatchfacesForMarketing. The list is held in this adapter and nowhere else.
     */
    private RichFaceAdapter richFaceAdapter;

    /**
     * Latest text of the location query field. The dialog's watcher writes it, and the Handler
     * reads it when the delayed lookup fires.
     */
    private String mQuery;
    /**
     * Replaced each time the location dialog opens, so lookup results always land in the list of
     * the newest dialog.
     */
    private CityAdapter cityAdapter;
    /**
     * The pattern gives the year, month and day, then the hour in 24-hour form with minutes and
     * seconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Set only when the attached context is a MainActivity; otherwise it stays null. buyPremium
     * and onClickMore call through it.
     */
    private MainActivity mainActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * A Handler built with no arguments is tied to the looper of the thread that creates the
     * fragment. Message code 0 is the only one used: its arrival starts one lookup. The pending
     * message is removed in onDestroy so no lookup starts after the fragment is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler mRestartLoaderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mQuery is read when the message is handled, not when it was sent. Keystrokes typed
            // during the delay are therefore included in this lookup.
            LocationUtil.findLocationsAutocomplete(mQuery, new LocationUtil.FoundLocationListener() {
                @Override
                public void onSuccessResult(final PlaceResult result) {
                    // The result is applied through runOnUiThread so the adapter is only touched
                    // on the main thread, whatever thread delivers the lookup result. cityAdapter
                    // is read at that moment, so the result goes to the adapter of the most
                    // recently opened dialog.
                    // Once the fragment has left its activity, the result has nowhere to go.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The new result replaces the adapter's whole place list; it is not
                            // merged with earlier results.
                            cityAdapter.setPlaceList(result.results);
                        }
                    });
                }
            });
        }
    };

    /**
     * Runs once per fragment creation, before any view exists, so the battery service is started
     * even if the view is never shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BatteryStatusService.startPeriodic(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Fills every @BindView field and wires every @OnClick method. onViewCreated and the
        // handlers depend on these fields, so this has to happen before the view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observableScrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
        // ENABLE_LOG is a static flag, so switching it off here silences the animator's logging
        // for the whole app, not just this screen.
        MaterialViewPagerAnimator.ENABLE_LOG = false;
        // Registering the scroll view lets the surrounding MaterialViewPager header react to this
        // page's scrolling.
        MaterialViewPagerHelper.registerScrollView(getActivity(), observableScrollView, null);

        // Horizontal layout: the watch faces scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerViewMarketing.setLayoutManager(layoutManager);
        richFaceAdapter = new RichFaceAdapter(new ArrayList<Watch>(), true);
        recyclerViewMarketing.setAdapter(richFaceAdapter);

        // The adapter must be set before this call, because the asynchronous response adds
        // straight into richFaceAdapter.
        getAndStoreWatchfacesForMarketing();
        WebView webView = (WebView) view.findViewById(R.id.push_web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the banner page loaded below, and a plain WebChromeClient is
        // attached to the same WebView.
        webSettings.setJavaScriptEnabled(true);

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl("https://www.banner-host.example/pushbanner.php");

        final CardView cardView = (CardView) view.findViewById(R.id.push_card_view);
        // The banner card shows by default until the user closes it. The close icon stores false
        // under SHOW_NEW_WATCHFACE, so the card stays hidden on every later view creation.
        boolean showPushBanner = PreferencesUtil.getPrefs(getContext(), "SHOW_NEW_WATCHFACE", true);
        if (showPushBanner) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.image_close_push_card_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.savePrefs(getContext(), "SHOW_NEW_WATCHFACE", false);
                cardView.setVisibility(View.GONE);
            }
        });


        // The helpers must exist before bindAndSetSpinnerData and setDataToViews, which both work
        // through them.
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);
        fitUpdateTimeSpinnerHelper = new SpinnerHelper(fitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(fitDistanceUnitSpinner);
        dateFormatSpinnerHelper = new SpinnerHelper(dateFormatSpinner);
        handsTypeSpinnerHelper = new SpinnerHelper(handTypeSpinner);
        backgroundInteractiveColorSpinnerHelper = new SpinnerHelper(backgroundInteractiveColorSpinner);
        backgroundAmbientColorSpinnerHelper = new SpinnerHelper(backgroundAmbientColorSpinner);
        backgroundTypeSpinnerHelper = new SpinnerHelper(backgroundTypeSpinner);
        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);

        // Order matters here. Adapters come before the stored selections because setSelection
        // needs the rows to be present. Switch listeners and goal watchers are attached only after
        // setDataToViews, so the setChecked and setText calls made while loading do not send the
        // loaded values straight back.
        bindAndSetSpinnerData();
        setDataToViews();
        bindCheckboxListeners();
        bindTextWatcher();
        // With BUY_PREMIUM stored as true, the views are unlocked and BUY_PREMIUM is sent again on
        // every view creation. Otherwise the premium views are disabled and the lock buttons
        // shown.
        boolean premiumBuyed = PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false);
        if (premiumBuyed) {
            unlockPremiumComponents();
        } else {
            lockUnlockViews(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the @Subscribe methods below receive events only
        // while the fragment is started. All of them run on the main thread, where touching the
        // views is allowed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These three labels are re-read from storage on each resume, so a value stored or a sign-in
     * made while the fragment was paused shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLastWeatherUpdateTime();
        updateLocationData();
        updateGoogleFitTextView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a lookup that is still waiting, so the Handler does not call into a destroyed
        // fragment.
        mRestartLoaderHandler.removeMessages(0);
    }

    /**
     * Maps the switch id to its preference key and sends the key with the new checked state
     * through Sender.sendDataToPhone. All 13 switches bound in bindCheckboxListeners have a case,
     * so key is never left empty for them. A switch added to the layout needs a case here as well
     * as a listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String key = "";
        switch (compoundButton.getId()) {
            case R.id.use24HourFormat:
                key = "24_DIGITAL_CLOCK";
                break;
            case R.id.leadingZero:
                key = "LEADING_ZERO";
                break;
            case R.id.fullAmbient:
                key = "FULL_AMBIENT";
                break;
            case R.id.usePresetColors:
                key = "COLOR_ON_TAP";
                break;
            case R.id.useTapIndicator:
                key = "SHOW_TAP_INDICATOR";
                break;
            case R.id.showHands:
                key = "KEY_SHOW_HANDS";
                break;
            case R.id.showSecondsInGoal:
                key = "SHOW_SECONDS_IN_GOAL";
                break;
            case R.id.vibrateOption:
                key = "VIBRATE_HOUR";
                break;
            case R.id.smoothSeconds:
                key = "SECONDS_SMOOTH";
                break;
            case R.id.displayTransparentPeek:
                key = "TRANSLUCENT_CARD";
                break;
            case R.id.enableNotification:
                key = "ENABLE_NOTIFICATION";
                break;
            case R.id.smallPeekCard:
                key = "SMALL_CARDS";
                break;
            case R.id.useAnimation:
                key = "USE_ANIMATION";
                break;
        }
        Sender.sendDataToPhone(getContext(), key, checked);
    }

    /**
     * The position indexes the same array the spinner's adapter was built from: the enum's
     * values() for most spinners, getComplicationSpinnerTypes() for the four complication
     * spinners. The enum name is sent for every spinner except the preset colour ones. The adapter
     * order and this lookup must therefore stay the same.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // A fresh array is built on every selection, including for spinners that do not use it.
        ComplicationType[] complicationTypes = getComplicationSpinnerTypes();

        switch (adapterView.getId()) {
            case R.id.dateFormatsSpinner:
                WatchDateFormat watchDateFormat = WatchDateFormat.values()[position];
                Sender.sendData(getContext(), "DATE_FORMAT", watchDateFormat.name());
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = ScreenTime.values()[position];
                Sender.sendData(getContext(), "SCREEN_TIME", screenTime.name());
                break;
            case R.id.handTypeSpinner:
                HandTypes handType = HandTypes.values()[position];
                Sender.sendData(getContext(), "HANDS_TYPE", handType.name());
                break;
            case R.id.backgroundTypeSpinner:
                BgHoverTypes selectedHover = BgHoverTypes.values()[position];
                Sender.sendData(getContext(), "BG_HOVER_NUMBER", selectedHover.name());
                break;
            case R.id.backgroundInteractiveColorSpinner:
                PresetColor interactivePresetColor = PresetColor.values()[position];
                // The preset colour spinners send the ordinal as an int, where the other spinners
                // send the enum name. Their keys are the presets', apart from the picked colours.
                Sender.sendData(getContext(), "BG_PRESET_INTERACTIVE_COLOR", interactivePresetColor.ordinal());
                break;
            case R.id.backgroundAmbientColorSpinner:
                PresetColor ambientPresetColor = PresetColor.values()[position];
                Sender.sendData(getContext(), "BG_PRESET_AMBIENT_COLOR", ambientPresetColor.ordinal());
                break;
            case R.id.complicationTopSpinner:
                // For example, position 0 resolves to WEATHER and sends "WEATHER" under key "0".
                // The last position, 20, resolves to NONE.
                ComplicationType complicationTopType = complicationTypes[position];
                Sender.sendData(getContext(), "0", complicationTopType.name());
                break;
            case R.id.complicationRightSpinner:
                ComplicationType complicationRightType = complicationTypes[position];
                Sender.sendData(getContext(), "1", complicationRightType.name());
                break;
            case R.id.complicationBottomSpinner:
                ComplicationType complicationBottomType = complicationTypes[position];
                Sender.sendData(getContext(), "2", complicationBottomType.name());
                break;
            case R.id.complicationLeftSpinner:
                ComplicationType complicationLeftType = complicationTypes[position];
                Sender.sendData(getContext(), "3", complicationLeftType.name());
                break;
            case R.id.weatherProviderSpinner:
                WeatherProviders weatherProvider = WeatherProviders.values()[position];
                Sender.sendData(getContext(), "WEATHER_PROVIDER", weatherProvider.name());
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherUnit.values()[position];
                Sender.sendData(getContext(), "WEATHER_UNIT", weatherUnit.name());
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherUpdateTime.values()[position];
                Sender.sendData(getContext(), "WEATHER_UPDATE_TIME", weatherUpdateTime.name());
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime fitUpdateTime = GoogleFitUpdateTime.values()[position];
                Sender.sendData(getContext(), "GOOGLE_UPDATE_TIME", fitUpdateTime.name());
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[position];
                // The label is updated before sending, so the shown unit follows the spinner at
                // once.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), "DISTANCE_UNIT", distanceUnit.name());
                break;
        }
    }

    /**
     * Nothing is sent or stored when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Each key in the five default-value maps goes through setDataFromPreferenceToView. Keys with
     * no case there are ignored, so the maps may hold keys that have no view on this screen.
     */
    private void setDataToViews() {
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Gives all 15 spinners their adapters first, then attaches this fragment as the one item
     * listener of each.
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(screenTimesSpinnerHelper);
        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);
        setArrayAdapterToSpinner(dateFormatSpinnerHelper);
        setArrayAdapterToSpinner(handsTypeSpinnerHelper);
        setArrayAdapterToSpinner(backgroundInteractiveColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundAmbientColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundTypeSpinnerHelper);
        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);
        setSpinnerListeners(this);
    }

    /**
     * All six goal fields share one watcher. onSettingsChanged removes it and calls this method
     * again, so a field never holds the watcher twice.
     */
    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by the six goal fields. afterTextChanged works out which field changed by comparing
     * the changed Editable by reference with each field's getEditableText. Typing 12000 in the
     * steps field sends the int 12000 under KEY_GOALS_STEPS.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or non-digit text, or a number beyond Integer.MAX_VALUE such as 3000000000, is
            // dropped silently, so a half-typed field sends nothing and the last sent goal stays
            // in effect.
            if (TextUtils.isEmpty(s.toString()) || !TextUtils.isDigitsOnly(s.toString())
                    || new BigInteger(s.toString()).compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
                return;
            }
            Editable editable = s;
            // The guard above limits the text to digits no larger than Integer.MAX_VALUE.
            // Integer.valueOf cannot overflow here: 2147483647 is sent, while 2147483648 never
            // reaches this point. Leading zeros fold away, so 007 is sent as 7.
            if (editable == goalSteps.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(s.toString()));
            } else if (editable == goalWalking.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(s.toString()));
            } else if (editable == goalRunning.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(s.toString()));
            } else if (editable == goalBiking.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(s.toString()));
            } else if (editable == goalDistance.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(s.toString()));
            } else if (editable == goalCalories.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(s.toString()));
            }
        }
    };

    /**
     * Every switch gets this fragment as its listener. Attaching them after the values are loaded
     * keeps the initial setChecked calls from sending anything.
     */
    private void bindCheckboxListeners() {
        digital24FormatClock.setOnCheckedChangeListener(this);
        fullAmbient.setOnCheckedChangeListener(this);
        colorOnTap.setOnCheckedChangeListener(this);
        mLeadingZero.setOnCheckedChangeListener(this);
        smoothSeconds.setOnCheckedChangeListener(this);
        showHands.setOnCheckedChangeListener(this);
        showSecondsInGoal.setOnCheckedChangeListener(this);
        useTapIndicator.setOnCheckedChangeListener(this);

        smallPeekCard.setOnCheckedChangeListener(this);
        translucentCard.setOnCheckedChangeListener(this);
        enableNotification.setOnCheckedChangeListener(this);

        hourVibrate.setOnCheckedChangeListener(this);
        useAnimation.setOnCheckedChangeListener(this);
    }

    /**
     * The listener is a parameter, but this fragment is the only one ever passed in. One object
     * therefore handles every spinner through onItemSelected.
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        screenTimesSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        dateFormatSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        handsTypeSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        backgroundInteractiveColorSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        backgroundAmbientColorSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        backgroundTypeSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        complicationTopSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        complicationRightSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(onItemSelectedListener);
    }


    /**
     * The 21 entries, positions 0 to 20, define both the rows of the complication spinners and the
     * position-to-type mapping in onItemSelected. A spinner position here is an index into this
     * array, not a ComplicationType ordinal, so reordering the array changes which type each saved
     * position means.
     */
    @NonNull
    private ComplicationType[] getComplicationSpinnerTypes() {
        return new ComplicationType[]{
                ComplicationType.WEATHER,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS,
                ComplicationType.TIMER,
                ComplicationType.ALARM,
                ComplicationType.FLASHLIGHT,
                ComplicationType.STOPWATCH_2,
                ComplicationType.MAP,
                ComplicationType.FIND_PHONE,
                ComplicationType.KEEP,
                ComplicationType.TRANSLATE,
                ComplicationType.NONE};
    }

    /**
     * Reads the stored enum for the spinner's key and selects it without animation. For spinners
     * backed by values(), the ordinal equals the adapter position. The complication spinners
     * translate the stored type into a position through getOrdinalByComplicationType.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = WatchConstants.getInstance().getScreenTime(getContext());
                spinnerHelper.setSelection(screenTime.ordinal(), false);
                break;
            case R.id.dateFormatsSpinner:
                WatchDateFormat watchDateFormat = WatchConstants.getInstance().getDateFormat(getContext());
                spinnerHelper.setSelection(watchDateFormat.ordinal(), false);
                break;
            case R.id.handTypeSpinner:
                HandTypes handType = WatchConstants.getInstance().getHandTypes(getContext());
                spinnerHelper.setSelection(handType.ordinal(), false);
                break;
            case R.id.backgroundTypeSpinner:
                BgHoverTypes hoverType = WatchConstants.getInstance().getHoverType(getContext(), "BG_HOVER_NUMBER");
                spinnerHelper.setSelection(hoverType.ordinal(), false);
                break;
            case R.id.backgroundInteractiveColorSpinner:
                PresetColor interactiveColor = ColorConstants.getInstance().getColorBgHueSatByKey(getContext(), "BG_PRESET_INTERACTIVE_COLOR");
                spinnerHelper.setSelection(interactiveColor.ordinal(), false);
                break;
            case R.id.backgroundAmbientColorSpinner:
                PresetColor ambientColor = ColorConstants.getInstance().getColorBgHueSatByKey(getContext(), "BG_PRESET_AMBIENT_COLOR");
                spinnerHelper.setSelection(ambientColor.ordinal(), false);
                break;
            case R.id.complicationTopSpinner:
                // The stored complication type is kept under a slot key from "0" to "3", the same
                // keys onItemSelected sends.
                ComplicationType complicationTypeTop = ComplicationConstants.getInstance()
                        .getComplicationType(getContext(), "0");
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(complicationTypeTop, getComplicationSpinnerTypes()), false);
                break;
            case R.id.complicationRightSpinner:
                ComplicationType complicationTypeRight = ComplicationConstants.getInstance()
                        .getComplicationType(getContext(), "1");
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(complicationTypeRight, getComplicationSpinnerTypes()), false);
                break;
            case R.id.complicationBottomSpinner:
                ComplicationType complicationTypeBottom = ComplicationConstants.getInstance()
                        .getComplicationType(getContext(), "2");
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(complicationTypeBottom, getComplicationSpinnerTypes()), false);
                break;
            case R.id.complicationLeftSpinner:
                ComplicationType complicationTypeLeft = ComplicationConstants.getInstance()
                        .getComplicationType(getContext(), "3");
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(complicationTypeLeft, getComplicationSpinnerTypes()), false);
                break;
            case R.id.weatherProviderSpinner:
                WeatherProviders weatherProvider = WeatherConstants.getInstance().getProvider(getContext());
                spinnerHelper.setSelection(weatherProvider.ordinal(), false);
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherConstants.getInstance().getUnit(getContext());
                spinnerHelper.setSelection(weatherUnit.ordinal(), false);
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherConstants.getInstance().getUpdateTime(getContext());
                spinnerHelper.setSelection(weatherUpdateTime.ordinal(), false);
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime fitUpdateTime = GoogleFitConstants.getGoogleUpdateTime(getContext());
                spinnerHelper.setSelection(fitUpdateTime.ordinal(), false);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                spinnerHelper.setSelection(distanceUnit.ordinal(), false);
                break;
        }
    }

    /**
     * A linear search by enum name that returns the index within types. For example, HEART_RATE
     * returns 10. If the type is not in the list, the enum's own ordinal is returned instead.
     */
    private int getOrdinalByComplicationType(ComplicationType typeById, ComplicationType[] types) {
        for (int i = 0; i < types.length; i++) {
            ComplicationType complicationType = types[i];
            if (typeById.name().equals(complicationType.name())) {
                return i;
            }
        }
        return typeById.ordinal();
    }

    /**
     * Picks the enum array by spinner id. Both preset colour spinners share PresetColor, and all
     * four complication spinners share getComplicationSpinnerTypes(). Their row order is what
     * onItemSelected and setSpinnerDefaultValue index into.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {
        ArrayAdapter adapter;

        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.screenTimeSpinner:
                adapter = getSpinnerAdapter(ScreenTime.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.handTypeSpinner:
                adapter = getSpinnerAdapter(HandTypes.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.dateFormatsSpinner:
                adapter = getSpinnerAdapter(WatchDateFormat.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.backgroundTypeSpinner:
                adapter = getSpinnerAdapter(BgHoverTypes.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.backgroundInteractiveColorSpinner:
                adapter = getSpinnerAdapter(PresetColor.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.backgroundAmbientColorSpinner:
                adapter = getSpinnerAdapter(PresetColor.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.complicationTopSpinner:
            case R.id.complicationRightSpinner:
            case R.id.complicationBottomSpinner:
            case R.id.complicationLeftSpinner:
                adapter = getSpinnerAdapter(getComplicationSpinnerTypes());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.weatherProviderSpinner:
                adapter = getSpinnerAdapter(WeatherProviders.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.weatherUnitSpinner:
                adapter = getSpinnerAdapter(WeatherUnit.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.weatherUpdateTimeSpinner:
                adapter = getSpinnerAdapter(WeatherUpdateTime.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.googleFitUpdateTimeSpinner:
                adapter = getSpinnerAdapter(GoogleFitUpdateTime.values());
                spinnerHelper.setAdapter(adapter);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                adapter = getSpinnerAdapter(DistanceUnit.values());
                spinnerHelper.setAdapter(adapter);
                break;
        }

    }

    /**
     * Each call builds a new SpinnerEnumAdapter over the given constants, using the platform's
     * simple_spinner_item row layout.
     */
    private ArrayAdapter getSpinnerAdapter(Enum[] enums) {
        return new SpinnerEnumAdapter(getContext(), android.R.layout.simple_spinner_item, enums);
    }

    /**
     * Loads one key into its view. Switches read a boolean with a default from WatchConstants, or
     * from PhoneConstants for ENABLE_NOTIFICATION. Colour swatches read an int with a default from
     * ColorConstants. Goal fields read through GoogleFitConstants. Enum spinners go through
     * setSpinnerDefaultValue. A key with no case falls to default and changes nothing.
     */
    private void setDataFromPreferenceToView(@NonNull String key) {
        switch (key) {
            case "FULL_AMBIENT":
                fullAmbient.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "COLOR_ON_TAP":
                colorOnTap.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "LEADING_ZERO":
                mLeadingZero.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SECONDS_SMOOTH":
                smoothSeconds.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "24_DIGITAL_CLOCK":
                digital24FormatClock.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "KEY_SHOW_HANDS":
                showHands.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SHOW_SECONDS_IN_GOAL":
                showSecondsInGoal.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SHOW_TAP_INDICATOR":
                useTapIndicator.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SMALL_CARDS":
                smallPeekCard.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "TRANSLUCENT_CARD":
                translucentCard.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "ENABLE_NOTIFICATION":
                enableNotification.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) PhoneConstants.getInstance().getDefaultValue(key)));
                break;
            case "DATE_FORMAT":
                setSpinnerDefaultValue(dateFormatSpinnerHelper);
                break;
            case "SCREEN_TIME":
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;
            case "HANDS_TYPE":
                setSpinnerDefaultValue(handsTypeSpinnerHelper);
                break;
            case "VIBRATE_HOUR":
                hourVibrate.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "USE_ANIMATION":
                useAnimation.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "WEATHER_PROVIDER":
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;
            case "WEATHER_UNIT":
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;
            case "WEATHER_UPDATE_TIME":
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;
            case "DISTANCE_UNIT":
                // The unit label is set here as well as in onItemSelected, so it is right on load
                // even before the spinner's listener has fired.
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;
            case "KEY_GOALS_STEPS":
                // The goal is written as decimal text. When this runs from setDataToViews or
                // onSettingsChanged, the goal watcher is detached, so the text is not sent back.
                int goals = GoogleFitConstants.getGoals(getActivity(), key);
                goalSteps.setText(String.valueOf(goals));
                break;
            case "KEY_GOALS_WALKING":
                goals = GoogleFitConstants.getGoals(getActivity(), key);
                goalWalking.setText(String.valueOf(goals));
                break;

            case "KEY_GOALS_RUNNING":
                goals = GoogleFitConstants.getGoals(getActivity(), key);
                goalRunning.setText(String.valueOf(goals));
                break;

            case "KEY_GOALS_BIKING":
                goals = GoogleFitConstants.getGoals(getActivity(), key);
                goalBiking.setText(String.valueOf(goals));
                break;

            case "KEY_GOALS_DISTANCE":
                goals = GoogleFitConstants.getGoals(getActivity(), key);
                goalDistance.setText(String.valueOf(goals));
                break;
            case "KEY_GOALS_CALORIES":
                goals = GoogleFitConstants.getGoals(getActivity(), key);
                goalCalories.setText(String.valueOf(goals));
                break;
            case "GOOGLE_UPDATE_TIME":
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;
            // Slot keys "0" to "3" reload the top, right, bottom and left complication spinners in
            // turn.
            case "0":
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;
            case "1":
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;

            case "2":
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;
            case "3":
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;
            case "BG_HOVER_NUMBER":
                setSpinnerDefaultValue(backgroundTypeSpinnerHelper);
                break;
            case "BG_PRESET_INTERACTIVE_COLOR":
                setSpinnerDefaultValue(backgroundInteractiveColorSpinnerHelper);
                break;
            case "BG_PRESET_AMBIENT_COLOR":
                setSpinnerDefaultValue(backgroundAmbientColorSpinnerHelper);
                break;
            // The four colour keys repaint their swatches from stored ints. Unlike the preset
            // spinners, these hold a colour value rather than a preset ordinal.
            case "BG_INTERACTIVE_COLOR":
                backgroundColorInteractiveBtn
                        .setColor(PreferencesUtil.getPrefs(getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "BG_AMBIENT_COLOR":
                backgroundColorAmbientBtn
                        .setColor(PreferencesUtil.getPrefs(getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "TEXT_INTERACTIVE_COLOR":
                textColorBtn.setColor(PreferencesUtil.getPrefs(getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "TEXT_AMBIENT_COLOR":
                textColorAmbientBtn
                        .setColor(PreferencesUtil.getPrefs(getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            default:
                break;
        }
    }


    /**
     * For the component that opened the picker, stores the colour under its key, repaints the
     * matching swatch, then sends the same key and int. The stored value is what onColorChange
     * offers as the starting colour the next time that picker opens.
     */
    @Override
    public void onSelectColorPicker(int selectedColor, ColorPickerComponent colorPickerComponent) {

        String sendKey = "";
        switch (colorPickerComponent) {
            case WATCH_INTERACTIVE:
                PreferencesUtil.savePrefs(getActivity(), "BG_INTERACTIVE_COLOR", selectedColor);
                backgroundColorInteractiveBtn.setColor(selectedColor);
                sendKey = "BG_INTERACTIVE_COLOR";
                break;
            case TEXT_AMBIENT:
                PreferencesUtil.savePrefs(getActivity(), "TEXT_AMBIENT_COLOR", selectedColor);
                textColorAmbientBtn.setColor(selectedColor);
                sendKey = "TEXT_AMBIENT_COLOR";
                break;
            case TEXT_INTERACTIVE:
                PreferencesUtil.savePrefs(getActivity(), "TEXT_INTERACTIVE_COLOR", selectedColor);
                textColorBtn.setColor(selectedColor);
                sendKey = "TEXT_INTERACTIVE_COLOR";
                break;
            case WATCH_AMBIENT:
                PreferencesUtil.savePrefs(getActivity(), "BG_AMBIENT_COLOR", selectedColor);
                backgroundColorAmbientBtn.setColor(selectedColor);
                sendKey = "BG_AMBIENT_COLOR";
                break;
        }

        Sender.sendData(getContext(), sendKey, selectedColor);
    }

    @OnClick(R.id.btnRemoteInstall)
    public void sendRemoteInstallRequest() {
        // The toast appears straight after the request, without waiting for any outcome.
        Sender.sendRequestToOpenWearStore(getActivity());
        Toast.makeText(getContext(), R.string.toast_install_app_on_wear_store, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirming runs resetDataToViews; declining only closes the dialog, and no setting changes.
     */
    @OnClick(R.id.btnResetDataToDefault)
    public void showResetDataDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.reset_to_default_options_label))
                .content(R.string.reset_to_default_options)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resetDataToViews();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.btnUpdateWeatherNow)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");
        // Starts the weather update at once instead of waiting for the chosen interval. The
        // displayed time changes only when an OnWeatherChangeEvent or a settings change reports
        // it.
        UpdateWeatherService.startOneTime(true);
    }

    @OnClick(R.id.textViewGoogleFit)
    public void showGoogleFit() {
        startActivity(new Intent(getContext(), GoogleFitActivity.class));
    }

    /**
     * All four lock buttons share this handler. Unlocking does not happen here: it follows in
     * onPremiumPurchased when an OnPremiumSetEvent arrives, or on the next view creation once
     * BUY_PREMIUM is stored as true.
     */
    @OnClick({R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.btnPremium4})
    public void buyPremium() {
        this.mainActivity.startPurchase();
    }

    @OnClick(R.id.moreView)
    public void onClickMore() {
        mainActivity.showMarketingTab();
    }

    /**
     * Order matters. Stored preferences are restored first, so the views reload the restored
     * values, and then the complete set is sent in one pass through ConstantsDataUtil.
     */
    public void resetDataToViews() {
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        setDataToViews();
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    /**
     * Enables the premium views, then tells the receiver that premium is bought. Both
     * onViewCreated and onPremiumPurchased come here.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);

        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * enabled=false shows the four lock buttons and disables the gated controls; true hides the
     * buttons and enables the controls. INVISIBLE keeps the buttons' space in the layout, so the
     * layout does not shift on unlock. Controls not listed here, such as the date format and hand
     * type spinners, stay enabled in both states.
     */
    private void lockUnlockViews(boolean enabled) {

        btnPremium1.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        btnPremium2.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        btnPremium3.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        btnPremium4.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);

        fullAmbient.setEnabled(enabled);
        colorOnTap.setEnabled(enabled);
        useTapIndicator.setEnabled(enabled);
        showHands.setEnabled(enabled);
        showSecondsInGoal.setEnabled(enabled);
        enableNotification.setEnabled(enabled);
        hourVibrate.setEnabled(enabled);

        complicationTopSpinner.setEnabled(enabled);
        complicationRightSpinner.setEnabled(enabled);
        complicationBottomSpinner.setEnabled(enabled);
        complicationLeftSpinner.setEnabled(enabled);

        weatherUpdateTimeSpinner.setEnabled(enabled);
        weatherProviderSpinner.setEnabled(enabled);

        locationTextView.setEnabled(enabled);
        btnGoogleFitSync.setEnabled(enabled);

        fitUpdateTimeSpinner.setEnabled(enabled);
        fitDistanceUnitSpinner.setEnabled(enabled);
        googleFitTextView.setEnabled(enabled);
        goalSteps.setEnabled(enabled);
        goalWalking.setEnabled(enabled);
        goalRunning.setEnabled(enabled);
        goalBiking.setEnabled(enabled);
        goalDistance.setEnabled(enabled);
        goalCalories.setEnabled(enabled);
    }

    @OnClick(R.id.btnGoogleFitSync)
    public void googleFitSyncData() {
        // Starts the Fit update service from the phone side. This button is disabled while premium
        // is locked.
        GoogleFitUpdateService.startServiceFromPhone();
    }


    /**
     * The label shows the automatic-location string or the stored city name. When no city has been
     * saved, it shows the literal fallback "No selected city".
     */
    private void updateLocationData() {
        WeatherLocation location = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + location);
        if (WeatherLocation.AUTOMATIC.equals(location)) {
            locationTextView.setText(R.string.automatic);
        } else {
            String selectedCity = PreferencesUtil.getPrefs(getActivity(), "SELECTED_CITY", "No selected city");
            locationTextView.setText(selectedCity);
        }
    }

    /**
     * Only relabels from storage. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(OnLocationSelected event) {
        updateLocationData();
    }

    /**
     * -1 means no update time is stored, and the label is then left as it is. Any stored
     * millisecond value of 0 or more is formatted in the device's default time zone and locale.
     */
    private void setLastWeatherUpdateTime() {
        long lastTimeMillis = PreferencesUtil.getPrefs(getActivity(), "LAST_WEATHER_UPDATE_TIME", -1L);
        if (lastTimeMillis > -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastTimeMillis);
            String value = simpleDateFormat.format(calendar.getTime());
            lastUpdateWeatherTime.setText(value);
        }
    }

    /**
     * A non-null last signed-in Google account counts as connected. The status is not checked
     * against the Fit service itself.
     */
    private void updateGoogleFitTextView() {
        String text = getString(GoogleSignIn.getLastSignedInAccount(getContext()) != null ? R.string.fit_connected : R.string
                .fit_not_connected);
        googleFitTextView.setText(text);
    }

    /**
     * Each swatch opens a picker seeded with the currently stored colour and tagged with the
     * component for that key. The result comes back to this fragment through onSelectColorPicker.
     */
    @OnClick({R.id.bgColorBtn, R.id.bgColorAmbientBtn, R.id.textColor, R.id.textColorAmbient})
    public void onColorChange(View view) {
        int color;
        switch (view.getId()) {
            case R.id.bgColorBtn:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "BG_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.background_color_picker, ColorPickerComponent.WATCH_INTERACTIVE,
                        this).show();
                break;
            case R.id.bgColorAmbientBtn:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "BG_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.background_color_picker, ColorPickerComponent.WATCH_AMBIENT, this).show();
                break;
            case R.id.textColor:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "TEXT_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.background_color_picker, ColorPickerComponent.TEXT_INTERACTIVE,
                        this).show();
                break;
            case R.id.textColorAmbient:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "TEXT_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.background_color_picker, ColorPickerComponent.TEXT_AMBIENT, this).show();
                break;
        }
    }

    /**
     * Builds the dialog, forces the keyboard up, and sets the radio group from the stored
     * WEATHER_LOCATION string. AUTOMATIC hides the query field and results list. A new CityAdapter
     * replaces the previous one, so results from the delayed lookup go to this dialog's list.
     */
    @OnClick(R.id.textViewLocation)
    public void showFindLocationDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).title(R.string.find_location)
                .customView(R.layout.dialog_weather_location_chooser, false).show();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard open even though the query field may not have focus
            // yet. The automatic choice hides it again through the window's soft input mode.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        View view = dialog.getCustomView();
        final EditText findLocationEdit = (EditText) view.findViewById(R.id.location_query);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.locationTypeRadioGroup);
        RadioButton automaticRadioBtn = (RadioButton) view.findViewById(R.id.automaticRadioBtn);
        RadioButton selectedRadioBtn = (RadioButton) view.findViewById(R.id.selectedLocationRadioBtn);
        final ListView listView = (ListView) view.findViewById(android.R.id.list);

        String selectedLocationType = PreferencesUtil
                .getPrefs(getActivity(), "WEATHER_LOCATION",
                        (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        // The stored value is compared as the enum's string form, the same form the automatic
        // listener saves.
        if (WeatherLocation.AUTOMATIC.toString().equals(selectedLocationType)) {
            radioGroup.check(R.id.automaticRadioBtn);
            findLocationEdit.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.check(R.id.selectedLocationRadioBtn);
            findLocationEdit.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }

        automaticRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing automatic stores AUTOMATIC, hides the keyboard, relabels the location
                // view and closes the dialog in one step.
                if (isChecked) {
                    PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    updateLocationData();
                    dialog.dismiss();
                }
            }
        });
        selectedRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing a specific location only reveals the query field and list. Nothing is
                // stored until a city is picked from the results.
                if (isChecked) {
                    findLocationEdit.setVisibility(View.VISIBLE);
                    findLocationEdit.setFocusable(true);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });

        cityAdapter = new CityAdapter(getActivity(), dialog, new ArrayList<>());
        listView.setAdapter(cityAdapter);

        findLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mQuery = s.toString();
                // a lookup is already scheduled; it will pick up the latest query
                if (mRestartLoaderHandler.hasMessages(0)) {
                    return;
                }
                // Only the first keystroke of a burst schedules the lookup. For example, typing at
                // 0 and 400 ms gives a single lookup at 700 ms with the text from 400 ms.
                mRestartLoaderHandler.sendMessageDelayed(mRestartLoaderHandler.obtainMessage(0), QUERY_DELAY_MILLIS);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {

        // Each changed key is reloaded into its view; keys without a case in
        // setDataFromPreferenceToView are ignored. As when the views are first filled, the goal
        // fields load without their watcher, so loading them sends nothing back.
        for (EditText goal : new EditText[]{goalSteps, goalWalking, goalRunning, goalBiking, goalDistance, goalCalories}) {
            goal.removeTextChangedListener(textWatcher);
        }
        for (String key : event.getKeys()) {
            setDataFromPreferenceToView(key);
            // For this key, the phone's current time is stored and shown, rather than a value
            // carried by the event.
            if ("LAST_WEATHER_UPDATE_TIME".equals(key)) {
                PreferencesUtil.savePrefs(getContext(), "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
        // Reattaching after the loop keeps each goal field at exactly one watcher, so later typing
        // is sent once.
        bindTextWatcher();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent event) {
        // Unlocks the views and sends BUY_PREMIUM, the same path onViewCreated takes when the
        // purchase is already stored.
        unlockPremiumComponents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        // Only re-reads the stored time; the event's contents are not used.
        setLastWeatherUpdateTime();
    }


    /**
     * Asks the service for watch faces for the stored country code, with an empty string when none
     * is stored. The call is queued asynchronously. A successful response adds its list to the
     * adapter. A failed call or an unsuccessful response leaves the row as it was, with no message
     * to the user.
     */
    private void getAndStoreWatchfacesForMarketing() {

        String countryCode = PreferencesUtil.getPrefs(getContext(), "country", "");

        Call<List<Watch>> call = RetrofitHttpUtil.getService().getWatchfaces(countryCode);
        call.enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                if (response.isSuccessful()) {
                    richFaceAdapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {

            }
        });
    }
}
