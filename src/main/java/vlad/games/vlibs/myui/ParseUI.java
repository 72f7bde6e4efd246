/*
 * Extracts an integer stored as name:[value] in saved text, logging each lookup when debug is on.
 */
package vlad.games.vlibs.myui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads "name:[value]" blocks from saved text.
 */
public class ParseUI {
    private static final String TAG = "__DEBUG__ ParseUI";
    private static DebugGdx debug = new DebugGdx(false, TAG);

    public static void setDebug(boolean enabled) {
        debug = new DebugGdx(enabled, TAG);
    }

    /**
     * Throws NumberFormatException when the block is missing or not a number.
     */
    public static int parseBlockInt(String text, String name) {
        // The name is quoted so that regex characters in it match literally. The lazy group stops
        // at the first closing bracket, and only the first match counts.
        Matcher matcher = Pattern.compile(Pattern.quote(name) + ":\\[(.*?)\\]").matcher(text);
        String value = matcher.find() ? matcher.group(1) : "";
        debug.write("parseBlockInt(), %s:%s", name, value);
        return Integer.parseInt(value);
    }
}
