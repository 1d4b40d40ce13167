package com.welnonia.ads;

import java.util.concurrent.CountDownLatch;

/**
 * The response of a NetworkRequest, waited for on the calling thread.
 */
public class ResponseFuture {
    private final CountDownLatch done = new CountDownLatch(1);
    private NetworkResponse response;

    public static ResponseFuture newFuture() {
        return new ResponseFuture();
    }

    void set(NetworkResponse response) {
        this.response = response;
        done.countDown();
    }

    /** Blocks until the request has ended. */
    public NetworkResponse get() throws InterruptedException {
        done.await();
        return response;
    }
}
