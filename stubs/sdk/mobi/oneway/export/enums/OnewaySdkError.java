/* Stand-in for the OneWay ad SDK (mobi.oneway.export): why a request failed. */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NOT_CONFIGURED, EMPTY_PLACEMENT, NOT_READY
}
