package ad.data.model;

import java.util.List;

/**
 * The contents of one AdData.
 */
public class AdContentBundle {
    public final List<AdContent> contents;

    public AdContentBundle(List<AdContent> contents) {
        this.contents = contents;
    }

    public List<AdContent> getContents() {
        return contents;
    }
}
