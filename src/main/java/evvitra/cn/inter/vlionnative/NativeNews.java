package evvitra.cn.inter.vlionnative;

import evvitra.cn.inter.javabean.NativeFeeds;

/**
 * A native ad of its own layout kind; it carries the same landing and download links as a feed item.
 */
public class NativeNews extends NativeFeeds {
}
