/*
 * Types the feed ad view as an AdItem without adding members.
 */
package app.feed.ad;

import ad.load.AdItem;

public interface FeedAdHost extends AdItem {

}
