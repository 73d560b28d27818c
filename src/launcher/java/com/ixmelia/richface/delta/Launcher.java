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
    public void start() throws Exception {
        com.ixmelia.richface.server.StandInServer server = host();
        phoneApp();
        jobScheduler();
        watchFace();
        watchSettings();
        network(server);
    }

    /**
     * The host's part at process start: the stand-in server (pointed at by the server setting), the
     * content providers the manifest declares (WorkManager's and Picasso's) and the device's battery
     * status.
     */
    static com.ixmelia.richface.server.StandInServer host() throws Exception {
        com.ixmelia.richface.server.StandInServer server = com.ixmelia.richface.server.StandInServer.start(0);
        System.setProperty(com.ixmelia.richface.shared.http.RetrofitHttpUtil.SERVER_URL_PROPERTY, server.getUrl());
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo provider : context.getPackageManager().getPackageInfo(
                context.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class),
                    provider.authority);
        }
        context.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 57).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        return server;
    }

    /**
     * The system's job scheduler, as a period comes round: it runs the app's own scheduled jobs
     * (the phone's battery job) once.
     */
    static void jobScheduler() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.app.job.JobInfo job : context.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().startsWith(context.getPackageName())) {
                Robolectric.setupService(Class.forName(job.getService().getClassName())
                        .asSubclass(android.app.job.JobService.class)).onStartJob(null);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The network side as the host drives it, against the stand-in server: the watch's list of other
     * faces; the device's location, after which a new watch face engine starts its weather update and
     * its forecast view shows what arrived; a push message and a new token handed to the messaging service.
     */
    static void network(com.ixmelia.richface.server.StandInServer server) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.app.Activity marketing = Robolectric.buildActivity(
                com.ixmelia.richface.delta.activity.MarketingActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = marketing.findViewById(R.id.recycler_watchface_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500); // Picasso's thumbnails
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        saveView("watch_marketing", marketing.getWindow().getDecorView(), SIZE, SIZE);

        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(52.4);
        here.setLongitude(13.1);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(here);
        WatchFaceService.Engine engine = Robolectric.setupService(CoreWatchFace.class).onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(SIZE);
        engine.onCreate(holder);
        System.out.println("weather update: " + awaitWork("UpdateWeatherService"));
        com.ixmelia.richface.shared.settings.ConfigData.get().viewOption =
                com.ixmelia.richface.shared.settings.enums.WatchOption.FORECAST;
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save("watchface_forecast", holder.bitmap);

        final com.ixmelia.richface.delta.firebase.MyFcmListenerService messaging =
                Robolectric.setupService(com.ixmelia.richface.delta.firebase.MyFcmListenerService.class);
        final com.google.firebase.messaging.RemoteMessage message =
                new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm").addData("article_id", "Delta 2")
                        .addData("title", "A new watch face").addData("icon", server.getUrl() + "img/delta.png").build();
        Thread thread = new Thread(() -> messaging.onMessageReceived(message));
        thread.start();
        thread.join(10000);
        android.app.Notification notification = Shadows.shadowOf(
                app.getSystemService(android.app.NotificationManager.class)).getNotification(1);
        System.out.println("push notification: " + Shadows.shadowOf(notification).getContentTitle() + " / "
                + Shadows.shadowOf(notification).getContentText());
        messaging.onNewToken("launcher-token");
        System.out.println("token upload: " + awaitWork("RegIntentService") + ", server holds " + server.getTokens());
        server.stop();
    }

    static androidx.work.WorkInfo.State awaitWork(String name) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            java.util.List<androidx.work.WorkInfo> infos =
                    androidx.work.WorkManager.getInstance().getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) return infos.get(0).getState();
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The watch settings as the watch opens them from the watch face: the activity the manifest
     * names for the face's configuration action, on a round 240dp (480 px) screen; then the user
     * leaves it.
     */
    static void watchSettings() throws Exception {
        org.robolectric.RuntimeEnvironment.setQualifiers("+w240dp-h240dp-round-xhdpi");
        android.content.Intent intent = new android.content.Intent("com.ixmelia.richface.delta.CONFIG_WATCH_FACE")
                .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION");
        android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0);
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        saveView("watch_settings", screen.get().getWindow().getDecorView(), SIZE, SIZE);
        screen.pause().stop().destroy(); // the user leaves it
    }

    /**
     * The phone app as the launcher icon starts it: MainActivity with its settings tab, drawn tall
     * enough to show the whole scrolling settings screen; then the user leaves it.
     */
    static void phoneApp() throws Exception {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0);
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> app = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), intent).setup();
        android.app.Activity activity = app.get();
        android.support.v7.widget.RecyclerView strip = activity.findViewById(R.id.recyclerView_marketing);
        for (int i = 0; i < 100 && strip.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // A first layout binds the strip's rows, which starts Picasso's thumbnails.
        screen.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, SIZE, 3000);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // and Picasso's fade-in
        }
        saveView("phone_settings", screen, SIZE, 3000);
        app.pause().stop().destroy(); // the user leaves it
    }

    /**
     * The watch face as the watch starts it: the service, its engine on a 480x480 surface, one
     * frame drawn.
     */
    static void watchFace() throws IOException {
        CoreWatchFace face = Robolectric.setupService(CoreWatchFace.class);
        WatchFaceService.Engine engine = face.onCreateEngine();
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
