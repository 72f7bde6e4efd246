/*
 * Opens the game in a 1280x720 desktop window titled Durak. It runs the game with no platform
 * services and the build's version name, and passes true as the third constructor argument.
 */
package vlad.games.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import vlad.games.BuildConfig;
import vlad.games.DurakThrowGame;

/**
 * Desktop start. The platform hooks (ads, analytics, e-mail, store) are not available here, so
 * null is passed for them.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Durak");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new DurakThrowGame(null, BuildConfig.VERSION_NAME, true), config);
    }
}
