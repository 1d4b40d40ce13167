/* Stand-in for the bd (com.baidu) ad SDK's native ad loader, which the tree only holds and destroys. */
package com.baidu.mobad.feeds;

public class BaiduNative {

    public void destroy() {
    }
}
