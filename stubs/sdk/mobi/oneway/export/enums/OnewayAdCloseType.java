/* Stand-in for the OneWay ad SDK (mobi.oneway.export): how a full-screen ad was closed. */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED, SKIPPED
}
