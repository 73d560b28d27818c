/*
 * Shows a splash layout, marks FIRST_USE as false, then closes on a timer. On Wear 2 it also loads
 * purchases through Checkout and sets ConfigData's usePremium when unlock_premium_delta is owned.
 * On Wear 2 without fine location, it opens PermissionActivity after 2 seconds in place of the
 * 5-second close. A permission result delivered here triggers a weather fetch when request code 1
 * is granted, and the screen finishes in every case.
 */
package com.ixmelia.richface.delta.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.application.RichfaceApplication;
import com.ixmelia.richface.delta.job.WeatherUpdateJobManager;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.permission.PermissionUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;

public class SplashActivity extends WearableActivity {

    private static final String TAG = "SplashActivity";

    public static final int LOCATION_PERMISSION_REQUEST = 1;

    /**
     * Set only on Wear 2 and stays null otherwise.
     */
    private ActivityCheckout mCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Written first, so FIRST_USE is false whenever this screen has been created, even if it
        // closes early.
        PreferencesUtil.savePrefs(this, "FIRST_USE", false);

        if (WearDeviceUtil.isWear2()) {
            mCheckout = Checkout.forActivity(this, RichfaceApplication.get(this).getBilling());
            mCheckout.start();
            mCheckout.loadInventory(Inventory.Request.create().loadAllPurchases(), new Inventory.Callback() {
                @Override
                public void onLoaded(@Nonnull Inventory.Products products) {
                    final Inventory.Product product = products.get(ProductTypes.IN_APP);
                    Log.d(TAG, "onLoaded: " + product.id);
                    if (!product.supported) {
                        // billing is not supported, user can't purchase anything
                        return;
                    }
                    // This only ever sets the flag to true; an unowned item leaves usePremium as
                    // it was.
                    if (product.isPurchased("unlock_premium_delta")) {
                        ConfigData.get().usePremium = true;
                    }
                }
            });

            if (!PermissionUtil.permissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The 2-second delay keeps the splash visible before the permission screen
                // replaces it, and that screen is started with FLAG_ACTIVITY_NEW_TASK.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, TimeUnit.SECONDS.toMillis(2L));
            } else {
                delayFinishActivity();
            }
        } else {
            delayFinishActivity();
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper. TimeUnit.SECONDS.toMillis(5L) gives 5000
     * ms before finish runs.
     */
    private void delayFinishActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, TimeUnit.SECONDS.toMillis(5L));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // Fetches weather only when there is at least one result, the first is granted, and the
        // request code is 1. The screen closes whether or not permission was granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == LOCATION_PERMISSION_REQUEST) {
                WeatherUpdateJobManager.retrieveDataFromWearDevice();
            }
        }
        finish();
    }
}
