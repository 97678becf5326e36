/*
 * Draws each frame from GameWorld state. render clears the screen, picks one screen by testing the
 * world's state flags in a fixed order, and ends with a fading overlay. The sprite batch and shape
 * renderer share one y-down camera, so y counts from the top edge. drawMenu, drawBuy,
 * drawGamePlay, drawStatistics, drawShadow and drawTransition each open and close their own pass,
 * while the three button helpers expect the batch already begun. Text is centered by taking half
 * the measured text width from half the game width.
 */
package br.com.zalriria.gameworld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import br.com.zalriria.gameobjects.Blocks;
import br.com.zalriria.helpers.AssetLoader;
import br.com.zalriria.helpers.InputHandler;
import br.com.zalriria.tweenaccessors.Value;
import br.com.zalriria.tweenaccessors.ValueAccessor;
import br.com.zalriria.ui.SimpleButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class GameRenderer {
	
	private TweenManager manager;
	private Value alpha = new Value();
	
	private ShapeRenderer shapeRenderer;
	private GameWorld myWorld;
	private OrthographicCamera cam;
	private List<SimpleButton> menuButtons;
	private SpriteBatch batcher;
	private Color transitionColor;

	private BitmapFont blackfont;
	private BitmapFont blueFont;
	private BitmapFont greenFont;
	private BitmapFont whiteFont;
	
	private TextureRegion medal;
	private TextureRegion soundOff;
	private TextureRegion soundOn;
	private TextureRegion removeAdsRed;

	public GameRenderer(GameWorld world) {
		myWorld = world;
		// The cast requires an InputHandler to be installed as the input processor before
		// construction. The button list is the one that handler holds.
		menuButtons = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtons();
		cam = new OrthographicCamera();
		// Passing true puts the origin at the top-left, with y growing downward.
		cam.setToOrtho(true, world.getGameWidth(), world.getGameHeight());
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);
		initGameObjects();
		initAssets();
		transitionColor = new Color();
		// Each game start begins with opaque white that fades away over half a second.
		prepareTransition(255, 255, 255, 1f, .5f);
	}

	private void initGameObjects() {

	}

	private void initAssets() {
		blackfont = AssetLoader.blackfont;
		blueFont = AssetLoader.blueFont;
		greenFont = AssetLoader.greenFont;
		whiteFont = AssetLoader.whiteFont;
		medal = AssetLoader.medal;
		removeAdsRed =AssetLoader.removeAdsRed;
		soundOff = AssetLoader.soundOff;
		soundOn = AssetLoader.soundOn;
	}

	private void drawMenuUI() {
		// Only buttons flagged for the menu are drawn, inside the batch pass opened by drawMenu.
		for (SimpleButton button : menuButtons) {
			if (button.isMenu()) {
				button.draw(batcher);
			}
		}
	}

	private void drawGameoverUI() {
		for (SimpleButton button : menuButtons) {
			if (button.isGameover()) {
				button.draw(batcher);
			}
		}
	}
	
	private void drawBuyUI() {
		for (SimpleButton button : menuButtons) {
			if (button.isBuy()) {
				button.draw(batcher);
			}
		}
	}
	
	private void drawMenu() {
		batcher.begin();
		batcher.enableBlending();
		// A 50-wide medal at width/2 - 25 is centered; the statistics row reuses the same x.
		batcher.draw(medal, (myWorld.getGameWidth()/2)-25, 50, 50, 60);
		// A y of -5 pushes the icon slightly above the top edge.
		batcher.draw(myWorld.isSoundOn()?soundOn:soundOff, myWorld.getGameWidth()-60, -5, 60, 60);
		// Example: game width 136 and text width 20 give x = 68 - 10 = 58.
		blueFont.draw(
				batcher,
				"" + AssetLoader.getHighScore(),
				(myWorld.getGameWidth() / 2)
						- (blueFont.getBounds("" + AssetLoader.getHighScore()).width / 2), 107);
		drawMenuUI();
		blackfont.draw(
				batcher,
				"Mid Squares",
				(myWorld.getGameWidth() / 2)
						- (blackfont.getBounds("Mid Squares").width / 2), 400);
		
		batcher.end();
	}

	private void drawBuy() {
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(0.858823529f, 0.396078431f, 0.333333333f, 1f);
		// A band 108 tall starting at y 130 sits behind the purchase text and icon.
		shapeRenderer.rect(0, 130, myWorld.getGameWidth(), 108);
		shapeRenderer.end();
		batcher.begin();
		batcher.enableBlending();
		// The price is shown only until the purchase is owned.
		if(!AssetLoader.hasRemoveAds()){
			whiteFont.draw(batcher, "Remove Ads", (myWorld.getGameWidth()/2) - (whiteFont.getBounds("Remove Ads").width/2), 135);
			batcher.draw(removeAdsRed, (myWorld.getGameWidth()/2)-20, 162,40,42);
			whiteFont.draw(batcher, AssetLoader.getPriceRemoveAds(), (myWorld.getGameWidth()/2) - (whiteFont.getBounds(AssetLoader.getPriceRemoveAds()).width/2), 210);
		}else{
			whiteFont.draw(batcher, "Ads Removed", (myWorld.getGameWidth()/2) - (whiteFont.getBounds("Ads Removed").width/2), 135);
			batcher.draw(removeAdsRed, (myWorld.getGameWidth()/2)-20, 162,40,42);
		}
		drawBuyUI();
		batcher.end();
	}

	public void render(float delta, float runTime) {
		// OpenGL clamps clear color components to 0..1, so 255 acts as 1 and the screen clears to
		// white.
		Gdx.gl.glClearColor(255, 255, 255, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The first matching state wins, so the order of these checks decides which screen
		// appears.
		if (myWorld.isMenu()) {
			drawMenu();
		} else if (myWorld.isReady()) {
			drawStatistics();
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(235 / 255f, 235 / 255f, 235 / 255f, 1f);
			shapeRenderer.rect(0, 90, myWorld.getGameWidth(), 300);
			shapeRenderer.end();
			batcher.begin();
			batcher.enableBlending();
			blueFont.draw(batcher,
					"Ready?",
					(myWorld.getGameWidth() / 2)
							- (blueFont.getBounds("Ready?").width / 2), 180);
			blueFont.draw(batcher,
					"Tap!",
					(myWorld.getGameWidth() / 2)
							- (blueFont.getBounds("Tap!").width / 2), 220);
			blackfont.draw(
					batcher,
					"Mid Squares",
					(myWorld.getGameWidth() / 2)
							- (blackfont.getBounds("Mid Squares").width / 2),
					400);
			batcher.end();
		} else if (myWorld.isPaused()) {
			// Statistics are drawn before gameplay; the band drawn by drawGamePlay starts at y 90,
			// below the score row.
			drawStatistics();
			drawGamePlay();
			batcher.begin();
			batcher.enableBlending();
			blackfont.draw(
					batcher,
					"Mid Squares",
					(myWorld.getGameWidth() / 2)
							- (blackfont.getBounds("Mid Squares").width / 2),
					400);
			batcher.end();
		} else if (myWorld.isRunning()) {
			drawStatistics();
			drawGamePlay();
			batcher.begin();
			batcher.enableBlending();
			blackfont.draw(
					batcher,
					"Mid Squares",
					(myWorld.getGameWidth() / 2)
							- (blackfont.getBounds("Mid Squares").width / 2),
					400);
			batcher.end();
		} else if (myWorld.isGameOver()) {
			// Gameplay goes first and the shadow dims it; the statistics are drawn after, so the
			// score stays undimmed.
			drawGamePlay();
			drawShadow();
			drawStatistics();
			String msg;
			if (myWorld.isNewRecord()) {
				msg = "New Record";
			} else {
				msg = "Game Over";
			}
			batcher.begin();
			batcher.enableBlending();
			drawGameoverUI();
			blueFont.draw(batcher, msg, (myWorld.getGameWidth() / 2)
					- (blueFont.getBounds(msg).width / 2), -3);
			blackfont.draw(
					batcher,
					"Mid Squares",
					(myWorld.getGameWidth() / 2)
							- (blackfont.getBounds("Mid Squares").width / 2),
					400);
			batcher.end();
		} else if (myWorld.isBuy()) {
			// The menu is drawn, dimmed by the shadow, and the purchase panel is drawn on top of
			// it.
			drawMenu();
			drawShadow();
			drawBuy();
		}
		// The overlay is drawn last so it covers whichever screen was drawn.
		drawTransition(delta);
	}

	private void drawGamePlay() {
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(235 / 255f, 235 / 255f, 235 / 255f, 1f);
		shapeRenderer.rect(0, 90, myWorld.getGameWidth(), 300);
		for (Blocks b : myWorld.getListBlocks()) {
			shapeRenderer.setColor(b.getColor());
			shapeRenderer.rect(b.getBlock().x, b.getBlock().y,
					b.getBlock().width, b.getBlock().height);
		}
		shapeRenderer.setColor(Color.BLACK);
		// After the loop, p2 is the last point, the head, which gets a small dot.
		Vector2 p1, p2 = null;
		for (int i = 0; i < myWorld.getPath().getPoints().size() - 1; i++) {
			p1 = myWorld.getPath().getPoints().get(i);
			p2 = myWorld.getPath().getPoints().get(i + 1);
			shapeRenderer.rectLine(p1, p2, 1);
		}
		if (myWorld.getPath().getPoints().size() > 0) {
			shapeRenderer.circle(p2.x, p2.y, 1.5f);
		}
		shapeRenderer.end();
	}

	private void drawStatistics() {
		batcher.begin();
		batcher.enableBlending();
		batcher.draw(medal, (myWorld.getGameWidth()/2)-25, 30, 50, 60);
		// Once the rounded distance reaches the stored high score, the distance turns green and
		// the saved old record is shown in blue. Otherwise the distance is blue and the high score
		// green.
		if ((int) Math.round(myWorld.getDistance()) >= AssetLoader.getHighScore()) {
			// While running, oldRecord is copied from the stored high score whenever the two
			// differ.
			if (myWorld.getOldRecord() != AssetLoader.getHighScore()
					&& myWorld.isRunning()) {
				myWorld.setOldRecord(AssetLoader.getHighScore());
			}
			// The distance ends at width/2 - 25, the medal's left edge, and the other number
			// starts at width/2 + 24. With width 136 these are 43 and 92.
			greenFont.draw(
					batcher,
					"" + Math.round(myWorld.getDistance()),
					(myWorld.getGameWidth() / 2)
							- 25
							- (blueFont.getBounds("" + Math.round(myWorld.getDistance())).width), 58);
			blueFont.draw(batcher, "" + myWorld.getOldRecord(),
					(myWorld.getGameWidth() / 2) - 25 + 49, 58);
		} else {
			blueFont.draw(
					batcher,
					"" + Math.round(myWorld.getDistance()),
					(myWorld.getGameWidth() / 2)
							- 25
							- (blueFont.getBounds("" + Math.round(myWorld.getDistance())).width), 58);
			greenFont.draw(batcher, "" + AssetLoader.getHighScore(),
					(myWorld.getGameWidth() / 2) - 25 + 49, 58);
		}
		batcher.end();
	}

	private void drawShadow() {
		// Blending lets the 0.5 alpha show the scene through the overlay.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(255f, 255f, 255f, .5f);
		shapeRenderer.rect(0, 0, myWorld.getGameWidth(), myWorld.getGameHeight());
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	public void prepareTransition(int r, int g, int b, float a, float duration) {
		// The alpha argument is applied through the tweened Value, not through this color.
		transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1f);
		alpha.setValue(a);
		Tween.registerAccessor(Value.class, new ValueAccessor());

		// A fresh manager drops any fade still in progress.
		manager = new TweenManager();
		// The fade runs from a to 0 over duration seconds, fast at first and slowing near the end
		// because of easeOutQuad.
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad)
				.start(manager);
	}

	private void drawTransition(float delta) {
		// Once alpha reaches 0, the manager is no longer updated and nothing is drawn.
		if (alpha.getValue() > 0) {
			manager.update(delta);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g,
					transitionColor.b, alpha.getValue());
			shapeRenderer.rect(0, 0, myWorld.getGameWidth(),
					myWorld.getGameHeight());
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
}
