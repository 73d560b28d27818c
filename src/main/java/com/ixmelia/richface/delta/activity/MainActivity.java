/*
 * Hosts a two-page ViewPager and a billing checkout tied to this activity's lifecycle. On create
 * it starts the checkout and loads all purchases. setPremium runs in two cases: the premium SKU is
 * found already owned but not yet recorded, or a purchase begun through startPurchase succeeds. It
 * stores the flag and posts OnPremiumSetEvent on EventBus. Fragments reach the purchase flow and
 * the marketing tab through the two public methods.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.application.RichfaceApplication;
import com.ixmelia.richface.delta.event.OnPremiumSetEvent;
import com.ixmelia.richface.delta.fragment.MainFragment;
import com.ixmelia.richface.delta.fragment.MarketingFragment;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

/**
 * The phone app: the settings tab (MainFragment) and, beside it, the tab of other watch faces
 * (MarketingFragment). It owns the premium purchase, made through the app's billing.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Position 1 is the marketing tab; getItem and getPageTitle treat every other position, here
     * only 0, as settings.
     */
    private static final int SETTINGS_TAB = 0;
    private static final int MARKETING_TAB = 1;

    private ActivityCheckout mCheckout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.mainViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position, so each tab's fragment is created here on first
                // need.
                return position == MARKETING_TAB ? new MarketingFragment() : new MainFragment();
            }

            @Override
            public int getCount() {
                // Must match the tab constants; a larger count would fill the extra positions with
                // more MainFragment pages.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == MARKETING_TAB ? R.string.phone_tab_marketing : R.string.phone_tab_settings);
            }
        });

        // Binds the checkout to this activity and the application's billing object. It is started
        // here before the inventory load and any purchase flow, and stopped in onDestroy.
        mCheckout = Checkout.forActivity(this, RichfaceApplication.get(this).getBilling());
        mCheckout.start();
        // Loading all purchases lets a premium bought earlier be found again by InventoryCallback,
        // even when the local flag is missing.
        mCheckout.loadInventory(Inventory.Request.create().loadAllPurchases(), new InventoryCallback());
    }

    public void startPurchase() {
        // Passes no developer payload. The result reaches PurchaseListener once the billing screen
        // returns through onActivityResult.
        mCheckout.startPurchaseFlow(ProductTypes.IN_APP, CommonConstants.PREMIUM_SKU, null, new PurchaseListener());
    }

    public void showMarketingTab() {
        viewPager.setCurrentItem(MARKETING_TAB);
    }

    /**
     * Stores the purchase; MainFragment then unlocks its controls and tells the watch.
     */
    private void setPremium() {
        // The flag is written before the event is posted, so a subscriber that reads the
        // preference already sees true.
        PreferencesUtil.savePrefs(this, CommonConstants.KEY_BUY_PREMIUM, true);
        EventBus.getDefault().post(new OnPremiumSetEvent());
        Toast.makeText(this, R.string.phone_toast_premium, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checkout gets the result first, so its pending purchase request can finish and call
        // PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with start in onCreate and runs before the activity is torn down.
        mCheckout.stop();
        super.onDestroy();
    }

    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            Inventory.Product product = products.get(ProductTypes.IN_APP);
            Log.d(TAG, "onLoaded: supported=" + product.supported);
            // Calls setPremium only when in-app billing is supported, the premium SKU is owned and
            // the stored flag is still false. Reopening the app after the flag is saved therefore
            // does not repeat the event and the toast.
            if (product.supported && product.isPurchased(CommonConstants.PREMIUM_SKU)
                    && !PreferencesUtil.getPrefs(MainActivity.this, CommonConstants.KEY_BUY_PREMIUM, false)) {
                setPremium();
            }
        }
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(@Nonnull Purchase purchase) {
            setPremium();
        }

        @Override
        public void onError(int response, @Nonnull Exception e) {
            Log.w(TAG, "purchase failed: " + response, e);
            // The toast text is the fixed failure string followed directly by the exception's
            // message, with no separator added here.
            Toast.makeText(MainActivity.this, getString(R.string.phone_toast_purchase_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
