/*
 * Decides where a Google Fit data refresh runs. On a Wear 2 watch it either starts
 * GoogleFitUpdateService on the watch or asks the phone for the data. On other watches it always
 * asks the phone. The only public entry point, startJobNow, hands straight off to
 * requestForGoogleFitUpdate.
 */
package com.ixmelia.richface.delta.job;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;

public class GoogleFitUpdateJobManager {
    public static final String TAG = "GoogleFitUpdateJobManager";

    public static void startJobNow(@NonNull Context context) {
        requestForGoogleFitUpdate(context);
    }

    private static void requestForGoogleFitUpdate(@NonNull final Context context) {
        // When the phone has no Play Store, the watch runs the update itself. When it does, the
        // watch runs it only if the KEY_GOOGLE_LOGIN preference is true (it defaults to false);
        // otherwise the phone is asked.
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                GoogleFitUpdateService.startServiceFromWear();
            } else {
                if (PreferencesUtil.getPrefs(context, "KEY_GOOGLE_LOGIN", false)) {
                    GoogleFitUpdateService.startServiceFromWear();
                } else {
                    // The phone-app check and the request run on a new thread, off the caller's
                    // thread. The request is sent only when checkIfPhoneHasApp returns true.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(context)) {
                                Sender.sendRequestForGoogleFitData(context);
                            }
                        }
                    }).start();
                }
            }
        } else {
            // Watches that are not Wear 2 send the request without first checking that the phone
            // has the app.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Sender.sendRequestForGoogleFitData(context);
                }
            }).start();
        }
    }
}
