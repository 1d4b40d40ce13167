/*
 * Abstract hook through which an HTTP client chooses a proxy for each request and can adjust the
 * connection before the request is sent; subclasses provide both decisions.
 */
package com.welnonia.ads;

import java.net.Proxy;

public abstract class ProxyProvider {

	/**
	 * Returns the proxy to use for the specified request.
	 * 
	 * @param request
	 *            The request to send.
	 * 
	 * @return The proxy to use for the specified request.
	 */
	public abstract Proxy getProxy(HttpRequest<?, ?> request);

	/**
	 * Prepares the connection for the specified request.
	 * 
	 * @param request
	 *            The request being sent.
	 * @param connection
	 *            The connection for the request.
	 * @param response
	 *            The corresponding response instance.
	 */
	public abstract void prepareRequest(HttpRequest<?, ?> request, HttpConnection connection,
			HttpResponse response);
}
