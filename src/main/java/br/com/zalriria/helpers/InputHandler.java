/*
 * Turns touches and the back key into actions on the shared GameWorld, choosing what to do from
 * the world's current state. Each touch position is divided by the stored scale factors to get
 * game coordinates. Those coordinates are then checked against the buttons belonging to the active
 * screen. On touch down, buttons are only given the press; the matching touch up is what triggers
 * the world or request-handler call, and only when that button's isTouchUp returns true. All eight
 * buttons are built once in the constructor and exposed as one list through getMenuButtons.
 */
package br.com.zalriria.helpers;

import br.com.zalriria.gameworld.GameWorld;
import br.com.zalriria.ui.SimpleButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor {
    // Ref to GameWorld
    private GameWorld myWorld;

    /**
     * Screen pixels per game unit on each axis; dividing by them maps a touch into game space,
     * e.g. screenX 300 with factor 2.0 becomes 150.
     */
    private float scaleFactorX;
    private float scaleFactorY;

    /**
     * Holds every button for every screen, in an order that differs from the field order below.
     */
    private List<SimpleButton> menuButtons;
    private SimpleButton playButton;
    private SimpleButton rankButton;
    private SimpleButton ratingButton;
    private SimpleButton homeButton;
    private SimpleButton playSquareButton;
    private SimpleButton homeBuyButton;
    private SimpleButton confirmButton;
    private SimpleButton removeAdsButton;

    public InputHandler(GameWorld myWorld, float scaleFactorX,
                        float scaleFactorY) {
        this.myWorld = myWorld;
        this.scaleFactorX = scaleFactorX;
        this.scaleFactorY = scaleFactorY;

        menuButtons = new ArrayList<SimpleButton>();

        // Buttons are placed relative to the middle of the game area; the
        // string names the screen each button belongs to.
        playButton = new SimpleButton(myWorld.getGameWidth() / 2 - 100,
                myWorld.getGameHeight() / 2 - 75, 200, 89, AssetLoader.playUp,
                AssetLoader.playDown, "MENU", myWorld);

        // The rank button shares the play button's left edge and starts 92 below its top, which is
        // its 89 height plus a 3-unit gap.
        rankButton = new SimpleButton(myWorld.getGameWidth() / 2 - 100,
                myWorld.getGameHeight() / 2 - 75 + 92, 98, 69,
                AssetLoader.rankUp, AssetLoader.rankDown, "MENU", myWorld);

        // The offset +100-98 right-aligns this 98-wide button with the play button's right edge at
        // width/2+100.
        ratingButton = new SimpleButton(myWorld.getGameWidth() / 2 + 100 - 98,
                myWorld.getGameHeight() / 2 - 75 + 92, 98, 69,
                AssetLoader.ratingUp, AssetLoader.ratingDown, "MENU", myWorld);

        // With 90 width each, home spans -95..-5 and the play-square button +5..+95 around the
        // centre, leaving a 10-unit gap.
        homeButton = new SimpleButton(myWorld.getGameWidth() / 2 - 95,
                myWorld.getGameHeight() / 2 - 45, 90, 90,
                AssetLoader.homeUp, AssetLoader.homeDown, "GAMEOVER", myWorld);

        playSquareButton = new SimpleButton(myWorld.getGameWidth() / 2 + 5,
                myWorld.getGameHeight() / 2 - 45, 90, 90,
                AssetLoader.playSquareUp, AssetLoader.playSquareDown, "GAMEOVER", myWorld);

        // The buy-screen pair uses the same horizontal split as the game-over pair, but sits 45
        // lower.
        homeBuyButton = new SimpleButton(myWorld.getGameWidth() / 2 - 95,
                myWorld.getGameHeight() / 2, 90, 90,
                AssetLoader.homeBuyUp, AssetLoader.homeBuyDown, "BUY", myWorld);

        confirmButton = new SimpleButton(myWorld.getGameWidth() / 2 + 5,
                myWorld.getGameHeight() / 2, 90, 90,
                AssetLoader.confirmUp, AssetLoader.confirmDown, "BUY", myWorld);

        // Fixed at the top-left corner whatever the game size, and uses the same region for both
        // its up and down images.
        removeAdsButton = new SimpleButton(5, 5, 40, 42, AssetLoader.removeAds,
                AssetLoader.removeAds, "MENU", myWorld);

        menuButtons.add(playButton);
        menuButtons.add(homeButton);
        menuButtons.add(playSquareButton);
        menuButtons.add(rankButton);
        menuButtons.add(ratingButton);
        menuButtons.add(homeBuyButton);
        menuButtons.add(confirmButton);
        menuButtons.add(removeAdsButton);

    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int scaledX = scaleX(screenX);
        int scaledY = scaleY(screenY);

        // These state checks are separate ifs rather than else-branches, so one touch can be
        // handled by more than one block if the states overlap.
        if (myWorld.isMenu()) {
            playButton.isTouchDown(scaledX, scaledY);
            rankButton.isTouchDown(scaledX, scaledY);
            ratingButton.isTouchDown(scaledX, scaledY);

            removeAdsButton.isTouchDown(scaledX, scaledY);
        }
        // While running, every touch changes direction and plays the flap sound; no button is
        // tested.
        if (myWorld.isRunning()) {
            myWorld.getPath().changeDirection();
            myWorld.play(AssetLoader.flap);
        } else {
            // Resuming does not consume the touch, so the game-over and buy checks below still run
            // for it.
            if (myWorld.isPaused()) {
                myWorld.resume();
            }
            if (myWorld.isGameOver()) {
                playSquareButton.isTouchDown(scaledX, scaledY);
                homeButton.isTouchDown(scaledX, scaledY);
            }
            if (myWorld.isBuy()) {
                homeBuyButton.isTouchDown(scaledX, scaledY);
                confirmButton.isTouchDown(scaledX, scaledY);
            }
        }
        // Always consumes the touch.
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags are consumed with no effect.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int scaledX = scaleX(screenX);
        int scaledY = scaleY(screenY);

        if (myWorld.isMenu()) {
            // Each match returns at once, so a release triggers at most one menu button; after
            // ready() the game starts only on a later touch.
            if (playButton.isTouchUp(scaledX, scaledY)) {
                myWorld.ready();
                return true;
            }
            if (rankButton.isTouchUp(scaledX, scaledY)) {
                myWorld.getMyRequestHandler().getLeaderboardGPGS();
                return true;
            }
            if (ratingButton.isTouchUp(scaledX, scaledY)) {
                myWorld.getMyRequestHandler().share();
                return true;
            }

            if (removeAdsButton.isTouchUp(scaledX, scaledY)) {
                myWorld.buy();
                return true;
            }

            // Top right corner toggles the sound
            if (scaledX >= (myWorld.getGameWidth() - 50)
                    && scaledX <= myWorld.getGameWidth() && scaledY >= 0
                    && scaledY <= 50) {
                // This branch does not return, so the same release still reaches the isReady check
                // below.
                myWorld.changeSound();
            }
        }
        // In the ready state, a release anywhere starts the game.
        if (myWorld.isReady()) {
            myWorld.start();
            return true;
        } else {
            if (myWorld.isGameOver()) {
                if (playSquareButton.isTouchUp(scaledX, scaledY)) {
                    myWorld.restart();
                    return true;
                }
                if (homeButton.isTouchUp(scaledX, scaledY)) {
                    myWorld.gotoMenu();
                    return true;
                }
            }
            if (myWorld.isBuy()) {
                if (homeBuyButton.isTouchUp(scaledX, scaledY)) {
                    myWorld.cancelBuy();
                    return true;
                }
                if (confirmButton.isTouchUp(scaledX, scaledY)) {
                    myWorld.getMyRequestHandler().analyticsEvent(
                            "BUY", "CONFIRM BUY");
                    myWorld.getMyRequestHandler().buyRemoveAds();
                    return true;
                }
            }
        }
        // False tells libGDX the release was not handled, e.g. a release outside every button on
        // the game-over screen.
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Back exits the app from the menu, cancels on the buy screen, and goes to the menu while
        // running or after game over; any other state or key is not handled.
        if (keycode == Input.Keys.BACK) {
            if (myWorld.isMenu()) {
                Gdx.app.exit();
                return true;
            } else if (myWorld.isBuy()) {
                myWorld.cancelBuy();
                return true;
            } else if (myWorld.isRunning() || myWorld.isGameOver()) {
                myWorld.gotoMenu();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    // The following methods are custom defined, and not a part of the
    // InputProcessor
    // interface.
    private int scaleX(int screenX) {
        // The int cast truncates the fractional part toward zero.
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

    /**
     * Returns the internal list itself, so changes made by callers affect this handler.
     */
    public List<SimpleButton> getMenuButtons() {
        return menuButtons;
    }
}
