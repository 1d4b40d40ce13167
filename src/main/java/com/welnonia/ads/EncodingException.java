package com.welnonia.ads;

public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
