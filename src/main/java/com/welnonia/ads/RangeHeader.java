package com.welnonia.ads;

/**
 * "Range: bytes=START-": the rest of a resource from a byte on.
 */
public class RangeHeader {
    public final String name = "Range";
    private int start;

    public RangeHeader setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String toString() {
        return "bytes=" + start + "-";
    }
}
