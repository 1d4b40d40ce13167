package com.welnonia.ads;

public class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }
}
