/*
 * Turns the data map of each incoming push message into a single notification, unless the
 * ENABLE_NOTIFICATION preference is false. The title, article id, icon URL and sound and vibrate
 * flags are read from the map. The icon is loaded synchronously with Picasso, and the notification
 * is built to open MainActivity with a flag marking a new watch face. setSoundAndVibration adds
 * lights and the optional sound and vibration before the notification is posted under a fixed id.
 * Token refresh handling comes from the parent class.
 */
package com.ixmelia.richface.delta.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.activity.MainActivity;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.io.IOException;
import java.util.Map;

/**
 * Service MyFcmListenerService. It alone receives MESSAGING_EVENT (only one service can), and
 * inherits the token upload of MyFirebaseMessagingService.
 */
public class MyFcmListenerService extends MyFirebaseMessagingService {

    /**
     * Keys read from the message's data map.
     */
    private static final String
            EXTRA_DATA = "data",
            EXTRA_EXPAND = "expand",
            EXTRA_ID = "article_id",
            EXTRA_TITLE = "title",
            EXTRA_ICON = "icon",
            EXTRA_VIBRATE = "vibrate",
            EXTRA_SOUND = "sound";
    private static String TAG = "MyFcmListenerService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage.getData());
    }

    /**
     * Create and show a basic notification containing the received push-message.
     *
     * @param data {@link Map}.
     */
    private void sendNotification(Map data) {
        // The preference counts as enabled when it has never been saved.
        if (!PreferencesUtil.getPrefs(this, "ENABLE_NOTIFICATION", true)) {
            Log.d(TAG, "sendNotification: Logged. Skip notifications");
            return;
        }
        // The flag is stored before the message is read, so it is set even if building the
        // notification later fails.
        PreferencesUtil.savePrefs(this, "SHOW_NEW_WATCHFACE", true);
        Log.d(TAG, "sendNotification: " + data);
        String vibrate = (String) data.get(EXTRA_VIBRATE);
        String sound = (String) data.get(EXTRA_SOUND);
        String title = (String) data.get(EXTRA_TITLE);
        String articleId = (String) data.get(EXTRA_ID);
        String icon = (String) data.get(EXTRA_ICON);
        Bitmap image = null;
        try {
            // Blocks until the image is loaded. An IOException leaves image null, and the launcher
            // icon is then used as the large icon.
            image = Picasso.get().load(icon).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon((image == null) ? BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher) : image)
                        .setContentTitle(articleId)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                        .setContentText(title);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("SHOW_NEW_WATCHFACE", true);
        // CLEAR_TASK together with NEW_TASK clears any existing task of the app before
        // MainActivity starts.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, a pending intent that already exists keeps
        // its identity but gets these extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
        final NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Boolean.valueOf(String) is true only for "true", in any case, so a missing or null value
        // turns the effect off.
        setSoundAndVibration(Boolean.valueOf(vibrate), Boolean.valueOf(sound), notificationBuilder);

        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void setSoundAndVibration(boolean vibrate, boolean sound,
                                      NotificationCompat.Builder builder) {
        // Blue light blinking 3000 ms on and 3000 ms off.
        builder.setLights(Color.BLUE, 3000, 3000);
        if (vibrate) {
            // The first element is the initial delay and the rest alternate on and off, giving two
            // one-second vibrations after a one-second wait.
            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        }
        if (sound) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }
}
