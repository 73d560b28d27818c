/*
 * Connects the two view fields of BaseSettingsWearableActivity to their views by id and clears
 * them on unbind. The one-argument constructor searches the window's decor view. unbind works once
 * only: a second call finds target null and throws IllegalStateException.
 */
package com.ixmelia.richface.delta.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.WearableSettingListView;

public class BaseSettingsWearableActivity_ViewBinding implements Unbinder {
   private BaseSettingsWearableActivity target;

   @UiThread
   public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target, View source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or has another type. The field
      // description string is used in that failure message.
      target.settingItemListView = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settingItemListView'", WearableSettingListView.class);
      target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_setting_container, "field 'linearLayoutContainer'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      BaseSettingsWearableActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.settingItemListView = null;
      target.linearLayoutContainer = null;
   }
}
