/*
 * Stand-in for the games services sign-in helper, a sign-in service that is not rebuilt here: a
 * sign-in that the player starts always succeeds, and with connect-on-start a player who was signed
 * in before is signed in again at the start. No network is used.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    private static final String PREFERENCES_NAME = "GameHelper";
    private static final String SIGNED_IN = "SIGNED_IN";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();

        void onSignOut();
    }

    private final SharedPreferences preferences;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean signedIn;

    public GameHelper(Activity activity, int clientsToUse) {
        preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setShowErrorDialogs(boolean show) {
    }

    public void onStart(Activity activity) {
        // Restores the sign-in from the stored flag alone, with no connection made, unlike the
        // library's helper.
        if (connectOnStart && !signedIn && preferences.getBoolean(SIGNED_IN, false)) {
            setSignedIn(true);
            listener.onSignInSucceeded();
        }
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void beginUserInitiatedSignIn() {
        // Succeeds at once with no dialog or network, unlike the library's sign-in flow.
        setSignedIn(true);
        listener.onSignInSucceeded();
    }

    public void signOut() {
        setSignedIn(false);
        listener.onSignOut();
    }

    private void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        preferences.edit().putBoolean(SIGNED_IN, signedIn).commit();
    }
}
