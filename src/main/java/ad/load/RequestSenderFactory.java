/*
 * Returns the shared RequestSender singleton whichever activity is passed.
 */
package ad.load;

import android.app.Activity;


public final class RequestSenderFactory {

    public AdLoader getSender(Activity activity) {
        return RequestSender.getInstance();
    }
}
