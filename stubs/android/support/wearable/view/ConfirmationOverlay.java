// Stand-in for the wearable support library's android.support.wearable.view.ConfirmationOverlay
// (not served here). Shows a confirmation sign over an activity's window for a moment, then
// removes it again.
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ConfirmationOverlay {

    /**
     * SUCCESS_ANIMATION is private here but public in the library, and the library's
     * OPEN_ON_PHONE_ANIMATION is missing, so any type but FAILURE_ANIMATION shows the tick.
     */
    private static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    static final long DISPLAY_MILLIS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Adds the overlay to the activity's decor view and takes it away after DISPLAY_MILLIS.
     */
    public void showOn(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);

        TextView sign = new TextView(activity);
        sign.setGravity(Gravity.CENTER);
        sign.setTextColor(Color.WHITE);
        sign.setTextSize(36);
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(type == FAILURE_ANIMATION ? 0xFFE53935 : 0xFF43A047);
        sign.setBackground(disc);
        sign.setText(type == FAILURE_ANIMATION ? "\u2715" : "\u2713");
        int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
        overlay.addView(sign, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(overlay);
            }
        }, DISPLAY_MILLIS);
    }
}
