/*
 * Static helpers for textures, images, colours and panel visibility. Textures are cached in a Skin
 * under their file name, so repeated images of one file share a texture and the skin owns its
 * disposal. showActor and showActorEnabled change touchability together with looks, so hidden or
 * dimmed parts take no input.
 */
package vlad.games.vlibs.myui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Textures, images and the showing of panels.
 */
public class MyUI {
    private static final String TAG = "__DEBUG__ MyUI";
    private static final float SHOW_DURATION = 0.3f;
    private static DebugGdx debug = new DebugGdx(false, TAG);

    public static void setDebug(boolean enabled) {
        debug = new DebugGdx(enabled, TAG);
    }

    /**
     * Each file is loaded once per skin and kept there, so disposing the skin frees it.
     */
    public static Texture createTexture(String file, Skin skin) {
        if (skin.has(file, Texture.class))
            return skin.get(file, Texture.class);
        debug.write("createTexture(), %s", file);
        Texture texture = new Texture(Gdx.files.internal(file));
        skin.add(file, texture);
        return texture;
    }

    /**
     * Returns null when the file is missing.
     */
    public static Image createImage(String file, Skin skin) {
        // The existence check comes first, so a missing file gives null instead of the exception
        // that loading the texture would throw.
        if (!Gdx.files.internal(file).exists())
            return null;
        return new Image(createTexture(file, skin));
    }

    public static Image createImage(String folder, String file, Skin skin) {
        return createImage(folder + file, skin);
    }

    public static Color hexColor(String rrggbb) {
        // Parses the hex string as libGDX Color.valueOf does, with or without a leading #.
        return Color.valueOf(rrggbb);
    }

    public static void setTableParams(Table table, boolean visible, boolean debug) {
        table.setVisible(visible);
        table.setDebug(debug);
    }

    /**
     * Fades the panel in or out. While it shows, the actors behind it cannot be touched.
     */
    public static void showActor(boolean show, Actor actor, Actor... actorsBehind) {
        for (Actor behind : actorsBehind)
            behind.setTouchable(show ? Touchable.disabled : Touchable.enabled);
        if (show)
            actor.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.fadeIn(SHOW_DURATION)));
        else
            actor.addAction(Actions.sequence(Actions.fadeOut(SHOW_DURATION), Actions.visible(false)));
    }

    /**
     * A disabled actor cannot be touched and is dimmed.
     */
    public static void showActorEnabled(boolean enabled, Actor actor) {
        if (actor instanceof Button)
            ((Button) actor).setDisabled(!enabled);
        actor.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
        if (enabled)
            actor.setColor(1, 1, 1, 1);
        else
            actor.setColor(0.5f, 0.5f, 0.5f, 0.7f);
    }
}
