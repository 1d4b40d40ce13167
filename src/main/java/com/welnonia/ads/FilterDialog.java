package com.welnonia.ads;

import android.app.Activity;

import java.util.List;

/**
 * The dislike dialog told in filter words: a pick gives the FilterWord itself.
 */
public class FilterDialog extends DislikeDialog {

    public FilterDialog(Activity activity, List<FilterWord> words) {
        super(activity, words);
    }

    public void setItemListener(final FilterItemListener listener) {
        setDislikeCallback(new DislikeCallbackRegistrar() {
            @Override
            public void onSelected(int position, String value) {
                listener.onItemClick(words.get(position));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface FilterItemListener {
        void onItemClick(FilterWord word);
    }
}
