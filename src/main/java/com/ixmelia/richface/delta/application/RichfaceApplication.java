/*
 * Application that, on creation, stores the app context in a static field and builds the Billing
 * instance, whose configuration reads the public key from the key_iab string resource.
 * get(Activity) casts an activity's application so callers can reach getBilling.
 */
package com.ixmelia.richface.delta.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ixmelia.richface.delta.R;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;

public class RichfaceApplication extends Application {
    private Billing mBilling;

    /**
     * Set in onCreate, so getAppContext returns null until the application has been created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mBilling = new Billing(this, new Billing.DefaultConfiguration() {
            @Nonnull
            @Override
            public String getPublicKey() {
                return context.getString(R.string.key_iab);
            }
        });
    }

    public static RichfaceApplication get(Activity activity) {
        return (RichfaceApplication) activity.getApplication();
    }

    public Billing getBilling() {
        return mBilling;
    }

    public static Context getAppContext() {
        return context;
    }
}
