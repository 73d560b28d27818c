package com.ixmelia.richface.delta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.ixmelia.richface.delta.service.CoreWatchFace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: plays the host's part under Robolectric. It creates the real programs through the manifest,
 * sets them going and saves what each shows as a PNG under target/screens/, printing the file names.
 * Run it with: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    static final int SIZE = 480;

    @Test
    public void start() throws IOException {
        watchFace();
        phoneApp();
    }

    /**
     * The phone app as the launcher icon starts it: MainActivity with its settings tab, drawn tall
     * enough to show the whole scrolling settings screen.
     */
    static void phoneApp() throws IOException {
        android.app.Activity activity = Robolectric.buildActivity(
                com.ixmelia.richface.delta.activity.MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        saveView("phone_settings", activity.getWindow().getDecorView(), SIZE, 3200);
    }

    /**
     * The watch face as the watch starts it: the service, its engine on a 480x480 surface, one
     * frame drawn.
     */
    static void watchFace() throws IOException {
        CoreWatchFace face = Robolectric.setupService(CoreWatchFace.class);
        WatchFaceService.Engine engine = (WatchFaceService.Engine) face.onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(SIZE);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save("watchface_clock", holder.bitmap);
    }

    static void saveView(String name, View view, int width, int height) throws IOException {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(name, bitmap);
    }

    static void save(String name, Bitmap bitmap) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getPath());
    }
}
