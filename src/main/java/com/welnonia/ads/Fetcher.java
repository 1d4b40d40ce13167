package com.welnonia.ads;

import java.io.IOException;

/**
 * Fetches what a FetchRequest asks for.
 */
public interface Fetcher {
    FetchResponse fetch(FetchRequest request) throws IOException, HttpException;
}
