/*
 * Pairs a display title with a value of any type.
 */
package app.banner.pager;

public interface LabeledValue {
    String getTitle();

    Object getValue();
}
