/*
 * Writes formatted debug lines to the libGDX application log under a tag, and can also append them
 * to a local debug.txt that clearFile deletes. A disabled instance does nothing at all.
 */
package vlad.games.vlibs.myui;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

/**
 * A debug log that writes only when enabled, to the application log and, if asked, to a local
 * file.
 */
public class DebugGdx {
    private static final String FILENAME = "debug.txt";
    private final boolean enabled;
    private final String tag;
    private final boolean toFile;

    public DebugGdx(boolean enabled, String tag) {
        this(enabled, tag, false);
    }

    public DebugGdx(boolean enabled, String tag, boolean toFile) {
        this.enabled = enabled;
        this.tag = tag;
        this.toFile = toFile;
    }

    public void write(String format, Object... args) {
        if (!enabled)
            return;
        // With no arguments the format is used as it stands, so a message holding a percent sign
        // never reaches String.format.
        String message = args.length == 0 ? format : String.format(format, args);
        Gdx.app.log(tag, message);
        if (toFile)
            Gdx.files.local(FILENAME).writeString(tag + ": " + message + "\n", true);
    }

    public void clearFile() {
        if (enabled && toFile)
            Gdx.files.local(FILENAME).delete();
    }

    public String getFilename() {
        return FILENAME;
    }

    public String toString(int[] array) {
        return Arrays.toString(array);
    }
}
