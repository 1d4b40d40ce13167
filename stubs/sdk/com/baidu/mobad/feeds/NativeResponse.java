/* Stand-in for the bd (com.baidu) ad SDK's native ad, which the tree only holds. */
package com.baidu.mobad.feeds;

public interface NativeResponse {
}
