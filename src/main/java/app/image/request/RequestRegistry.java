package app.image.request;

import java.util.Set;

import app.image.request.core.options.RequestOptions;
import app.image.request.base.RequestBase;

public abstract class RequestRegistry extends RequestBase {

    /**
     * Classes this registry can handle.
     */
    public abstract Set<Class<?>> getSupportedClasses();

    /**
     * Returns null unless a subclass overrides it.
     */
    public RequestOptions getRegistry() {
        return null;
    }
}
