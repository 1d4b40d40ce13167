/*
 * A single helper that returns true for any non-null reference.
 */
package app.common.util;

public final class ObjectUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

}
