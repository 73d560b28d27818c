/*
 * Shows a watch screen whose button either asks the paired phone to open settings or, on Wear 2
 * when no phone node is found, opens this app's Play Store listing on the phone. On Wear 2,
 * onCreate starts a background task that fetches the connected nodes. Back on the main thread it
 * sets appInstalled and swaps the title, info text and icon to match. openOnPhone reads
 * appInstalled, so a tap before the task returns sees false and takes the store path. After either
 * request it shows the open-on-phone confirmation and finishes.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.CheckPhoneAvailabilityCallback;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.util.Sender;

import java.util.Set;

/**
 * Class to open Settings application on phone.
 */
public class MoreSettingsOnPhoneActivity extends WearableActivity {

    private static final String TAG = MoreSettingsOnPhoneActivity.class.getSimpleName();

    @BindView(R.id.btn_open_phone)
    public ImageView openOnPhoneButton;

    @BindView(R.id.title_button)
    public TextView titleTextView;

    @BindView(R.id.informational_text_view)
    public TextView informationalTextView;

    /**
     * Set only by the node check in onCreate. It stays false until that task delivers its result,
     * and on devices that are not Wear 2, where openOnPhone never reads it.
     */
    private boolean appInstalled;

    /**
     * Bound to both the icon and its container. On Wear 2 with no app found and no store on the
     * phone, it toasts and returns without finishing. On Wear 2 with no app found but the store
     * present, it opens the store listing. In every other case it sends the open-settings request.
     * The last two cases then start ConfirmationActivity and finish.
     */
    @OnClick({R.id.btn_open_phone, R.id.linear_layout_button_container})
    public void openOnPhone() {
        if (WearDeviceUtil.isWear2()) {
            if (!appInstalled) {
                //try to open on play store on phone
                if (WearDeviceUtil.isPlayStoreOnPhone(this)) {

                    openGooglePlayStoreOnPhone();
                } else {
                    Toast.makeText(this, R.string.toast_is_not_available, Toast.LENGTH_SHORT)
                            .show();
                    // Returning here keeps the activity open and skips the confirmation animation,
                    // because nothing was sent to the phone.
                    return;
                }

            } else {
                Sender.sendRequestToOpenSettingsInPhone(this);
            }
        } else {
            Sender.sendRequestToOpenSettingsInPhone(this);
        }
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Sends a browsable view intent for this app's market URI to the phone through RemoteIntent.
     * The result receiver's Handler is created on the calling thread, the click thread, so the
     * overlays are shown from that thread's looper.
     */
    private void openGooglePlayStoreOnPhone() {
        String marketUrl = "market://details?id=" + getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(marketUrl));
        RemoteIntent.startRemoteActivity(getApplicationContext(), intent,
                new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        Log.d("TEST", "onReceiveResult() called with: resultCode = [" + resultCode + "], resultData = [" + resultData + "]");
                        // RESULT_OK shows the default success overlay and RESULT_FAILED a failure
                        // overlay. Any other code throws inside the receiver callback.
                        if (resultCode == RemoteIntent.RESULT_OK) {
                            new ConfirmationOverlay()
                                    .showOn(MoreSettingsOnPhoneActivity.this);
                        } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                            new ConfirmationOverlay()
                                    .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                                    .showOn(MoreSettingsOnPhoneActivity.this);
                        } else {
                            throw new IllegalStateException("Unexpected result " + resultCode);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings_on_phone);
        ButterKnife.bind(this);

        // The node check runs only on Wear 2. On other devices the layout's default texts and icon
        // stay, and appInstalled stays false.
        if (WearDeviceUtil.isWear2()) {
            new CheckPhoneAvailabilityTask(this, new CheckPhoneAvailabilityCallback() {
                @Override
                public void onRetrieveNodes(Set<Node> nodes) {
                    // A null or empty set counts as the app missing, so zero nodes shows the
                    // install texts. Any node returned counts as installed.
                    appInstalled = nodes != null && !nodes.isEmpty();
                    if (!appInstalled) {
                        informationalTextView.setText(R.string.title_missing_app);
                        titleTextView.setText("Install mobile app");
                        openOnPhoneButton.setImageDrawable(
                                ContextCompat.getDrawable(MoreSettingsOnPhoneActivity.this,
                                        R.drawable.ic_settings_install_app));
                    } else {
                        informationalTextView.setText(R.string.title_installed_mobile_app);
                        titleTextView.setText("Open on phone");
                        openOnPhoneButton.setImageDrawable(
                                ContextCompat.getDrawable(
                                        MoreSettingsOnPhoneActivity.this,
                                        R.drawable.open_on_phone));
                    }
                }
            }).execute();
        }

    }

    /**
     * Static, so it holds only the context it is given and no hidden reference to the outer
     * activity. The node set is fetched off the main thread. onPostExecute hands it to the
     * callback on the main thread, so the callback may update views.
     */
    private static class CheckPhoneAvailabilityTask extends AsyncTask<Void, Void, Set<Node>> {

        private Context context;

        private CheckPhoneAvailabilityCallback callback;

        CheckPhoneAvailabilityTask(Context context, CheckPhoneAvailabilityCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Set<Node> doInBackground(Void... params) {
            return WearConnectionHelper.getInstance(true).getAllNodes(context);
        }

        @Override
        protected void onPostExecute(Set<Node> nodes) {
            super.onPostExecute(nodes);
            // A null callback simply drops the result.
            if (callback != null) {
                callback.onRetrieveNodes(nodes);
            }
        }
    }

}
