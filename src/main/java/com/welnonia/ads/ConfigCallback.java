package com.welnonia.ads;

/**
 * Outcome of ConfigReporter.requestConfig: the config text, or an error.
 */
public interface ConfigCallback {
    void onSuccess(String config);

    void onError(int code, String message);
}
