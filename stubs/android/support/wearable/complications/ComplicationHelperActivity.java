// Stand-in for the wearable support library's
// android.support.wearable.complications.ComplicationHelperActivity (not served here). It lists the
// complication provider services installed on this device; choosing one returns RESULT_OK with its
// ComplicationProviderInfo under EXTRA_PROVIDER_INFO. With none installed, or on back, it returns
// RESULT_CANCELED.
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ComplicationHelperActivity extends Activity {

    private static final String ACTION_COMPLICATION_UPDATE_REQUEST =
            "android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST";
    private static final String EXTRA_PROVIDER_INFO =
            "android.support.wearable.complications.EXTRA_PROVIDER_INFO";

    /** The chooser offers every provider installed; the slot's id stays with the caller. */
    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int watchFaceComplicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentServices(new Intent(ACTION_COMPLICATION_UPDATE_REQUEST), 0);
        if (providers.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<String> names = new ArrayList<>();
        for (ResolveInfo info : providers) {
            names.add(String.valueOf(info.loadLabel(pm)));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PROVIDER_INFO,
                        new ComplicationProviderInfo(names.get(position))));
                finish();
            }
        });
        setContentView(list);
    }
}
