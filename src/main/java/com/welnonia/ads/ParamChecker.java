package com.welnonia.ads;

/**
 * Checks what the host passed to a load; a wrong request is the host's bug and fails loudly.
 */
public class ParamChecker {
    public static void check(boolean valid, String message) {
        if (!valid) {
            throw new IllegalArgumentException(message);
        }
    }
}
