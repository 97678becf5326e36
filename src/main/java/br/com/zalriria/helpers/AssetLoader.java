/*
 * Loads every image, font, sound and the music into public static fields that the rest of the game
 * reads directly. It also keeps the preferences store holding the high score, the ad-removal flag
 * and its price. load must run once before anything else is used. The getters and setHighScore
 * dereference prefs, and dispose releases every loaded field, so calling either before load throws
 * a NullPointerException.
 */
package br.com.zalriria.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

    /**
     * Stays null until load runs. Only setHighScore writes and flushes it after loading.
     */
    private static Preferences prefs;

    // carregamento das imagens e sons

    public static Texture logoTexture, soundOffTexture, soundOnTexture, rankDownTexture, rankUpTexture, ratingDownTexture;
    public static Texture ratingUpTexture, confirmUpTexture, confirmDownTexture, medalTexture, removeAdsTexture, removeAdsRedTexture;
    public static Texture homeBuyDownTexture, homeBuyUpTexture, homeDownTexture, homeUpTexture, playSquareDownTexture, playSquareUpTexture, playDownTexture, playUpTexture;
    /**
     * Each region here wraps the texture of the same name with the suffix "Texture". It covers the
     * top-left rectangle of that texture at the pixel size given in load.
     */
    public static TextureRegion logo, soundOn, soundOff, rankDown, rankUp, ratingDown, ratingUp, confirmUp, confirmDown, medal, removeAds, removeAdsRed;
    public static TextureRegion homeBuyDown, homeBuyUp, homeDown, homeUp, playUp, playDown, playSquareDown, playSquareUp;
    /**
     * Created in load set to loop at half volume. GameWorld starts it and changeSound stops and
     * restarts it.
     */
    public static Music gameMusic;
    public static Sound dead, flap, pressButton;
    /**
     * All four fonts are created flipped and then scaled in load.
     */
    public static BitmapFont whiteFont, blueFont, greenFont, blackfont;

    public static void load() {

        logoTexture = new Texture(Gdx.files.internal("logo.png"));
        // Linear filtering for both minification and magnification smooths the image when it is
        // drawn at a size other than its own.
        logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        soundOffTexture = new Texture(Gdx.files.internal("soundOff.png"));
        soundOffTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The sound toggle regions take a 142x142 area starting at the texture origin.
        soundOff = new TextureRegion(soundOffTexture, 0, 0, 142, 142);
        // Flips the region vertically, matching the fonts, which are also created flipped. Every
        // region below is flipped the same way, except the logo.
        soundOff.flip(false, true);

        soundOnTexture = new Texture(Gdx.files.internal("soundOn.png"));
        soundOnTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        soundOn = new TextureRegion(soundOnTexture, 0, 0, 142, 142);
        soundOn.flip(false, true);

        playUpTexture = new Texture(Gdx.files.internal("playUp.png"));
        playUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The two play button states share a 450x200 size.
        playUp = new TextureRegion(playUpTexture, 0, 0, 450, 200);
        playUp.flip(false, true);

        playDownTexture = new Texture(Gdx.files.internal("playDown.png"));
        playDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        playDown = new TextureRegion(playDownTexture, 0, 0, 450, 200);
        playDown.flip(false, true);

        playSquareUpTexture = new Texture(Gdx.files.internal("playSquareUp.png"));
        playSquareUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The square play, home, home-buy and confirm regions all use 216x216.
        playSquareUp = new TextureRegion(playSquareUpTexture, 0, 0, 216, 216);
        playSquareUp.flip(false, true);

        playSquareDownTexture = new Texture(Gdx.files.internal("playSquareDown.png"));
        playSquareDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        playSquareDown = new TextureRegion(playSquareDownTexture, 0, 0, 216, 216);
        playSquareDown.flip(false, true);

        homeUpTexture = new Texture(Gdx.files.internal("homeUp.png"));
        homeUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        homeUp = new TextureRegion(homeUpTexture, 0, 0, 216, 216);
        homeUp.flip(false, true);

        homeDownTexture = new Texture(Gdx.files.internal("homeDown.png"));
        homeDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        homeDown = new TextureRegion(homeDownTexture, 0, 0, 216, 216);
        homeDown.flip(false, true);

        homeBuyUpTexture = new Texture(Gdx.files.internal("homeBuyUp.png"));
        homeBuyUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        homeBuyUp = new TextureRegion(homeBuyUpTexture, 0, 0, 216, 216);
        homeBuyUp.flip(false, true);

        homeBuyDownTexture = new Texture(Gdx.files.internal("homeBuyDown.png"));
        homeBuyDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        homeBuyDown = new TextureRegion(homeBuyDownTexture, 0, 0, 216, 216);
        homeBuyDown.flip(false, true);

        ratingUpTexture = new Texture(Gdx.files.internal("ratingUp.png"));
        ratingUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The rating and rank buttons use 200x142 for both states.
        ratingUp = new TextureRegion(ratingUpTexture, 0, 0, 200, 142);
        ratingUp.flip(false, true);

        ratingDownTexture = new Texture(Gdx.files.internal("ratingDown.png"));
        ratingDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        ratingDown = new TextureRegion(ratingDownTexture, 0, 0, 200, 142);
        ratingDown.flip(false, true);

        rankUpTexture = new Texture(Gdx.files.internal("rankUp.png"));
        rankUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        rankUp = new TextureRegion(rankUpTexture, 0, 0, 200, 142);
        rankUp.flip(false, true);

        rankDownTexture = new Texture(Gdx.files.internal("rankDown.png"));
        rankDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        rankDown = new TextureRegion(rankDownTexture, 0, 0, 200, 142);
        rankDown.flip(false, true);

        confirmUpTexture = new Texture(Gdx.files.internal("confirmUp.png"));
        confirmUpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        confirmUp = new TextureRegion(confirmUpTexture, 0, 0, 216, 216);
        confirmUp.flip(false, true);

        confirmDownTexture = new Texture(Gdx.files.internal("confirmDown.png"));
        confirmDownTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        confirmDown = new TextureRegion(confirmDownTexture, 0, 0, 216, 216);
        confirmDown.flip(false, true);

        medalTexture = new Texture(Gdx.files.internal("medal.png"));
        medalTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The medal region is 130x156, taller than it is wide.
        medal = new TextureRegion(medalTexture, 0, 0, 130, 156);
        medal.flip(false, true);

        removeAdsTexture = new Texture(Gdx.files.internal("removeAds.png"));
        removeAdsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        removeAds = new TextureRegion(removeAdsTexture, 0, 0, 87, 91);
        removeAds.flip(false, true);

        removeAdsRedTexture = new Texture(Gdx.files.internal("removeAdsRed.png"));
        removeAdsRedTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The red ad-removal region is 80x84, slightly smaller than the 87x91 plain one.
        removeAdsRed = new TextureRegion(removeAdsRedTexture, 0, 0, 80, 84);
        removeAdsRed.flip(false, true);

        // The logo region is 320x480 and, unlike the others, is not flipped.
        logo = new TextureRegion(logoTexture, 0, 0, 320, 480);

        // The second argument makes the font glyphs flip vertically, matching the flipped regions
        // above.
        blackfont = new BitmapFont(Gdx.files.internal("blackfont.fnt"), true);
        blackfont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        blackfont.setScale(0.8f);

        whiteFont = new BitmapFont(Gdx.files.internal("whitefont.fnt"), true);
        whiteFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The white font is scaled to 0.5. The black, blue and green fonts use 0.8.
        whiteFont.setScale(0.5f);

        blueFont = new BitmapFont(Gdx.files.internal("bluefont.fnt"), true);
        blueFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        blueFont.setScale(0.8f);

        greenFont = new BitmapFont(Gdx.files.internal("greenfont.fnt"), true);
        greenFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        greenFont.setScale(0.8f);
        // The three effects are loaded as libGDX Sound objects held in memory. The music is a
        // Music object that libGDX streams.
        flap = Gdx.audio.newSound(Gdx.files.internal("flap.mp3"));
        pressButton = Gdx.audio.newSound(Gdx.files.internal("pressButton.mp3"));
        dead = Gdx.audio.newSound(Gdx.files.internal("dead.mp3"));
        gameMusic = Gdx.audio.newMusic(Gdx.files.internal("gameMusic.mp3"));
        // Looping keeps the track playing for the whole session. Half volume leaves room for the
        // effects.
        gameMusic.setLooping(true);
        gameMusic.setVolume(0.5f);

        // Opens the named store that keeps settings between launches of the app.
        prefs = Gdx.app.getPreferences("br.com.zalriria.midsquares.settings");

        // Defaults are written only when a key is missing, so saved values survive each load.
        // These puts are not flushed here; they reach storage on the next flush, such as the one
        // in setHighScore.
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
        }

        if (!prefs.contains("hasRemoveAds")) {
            prefs.putBoolean("hasRemoveAds", false);
        }

        if (!prefs.contains("priceRemoveAds")) {
            prefs.putString("priceRemoveAds", "");
        }

    }

    /**
     * Overwrites the score without comparing it to the old one, so callers must check first, as
     * GameWorld does. It flushes at once so the record is stored even if the app is closed.
     */
    public static void setHighScore(int val) {
        prefs.putInteger("highScore", val);
        prefs.flush();
    }

    /**
     * Returns 0 on a first launch, because load seeds that default.
     */
    public static int getHighScore() {
        return prefs.getInteger("highScore");
    }

    public static String getPriceRemoveAds() {
        return prefs.getString("priceRemoveAds");
    }

    /**
     * Nothing in this class ever writes true. It only returns the stored value or the false
     * default seeded by load.
     */
    public static boolean hasRemoveAds() {
        return prefs.getBoolean("hasRemoveAds");
    }

    // dispose all textures, sounds, the music and the fonts
    public static void dispose() {
        // Every texture, sound, font and the music that load() creates is released.
        logoTexture.dispose();
        // The fields are not set to null afterwards and still reference released objects, so load
        // must run again before any of them is drawn or played. The preferences store is not
        // touched, so saved values remain.
        playUpTexture.dispose();
        playDownTexture.dispose();
        medalTexture.dispose();
        gameMusic.dispose();
        blackfont.dispose();
        soundOffTexture.dispose();
        soundOnTexture.dispose();
        playSquareUpTexture.dispose();
        playSquareDownTexture.dispose();
        homeUpTexture.dispose();
        homeDownTexture.dispose();
        homeBuyUpTexture.dispose();
        homeBuyDownTexture.dispose();
        ratingUpTexture.dispose();
        ratingDownTexture.dispose();
        rankUpTexture.dispose();
        rankDownTexture.dispose();
        confirmUpTexture.dispose();
        confirmDownTexture.dispose();
        removeAdsTexture.dispose();
        removeAdsRedTexture.dispose();
        whiteFont.dispose();
        blueFont.dispose();
        greenFont.dispose();
        flap.dispose();
        pressButton.dispose();
        dead.dispose();
    }

}
