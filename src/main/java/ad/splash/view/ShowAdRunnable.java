/*
 * Calls start on the splash ad held by the given attach listener.
 */
package ad.splash.view;

public class ShowAdRunnable implements Runnable {

    public final AttachStateListener host;

    public ShowAdRunnable(AttachStateListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.start();
    }

}
