package app.image.request;

import java.util.Set;

import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide AppGlideModule base that makes subclasses list their supported classes and returns null
 * from getRegistry rather than a factory.
 */
public abstract class RequestRegistry extends AppGlideModule {

    public abstract Set<Class<?>> getSupportedClasses();

    public RequestManagerFactory getRegistry() {
        return null;
    }
}
