/*
 * Callback pair reporting a load as a success string or an error message.
 */
package app.ad.callback;

public interface AdListener {

    void onSuccess(String s);

    void onFailure(String errMsg);

}
