package ad.data.model;

/**
 * One image of an ad item and its index among the item's images.
 */
public class AdInfo {
    public String url;
    public String id;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }
}
