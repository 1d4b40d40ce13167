/*
 * Common error callback that each AdLoader callback interface extends and redeclares.
 */
package ad.load;

public interface ErrorListener {
    void onError(int code, String message);
}
