/*
 * Holds the state of one play session and advances it each frame. update dispatches on the current
 * GameState, and only RUNNING does work: it spawns colored 40x40 blocks at the right edge every
 * 800 ms, moves and culls them, advances the Path and adds the step it returns to distance. A
 * collision with a block, or the path leaving the screen height, ends the run. That plays the
 * death sound and, when the rounded distance beats the stored high score, saves the score through
 * AssetLoader and reports it through the request handler. AssetLoader.load must run before
 * construction, because the constructor reads the high score and starts the music.
 */
package br.com.zalriria.gameworld;

import br.com.zalriria.gameobjects.Blocks;
import br.com.zalriria.gameobjects.Path;
import br.com.zalriria.helpers.AssetLoader;
import br.com.zalriria.newgame.IActivityRequestHandler;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameWorld {

    /**
     * MENU is the initial state. BUY is entered by buy and left by cancelBuy. update does nothing
     * in MENU or BUY, so the world is frozen there.
     */
    private enum GameState {
        MENU, READY, RUNNING, PAUSE, GAMEOVER, BUY
    }

    /**
     * Holds the millisecond time of the last spawn wave. start resets it, so the first wave
     * appears about 800 ms after play begins.
     */
    private long gameTime;
    private boolean newRecord;
    private GameRenderer renderer;
    /**
     * The seven entries, at indexes 0 to 6, are what the spawner picks from with a value taken
     * modulo 7.
     */
    private Color[] colorsBlocks = new Color[7]; // cores padrão
    // do jogo
    private boolean soundOn = true;

    private int gameWidth; // largura tela
    private int gameHeight; // altura da tela


    private GameState currentState; // estado atual do gameworld

    private List<Blocks> listBlocks;
    private Path path;
    /**
     * Holds the running sum of the values returned by Path.update. It is rounded to an int only
     * when it is compared with or saved as the high score.
     */
    private Double distance;
    /**
     * Set from the stored high score at construction. This class changes it only through
     * setOldRecord.
     */
    private int oldRecord; // record anterior para efeitos de atualização da
    // menssagem na tela
    private IActivityRequestHandler myRequestHandler;

    /**
     * The height comes before the width in the parameter list. The path starts at half the height,
     * so a height of 480 gives 240, and ads are hidden while the menu shows.
     */
    public GameWorld(IActivityRequestHandler myRequestHandler, int gameHeight, int gameWidth) {
        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        currentState = GameState.MENU;
        this.listBlocks = new ArrayList<>();
        this.path = new Path(getGameHeight() / 2);
        this.distance = 0.0;
        this.oldRecord = AssetLoader.getHighScore();
        this.myRequestHandler = myRequestHandler;
        this.myRequestHandler.showAds(false);

        // cores primarias do jogo habilitadas
        this.colorsBlocks[0] = new Color(0.3019608f, 0.8352941f, 0.6901961f, 1);
        this.colorsBlocks[1] = new Color(0.90588236f, 0.41568628f, 0.50980395f, 1);
        this.colorsBlocks[2] = new Color(0.59607846f, 0.8627451f, 0.33333334f, 1);
        this.colorsBlocks[3] = new Color(0.8627451f, 0.39607844f, 0.33333334f, 1);
        this.colorsBlocks[4] = new Color(1f, 0.7764706f, 0.24313726f, 1);
        this.colorsBlocks[5] = new Color(0.92941177f, 0.58431375f, 0.2901961f, 1);
        this.colorsBlocks[6] = new Color(0.36078432f, 0.74509805f, 0.89411765f, 1);

        this.myRequestHandler.analyticsScreen("MidSquares");
        AssetLoader.gameMusic.play();
    }

    // metodo para auxiliar UPD do gamescreen
    public void update(float delta) {

        // The READY, PAUSE and GAMEOVER handlers are empty, so every frame spent in those states
        // leaves blocks, path and distance untouched.
        switch (currentState) {
            case READY:
                updateReady(delta);
                break;
            case RUNNING:
                updateRunning(delta);
                break;
            case PAUSE:
                updatePause(delta);
                break;
            case GAMEOVER:
                updateGameover(delta);
                break;
            default:
                break;
        }

    }

    private void updateReady(float delta) {

    }

    private void updatePause(float delta) {

    }

    private void updateGameover(float delta) {

    }

    private void updateRunning(float delta) {
        // A new wave spawns only after more than 800 ms have passed since gameTime. Resetting
        // gameTime here makes waves about 800 ms apart no matter how many frames pass.
        if (TimeUtils.timeSinceMillis(gameTime) > 800L) {
            gameTime = TimeUtils.millis();
            Random rand = new Random();
            // type picks the wave shape: 0 spawns three blocks, 1 spawns two and 2 spawns one. All
            // start at x = gameWidth.
            int type = rand.nextInt(1000) % 3;
            int color = rand.nextInt(1000) % 7;
            if (type == 0) {
                // The second argument ranges over 91 to 130, then 190 to 229 and 290 to 329 for
                // the next two blocks. This leaves gaps between the three.
                this.listBlocks.add(new Blocks(getGameWidth(), rand.nextInt(40) + 1 + 90, 40f, 40f,
                        colorsBlocks[color]));
                // The color is drawn again for each block, so blocks in one wave can differ in
                // color, though they may also repeat.
                color = rand.nextInt(1000) % 7;
                this.listBlocks.add(new Blocks(getGameWidth(), rand.nextInt(40) + 100 + 90, 40f,
                        40f, colorsBlocks[color]));
                color = rand.nextInt(1000) % 7;
                this.listBlocks.add(new Blocks(getGameWidth(), rand.nextInt(40) + 200 + 90, 40f,
                        40f, colorsBlocks[color]));
            } else if (type == 1) {
                // For two blocks the ranges are 91 to 200 and 240 to 339. For a single block (type
                // 2) the range is 91 to 340.
                this.listBlocks.add(new Blocks(getGameWidth(), rand.nextInt(110) + 1 + 90, 40f, 40f,
                        colorsBlocks[color]));
                color = rand.nextInt(1000) % 7;
                this.listBlocks.add(new Blocks(getGameWidth(), rand.nextInt(100) + 150 + 90, 40f,
                        40f, colorsBlocks[color]));
            } else {
                this.listBlocks.add(new Blocks(getGameWidth(), rand.nextInt(250) + 1 + 90, 40f, 40f,
                        colorsBlocks[color]));
            }
        }
        // An index loop is used because removing at i shifts the next block into slot i. The i--
        // makes that block get checked instead of skipped.
        for (int i = 0; i < this.listBlocks.size(); i++) {
            Blocks b = this.listBlocks.get(i);
            if (b.isVisible(getGameWidth())) {
                b.update(delta);
            } else {
                this.listBlocks.remove(i--);
            }
        }

        this.distance += this.path.update(delta);
        // The middle is marked once, when the newest path point's x passes half the width, for
        // example 160 on a 320 wide screen. The flag stops later frames from calling middleFound
        // again.
        if (!path.isFindMiddle()
                && this.path.getPoints().get(path.getPoints().size() - 1).x > getGameWidth() / 2) {
            path.middleFound();
        }
        // Blocks are tested only while the path is inside the screen height. Leaving the bounds
        // ends the run through the same game-over steps as a collision.
        if (!path.outBounds(getGameHeight())) {
            for (Blocks b : this.listBlocks) {
                if (path.collides(b)) {
                    currentState = GameState.GAMEOVER;
                    play(AssetLoader.dead);
                    // The comparison is strict, so a distance of 12.5 rounds to 13 and sets a
                    // record only when the stored score is 12 or less. Equalling the record does
                    // not set newRecord.
                    if ((int) Math.round(getDistance()) > AssetLoader.getHighScore()) {
                        AssetLoader.setHighScore((int) Math.round(getDistance()));
                        myRequestHandler.submitScoreGPGS(AssetLoader.getHighScore());
                        myRequestHandler.updateAchievementsGPGS(AssetLoader.getHighScore());
                        newRecord = true;
                    }
                    // Stopping at the first hit plays the sound and submits the score once. From
                    // the next frame on, the GAMEOVER state keeps updateRunning from running.
                    break;
                }
            }
        } else {
            currentState = GameState.GAMEOVER;
            play(AssetLoader.dead);
            if ((int) Math.round(getDistance()) > AssetLoader.getHighScore()) {
                AssetLoader.setHighScore((int) Math.round(getDistance()));
                myRequestHandler.submitScoreGPGS(AssetLoader.getHighScore());
                myRequestHandler.updateAchievementsGPGS(AssetLoader.getHighScore());
                newRecord = true;
            }
        }

    }

    // metodo para auxiliar o inicio do jogo
    public void start() {
        myRequestHandler.analyticsEvent("MENU", "PLAY");
        this.myRequestHandler.showAds(true);
        // Restarting the spawn timer here keeps a long stay in the menu from triggering an
        // immediate wave.
        this.gameTime = TimeUtils.millis();
        currentState = GameState.RUNNING;
    }

    public void ready() {
        currentState = GameState.READY;
    }

    // metodo para auxiliar o reinicio do jogo. Fazemos um reset em todas as
    // variaveis do jogo.
    public void restart() {
        // Clears the path, blocks, distance and record flag, then goes through start. This moves
        // straight to RUNNING and logs both the restart and the play event.
        myRequestHandler.analyticsEvent("GAMEOVER", "RESTART");
        this.path.reset(getGameHeight() / 2);
        this.listBlocks.clear();
        this.distance = 0.0;
        this.newRecord = false;
        start();
    }

    public boolean isReady() {
        return currentState == GameState.READY;
    }

    public boolean isGameOver() {
        return currentState == GameState.GAMEOVER;
    }

    public boolean isMenu() {
        return currentState == GameState.MENU;
    }

    public boolean isRunning() {
        return currentState == GameState.RUNNING;
    }

    public void setRenderer(GameRenderer renderer) {
        this.renderer = renderer;
    }

    // retorna a largura em pixels do jogo
    public int getGameWidth() {
        return gameWidth;
    }

    // retorna a altura do jogo em pixels
    public int getGameHeight() {
        return gameHeight;
    }

    /**
     * Resets the same fields as restart but stays in MENU. It calls the renderer, so setRenderer
     * must have been called first.
     */
    public void gotoMenu() {
        this.myRequestHandler.showAds(false);
        this.myRequestHandler.showInterstitial();
        currentState = GameState.MENU;
        this.path.reset(getGameHeight() / 2);
        this.listBlocks.clear();
        this.distance = 0.0;
        this.newRecord = false;
        renderer.prepareTransition(0, 0, 0, 1f, 1f);
    }

    public void cancelBuy() {
        currentState = GameState.MENU;
    }

    public IActivityRequestHandler getMyRequestHandler() {
        return myRequestHandler;
    }

    public void pause() {
        currentState = GameState.PAUSE;
    }

    public boolean isPaused() {
        return currentState == GameState.PAUSE;
    }

    public void resume() {
        currentState = GameState.RUNNING;
    }

    public void buy() {
        currentState = GameState.BUY;
    }

    public boolean isBuy() {
        return currentState == GameState.BUY;
    }

    public List<Blocks> getListBlocks() {
        return listBlocks;
    }

    public Path getPath() {
        return path;
    }

    public Double getDistance() {
        return distance;
    }

    public boolean isNewRecord() {
        return newRecord;
    }

    public int getOldRecord() {
        return oldRecord;
    }

    public void setOldRecord(int oldRecord) {
        this.oldRecord = oldRecord;
    }

    /**
     * Only the music is stopped or started here. Sound effects obey the flag later, through play.
     */
    public void changeSound() {
        this.soundOn = !this.soundOn;
        if (!this.soundOn) {
            AssetLoader.gameMusic.stop();
        } else {
            AssetLoader.gameMusic.play();
        }
    }

    public boolean isSoundOn() {
        return this.soundOn;
    }

    public void play(Sound sound) {
        // Effects are skipped when sound is off, and a null sound is ignored rather than played.
        if (this.soundOn && sound != null) {
            sound.play();
        }
    }
}
