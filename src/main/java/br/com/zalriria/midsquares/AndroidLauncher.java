/*
 * Hosts a libGDX game inside an Android activity and answers the game's requests for vibration,
 * banner and interstitial ads, sharing, Play Games sign-in, scores and achievements, a remove-ads
 * purchase and analytics. Game-side calls that touch views are posted to Handlers created with the
 * activity, so the view work runs on the UI thread. The libGDX settings preferences are the shared
 * state: billing callbacks write "hasRemoveAds" and "priceRemoveAds", the ad methods read
 * "hasRemoveAds", and sign-in reconciles "highScore" with the leaderboard. onCreate must build
 * gameHelper and iabHelper before onStart, onActivityResult or any game request uses them.
 */
package br.com.zalriria.midsquares;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import br.com.zalriria.newgame.IActivityRequestHandler;
import br.com.zalriria.newgame.NewGame;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler, GameHelper.GameHelperListener {

	/**
	 * Message codes for handler; SHOW_ADS is also sent to handlerInters, which ignores the code.
	 */
	private static final int HIDE_ADS = 0;
	private static final int SHOW_ADS = 1;
	/**
	 * One constant keeps the inventory query, the SKU lookups and the purchase flow pointed at the
	 * same product.
	 */
	private static final String productId = "remove_ads";
	private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * Assigned at the end of onCreate, so the analytics methods work only after onCreate has run.
	 */
	private Tracker tracker;
	AdView adView;
	InterstitialAd interstitialAd;

	/**
	 * Field initializers run while the activity is constructed, so these Handlers are tied to that
	 * thread's looper; game code calling showAds from its render thread only posts a message, and
	 * the visibility change runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Any other message code leaves the banner unchanged.
			switch (msg.what) {
			case HIDE_ADS:
				adView.setVisibility(View.GONE);
				break;

			case SHOW_ADS:
				adView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handlerInters = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// If no interstitial has finished loading, the request is dropped, not queued.
			if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}
		}
	};

	/**
	 * Routed through a Handler so startActivity runs on the UI thread whatever thread called
	 * share().
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerShare = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=br.com.zalriria.midsquares");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks for 2x multisample antialiasing on the GL surface.
		config. numSamples = 2;

		RelativeLayout layout = new RelativeLayout(this);

		// Window features must be requested before content is set, which happens at setContentView
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// The game receives this activity as its request handler; libGDX sets Gdx.app during
		// initializeForView, so the preference reads below must come after this call.
		View gameView = initializeForView(new NewGame(this), config);

		// gameHelper.setup must run here because onStart calls gameHelper.onStart right after
		// onCreate.
		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(true);
		}
		gameHelper.setup(this);

		if (iabHelper == null) {
			iabHelper = new IabHelper(this, base64EncodedPublicKey);

			// Setup is asynchronous; only on success is the inventory queried for productId with
			// details (true), and the answer lands in queryInventoryFinishedListener.
			iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isFailure()) {
						Log.i("InAppBilling", "onIabSetupFinished start");
						List<String> productsId = new ArrayList<String>();
						productsId.add(productId);
						iabHelper.queryInventoryAsync(true, productsId, queryInventoryFinishedListener);
					}else{
						Log.i("InAppBilling", "onIabSetupFinished Fail: " + result);
					}
				}
			});
		}

		layout.addView(gameView);

		// Reads the flag saved by earlier inventory queries or purchases, since the query started
		// above may not have finished yet.
		if (!Gdx.app.getPreferences("br.com.zalriria.midsquares.settings").getBoolean("hasRemoveAds")) {
			interstitialAd = new InterstitialAd(this);
			// Reloading after each close keeps a fresh interstitial ready for the next
			// showInterstitial.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					AdRequest adRequestInters = new AdRequest.Builder()
					.build();
					interstitialAd.loadAd(adRequestInters);
				}
			});
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

			// Added after gameView, so the RelativeLayout draws the banner on top of the game,
			// anchored bottom-right.
			RelativeLayout.LayoutParams adParams = 
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			layout.addView(adView,adParams);

			AdRequest adRequest = new AdRequest.Builder()
			.build();

			AdRequest adRequestInters = new AdRequest.Builder()
			.build();

			adView.loadAd(adRequest);
			interstitialAd.loadAd(adRequestInters);
		}

		// Lets the screen sleep normally while the game runs.
		layout.setKeepScreenOn(false);
		setContentView(layout);

		// Auto activity tracking and uncaught-exception reporting are enabled for this tracker.
		tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKER_ID");
		tracker.enableAutoActivityTracking(true);
		tracker.enableExceptionReporting(true);
	}

	@Override
	public void vibrate(long milliseconds) {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(milliseconds);
	}

	@Override
	public void showAds(boolean show) {
		if(!Gdx.app.getPreferences("br.com.zalriria.midsquares.settings").getBoolean("hasRemoveAds")){
			// Once the remove-ads flag is true, banner show and hide requests are ignored.
			handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
		}
	}

	@Override
	public void showInterstitial() {
		if(!Gdx.app.getPreferences("br.com.zalriria.midsquares.settings").getBoolean("hasRemoveAds")){
			handlerInters.sendEmptyMessage(SHOW_ADS);
		}
	}

	@Override
	public int getAdViewVisibility() {
		// Returns the Android View constant (VISIBLE or GONE) that the handler last set.
		return adView.getVisibility();
	}

	@Override
	public void share() {
		handlerShare.sendEmptyMessage(0);
	}

	@Override
	public String getCountry() {
		return Locale.getDefault().getCountry();
	}

	@Override
	public void onStart() {
		super.onStart();
		// GameHelper connects with the activity's start and disconnects at onStop.
		gameHelper.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (iabHelper != null){
			iabHelper.dispose();
		}

	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		// 1002 is the request code buyRemoveAds passes to launchPurchaseFlow; only successful
		// purchase results go to iabHelper, which returns true when it consumed them. Everything
		// else, including cancelled purchases, goes to gameHelper for sign-in handling.
		if(request == 1002 && response == RESULT_OK){
			if (iabHelper == null || iabHelper.handleActivityResult(request, response, data)){
				return;
			}
			super.onActivityResult(request, response, data);			
		}else{
			super.onActivityResult(request, response, data);
			gameHelper.onActivityResult(request, response, data);
		}
	}

	/**
	 * Created once in onCreate; kept across the activity's start/stop cycle.
	 */
	private GameHelper gameHelper;

	@Override
	public boolean getSignedInGPGS() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void loginGPGS() {
		// Sign-in may show UI, so it is posted to the UI thread; the outcome arrives at
		// onSignInSucceeded or onSignInFailed.
		try {
			runOnUiThread(new Runnable(){
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception e) {

		}
	}

	@Override
	public void submitScoreGPGS(int score) {
		// Without sign-in the score is dropped; onSignInSucceeded later compares the stored
		// highScore with the leaderboard and submits the higher local one.
		if(gameHelper.isSignedIn()){
			Games.Leaderboards.submitScore(
					gameHelper.getApiClient(),
					"CgkIsN_gj4EIEAIQAQ",
					score
					);
		}
	}

	private void unlockAchievement(String achievementId) {
		// The sound plays only when the server confirms the unlock with STATUS_OK.
		Games.Achievements.unlockImmediate(
				gameHelper.getApiClient(),
				achievementId)
				.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
					@Override
					public void onResult(Achievements.UpdateAchievementResult result) {
						if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
							playSound("achievementUnlocked.mp3");
						}
					}
				});
	}

	@Override
	public void updateAchievementsGPGS(int score) {
		// Loads achievements without forcing a reload and unlocks each one not yet unlocked whose
		// id appears in the comma-joined list; for score 60 that list holds the first two tier
		// ids, so only those two are checked.
		if(gameHelper.isSignedIn()){
			final String achievementsToUnlock = getAchievementsToUnlock(score);
			Games.Achievements.load(gameHelper.getApiClient(), false)
			.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
				@Override
				public void onResult(Achievements.LoadAchievementsResult result) {
					AchievementBuffer aBuffer = result.getAchievements();
					Iterator<Achievement> aIterator = aBuffer.iterator();
					while(aIterator.hasNext()){
						Achievement ach = aIterator.next();
						if(ach.getState() != Achievement.STATE_UNLOCKED &&
								achievementsToUnlock.contains(ach.getAchievementId())){
							unlockAchievement(ach.getAchievementId());
						}
					}
					// Releasing the buffer frees the loaded achievement data.
					aBuffer.release();
				}
			});
		}
	}

	@Override
	public void getLeaderboardGPGS() {
		if(gameHelper.isSignedIn()){
			// Codes 100 and 101 differ from 1002, so these results go to gameHelper in
			// onActivityResult.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					gameHelper.getApiClient(),
					"CgkIsN_gj4EIEAIQAQ"),
					100);
		}else if(!gameHelper.isConnecting()){
			loginGPGS();
		}
	}

	@Override
	public void getAchievementsGPGS() {
		if(gameHelper.isSignedIn()){
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
					101);
		}
	}

	/**
	 * The game reads sign-in state through getSignedInGPGS instead.
	 */
	@Override
	public void onSignInFailed() {}

	@Override
	public void onSignInSucceeded() {
		// Reconciles the stored highScore with the player's all-time public leaderboard score.
		// Example: stored 420 and server 300 submit 420 and unlock the tiers up to 400; stored 300
		// and server 420 save 420 locally; equal scores only update achievements.
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
				gameHelper.getApiClient(),
				"CgkIsN_gj4EIEAIQAQ",
				LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC
				).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
					@Override
					public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
						if (isScoreResultValid(scoreResult)) {
							Preferences p = Gdx.app.getPreferences("br.com.zalriria.midsquares.settings");
							// Raw scores are long; the cast assumes they fit in an int.
							int score = (int) scoreResult.getScore().getRawScore();
							if (p.getInteger("highScore") > score) {
								submitScoreGPGS(p.getInteger("highScore"));
								updateAchievementsGPGS(p.getInteger("highScore"));
							} else if (p.getInteger("highScore") < score) {
								p.putInteger("highScore", score);
								p.flush();
							} else {
								updateAchievementsGPGS(score);
							}
						} 
					}
				});
	}

	/**
	 * A null result, a non-OK status or a player with no score entry skips the reconciliation
	 * entirely.
	 */
	private boolean isScoreResultValid(final Leaderboards.LoadPlayerScoreResult scoreResult) {
		return scoreResult != null && 
				scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK &&
				scoreResult.getScore() != null;
	}

	// Builds a comma-separated list of the achievement ids reached by the given score
	private String getAchievementsToUnlock(int score) {
		StringBuilder ids = new StringBuilder();

		// Tiers are 25, 50, 100 and then every 100 up to 1800, 20 ids in all, each appended only
		// when every lower tier was reached; for score 250 the list holds four ids. Below 25 the
		// list stays empty and no achievement matches.
		if(score >= 25){
			ids.append("CgkIsN_gj4EIEAIQAg,");
			if(score >= 50){
				ids.append("CgkIsN_gj4EIEAIQAw,");
				if(score >= 100){
					ids.append("CgkIsN_gj4EIEAIQBA,");
					if(score >= 200){
						ids.append("CgkIsN_gj4EIEAIQBQ,");
						if(score >= 300){
							ids.append("CgkIsN_gj4EIEAIQBg,");
							if(score >= 400){
								ids.append("CgkIsN_gj4EIEAIQBw,");
								if(score >= 500){
									ids.append("CgkIsN_gj4EIEAIQCA,");
									if(score >= 600){
										ids.append("CgkIsN_gj4EIEAIQCQ,");
										if(score >= 700){
											ids.append("CgkIsN_gj4EIEAIQCg,");
											if(score >= 800){
												ids.append("CgkIsN_gj4EIEAIQCw,");
												if(score >= 900){
													ids.append("CgkIsN_gj4EIEAIQDA,");
													if(score >= 1000){
														ids.append("CgkIsN_gj4EIEAIQDQ,");
														if(score >= 1100){
															ids.append("CgkIsN_gj4EIEAIQDg,");
															if(score >= 1200){
																ids.append("CgkIsN_gj4EIEAIQDw,");
																if(score >= 1300){
																	ids.append("CgkIsN_gj4EIEAIQEA,");
																	if(score >= 1400){
																		ids.append("CgkIsN_gj4EIEAIQEQ,");
																		if(score >= 1500){
																			ids.append("CgkIsN_gj4EIEAIQEg,");
																			if(score >= 1600){
																				ids.append("CgkIsN_gj4EIEAIQEw,");
																				if(score >= 1700){
																					ids.append("CgkIsN_gj4EIEAIQFA,");
																					if(score >= 1800){
																						ids.append("CgkIsN_gj4EIEAIQFQ,");
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The trailing comma stays; callers only test containment.
		return ids.toString();
	}

	/**
	 * Created in onCreate and disposed in onDestroy; while null, purchases are skipped.
	 */
	private IabHelper iabHelper;

	@Override
	public void buyRemoveAds() {
		if (iabHelper != null){
			// Clears IabHelper's in-progress flag so the purchase can start even if an earlier
			// async operation, such as the inventory query, is still marked as running. The
			// payload string comes back in the Purchase and is logged on success.
			iabHelper.flagEndAsync();
			iabHelper.launchPurchaseFlow(
					this,
					productId,
					1002,
					iabPurchaseFinishedListener,
					"token-midsquares-remove-ads");
		}
	}

	/**
	 * Runs after the setup query and stores ownership and the localized price in the settings that
	 * onCreate and the ad methods read.
	 */
	private IabHelper.QueryInventoryFinishedListener queryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv){
			if(result.isFailure()){
				Log.i("InAppBilling", "onQueryInventoryFinished Fail: " + result);
			}else{
				if (inv != null){
					// The SKU details exist because productId was in the list queried at setup.
					Log.i("InAppBilling", "Description: " + inv.getSkuDetails(productId).getDescription());
					Log.i("InAppBilling", "Price: " + inv.getSkuDetails(productId).getPrice());
					Log.i("InAppBilling", "Status: " + (inv.hasPurchase(productId) ? "Comprado" : "Nao Comprado"));

					Preferences p = Gdx.app.getPreferences("br.com.zalriria.midsquares.settings");
					p.putBoolean("hasRemoveAds", inv.hasPurchase(productId));
					p.flush();
					p.putString("priceRemoveAds", inv.getSkuDetails(productId).getPrice());
					p.flush();
				}
			}
		}
	};

	/**
	 * On success only the flag changes; ads already on screen stay, but later showAds and
	 * showInterstitial calls are ignored.
	 */
	private IabHelper.OnIabPurchaseFinishedListener iabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info){
			if (result.isFailure()){
				Log.i("InAppBilling", "onIabPurchaseFinished Fail: " + result);
			}else{
				Preferences p = Gdx.app.getPreferences("br.com.zalriria.midsquares.settings");
				p.putBoolean("hasRemoveAds", true);
				p.flush();
				Log.i("InAppBilling", "onIabPurchaseFinished Order Id: " + info.getOrderId());
				Log.i("InAppBilling", "onIabPurchaseFinished My Token: " + info.getDeveloperPayload());
			}
		}
	};

	@Override
	public void analyticsEvent(String category, String action) {
		// Sends one event hit built from the given category and action.
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.build());
	}

	@Override
	public void analyticsScreen(String screenName) {
		// The screen name stays set on the tracker, so later hits carry it too.
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void playSound(String filename)	{
		// A new player per call; the completion listener releases it once playback ends.
		final MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			// Assets live inside the package, so the player reads them through a descriptor with
			// offset and length; the descriptor can be closed once the data source is set, and
			// prepare loads synchronously.
			AssetFileDescriptor descriptor = getContext().getAssets().openFd(filename);
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.start();
	}
}
