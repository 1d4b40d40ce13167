/*
 * Opens an HttpURLConnection for a URL and returns it with no settings applied, whether the scheme
 * is http or https.
 */
package com.welnonia.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class HttpConnections {
    public static TrustAllManager trustManager  = new TrustAllManager();
    /**
     * The URL must be non-null; a scheme whose connection is not an HttpURLConnection fails the
     * cast with ClassCastException.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        String protocol=url.getProtocol();
        final boolean isHttp =protocol.equals("http");
        // Opening does not connect, so the caller still sets headers and timeouts and starts the
        // request.
        HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
        if(isHttp){
            return urlConnection;
        }
        return urlConnection;
    }
}
