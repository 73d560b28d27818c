package com.ixmelia.richface.delta.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private String dataLayerLog() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearableDataLayer")) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void smoke() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("BEFORE " + dataLayerLog());
        ((Switch) activity.findViewById(R.id.use24HourFormat)).setChecked(true);
        String log = dataLayerLog();
        System.out.println(log);
        assertTrue(log, log.contains("24_DIGITAL_CLOCK"));
    }
}
