/*
 * Returns a random UUID with its dashes removed, 32 hex characters.
 */
package app.common.util;

import java.util.UUID;

public class IdGenerator {
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
