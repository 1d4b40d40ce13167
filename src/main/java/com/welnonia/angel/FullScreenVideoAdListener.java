package com.welnonia.angel;

/**
 * Listener type of a full-screen video ad (FullScreenAdHandler.setAdListener).
 */
public interface FullScreenVideoAdListener {
}
