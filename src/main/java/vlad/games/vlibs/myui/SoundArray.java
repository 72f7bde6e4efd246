/*
 * Loads a list of named sounds up front and plays a random one on request while sound is enabled.
 * The caller must call dispose to free them.
 */
package vlad.games.vlibs.myui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

/**
 * A set of sounds of which play() picks one at random. The files are sounds/NAME.wav.
 */
public class SoundArray {
    private static final String FOLDER = "sounds/";
    private static final String FORMAT = ".wav";
    private final Sound[] sounds;
    private boolean enabled;
    private DebugGdx debug = new DebugGdx(false, "__DEBUG__ SoundArray");

    public SoundArray(boolean enabled, String... names) {
        this.enabled = enabled;
        sounds = new Sound[names.length];
        for (int i = 0; i < names.length; i++)
            sounds[i] = Gdx.audio.newSound(Gdx.files.internal(FOLDER + names[i] + FORMAT));
    }

    public void play() {
        if (!enabled || sounds.length == 0)
            return;
        // MathUtils.random(n) includes n, so every index can be picked: with three sounds, 0, 1 or
        // 2.
        int index = MathUtils.random(sounds.length - 1);
        debug.write("play(), %s", index);
        sounds[index].play();
    }

    public void setSound(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebug(boolean enabled) {
        debug = new DebugGdx(enabled, "__DEBUG__ SoundArray");
    }

    public void dispose() {
        for (Sound sound : sounds)
            sound.dispose();
    }
}
