/*
 * Hosts one game session as a libGDX screen. The constructor sizes a virtual play area, builds the
 * GameWorld, routes touch input to it through an InputHandler, and gives the world its
 * GameRenderer. Each frame then updates the world before drawing it. Of the lifecycle callbacks,
 * only pause acts; the rest only log.
 */
package br.com.zalriria.screens;

import br.com.zalriria.gameworld.GameRenderer;
import br.com.zalriria.gameworld.GameWorld;
import br.com.zalriria.helpers.InputHandler;
import br.com.zalriria.newgame.IActivityRequestHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class GameScreen implements Screen {

    private GameWorld world;
    private GameRenderer renderer;
    private float runTime;

    public GameScreen(IActivityRequestHandler myRequestHandler) {

    	float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float gameHeight = 480;
        // The virtual height is fixed at 480 and the width follows the screen's aspect ratio, e.g.
        // 1920x1080 gives 1920 / (1080 / 480) = 853.33, cast to 853 below.
        float gameWidth = screenWidth / (screenHeight / gameHeight);
    	
        // The height is passed before the width here.
        world = new GameWorld(myRequestHandler, (int) gameHeight, (int) gameWidth);

        // Both factors are screen pixels per virtual unit and come out equal, e.g. 1080 / 480 =
        // 2.25, so the handler can map touches into world coordinates.
        Gdx.input.setInputProcessor(new InputHandler(world,
                screenWidth / gameWidth, screenHeight / gameHeight)); // Where our
        																// input
        																// will be
        																// controlled.
        Gdx.input.setCatchBackKey(true);
        renderer = new GameRenderer(world); // Instantiating the renderer class
        // The renderer needs a finished world, so the world gets its renderer only after both
        // exist.
        world.setRenderer(renderer);
        Gdx.app.log("NewGame", "create screen");
    }

    @Override
    public void render(float delta) {
        // Total seconds since this screen began, handed to the renderer alongside the frame delta.
        runTime += delta;
        // The world updates before drawing, so each frame shows the state for this delta.
        world.update(delta);
        renderer.render(delta, runTime);

    }

    @Override
    public void resize(int width, int height) {
       Gdx.app.log("NewGame", "call resize");
    }

    @Override
    public void show() {
    	Gdx.app.log("NewGame", "call show");
    }

    @Override
    public void hide() {
       Gdx.app.log("NewGame", "call hide");
    }

    @Override
    public void pause() {
       Gdx.app.log("NewGame", "call pause");
       // Going to the background pauses a run; the next tap resumes it.
       if (world.isRunning()) {
           world.pause();
       }
    }

    @Override
    public void resume() {
       Gdx.app.log("NewGame", "call resume");
    }

    @Override
    public void dispose() {
       Gdx.app.log("NewGame", "call dispose");
    }
}
