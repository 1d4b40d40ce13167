/*
 * Declares a single cancel operation for work that can be stopped.
 */
package com.welnonia.ads;

/**
 * 
 * 类名称：Cancellable
 * 类描述：可取消接口
 */
public interface Cancellable {
    void cancel();
}
