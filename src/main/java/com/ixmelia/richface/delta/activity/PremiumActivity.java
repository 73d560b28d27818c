/*
 * Handles the one-time in-app product unlock_premium_delta through the Checkout billing library.
 * onCreate starts a checkout tied to the application's billing and loads all purchases. The
 * inventory result then stores BUY_PREMIUM as true or false in preferences. Tapping the payment
 * text or icon starts the purchase flow. A success, or error response 7, marks premium, passes the
 * flag to Sender.sendData, toasts and finishes.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.application.RichfaceApplication;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public class PremiumActivity extends WearableActivity {

    private static final String TAG = "PremiumActivity";

    /**
     * Created and started in onCreate and stopped in onDestroy. buyPremium and onActivityResult
     * rely on it having been started.
     */
    private ActivityCheckout mCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);

        mCheckout = Checkout.forActivity(this, RichfaceApplication.get(this).getBilling());
        mCheckout.start();
        mCheckout.loadInventory(Inventory.Request.create().loadAllPurchases(), new InventoryCallback());
    }

    @OnClick({R.id.txt_google_payment, R.id.img_payment_icon})
    public void buyPremium() {
        // No developer payload is passed. The outcome arrives at PurchaseListener once
        // onActivityResult has handed the billing result to the checkout.
        mCheckout.startPurchaseFlow(ProductTypes.IN_APP, "unlock_premium_delta", null, new PurchaseListener());
    }

    private void setNotPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", false);
    }

    /**
     * Because InventoryCallback also calls this, a user who already owns the item sees the toast
     * and the screen closes right after the inventory loads.
     */
    private void setPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", true);
        Sender.sendData(this, "BUY_PREMIUM", true);
        Toast.makeText(PremiumActivity.this, R.string.toast_premium, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCheckout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The checkout must see this result so that the purchase flow started by buyPremium can
        // reach PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback for products loading.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            // Only the in-app product type is checked.
            final Inventory.Product product = products.get(ProductTypes.IN_APP);
            Log.d(TAG, "onLoaded: " + product.id);
            // When billing is unsupported no flag is written, so the stored BUY_PREMIUM value
            // stays as it was.
            if (!product.supported) {
                // billing is not supported, user can't purchase anything
                Toast.makeText(PremiumActivity.this, R.string.toast_not_supported, Toast.LENGTH_SHORT).show();
                return;
            }
            if (product.isPurchased("unlock_premium_delta")) {
                setPremium();
            } else {
                setNotPremium();
            }
        }
    }

    /**
     * Listener to the purchase flow.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(@Nonnull Purchase purchase) {
            setPremium();
        }

        @Override
        public void onError(int response, @Nonnull final Exception e) {
            super.onError(response, e);
            e.printStackTrace();
            Toast.makeText(PremiumActivity.this, getString(R.string.toast_error_occurred) + e.getMessage(), Toast.LENGTH_SHORT).show();
            // Response 7 is treated like a success: premium is set and the screen closes after the
            // error toast.
            if (response == 7) {
                setPremium();
            }
        }
    }

}
