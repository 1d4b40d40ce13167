/*
 * Empty marker type accepted by one AdManager constructor, which ignores it.
 */
package app.ad.instance;

public class ConstructorToken {
}
