/*
 * Checks which rows each watch settings screen lists by building the screen under Robolectric and
 * reading its list adapter directly, once per combination of premium flag and Wear version. The
 * rows helper sets the shared ConfigData premium flag and the reported SDK level, binds each row
 * below the header and returns the titles in order, so each assertion compares an exact ordered
 * list. setUp replaces the ConfigData singleton before every test so a premium flag set by one
 * test never carries into the next.
 */
package com.ixmelia.richface.delta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.settings.ConfigData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Which rows the watch settings lists show, with and without premium, on Wear 1 and Wear 2. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ConfigData.instance = new ConfigData();
    }

    /** The row titles of a screen, its checked rows marked with a leading '+'. */
    static List<String> rows(Class<? extends Activity> screen, boolean premium, boolean wear2) {
        return rows(screen, null, premium, wear2);
    }

    /**
     * The premium flag is set before the activity is built, so it is already in place while the
     * screen sets up its list; Wear 1 is simulated by lowering SDK_INT to Android N, while Wear 2
     * keeps the runner's own level.
     */
    static List<String> rows(Class<? extends Activity> screen, Intent intent, boolean premium, boolean wear2) {
        ConfigData.get().usePremium = premium;
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", wear2 ? sdk : Build.VERSION_CODES.N);
        try {
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.settings_list);
            RecyclerView.Adapter adapter = list.getAdapter();
            List<String> rows = new ArrayList<>();
            // Starts at 1 to skip the header at position 0; rows are bound by hand rather than
            // read from the laid-out RecyclerView, so rows beyond the visible area are included
            // too.
            for (int i = 1; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                boolean checked = ((CheckBox) holder.itemView.findViewById(R.id.settings_item_check)).isChecked();
                rows.add((checked ? "+" : "") + ((TextView) holder.itemView.findViewById(R.id.settings_item_title)).getText());
            }
            return rows;
        } finally {
            // Restored in finally so a failing build or lookup cannot leave later tests running at
            // the lowered SDK level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void mainSettingsShowsWatchFacesOnWear2AndPremiumOnlyWhenUnpaid() {
        List<String> common = Arrays.asList("Customize", "Settings", "More settings on phone");
        assertEquals(common, rows(MainSettingsActivity.class, false, false));
        List<String> wear2 = new ArrayList<>(common);
        wear2.add("More watch faces");
        // Premium on Wear 2 adds only the watch faces row; unpaid on Wear 2 adds Premium after it,
        // while unpaid on Wear 1 shows neither.
        assertEquals(wear2, rows(MainSettingsActivity.class, true, true));
        wear2.add("Premium");
        assertEquals(wear2, rows(MainSettingsActivity.class, false, true));
    }

    @Test
    public void customizeAndSettingsShowPremiumRowsOnlyWithPremium() {
        assertEquals(Arrays.asList("Colors"), rows(CustomizeActivity.class, false, true));
        assertEquals(Arrays.asList("Complications", "Colors"), rows(CustomizeActivity.class, true, true));
        assertEquals(Arrays.asList("Weather", "Screen time", "24h digital clock", "Smooth seconds", "+Leading zero"),
                rows(SettingsActivity.class, false, true));
        // Wear 1 appends the two card rows after the unpaid Wear 2 list.
        assertEquals(Arrays.asList("Weather", "Screen time", "24h digital clock", "Smooth seconds", "+Leading zero",
                "Translucent card", "Small cards"), rows(SettingsActivity.class, false, false));
        List<String> premium = rows(SettingsActivity.class, true, true);
        assertEquals(14, premium.size());
        // Premium brings Google Fit and Date format into the first rows, giving 14 rows in all;
        // only the first five are pinned.
        assertEquals(Arrays.asList("Weather", "Google Fit", "Screen time", "Date format", "+Tap indicators"), premium.subList(0, 5));
    }

    @Test
    public void complicationPickerListsExternalOnWear2() {
        // The two extras name slot "0" for the picker; the first row is the external provider
        // entry and the second is shown checked.
        List<String> types = rows(ComplicationPickerActivity.class, new Intent()
                .putExtra("EXTRA_COMPLICATION_POSITION_PREF", "0").putExtra("EXTRA_COMPLICATION_POSITION_ID", 0), true, true);
        assertEquals(22, types.size());
        assertEquals(context.getString(R.string.title_complication_external), types.get(0));
        assertTrue(types.get(1), types.get(1).startsWith("+"));
    }
}
