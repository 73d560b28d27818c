/*
 * Edits one fitness goal as a whole number. The goal's preference key arrives as the "GOALS_PREF"
 * extra. onCreate picks the unit label for that key and shows the current value from
 * GoogleFitConstants. The save button, wired through ButterKnife, writes the parsed number back
 * under the same key, shows a success confirmation and closes the screen.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;

public class GoogleFitGoalsEditActivity extends WearableActivity {

    private static final String TAG = "GoogleFitGoalsEditActivity";
    @BindView(R.id.goalsEditText)
    EditText goalsEditText;
    @BindView(R.id.text_view_goals_label)
    TextView textViewGoalsLabel;
    /**
     * Preference key of the goal being edited; onCreate sets it and saveGoal reuses it.
     */
    String prefKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_goals_edit);
        // Binding must come after setContentView so that the views already exist.
        ButterKnife.bind(this);
        prefKey = getIntent().getStringExtra("GOALS_PREF");
        // The steps label is the default for any key not matched below. Walking, running and
        // biking goals are all labelled in minutes.
        int goalLabelId = R.string.title_steps;
        // Distance shows km only when distanceUnit equals KM's name exactly; any other value,
        // including null, shows miles.
        switch (prefKey) {
            case "KEY_GOALS_STEPS":
                goalLabelId = R.string.title_steps;
                break;
            case "KEY_GOALS_WALKING":
                goalLabelId = R.string.title_settings_minutes;
                break;
            case "KEY_GOALS_RUNNING":
                goalLabelId = R.string.title_settings_minutes;
                break;
            case "KEY_GOALS_BIKING":
                goalLabelId = R.string.title_settings_minutes;
                break;
            case "KEY_GOALS_CALORIES":
                goalLabelId = R.string.title_calories;
                break;
            case "KEY_GOALS_DISTANCE":
                if (DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit)) {
                    goalLabelId = R.string.title_settings_km;

                } else {
                    goalLabelId = R.string.title_settings_miles;
                }
                break;
        }
        // The edit box starts out holding the stored goal for this key.
        goalsEditText.setText(Integer.valueOf(GoogleFitConstants.getGoals(this, prefKey)).toString());
        textViewGoalsLabel.setText(goalLabelId);

    }

    @OnClick(R.id.btn_save_goals)
    public void saveGoal() {
        // Empty input saves nothing and shows no confirmation, but the screen still closes. Text
        // that is not a whole number within int range, for example 3000000000, is refused and the
        // screen stays open.
        if (!TextUtils.isEmpty(goalsEditText.getText().toString())) {
            try {
                PreferencesUtil.savePrefs(this, prefKey, Integer.valueOf(goalsEditText.getText().toString()));
            } catch (NumberFormatException e) {
                return;
            }
            // The confirmation is started before finish, so it shows while this screen closes.
            showSaveSuccess();
        }
        finish();
    }

    /**
     * Shows the platform's success animation with a saved message. It runs as a separate activity,
     * apart from this one.
     */
    private void showSaveSuccess() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.SUCCESS_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE,
                getString(R.string.google_goal_save_successful));
        startActivity(intent);
    }
}
