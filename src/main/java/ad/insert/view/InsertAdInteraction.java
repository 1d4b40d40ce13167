/*
 * Adds an interaction-event hook and an interaction type to the ad item contract for insert ads.
 */
package ad.insert.view;

import ad.load.AdInteractionEvent;
import ad.load.AdItem;

/**
 * 插屏广告的交互接口
 */
public interface InsertAdInteraction extends AdItem {

    void onInteractionEvent(AdInteractionEvent event);

    int getInteractionType();

}
