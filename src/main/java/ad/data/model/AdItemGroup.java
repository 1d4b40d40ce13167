package ad.data.model;

import java.util.List;

/**
 * The items of one AdContent.
 */
public class AdItemGroup {
    public final List<AdItem> items;

    public AdItemGroup(List<AdItem> items) {
        this.items = items;
    }

    public List<AdItem> getContents() {
        return items;
    }

    public List<AdItem> getItems() {
        return items;
    }
}
