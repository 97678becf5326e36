package br.com.zalriria.newgame;

import br.com.zalriria.helpers.AssetLoader;
import br.com.zalriria.screens.GameScreen;
import br.com.zalriria.ui.LanguageManager;

import com.badlogic.gdx.Game;

/**
 * The libGDX game the platform launcher hands its request handler to: loads the assets and the
 * language, then shows the game screen.
 */
public class NewGame extends Game {

	private IActivityRequestHandler myRequestHandler;

	public NewGame(IActivityRequestHandler myRequestHandler) {
		this.myRequestHandler = myRequestHandler;
	}

	@Override
	public void create() {
		// The world reads the stored high score and starts the music, so the assets come first.
		AssetLoader.load();
		LanguageManager.load(myRequestHandler.getCountry());
		setScreen(new GameScreen(myRequestHandler));
	}

	@Override
	public void dispose() {
		super.dispose();
		getScreen().dispose();
		AssetLoader.dispose();
	}
}
