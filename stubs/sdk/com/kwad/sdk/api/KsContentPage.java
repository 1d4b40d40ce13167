/* Stand-in for the ks (com.kwad) ad SDK's content page: a Fragment showing a placeholder page. */
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

import standin.ads.AdPlaceholder;

public class KsContentPage {

    private final long posId;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment() {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.label = "ks content page " + posId;
        fragment.events = new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
            }
        };
        return fragment;
    }
}
