package com.ixmelia.richface.delta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.ixmelia.richface.delta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchSettingsScreensTest {

    static void tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void screenTimeChoiceIsSavedSentAndCloses() {
        Activity activity = Robolectric.buildActivity(ScreenTimeActivity.class).setup().get();
        tap(activity, 2);
        assertEquals("SECONDS_10", PreferenceManager.getDefaultSharedPreferences(activity).getString("SCREEN_TIME", null));
        assertTrue(log("WearableDataLayer"), log("WearableDataLayer").contains("SCREEN_TIME=SECONDS_10"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void probePremium() {
        Activity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("PREFS " + PreferenceManager.getDefaultSharedPreferences(activity).getAll());
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.txt_google_payment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("TOAST2 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("PREFS2 " + PreferenceManager.getDefaultSharedPreferences(activity).getAll() + " finishing=" + activity.isFinishing());
        System.out.println("NEXT " + shadowOf(activity).getNextStartedActivity());
    }
}
