/*
 * Turns a FetchRequest into an HTTP request, runs it on an HttpStack and wraps the reply together
 * with the original request. The stack comes from HttpStackFactory, with DefaultHttpStack as the
 * fallback when the factory returns null.
 */
package com.welnonia.ads;

import java.io.IOException;

public class HttpClientFetcher implements Fetcher {
	public HttpStack engine;
    public HttpClientFetcher() {
		engine = HttpStackFactory.getHttpStack();
		if (engine == null) {
			engine = new DefaultHttpStack();
		}
    }
    
    @Override
    public FetchResponse fetch(FetchRequest fetchRequest) throws IOException, HttpException {
    	HttpRequest request = new SimpleHttpRequest(fetchRequest.method, fetchRequest.url);
    	// A rangeStart of -1 means no Range header; 500 sends a range starting at byte 500.
    	if (fetchRequest.rangeStart != -1) {
    		request.addHeader(new RangeHeader().setStart((int)(fetchRequest.rangeStart)));
    	}
        return new HttpResponseWrapper(engine.execute(request, fetchRequest.context), fetchRequest);
    }
}
