/*
 * Resetter that leaves released objects unchanged; it is used by pools that need no cleanup.
 */
package app.pool.factory;

public final class NoOpResetter implements FactoryPools.Resetter<Object> {
    @Override public void reset(Object object) {
        // do nothing
    }
}
