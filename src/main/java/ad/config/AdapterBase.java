/*
 * Gives each adapter subclass a name taken from the simple name of its runtime class.
 */
package ad.config;

public abstract class AdapterBase {
    public String mAdapterName;

    public AdapterBase() {
        mAdapterName = getClass().getSimpleName();
    }
}
