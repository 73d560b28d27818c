/*
 * Lets the phone user link or unlink the Google account used for Fit data. onResume reads the last
 * signed-in account to set the label and button text. A button tap either launches the sign-in
 * intent or signs out. onActivityResult treats a successful sign-in result as connected and starts
 * a phone-side Fit update.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;

/**
 * The phone's Google Fit screen: shows whether an account is connected and connects it (asking
 * for the Fit activity and location scopes) or disconnects it. A new connection starts a Fit sync.
 */
public class GoogleFitActivity extends AppCompatActivity {

    /**
     * Matches the sign-in launch to its result in onActivityResult; results carrying any other
     * code are ignored there.
     */
    private static final int REQUEST_SIGN_IN = 2001;

    private GoogleSignInClient signInClient;
    private TextView statusTextView;
    private Button connectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_phone);
        statusTextView = findViewById(R.id.googleFitStatusTextView);
        connectButton = findViewById(R.id.googleFitConnectButton);

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/fitness.activity.read"),
                        new Scope("https://www.googleapis.com/auth/fitness.location.read"))
                .build();
        signInClient = GoogleSignIn.getClient(this, options);

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No cached account means not connected, so the tap starts sign-in. Otherwise it
                // signs out and updates the labels at once, without waiting for the sign-out task
                // returned by signOut.
                if (GoogleSignIn.getLastSignedInAccount(GoogleFitActivity.this) == null) {
                    startActivityForResult(signInClient.getSignInIntent(), REQUEST_SIGN_IN);
                } else {
                    signInClient.signOut();
                    showStatus(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the sign-in screen closes, so
        // the labels follow the current cached account.
        showStatus(GoogleSignIn.getLastSignedInAccount(this) != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in gives an unsuccessful task, so nothing changes and the
        // labels stay as onResume set them.
        if (requestCode == REQUEST_SIGN_IN && GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful()) {
            showStatus(true);
            GoogleFitUpdateService.startServiceFromPhone();
        }
    }

    private void showStatus(boolean connected) {
        // Both texts switch together from the one flag, which keeps the label and the button in
        // step.
        statusTextView.setText(connected ? R.string.fit_connected : R.string.fit_not_connected);
        connectButton.setText(connected ? R.string.phone_fit_disconnect : R.string.phone_fit_connect);
    }
}
