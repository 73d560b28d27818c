/*
 * Intro slide that stops the user moving on until fine location access is granted. newInstance
 * packs the slide's text, image and colours into the fragment arguments under fixed keys.
 * isPolicyRespected reports whether the permission is held now. When the user is refused the next
 * page, the system permission request is started from the host activity. The result callback only
 * logs.
 */
package com.ixmelia.richface.delta.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.ISlidePolicy;
import com.ixmelia.richface.delta.R;

public class PermissionAppIntroFragment extends AppIntroBaseFragment implements ISlidePolicy {


    /**
     * title and description must not be null, since both are converted with toString. Typeface
     * entries are stored as null, and the title and description colours as 0.
     */
    public static PermissionAppIntroFragment newInstance(CharSequence title,
                                               CharSequence description,
                                               @DrawableRes int drawableId,
                                               @ColorInt int backgroundColor) {
        PermissionAppIntroFragment sampleSlide = new PermissionAppIntroFragment();

        Bundle args = new Bundle();
        args.putString("title", title.toString());
        args.putString("title_typeface", null);
        args.putString("desc", description.toString());
        args.putString("desc_typeface", null);
        args.putInt("drawable", drawableId);
        args.putInt("bg_color", backgroundColor);
        args.putInt("title_color", 0);
        args.putInt("desc_color", 0);

        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public boolean isPolicyRespected() {
        // Recomputed from the current grant on every call rather than cached, so granting in the
        // system dialog lets the next attempt to advance pass.
        return ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        Log.d("PermAppIntroFragment", "Permission request");
        // The request goes through the host activity with request code 10001.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result on to the base class before logging; nothing here changes the slide's
        // state.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("PermAppIntroFragment", "onRequestPermissionsResult() called with: " + "requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro2;
    }


}
