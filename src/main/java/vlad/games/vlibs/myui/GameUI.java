/*
 * Holds static UI state shared by the whole game and builds widgets from it. Callers set the
 * platform flag, screen size and language map first. The widget factories then look texts up by
 * key, apply an optional font scale stored under key_scale in the same map, and size panels to the
 * stored screen size. All of this state is static, so a panel created before setScreenSize has a
 * zero size.
 */
package vlad.games.vlibs.myui;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * Game-wide UI state: the platform, the screen size, the language map, and widgets built from
 * translated texts.
 */
public class GameUI {
    private static final String TAG = "__DEBUG__ GameUI";
    /**
     * Off by default; setDebug replaces it, so logging can be switched on at run time.
     */
    private static DebugGdx debug = new DebugGdx(false, TAG);
    private static boolean isGoogleAndroid;
    private static int screenWidth, screenHeight;
    private static HashMap<String, String> language = new HashMap<>();

    public static void setDebug(boolean enabled) {
        debug = new DebugGdx(enabled, TAG);
    }

    /**
     * Tells Google Android from Huawei Android; the platform itself comes from Gdx.app.
     */
    public static void setGoogleAndroid(boolean googleAndroid) {
        isGoogleAndroid = googleAndroid;
    }

    public static boolean isAndroidApp() {
        // Both Android checks also need Gdx.app to report Android, so on desktop or iOS both are
        // false whatever the flag holds.
        return Gdx.app.getType() == ApplicationType.Android && isGoogleAndroid;
    }

    public static boolean isHuaweiApp() {
        return Gdx.app.getType() == ApplicationType.Android && !isGoogleAndroid;
    }

    public static boolean isIosApp() {
        return Gdx.app.getType() == ApplicationType.iOS;
    }

    /**
     * The design size fitted to the window's aspect ratio: the side that is short for the window
     * is kept and the other one grows.
     */
    public static Vector2 aspectRatioScreen(Vector2 design) {
        // Example: a 1280x720 design (ratio 1.78) in a 2400x1080 window (ratio 2.22) keeps the
        // height of 720 and returns a width of round(720*2.22)=1600. In a 1024x768 window (ratio
        // 1.33) it keeps the width of 1280 and returns a height of round(1280/1.33)=960.
        float window = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        if (window > design.x / design.y)
            return new Vector2(Math.round(design.y * window), design.y);
        return new Vector2(design.x, Math.round(design.x / window));
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        debug.write("setScreenSize(), %sx%s", width, height);
    }

    public static void setLanguageHashMap(HashMap<String, String> map) {
        // The map itself is kept, so later changes to it change the texts returned.
        language = map;
    }

    /**
     * An unknown key is returned as it is, so a missing text shows its key.
     */
    public static String getTranslate(String key) {
        String text = language.get(key);
        return text == null ? key : text;
    }

    public static float getScale(String key) {
        String scale = language.get(key + "_scale");
        // A missing scale means 1; a present value that is not a number throws
        // NumberFormatException.
        return scale == null ? 1 : Float.parseFloat(scale);
    }

    /**
     * A text with a scale of its own gets it; the others keep the size of the skin's font.
     */
    private static void setScale(Label label, String key) {
        if (language.containsKey(key + "_scale"))
            label.setFontScale(getScale(key));
    }

    public static Label createLabel(String key, Skin skin) {
        Label label = new Label(getTranslate(key), skin);
        setScale(label, key);
        return label;
    }

    public static TextButton createTextButton(String key, Skin skin) {
        return createTextButton(key, skin, "default");
    }

    public static TextButton createTextButton(String key, Skin skin, String style) {
        TextButton button = new TextButton(getTranslate(key), skin, style);
        setScale(button.getLabel(), key);
        return button;
    }

    public static CheckBox createCheckBox(String key, Skin skin) {
        CheckBox checkBox = new CheckBox(getTranslate(key), skin);
        setScale(checkBox.getLabel(), key);
        return checkBox;
    }

    public static SelectBox<String> createSelectBox(Skin skin, String... keys) {
        // Items keep the order of the keys, so a selected index maps back to the key at the same
        // position.
        String[] items = new String[keys.length];
        for (int i = 0; i < keys.length; i++)
            items[i] = getTranslate(keys[i]);
        SelectBox<String> selectBox = new SelectBox<>(skin);
        selectBox.setItems(items);
        return selectBox;
    }

    /**
     * A screen-sized panel on a dark background of the given alpha. The background texture is
     * made once and kept in the skin, which frees it.
     */
    public static Table createTable(String drawableName, float alpha, Skin skin) {
        // One 1x1 white texture is tinted per panel by newDrawable, so a single texture under
        // drawableName serves every alpha.
        if (!skin.has(drawableName, Texture.class)) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            skin.add(drawableName, new Texture(pixmap));
            // The texture already holds the pixels, so the pixmap can be freed at once.
            pixmap.dispose();
        }
        Table table = new Table();
        // Uses the size last passed to setScreenSize.
        table.setSize(screenWidth, screenHeight);
        table.setBackground(skin.newDrawable(drawableName, new Color(0, 0, 0, alpha)));
        return table;
    }

    public static Table createTableBackground(String file, Skin skin) {
        Table table = new Table();
        table.setSize(screenWidth, screenHeight);
        // The background texture is cached in the skin under its file name through
        // MyUI.createTexture.
        table.setBackground(new TextureRegionDrawable(MyUI.createTexture(file, skin)));
        return table;
    }
}
