package com.welnonia.ads;

/**
 * StringTable's strings are hidden by the SDK's maker and this project decodes none of them, so
 * this has no decoder: decode fails, and with it StringTable's initialisation. Nothing reads
 * StringTable's constants.
 */
public class Base64Util {
    public static String decode(String encoded) {
        throw new UnsupportedOperationException("the SDK's hidden strings are not decoded in this build");
    }
}
