/* Stand-in for the ks (com.kwad) ad SDK's pages (splash, content page): a support Fragment showing a placeholder. */
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.AdPlaceholder;

public class PlaceholderFragment extends Fragment {

    static final int COLOUR = Color.rgb(230, 100, 0);

    String label;
    AdPlaceholder.Events events;
    String[] controls = new String[0];
    long countdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new AdPlaceholder(inflater.getContext(), label, COLOUR, events, controls).countdown(countdown);
    }
}
