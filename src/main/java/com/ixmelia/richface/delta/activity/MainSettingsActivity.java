/*
 * Builds the top-level settings menu of links to other screens. On Wear 2 devices without premium
 * it also checks purchases through the Checkout billing library. The customize, settings and
 * phone-settings rows are always present; the watch-faces row is added only on Wear 2, and the
 * premium row only on Wear 2 without premium. When the inventory loads, a purchase of
 * unlock_premium_delta is saved and sent through Sender, and otherwise the menu is rebuilt.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;
import android.util.Log;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.application.RichfaceApplication;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.util.Sender;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

public class MainSettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RichfaceApplication app = RichfaceApplication.get(this);
        Billing billing = app.getBilling();

        // The purchase check runs only in the case where loadSettingItems adds the premium row:
        // Wear 2 without premium.
        if (WearDeviceUtil.isWear2() && !ConfigData.get().isPremium()) {
            // The checkout has to be started before loadInventory, and loadAllPurchases requests
            // the purchase lists that isPurchased reads later.
            ActivityCheckout checkout = Checkout.forActivity(this, billing);
            checkout.start();
            checkout.loadInventory(Inventory.Request.create().loadAllPurchases(), new InventoryCallback());
        }
    }

    @Override
	public String getHeaderTitle() {
    	return getString(R.string.title_settings_configuration);
	}
	
	@Override
	public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<SettingsItem>();
        // Rows appear in the order added: customize, settings, phone settings, then any Wear 2
        // rows.
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_customize, getString(R.string.title_settings_customize), getIntent(MainSettingsActivity.this, CustomizeActivity.class), null));
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings, getString(R.string.title_settings), getIntent(MainSettingsActivity.this, SettingsActivity.class), null));
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_phone_settings, getString(R.string.title_settings_more_settings), getIntent(MainSettingsActivity.this, MoreSettingsOnPhoneActivity.class), null));

        if (WearDeviceUtil.isWear2()) {
            items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_watchfaces, getString(R.string.title_settings_more_watchfaces), getIntent(this, MarketingActivity.class), null));

            if (!ConfigData.get().isPremium()) {
                items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_premium, getString(R.string.title_settings_premium), getIntent(this, PremiumActivity.class), null));
            }
        }
        
        settingItemListView.setSettingsItems(items);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            // Looks up the in-app product group, and when the platform does not support it nothing
            // below runs.
            final Inventory.Product product = products.get("inapp");
            Log.d("BaseSettingsWActivity", "onLoaded: " + product.id);

            if (product.supported) {

                // A purchase stores BUY_PREMIUM locally and passes the same key and value to
                // Sender.sendData, and the list is not rebuilt on this path.
                if (product.isPurchased("unlock_premium_delta")) {
                    PreferencesUtil.savePrefs(MainSettingsActivity.this, "BUY_PREMIUM", true);
                    Sender.sendData(MainSettingsActivity.this, "BUY_PREMIUM", true);

                } else {
                    // not premium: reload the settings list
                    loadSettingItems();
                }
            }
        }
    }
}
