package app.text;

import app.common.util.AdLog;

public class StringHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder appendAll(StringBuilder sb, String text, char sep, String text2) {
        return sb.append(text).append(sep).append(text2);
    }

    /**
     * Mutates sb by appending text, then logs the builder's whole contents at debug level.
     */
    public static void appendAndLog(StringBuilder sb, String text) {
        AdLog.debug(sb.append(text).toString());
    }
}
