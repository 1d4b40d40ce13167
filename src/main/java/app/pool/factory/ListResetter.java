/*
 * Empties a pooled list on release so the next user starts with no elements.
 */
package app.pool.factory;

import java.util.List;

public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override public void reset(List<T> object) {
        object.clear();
    }
}
