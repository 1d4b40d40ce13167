package com.welnonia.ads;

import java.io.IOException;

public class HttpClientFetcher implements Fetcher {
	public HttpStack engine;
    public HttpClientFetcher() {
		// Falls back to DefaultHttpStack when the factory supplies none.
		engine = HttpStackFactory.getHttpStack();
		if (engine == null) {
			engine = new DefaultHttpStack();
		}
    }
    
    @Override
    public FetchResponse fetch(FetchRequest request2) throws IOException, HttpException {
    	HttpRequest request = new SimpleHttpRequest(request2.method, request2.url);
    	// -1 means no range. Any other value adds a Range header starting at rangeStart.
    	if (request2.rangeStart != -1) {
    		request.addHeader(new RangeHeader().setStart((int)(request2.rangeStart)));
    	}
        return new HttpResponseWrapper(engine.execute(request, request2.context), request2);
    }
}
