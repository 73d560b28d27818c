/*
 * Lets a watch user sign in to or out of a Google account with Fitness scopes, saves the outcome
 * in preferences and starts the Fit update service on success. A GoogleApiClient is built in
 * onCreate, connected in onResume and disconnected in onPause. Each connection runs a silent
 * sign-in that updates the stored KEY_GOOGLE_LOGIN flag and the button. A tap either launches
 * interactive sign-in, whose reply comes back in onActivityResult, or starts sign-out, whose
 * Status arrives in onResult. Both need a connected client, and each success opens a confirmation
 * screen and finishes the activity.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

public class GoogleSignInActivity extends WearableActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {

    private static final String TAG = "GoogleSignInActivity";
    /**
     * onActivityResult matches this code to pick out the reply to the sign-in intent.
     */
    public static final int REQUEST_CODE_SIGN_IN = 8001;

    private GoogleApiClient mGoogleApiClient;

    protected String mUserIdToken;
    /**
     * Set by handleSignInResult from a successful result and may be null when that result carries
     * no account.
     */
    private GoogleSignInAccount mGoogleSignInAccount;

    private WearGoogleSignInButton mSignInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_fit_sign);

        // The client is built before the click listener is set, so taps find it non-null, but it
        // connects only in onResume.
        setupGoogleApiClient();

        FirebaseAnalytics.getInstance(this).logEvent("WEAR_GOOGLE_SIGN_ACT", null);

        mSignInButton = findViewById(R.id.sign_in_button);
        mSignInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signInOut();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connecting here makes onConnected run a silent sign-in each time the screen returns to
        // the front.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        // While the screen is hidden the client stays disconnected, so later taps depend on the
        // next onResume connecting again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG,"Activity request code: " + requestCode);

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // A null result is treated as signed out by handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

            // The confirmation appears only after an interactive success; silent refreshes reach
            // handleSignInResult without this step.
            if(result != null && result.isSuccess()) {
                showSignInSuccess();
            }
        }
    }

    protected void setupGoogleApiClient() {
        // Asks for the email, activity read, activity read-write and location read scopes, plus an
        // ID token for the server_client_id string; every sign-in through this client uses these
        // options.
        GoogleSignInOptions.Builder gsoBuilder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Fitness.SCOPE_ACTIVITY_READ,
                        Fitness.SCOPE_ACTIVITY_READ_WRITE,
                        Fitness.SCOPE_LOCATION_READ)
                .requestIdToken(getString(R.string.server_client_id));

        GoogleSignInOptions gso = gsoBuilder.build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Shared by interactive and silent sign-in. A null or failed result saves false and passes
     * false to the button. A success with an account saves true and the email, starts the Fit
     * update service and passes true to the button. A success without an account only saves false.
     */
    protected void handleSignInResult(GoogleSignInResult result){
        if(result == null) {
            Log.d(TAG, "Google Sign-In result is null");
            PreferencesUtil.savePrefs(GoogleSignInActivity.this, "KEY_GOOGLE_LOGIN", false);
            mSignInButton.setSignInOut(false);
            return;
        }

        if (result.isSuccess()) {
            mGoogleSignInAccount = result.getSignInAccount();

            if(mGoogleSignInAccount != null) {
                String email = mGoogleSignInAccount.getEmail();
                PreferencesUtil.savePrefs(GoogleSignInActivity.this, "KEY_GOOGLE_LOGIN", true);
                PreferencesUtil.savePrefs(GoogleSignInActivity.this, "ACCOUNT_EMAIL", email);

                GoogleFitUpdateService.startServiceFromWear();

                mSignInButton.setSignInOut(true);

            } else {
                PreferencesUtil.savePrefs(GoogleSignInActivity.this, "KEY_GOOGLE_LOGIN", false);
            }

        } else {
            Log.d(TAG, "Google Sign-In failure: " + result.getStatus());
            PreferencesUtil.savePrefs(GoogleSignInActivity.this, "KEY_GOOGLE_LOGIN", false);
            mSignInButton.setSignInOut(false);
        }
    }

    private void showSignInSuccess() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, getString(R.string.google_signin_successful));
        startActivity(intent);
        finish();
    }

    private void showSignOutSuccess() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, getString(R.string.signout_successful));
        startActivity(intent);
        finish();
    }

    /**
     * Runs on every connection and brings the stored flag and the button in line with the account,
     * with no user interaction.
     */
    private void refreshSignIn() {
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            handleSignInResult(opr.get());
        } else {
            // Otherwise the silent sign-in completes asynchronously.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    GoogleSignInActivity.this.handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    private void signInOut() {
        // The saved flag, false when it was never set, picks the action, so a tap follows the last
        // stored state rather than a live check.
        if (!PreferencesUtil.getPrefs(GoogleSignInActivity.this, "KEY_GOOGLE_LOGIN", false)) {
            signIn();

        } else {
            signOut();
        }
    }

    private void signIn() {
        // A tap before onConnected only logs an error, and the user has to tap again once
        // connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
        } else {
            Log.e(TAG, "Google API client not initialized or not connected.");
        }
    }

    private void signOut() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();

            // The activity implements ResultCallback<Status>, so the sign-out outcome arrives in
            // its onResult.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(GoogleSignInActivity.this);
        } else {
            Log.e(TAG, "Google API client not initialized or not connected");
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs and shows a toast, and the client stays disconnected until the next onResume
        // tries again.
        Log.d(TAG, "Connection failed.");
        Toast.makeText(this, "Connection failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected()");

        refreshSignIn();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended(): connection to location client suspended: " + cause);
    }

    /**
     * Signout result callback
     *
     */
    @Override
    public void onResult(Status status) {
        // finish does not end this method, so the flag is still saved as false after the
        // confirmation activity has started.
        if(status != null && status.isSuccess()) {
            Log.d(TAG, "Successfully signed out");
            Toast.makeText(this, R.string.signout_successful, Toast.LENGTH_SHORT).show();

            showSignOutSuccess();

            PreferencesUtil.savePrefs(GoogleSignInActivity.this, "KEY_GOOGLE_LOGIN", false);
        } else {
            Log.d(TAG, "Sign out not successful.");
        }

        // Runs whatever the status, passing false to the button.
        mSignInButton.setSignInOut(false);
    }
}
