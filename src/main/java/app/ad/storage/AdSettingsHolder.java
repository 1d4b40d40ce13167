/*
 * Empty class that declares no fields, methods or constructors.
 */
package app.ad.storage;

public class AdSettingsHolder {
}
