package com.welnonia.ads;

/**
 * Where and when an ad was clicked, for the click macros of its trackers: the ad's position and
 * size on screen, the touch's down and up points and its start and end times.
 */
public class ClickInfo {
    private final int[] adPosition;
    private final int[] adSize;
    private final int downX;
    private final int downY;
    private final int upX;
    private final int upY;
    private final long startTime;
    private final long endTime;

    public ClickInfo(int[] adPosition, int[] adSize, int downX, int downY, int upX, int upY, long startTime, long endTime) {
        this.adPosition = adPosition;
        this.adSize = adSize;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int[] getAdPosition() {
        return adPosition;
    }

    public int[] getAdSize() {
        return adSize;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
