/*
 * Loads and holds the game's shared state in static fields: screen scaling, persisted settings,
 * scores, coins and achievement flags, plus textures, sliced texture regions, sounds, music and
 * one font. Constructing an instance runs the loaders in order and sets the private Preferences
 * handle that every static save or read method writes through, so none of them can be used before
 * one instance exists. Each save method writes its key and flushes at once, and loadPreferences
 * reads the same keys back on the next start, writing defaults for any that are missing. dispose
 * frees the assets the loaders created.
 */
package de.fentato.jelly.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

    //Variablen
    public static final int GAME_WIDTH = 720, GAME_HEIGHT = 1280;
    /**
     * These stay 0 until the constructor runs initializeVariables. The scale is the screen size
     * divided by the fixed 720 by 1280 game size.
     */
    public static int SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0;
    public static double SCREEN_SCALE_X = 0, SCREEN_SCALE_Y = 0;

    public static int highscore;
    /**
     * The in-memory coin balance. addMoney keeps it equal to the stored Coins value.
     */
    public static int jellyCoins;

    /**
     * Indices 0, 1 and 2 map to the stored SFX, Music and LogIn keys in loadPreferences and
     * saveOption.
     */
    public static boolean[] optionSettings = new boolean[4];   //SFX|Music|LogIn

    /**
     * Sizes achievementSucceded and bounds the loop that loads the keys Achievement 0 to
     * Achievement 4. AchievementHandler.unlockAchievement handles ids 0 to 4.
     */
    public static int maxAchievements = 5;

    /**
     * Mirrors the persisted Achievement keys. A true entry blocks a second coin reward in
     * AchievementHandler.
     */
    public static boolean[] achievementSucceded = new boolean[maxAchievements];

    public static boolean tutorialPlayed = false;

    public static boolean adLoaded = false;
    public static boolean shouldShowAd = false;

    public static boolean wasSoundOn = false;
    public static boolean wasMusicOn = false;

    public static boolean hasRated = false;

    public static boolean onlineGooglePlay = false;

    public static boolean questCompleted = false;

    public static String version = "release 1.28";

    //Font
    public static BitmapFont bubbleFont;

    //Texture
    public static Texture textureGUIButton;
    public static Texture textureGUILongButton;
    public static Texture textureGUIBackground_01;
    public static Texture textureGUIBackground_02;
    public static Texture textureGUIHelp;
    public static Texture textureGUILike;
    public static Texture textureGUIRotate;
    public static Texture textureGUIQuest;
    public static Texture textureTile;
    public static Texture textureJelly;

    //MYTEXTUREREGION
    public static TextureRegion[] tRB_Play;
    public static TextureRegion[] tRB_Help;
    public static TextureRegion[] tRB_Highscore;
    public static TextureRegion[] tRB_Achievement;
    public static TextureRegion[] tRB_Retry;
    public static TextureRegion[] tRB_Home;
    public static TextureRegion[] tRB_SFX;
    public static TextureRegion[] tRB_Music;
    public static TextureRegion[] tRB_Market;
    public static TextureRegion[] tRB_Like;
    public static TextureRegion[] tRB_Menu;
    public static TextureRegion[] tRB_Trashcan;
    public static TextureRegion[] tRB_No;
    public static TextureRegion[] tRB_GoogleService;
    public static TextureRegion[] tR_Tile;
    public static TextureRegion[] tR_Bubble;
    public static TextureRegion[] tRB_LongButton = new TextureRegion[3];
    public static TextureRegion[] tR_Jelly_1 = new TextureRegion[3];
    public static TextureRegion[] tR_Jelly_2 = new TextureRegion[3];
    public static TextureRegion[] tR_Jelly_3 = new TextureRegion[3];
    public static TextureRegion[] tR_Jelly_4 = new TextureRegion[3];
    public static TextureRegion[] tR_Jelly_5 = new TextureRegion[3];

    //SOUND
    public static Sound sE_bubble;
    public static Sound sE_place;
    public static Sound sE_rotate;
    public static Sound sE_clickButton;
    public static Sound sE_Combo;
    public static Sound sE_gameOver;

    //MUSIC
    public static Music musMenu;
    public static Music musGame;

    //PREFERENCES
    private static Preferences preferences;

    //In game settings
    public static boolean usedTrashcan = false;
    public static boolean usedDestroy = false;

    public static int useTrashcanPrice = 100;
    public static int useDestroyPrice = 200;

    /**
     * Needs libGDX running, since every loader goes through Gdx. After it returns, the static
     * assets and saved values are ready and the static save methods have a Preferences handle to
     * write to.
     */
    public AssetLoader() {
        initializeVariables();
        loadPreferences();
        loadTextures();
        loadSound();
        loadFont();
    }

    /**
     * Updates the in-memory balance, then persists the new total under Coins and flushes at once.
     * For example, 120 coins plus an award of 300 stores 420.
     */
    public static void addMoney(int value) {

        jellyCoins += value;

        AssetLoader.preferences.putInteger("Coins", jellyCoins);
        AssetLoader.preferences.flush();
    }

    /**
     * Writes the option flags together with the rated and tutorial flags and flushes once at the
     * end. Callers set optionSettings, hasRated or tutorialPlayed first and then call this.
     */
    public static void saveOption() {
        //Variablen Speichern
        AssetLoader.preferences.putBoolean("SFX", optionSettings[0]);
        AssetLoader.preferences.putBoolean("Music", optionSettings[1]);
        AssetLoader.preferences.putBoolean("LogIn", optionSettings[2]);
        AssetLoader.preferences.putBoolean("Rated", hasRated);
        AssetLoader.preferences.putBoolean("TutorialPlayed", tutorialPlayed);

        AssetLoader.preferences.flush();
    }

    public static void saveHighscore(int current) {

        // Keeps the stored best: with 120 stored, a score of 150 is written and 100 is ignored. An
        // equal score writes nothing. The static highscore field is not changed here; getHighscore
        // rereads it.
        if (AssetLoader.preferences.getInteger("Highscore") < current) {

            AssetLoader.preferences.putInteger("Highscore", current);
            AssetLoader.preferences.flush();

        }
    }

    public static void saveAchievement(int i) {

        // The flag is persisted before the array entry is set. The array value is then read back
        // from the store rather than assigned directly.
        AssetLoader.preferences.putBoolean("Achievement " + i, true);
        AssetLoader.preferences.flush();

        achievementSucceded[i] = AssetLoader.preferences.getBoolean("Achievement " + i);
    }

    public static int getHighscore() {

        // Rereads the store on each call, so the static field reflects anything saveHighscore has
        // written.
        highscore = preferences.getInteger("Highscore");

        return highscore;
    }

    private void initializeVariables() {

        SCREEN_WIDTH = Gdx.graphics.getWidth();
        SCREEN_HEIGHT = Gdx.graphics.getHeight();
        // The cast makes this a floating-point division. A 1080 by 1920 screen gives 1.5 on both
        // axes, where integer division would give 1.
        SCREEN_SCALE_X = SCREEN_WIDTH / (double)GAME_WIDTH;
        SCREEN_SCALE_Y = SCREEN_HEIGHT / (double)GAME_HEIGHT;

    }


    private void loadTextures() {

        textureGUIButton = new Texture(Gdx.files.internal("Graphic/UI/ButtonTexture.png"));
        // Linear filtering smooths each of these textures when it is drawn at a size other than
        // its own, as happens when the screen scale is not 1.
        textureGUIButton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUILongButton = new Texture(Gdx.files.internal("Graphic/UI/ButtonLongTexture.png"));
        textureGUILongButton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUIBackground_01 = new Texture(Gdx.files.internal("Graphic/UI/BackgroundTexture.png"));
        textureGUIBackground_01.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUIBackground_02 = new Texture(Gdx.files.internal("Graphic/UI/BackgroundTextureNewYear.png"));
        textureGUIBackground_02.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUIHelp = new Texture(Gdx.files.internal("Graphic/UI/JellieExample.png"));
        textureGUIHelp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUILike = new Texture(Gdx.files.internal("Graphic/UI/BackgroundLike.png"));
        textureGUILike.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureJelly = new Texture(Gdx.files.internal("Graphic/Sprite/JellyTexture.png"));
        textureJelly.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureTile = new Texture(Gdx.files.internal("Graphic/Sprite/Tile.png"));
        textureTile.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUIRotate = new Texture(Gdx.files.internal("Graphic/UI/RotateTexture.png"));
        textureGUIRotate.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGUIQuest = new Texture(Gdx.files.internal("Graphic/UI/BackgroundQuest.png"));
        textureGUIQuest.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The button texture is a grid of 172-pixel cells in four columns, at x 0, 172, 344 and
        // 516. The rows at y 172 to 860 hold the buttons; the row at y 0 holds the bubbles sliced
        // below.
        tRB_Play = new TextureRegion[1];
        tRB_Play[0] = new TextureRegion(textureGUIButton, 0, 172, 172, 172);

        tRB_Help = new TextureRegion[1];
        tRB_Help[0] = new TextureRegion(textureGUIButton, 172, 172, 172, 172);

        tRB_Highscore = new TextureRegion[1];
        tRB_Highscore[0] = new TextureRegion(textureGUIButton, 344, 172, 172, 172);

        tRB_Achievement = new TextureRegion[1];
        tRB_Achievement[0] = new TextureRegion(textureGUIButton, 516, 172, 172, 172);

        tRB_Retry = new TextureRegion[1];
        tRB_Retry[0] = new TextureRegion(textureGUIButton, 0, 344, 172, 172);

        tRB_Home = new TextureRegion[1];
        tRB_Home[0] = new TextureRegion(textureGUIButton, 172, 344, 172, 172);

        // Each two-entry array takes two neighbouring cells in one row, so cell [1] sits 172
        // pixels to the right of cell [0].
        tRB_SFX = new TextureRegion[2];
        tRB_SFX[0] = new TextureRegion(textureGUIButton, 344, 344, 172, 172);
        tRB_SFX[1] = new TextureRegion(textureGUIButton, 516, 344, 172, 172);

        tRB_Music = new TextureRegion[2];
        tRB_Music[0] = new TextureRegion(textureGUIButton, 0, 516, 172, 172);
        tRB_Music[1] = new TextureRegion(textureGUIButton, 172, 516, 172, 172);

        tRB_Market = new TextureRegion[1];
        tRB_Market[0] = new TextureRegion(textureGUIButton, 344, 516, 172, 172);

        tRB_Like = new TextureRegion[1];
        tRB_Like[0] = new TextureRegion(textureGUIButton, 516, 516, 172, 172);

        tRB_Trashcan = new TextureRegion[2];
        tRB_Trashcan[0] = new TextureRegion(textureGUIButton, 0, 688, 172, 172);
        tRB_Trashcan[1] = new TextureRegion(textureGUIButton, 172, 688, 172, 172);

        tRB_No = new TextureRegion[2];
        tRB_No[0] = new TextureRegion(textureGUIButton, 344, 688, 172, 172);
        tRB_No[1] = new TextureRegion(textureGUIButton, 516, 688, 172, 172);

        tRB_Menu = new TextureRegion[2];
        tRB_Menu[0] = new TextureRegion(textureGUIButton, 0, 860, 172, 172);
        tRB_Menu[1] = new TextureRegion(textureGUIButton, 172, 860, 172, 172);

        tRB_GoogleService = new TextureRegion[2];
        tRB_GoogleService[0] = new TextureRegion(textureGUIButton, 344, 860, 172, 172);
        tRB_GoogleService[1] = new TextureRegion(textureGUIButton, 516, 860, 172, 172);

        //-----------------------------------------------------------------------------------------------------------//

        tR_Bubble = new TextureRegion[4];
        tR_Bubble[0] = new TextureRegion(textureGUIButton, 0, 0, 172, 172);
        tR_Bubble[1] = new TextureRegion(textureGUIButton, 172, 0, 172, 172);
        tR_Bubble[2] = new TextureRegion(textureGUIButton, 344, 0, 172, 172);
        tR_Bubble[3] = new TextureRegion(textureGUIButton, 516, 0, 172, 172);

        // The long-button texture is cut into three 512 by 140 strips stacked vertically, at y 0,
        // 140 and 280.
        tRB_LongButton[0] = new TextureRegion(textureGUILongButton, 0, 0, 512, 140);
        tRB_LongButton[1] = new TextureRegion(textureGUILongButton, 0, 140, 512, 140);
        tRB_LongButton[2] = new TextureRegion(textureGUILongButton, 0, 280, 512, 140);

        //-----------------------------------------------------------------------------------------------------------//
        //Jelly Width and Height
        int rW = 334,
            rH = 328;

        //Jelly Texture
        tR_Jelly_1[0] = new TextureRegion(textureJelly, 0, 0, rW, rH);
        // Each jelly has its own column of the jelly texture at x = column times rW, giving 0,
        // 334, 668, 1002 and 1336. Entry [0] uses the top row at y 0 and entry [1] the row below
        // at y rH, which is 328.
        tR_Jelly_1[1] = new TextureRegion(textureJelly, 0, 328, rW, rH);

        // For every jelly, entry [2] repeats the same top-row rectangle as entry [0].
        tR_Jelly_1[2] = new TextureRegion(textureJelly, 0, 0, rW, rH);

        tR_Jelly_2[0] = new TextureRegion(textureJelly, 334, 0, rW, rH);
        tR_Jelly_2[1] = new TextureRegion(textureJelly, 334, 328, rW, rH);

        tR_Jelly_2[2] = new TextureRegion(textureJelly, 334, 0, rW, rH);

        tR_Jelly_3[0] = new TextureRegion(textureJelly, 668, 0, rW, rH);
        tR_Jelly_3[1] = new TextureRegion(textureJelly, 668, 328, rW, rH);

        tR_Jelly_3[2] = new TextureRegion(textureJelly, 668, 0, rW, rH);

        tR_Jelly_4[0] = new TextureRegion(textureJelly, 1002, 0, rW, rH);
        tR_Jelly_4[1] = new TextureRegion(textureJelly, 1002, 328, rW, rH);

        tR_Jelly_4[2] = new TextureRegion(textureJelly, 1002, 0, rW, rH);

        tR_Jelly_5[0] = new TextureRegion(textureJelly, 1336, 0, rW, rH);
        tR_Jelly_5[1] = new TextureRegion(textureJelly, 1336, 328, rW, rH);

        tR_Jelly_5[2] = new TextureRegion(textureJelly, 1336, 0, rW, rH);

        //Tile Texture
        tR_Tile = new TextureRegion[1];
        // A single region covering the full 256 by 256 tile texture.
        tR_Tile[0] = new TextureRegion(textureTile, 0, 0, 256, 256);

    }

    /**
     * Sound loads each short effect whole, while Music streams the two longer tracks. Each object
     * created here is freed in dispose.
     */
    private void loadSound() {

        //SOUND
        sE_bubble = Gdx.audio.newSound(Gdx.files.internal("Sound/bubble.ogg"));
        sE_place = Gdx.audio.newSound(Gdx.files.internal("Sound/place.ogg"));
        sE_rotate = Gdx.audio.newSound(Gdx.files.internal("Sound/rotate.ogg"));
        sE_clickButton = Gdx.audio.newSound(Gdx.files.internal("Sound/clickButton.ogg"));
        sE_Combo = Gdx.audio.newSound(Gdx.files.internal("Sound/MainCombo.ogg"));
        sE_gameOver = Gdx.audio.newSound(Gdx.files.internal("Sound/MainGameOver.ogg"));

        //MUSIC
        musMenu = Gdx.audio.newMusic(Gdx.files.internal("Sound/MainTheme_Menu.ogg"));
        musGame = Gdx.audio.newMusic(Gdx.files.internal("Sound/MainInGame.ogg"));

    }

    /**
     * The .fnt file describes glyph positions on the paired .png page. The false argument leaves
     * the font unflipped on the y-axis.
     */
    private void loadFont() {

        bubbleFont = new BitmapFont(Gdx.files.internal("Graphic/UI/Bubblegum Sans.fnt"),
                Gdx.files.internal("Graphic/UI/Bubblegum Sans.png"), false);

    }

    private void loadPreferences() {

        // Opens the preferences store named FentaTo.Jelly. Every key below and every static save
        // method uses this handle.
        AssetLoader.preferences = Gdx.app.getPreferences("FentaTo.Jelly");


        // Each key follows one pattern: if it is missing, write its default, set the field and
        // flush; otherwise read the stored value. Defaults are true for SFX, Music and LogIn,
        // false for Rated, TutorialPlayed and each achievement, and 0 for Highscore and Coins.
        if (!AssetLoader.preferences.contains("SFX")) {

            AssetLoader.preferences.putBoolean("SFX", true);
            optionSettings[0] = true;
            AssetLoader.preferences.flush();

        } else {

            optionSettings[0] = AssetLoader.preferences.getBoolean("SFX");

        }

        if (!AssetLoader.preferences.contains("Music")) {

            AssetLoader.preferences.putBoolean("Music", true);
            optionSettings[1] = true;
            AssetLoader.preferences.flush();

        } else {

            optionSettings[1] = AssetLoader.preferences.getBoolean("Music");

        }

        if (!AssetLoader.preferences.contains("LogIn")) {

            AssetLoader.preferences.putBoolean("LogIn", true);
            optionSettings[2] = true;
            AssetLoader.preferences.flush();

        } else {

            optionSettings[2] = AssetLoader.preferences.getBoolean("LogIn");

        }

        if (!AssetLoader.preferences.contains("Rated")) {

            AssetLoader.preferences.putBoolean("Rated", false);
            hasRated = false;
            AssetLoader.preferences.flush();

        } else {

            hasRated = AssetLoader.preferences.getBoolean("Rated");

        }

        if (!AssetLoader.preferences.contains("TutorialPlayed")) {

            AssetLoader.preferences.putBoolean("TutorialPlayed", false);
            tutorialPlayed = false;
            AssetLoader.preferences.flush();

        } else {

            tutorialPlayed = AssetLoader.preferences.getBoolean("TutorialPlayed");

        }

        // Keys are built as Achievement, a space and the index, matching saveAchievement. With the
        // default size this covers Achievement 0 to Achievement 4.
        for (int i = 0; i < maxAchievements; i++) {

            if (!AssetLoader.preferences.contains("Achievement " + i)) {

                AssetLoader.preferences.putBoolean("Achievement " + i, false);
                achievementSucceded[i] = false;
                AssetLoader.preferences.flush();

            } else {

                achievementSucceded[i] = AssetLoader.preferences.getBoolean("Achievement " + i);

            }
        }

        if (!AssetLoader.preferences.contains("Highscore")) {

            AssetLoader.preferences.putInteger("Highscore", 0);
            highscore = 0;
            AssetLoader.preferences.flush();

        } else {

            highscore = AssetLoader.preferences.getInteger("Highscore");
            saveHighscore(highscore);

        }
        //Set Save Values
        if (!AssetLoader.preferences.contains("Coins")) {

            AssetLoader.preferences.putInteger("Coins", 0);
            jellyCoins = 0;
            AssetLoader.preferences.flush();

        } else {

            jellyCoins = AssetLoader.preferences.getInteger("Coins");

        }
    }

    /**
     * Frees the textures, sounds, music and font. The static fields still point at the freed
     * objects afterwards, so they must not be drawn or played.
     */
    public void dispose() {

        //Asset verlassen
        textureGUIButton.dispose();
        // Frees the ten textures the regions were cut from. TextureRegion objects hold no native
        // resources of their own, so they need no separate disposal.
        textureGUILongButton.dispose();
        textureGUIHelp.dispose();
        textureGUILike.dispose();
        textureGUIQuest.dispose();
        textureJelly.dispose();
        textureTile.dispose();
        textureGUIRotate.dispose();
        textureGUIBackground_01.dispose();
        textureGUIBackground_02.dispose();

        //Sound
        sE_bubble.dispose();
        sE_place.dispose();
        sE_rotate.dispose();
        sE_clickButton.dispose();
        sE_Combo.dispose();
        sE_gameOver.dispose();

        musMenu.dispose();
        musGame.dispose();

        // The font created in loadFont is freed last, so each asset created by the loaders is
        // freed exactly once.
        bubbleFont.dispose();

    }

}
