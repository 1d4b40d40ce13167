package com.welnonia.ads;

/**
 * Messages of the SDK's own error codes.
 */
public class ErrorCodes {
    public static final int NETWORK = -2;
    public static final int NO_AD = -3;
    public static final int INVALID_AD = -4;
    public static final int TIMEOUT = -5;
    public static final int MATERIAL = -6;

    public static String getMessage(int code) {
        switch (code) {
            case NETWORK:
                return "network error";
            case NO_AD:
                return "no ad";
            case INVALID_AD:
                return "ad invalid";
            case TIMEOUT:
                return "load time out";
            case MATERIAL:
                return "material load failed";
            default:
                return "error " + code;
        }
    }
}
