/*
 * Logging helpers: truncate caps message length, and each log overload has an empty body, so
 * calling it has no effect.
 */
package app.pool.factory;

public final class Logs {
  public static final int MAX_LOG_LENGTH = 127;

  public static final boolean DEBUG = false;

  // shorten messages longer than MAX_LOG_LENGTH
  public static String truncate(String msg) {
    // A 200-character message returns its first 126 characters, while a message of exactly 127
    // characters is returned unchanged.
    return msg.length() > 127 ? msg.substring(0, 126) : msg;
  }

  public static void log() {
  }

  public static void log(String format) {
  }

  public static void log(String format, Object o) {
  }

  public static void log(String format, Object o, Object o2) {
  }

  public static void log(String format, Object o, Object o2, Object o3) {
  }

}
