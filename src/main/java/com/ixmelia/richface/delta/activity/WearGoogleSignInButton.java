package com.ixmelia.richface.delta.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ixmelia.richface.delta.R;

/**
 * The sign-in button of GoogleSignInActivity: it reads "Sign in with Google" until the account is
 * signed in, then "Sign out".
 */
public class WearGoogleSignInButton extends TextView {

    public WearGoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setSignInOut(false);
    }

    public void setSignInOut(boolean signedIn) {
        setText(signedIn ? R.string.settings_google_sign_out : R.string.settings_google_sign_in);
        setBackgroundResource(signedIn ? R.drawable.settings_button_sign_out : R.drawable.settings_button_sign_in);
    }
}
