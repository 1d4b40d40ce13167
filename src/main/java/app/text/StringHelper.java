/*
 * Small StringBuilder helpers: start a builder from text, append two strings around a separator,
 * or append text and send the result to AdLog.debug.
 */
package app.text;

import app.common.util.AdLog;

public class StringHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder appendAll(StringBuilder sb, String first, char sep, String second) {
        return sb.append(first).append(sep).append(second);
    }

    public static void appendAndLog(StringBuilder sb, String text) {
        AdLog.debug(sb.append(text).toString());
    }
}
