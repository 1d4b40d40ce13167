package com.welnonia.ads;

import java.io.IOException;

/**
 * Fetches what a Request2 asks for.
 */
public interface Fetcher {
    Response2 fetch(Request2 request) throws IOException, HttpException;
}
