/*
 * Plain holder for an ad's type label, app id, slot id, priority and price, with public fields and
 * matching getters and setters. CustomEventBase keeps one instance per event. Until they are set,
 * the strings are null and priority and price are zero.
 */
package app.ad.render.view;

public class AdData {
    // 广告类型
    public String typeLabel;
    // app id
    public String appId;
    // slot id
    public String slotId;
    // 优先级
    public int priority;
    // 广告价格
    public double price;

    public AdData() {
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getAppId() {
        return appId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getPriority() {
        return priority;
    }
    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
