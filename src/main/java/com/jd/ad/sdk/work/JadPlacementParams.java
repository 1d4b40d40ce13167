package com.jd.ad.sdk.work;

import android.view.ViewGroup;

/**
 * What the host asks for in one ad: the placement id, the size in dp, the container a splash goes
 * into, the timeout and whether deep links may open. The ad type is set by the ad object that
 * takes these params.
 */
public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;
    private ViewGroup rootView;
    private int timeout;
    private boolean supportDeepLink;
    private int type;

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        /** Width and height in dp. */
        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            params.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setViewGroup(ViewGroup rootView) {
            params.rootView = rootView;
            return this;
        }

        public Builder setTimeout(int timeout) {
            params.timeout = timeout;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
