/*
 * Factory that supplies each new pooled list as a fresh, empty ArrayList.
 */
package app.pool.factory;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override public List<T> create() {
        return new ArrayList<>();
    }
}
