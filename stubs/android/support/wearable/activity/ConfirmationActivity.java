// Stand-in for the wearable support library's android.support.wearable.activity.ConfirmationActivity
// (not served here). Shows a short confirmation (a coloured disc with a sign, and the message from
// EXTRA_MESSAGE if given) for the requested animation type, then finishes by itself.
package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";

    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    /** How long the confirmation stays on screen. */
    static final long DISPLAY_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);

        TextView sign = new TextView(this);
        sign.setGravity(Gravity.CENTER);
        sign.setTextColor(Color.WHITE);
        sign.setTextSize(36);
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        // Only OPEN_ON_PHONE_ANIMATION changes the sign here. The library also defines
        // FAILURE_ANIMATION, which this stub lacks, so any other type shows the success tick.
        if (type == OPEN_ON_PHONE_ANIMATION) {
            disc.getPaint().setColor(0xFF1E88E5);
            sign.setText("\u2197");
        } else {
            disc.getPaint().setColor(0xFF43A047);
            sign.setText("\u2713");
        }
        sign.setBackground(disc);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        layout.addView(sign, new LinearLayout.LayoutParams(size, size));

        if (message != null) {
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DISPLAY_MILLIS);
    }
}
