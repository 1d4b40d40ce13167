/*
 * Exposes one shared RequestSenderFactory, created on first access to the holder class, through
 * getFactory().
 */
package ad.load;


public class AdLoaderFactory {

    public static class AdLoaderProviderHolder {
        public static RequestSenderFactory instance = new RequestSenderFactory();
    }

    public static RequestSenderFactory getFactory() {
        return AdLoaderProviderHolder.instance;
    }

}
