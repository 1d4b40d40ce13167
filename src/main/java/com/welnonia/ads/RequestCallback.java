package com.welnonia.ads;

/**
 * Outcome of RequestSender.sendRequest.
 */
public interface RequestCallback {
    void onResponse(String response);

    void onFailure(Exception e);
}
