/*
 * Drives the whole game through AndroidLauncher under Robolectric, feeding it taps, keys and
 * frames through Device and checking the GameWorld that the launched screen shows. JUnit builds a
 * new instance for each test, so each test gets a fresh launch and fresh in-memory leaderboard and
 * achievement services. Some checks reach private state by reflection. Others read the shadow log,
 * the intents that were started, or the games services' callbacks. Tap points are pixels of the
 * 800x480 surface, so moving a button in the game means moving the matching numbers here.
 */
package br.com.zalriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import br.com.zalriria.gameobjects.Blocks;
import br.com.zalriria.gameworld.GameWorld;
import br.com.zalriria.helpers.AssetLoader;
import br.com.zalriria.host.Device;
import br.com.zalriria.tweenaccessors.Value;
import br.com.zalriria.ui.LanguageManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Locale;

/** The game, and the rules it rests on, run through AndroidLauncher on the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * The leaderboard the game submits to and opens; both the score query and the intent check
	 * compare against it.
	 */
	private static final String LEADERBOARD = "CgkIsN_gj4EIEAIQAQ";
	/**
	 * Twenty suffixes that, joined to the prefix used in achievementsUnlockAtTheirThresholds, make
	 * the ids defined on the achievements service.
	 */
	private static final String[] ACHIEVEMENTS = {"Ag", "Aw", "BA", "BQ", "Bg", "Bw", "CA", "CQ", "Cg", "Cw",
			"DA", "DQ", "Dg", "Dw", "EA", "EQ", "Eg", "Ew", "FA", "FQ"};

	private final Device device = new Device();
	/**
	 * Fetched once at construction, so every assertion assumes the screen keeps this same
	 * GameWorld through restarts and trips back to the menu.
	 */
	private final GameWorld world;

	public LauncherTest() throws ReflectiveOperationException {
		world = device.world();
	}

	/**
	 * True when any message logged under the tag contains the text; the log holds the whole test,
	 * so a match may come from any earlier step.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the fade overlay's alpha through GameWorld's private renderer field and that
	 * renderer's private alpha field, so renaming either one breaks every fade check.
	 */
	private float fade() throws ReflectiveOperationException {
		Field renderer = GameWorld.class.getDeclaredField("renderer");
		Field alpha = renderer.getType().getDeclaredField("alpha");
		renderer.setAccessible(true);
		alpha.setAccessible(true);
		return ((Value) alpha.get(renderer.get(world))).getValue();
	}

	/**
	 * Play at (400, 210) takes the menu to ready, and a tap at (100, 450) starts the run; each tap
	 * already draws one frame.
	 */
	private void startRun() {
		device.tap(400, 210);
		device.tap(100, 450);
	}

	private void runToGameOver() {
		// At most 300 frames, stopping as soon as the run ends; runs must end without any input
		// for the assertion to hold.
		for (int i = 0; i < 300 && !world.isGameOver(); i++) {
			device.frame();
		}
		assertTrue(world.isGameOver());
	}

	private long leaderboardScore() {
		final long[] score = {-1};
		// The PendingResult here calls back synchronously, so score[0] is set before the return;
		// -1 survives only if no callback runs.
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, LEADERBOARD, 2, 0)
				.setResultCallback(result -> score[0] = result.getScore().getRawScore());
		return score[0];
	}

	private int unlockedAchievements() {
		final int[] unlocked = {0};
		// Counts the unlocked achievements among all those defined on the service; like
		// leaderboardScore, it relies on the callback running at once.
		Games.Achievements.load(null, false).setResultCallback(result -> {
			for (Achievement achievement : result.getAchievements()) {
				unlocked[0] += achievement.getState() == Achievement.STATE_UNLOCKED ? 1 : 0;
			}
		});
		return unlocked[0];
	}

	@Test
	public void launchShowsTheMenuWithMusicAndTheBannerHidden() throws ReflectiveOperationException {
		assertTrue(world.isMenu());
		// The launch starts with the overlay partly opaque, and 32 frames later it has faded fully
		// to zero.
		assertTrue(fade() > 0);
		device.frames(32);
		assertEquals(0, fade(), 0);
		assertTrue(AssetLoader.gameMusic.isPlaying());
		assertTrue(logged("Analytics", "screen=MidSquares {type=screenview}"));
		assertEquals(View.GONE, device.activity.getAdViewVisibility());
		assertEquals("New Game", LanguageManager.values.get("newgame"));
	}

	@Test
	public void menuDrawsItsImagesAndTextFromLoadedAssets() throws IllegalAccessException {
		// One frame is drawn first, because boundTextures only holds what was bound since the last
		// frame began.
		device.frame();
		for (Texture texture : new Texture[] {AssetLoader.medalTexture, AssetLoader.soundOnTexture,
				AssetLoader.playUpTexture, AssetLoader.rankUpTexture, AssetLoader.ratingUpTexture,
				AssetLoader.removeAdsTexture, AssetLoader.blueFont.getRegion().getTexture(),
				AssetLoader.blackfont.getRegion().getTexture()}) {
			assertTrue(device.boundTextures.contains(texture.getTextureObjectHandle()));
		}
		for (BitmapFont font : new BitmapFont[] {AssetLoader.blackfont, AssetLoader.whiteFont, AssetLoader.blueFont,
				AssetLoader.greenFont}) {
			assertTrue(font.getBounds("Mid Squares").width > 0);
		}
		// Every public TextureRegion in AssetLoader must fit inside its texture; the field name
		// labels a failure.
		for (Field field : AssetLoader.class.getFields()) {
			if (field.get(null) instanceof TextureRegion) {
				TextureRegion region = (TextureRegion) field.get(null);
				assertTrue(field.getName(), region.getRegionWidth() <= region.getTexture().getWidth()
						&& region.getRegionHeight() <= region.getTexture().getHeight());
			}
		}
	}

	@Test
	public void cornerTapTogglesTheSoundAndStaysInTheMenu() {
		// The top-right corner is the sound button; each tap flips sound and music together
		// without leaving the menu.
		device.tap(790, 10);
		assertFalse(world.isSoundOn());
		assertFalse(AssetLoader.gameMusic.isPlaying());
		assertTrue(world.isMenu());
		device.tap(790, 10);
		assertTrue(world.isSoundOn());
		assertTrue(AssetLoader.gameMusic.isPlaying());
	}

	@Test
	public void playGoesThroughReadyToARunWithTheBannerShown() {
		device.tap(400, 210);
		assertTrue(world.isReady());
		device.tap(100, 450);
		assertTrue(world.isRunning());
		// The banner that the menu hid becomes visible once the run starts.
		assertEquals(View.VISIBLE, device.activity.getAdViewVisibility());
		assertTrue(logged("Analytics", "{action=PLAY, category=MENU, type=event}"));
	}

	@Test
	public void runMovesThePathTurnsOnTapsAndSpawnsScrollingBlocks() throws InterruptedException {
		startRun();
		device.frames(5);
		float headX = world.getPath().getPoints().get(1).x;
		assertTrue(headX > 1);
		// A tap during the run adds a turn point to the two-point path, making three.
		device.tap(100, 450);
		assertEquals(3, world.getPath().getPoints().size());
		// Waits 850 ms of wall time so that a block exists by the next frame; the frames' 16 ms
		// steps alone do not bring one.
		Thread.sleep(850);
		device.frame();
		Blocks block = world.getListBlocks().get(0);
		float blockX = block.getBlock().x;
		device.frame();
		assertTrue(block.getBlock().x < blockX);
		assertTrue(world.getDistance() > 0);
	}

	@Test
	public void gameOverStoresAndSubmitsAHigherScore() {
		// Rank at (349, 291) signs in first, so the game over below can submit to the leaderboard.
		device.tap(349, 291);
		startRun();
		runToGameOver();
		assertTrue(world.isNewRecord());
		// The stored high score is the run's distance rounded to the nearest whole number.
		assertEquals(Math.round(world.getDistance()), AssetLoader.getHighScore());
		assertEquals(AssetLoader.getHighScore(), leaderboardScore());
	}

	@Test
	public void gameOverRestartsAFreshRunOrGoesHomeWithTheInterstitial() throws ReflectiveOperationException {
		startRun();
		runToGameOver();
		// Restart at (450, 240) starts a new run in the same world, with the distance reset and
		// the path back to two points.
		device.tap(450, 240);
		assertTrue(world.isRunning());
		assertTrue(world.getDistance() < 1);
		assertEquals(2, world.getPath().getPoints().size());
		runToGameOver();
		// Home at (350, 240) returns to the menu with the overlay almost fully opaque and an
		// interstitial shown.
		device.tap(350, 240);
		assertTrue(world.isMenu());
		assertTrue(fade() > 0.9f);
		assertTrue(logged("Ads", "interstitial shown"));
	}

	@Test
	public void rankSignsInAndTakesTheLeaderboardsHigherScoreThenOpensIt() {
		Games.Leaderboards.submitScore(null, LEADERBOARD, 30);
		// The first rank tap only signs in and adopts the leaderboard's higher 30 as the local
		// high score; nothing opens until the second tap.
		device.tap(349, 291);
		assertTrue(device.activity.getSignedInGPGS());
		assertEquals(30, AssetLoader.getHighScore());
		assertNull(shadowOf(device.activity).getNextStartedActivityForResult());
		device.tap(349, 291);
		ShadowActivity.IntentForResult shown = shadowOf(device.activity).getNextStartedActivityForResult();
		// Request code 100 is the leaderboard screen; the achievements screen uses 101.
		assertEquals(100, shown.requestCode);
		assertEquals(LEADERBOARD, shown.intent.getStringExtra("leaderboardId"));
	}

	@Test
	public void signInSubmitsAStoredScoreHigherThanTheLeaderboards() {
		AssetLoader.setHighScore(50);
		Games.Leaderboards.submitScore(null, LEADERBOARD, 30);
		// Signing in pushes a local 50 over the leaderboard's 30, since only a higher score is
		// submitted.
		device.activity.loginGPGS();
		assertEquals(50, leaderboardScore());
	}

	@Test
	public void rateOpensTheStorePage() {
		// Rate at (451, 291) starts a view intent for the store page of the midsquares package.
		device.tap(451, 291);
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("id=br.com.zalriria.midsquares"));
	}

	@Test
	public void removeAdsShowsThePriceAndAPurchaseEndsUnpaid() {
		// The corner at (25, 25) opens the remove-ads screen, whose next frame draws the red
		// banner and the confirm button.
		device.tap(25, 25);
		assertTrue(world.isBuy());
		device.frame();
		assertTrue(device.boundTextures.contains(AssetLoader.removeAdsRedTexture.getTextureObjectHandle()));
		assertTrue(device.boundTextures.contains(AssetLoader.confirmUpTexture.getTextureObjectHandle()));
		// The price comes from the billing inventory query, so an empty string means the query
		// never filled it.
		assertFalse(AssetLoader.getPriceRemoveAds().isEmpty());
		// Confirm at (450, 285) logs the event and launches a purchase that ends canceled, so ad
		// removal stays off.
		device.tap(450, 285);
		assertTrue(logged("Analytics", "{action=CONFIRM BUY, category=BUY, type=event}"));
		assertTrue(logged("InAppBilling", "onIabPurchaseFinished Fail"));
		assertFalse(AssetLoader.hasRemoveAds());
		// Back at (350, 285) leaves the buy screen for the menu.
		device.tap(350, 285);
		assertTrue(world.isMenu());
	}

	@Test
	public void backKeyLeadsBackToTheMenuAndFromThereExits() {
		device.tap(25, 25);
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(world.isMenu());
		device.tap(400, 210);
		// Back leaves the ready state as it is.
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(world.isReady());
		device.tap(100, 450);
		// During a run, back goes straight to the menu.
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(world.isMenu());
		startRun();
		runToGameOver();
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(world.isMenu());
		assertFalse(device.activity.isFinishing());
		// Only back in the menu finishes the activity; every other state stays inside the game.
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void goingToTheBackgroundPausesARunUntilTheNextTap() throws InterruptedException {
		startRun();
		// Device.pause keeps drawing frames on another thread until libGDX's pause completes, so
		// the world sees it while a run is active.
		device.pause();
		assertTrue(world.isPaused());
		device.controller.resume();
		// After resume the world stays paused through frames, and only a tap resumes the run.
		device.frames(3);
		assertTrue(world.isPaused());
		device.tap(100, 450);
		assertTrue(world.isRunning());
	}

	@Test
	public void achievementsUnlockAtTheirThresholds() {
		for (String id : ACHIEVEMENTS) {
			// Each achievement must be defined on the service before an unlock can land; unknown
			// ids are refused.
			Games.Achievements.define("CgkIsN_gj4EIEAIQ" + id);
		}
		// Before sign-in an update unlocks nothing, even at the top score.
		device.activity.updateAchievementsGPGS(1800);
		assertEquals(0, unlockedAchievements());
		device.activity.loginGPGS();
		// Score 24 unlocks none, 25 the first, 1799 all but the last, and 1800 all twenty; unlocks
		// persist, so each row counts the total so far.
		int[][] scoreAndUnlocked = {{24, 0}, {25, 1}, {1799, 19}, {1800, 20}};
		for (int[] expected : scoreAndUnlocked) {
			device.activity.updateAchievementsGPGS(expected[0]);
			assertEquals(expected[1], unlockedAchievements());
		}
	}

	@Test
	public void platformCallsReachTheDevice() {
		device.activity.vibrate(40);
		Vibrator vibrator = (Vibrator) device.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(40, shadowOf(vibrator).getMilliseconds());
		device.activity.getAchievementsGPGS();
		// Before sign-in, asking for achievements starts no activity.
		assertNull(shadowOf(device.activity).getNextStartedActivityForResult());
		device.activity.loginGPGS();
		device.activity.getAchievementsGPGS();
		assertEquals(101, shadowOf(device.activity).getNextStartedActivityForResult().requestCode);
		// The country comes from the default locale's country, here "BR".
		Locale.setDefault(new Locale("pt", "BR"));
		assertEquals("BR", device.activity.getCountry());
		device.activity.showInterstitial();
		// The frame idles the main looper, running any work the show call posted before the log is
		// checked.
		device.frame();
		assertTrue(logged("Ads", "interstitial shown"));
	}

	@Test
	public void aButtonFiresOnlyOnAReleaseInsideAfterAPressInside() {
		// A press outside Play followed by a release on it does nothing, and so does a press on it
		// with a release outside; only both inside fire.
		device.touch(MotionEvent.ACTION_DOWN, 400, 100);
		device.touch(MotionEvent.ACTION_UP, 400, 210);
		device.frame();
		assertTrue(world.isMenu());
		device.touch(MotionEvent.ACTION_DOWN, 400, 210);
		device.touch(MotionEvent.ACTION_UP, 400, 100);
		device.frame();
		assertTrue(world.isMenu());
		device.tap(400, 210);
		assertTrue(world.isReady());
	}

	@Test
	public void onlyAStrictlyHigherRoundedDistanceIsARecord() {
		startRun();
		runToGameOver();
		int score = AssetLoader.getHighScore();
		// Runs with no input end at the same rounded distance, so matching the stored score is no
		// record and leaves it unchanged.
		device.tap(450, 240);
		runToGameOver();
		assertFalse(world.isNewRecord());
		assertEquals(score, AssetLoader.getHighScore());
		// Lowering the stored score by one makes the same distance a record, which stores the old
		// value again.
		AssetLoader.setHighScore(score - 1);
		device.tap(450, 240);
		runToGameOver();
		assertTrue(world.isNewRecord());
		assertEquals(score, AssetLoader.getHighScore());
	}
}
