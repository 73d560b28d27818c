// Stand-in for com.google.android.gms.wearable.WearableListenerService (play-services-wearable):
// the service that Play services binds to hand an app the data items and messages of the paths its
// manifest declares. Here the paired node runs this same app, so the stand-in data layer (DataClient,
// MessageClient) hands each item or message to the services of this app whose intent filter takes
// the action and the wear:// uri of the path: it creates each one in this process and calls it on
// the main thread.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

public abstract class WearableListenerService extends Service {
    static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    public void onDataChanged(DataEventBuffer dataEvents) {}

    public void onMessageReceived(MessageEvent messageEvent) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    interface Delivery {
        void to(WearableListenerService service);
    }

    static void deliver(Context context, String action, String path, final Delivery delivery) {
        final Context app = context.getApplicationContext();
        Uri uri = new Uri.Builder().scheme("wear").authority(PairedNode.INSTANCE.getId()).path(path).build();
        final List<ResolveInfo> services = app.getPackageManager()
                .queryIntentServices(new Intent(action, uri).setPackage(app.getPackageName()), 0);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo info : services) {
                WearableListenerService service;
                try {
                    service = (WearableListenerService) Class.forName(info.serviceInfo.name)
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(info.serviceInfo.name, e);
                }
                service.attachBaseContext(app);
                service.onCreate();
                delivery.to(service);
                service.onDestroy();
            }
        });
    }
}
