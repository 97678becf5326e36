// Stand-in for Google's GameHelper sign-in helper, which no registry here serves: signed out at
// start, and a sign-in that the user starts succeeds at once.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds sign-in state only: the lifecycle and activity-result hooks do nothing, isConnecting is
 * always false, and setup must precede beginUserInitiatedSignIn.
 */
public class GameHelper {

	public static final int CLIENT_GAMES = 0x01;

	public interface GameHelperListener {

		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn;
	private boolean debugLog;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public boolean isConnecting() {
		return false;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		if (debugLog) {
			Log.d("GameHelper", "signed in");
		}
		listener.onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
