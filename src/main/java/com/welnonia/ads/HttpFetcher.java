/*
 * Fetches a URL's response body as bytes, with up to three attempts. ConnectionFactory opens each
 * connection with fixed timeouts and a default header, and gives https URLs a socket factory from
 * one lazily created, shared SSLContext. doRequest sets the method and headers, writes the body,
 * and reads the reply. When the encrypted flag is set, both directions pass through StreamCipher
 * streams. Replies other than 200 or 206, and any failure, surface as DownloadException.
 */
package com.welnonia.ads;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpFetcher {

    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    public static class ConnectionFactory {

        /**
         * Created on the first https request and reused by all later ones; guarded by the class
         * lock.
         */
        public static SSLContext sslContext;

        public static HttpURLConnection openConnection2(String urlString) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            return ConnectionFactory.openConnectionInternal(urlString);
        }

        /**
         * Read timeout is 20 s and connect timeout 10 s; the https cast depends on the URL prefix
         * matching the scheme that openConnection chose.
         */
        public static HttpURLConnection openConnectionInternal(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            synchronized (ConnectionFactory.class) {
                synchronized (ConnectionFactory.class) {
                    URL requestUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setReadTimeout(20000);
                    connection.setConnectTimeout(10000);
                    connection.setDoInput(true);
                    connection.setRequestProperty(StringTable.HEADER_KEY, StringTable.HEADER_VALUE);
                    if (url != null && url.startsWith(StringTable.HTTPS_SCHEME)) {
                        HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                        if (sslContext == null) {
                            sslContext = SSLContext.getInstance(StringTable.SSL_PROTOCOL);
                            // default trust managers, so server certificates are verified
                            sslContext.init(null, null, new SecureRandom());
                        }

                        httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                    }

                    return connection;
                }
            }
        }

    }

    /**
     * When true, both the request body and the response are passed through StreamCipher.
     */
    public boolean encrypted = false;

    /**
     * Milliseconds to sleep between attempts; the default of -1 or any value of 0 or less means no
     * pause.
     */
    public long retryDelay = -1;

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    /**
     * Called with each failure before a retry; its body is empty.
     */
    public final void onRetry(Exception e) {
    }

    public final long getRetryDelay() {
        return retryDelay;
    }

    public void setEncrypted(boolean hasEncrypted) {
        this.encrypted = hasEncrypted;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Always sends a POST.
     */
    public byte[] request(String url, Map<String, String> headers, byte[] content) throws DownloadException {
        return requestWithRetry(true, url, headers, content);
    }

    public final byte[] requestWithRetry(boolean post, String url, Map<String, String> headers, byte[] content) throws DownloadException {
        // Three attempts: the first two failures call onRetry and sleep, and the third is
        // rethrown. With a delay of 500, the caller waits at most 1 s in sleeps.
        for (int i = 0; i < 3; ++i) {
            try {
                return doRequest(post, url, headers, content);
            } catch (Exception e) {
                if (i < 2) {
                    onRetry(e);
                    if (getRetryDelay() > 0) {
                        SystemClock.sleep(getRetryDelay());
                    }
                    continue;
                }
                // Rethrowing a caught Exception compiles because doRequest can only throw
                // DownloadException or unchecked exceptions.
                throw e;
            }
        }
        return null;
    }

    public final byte[] doRequest(boolean post, String url, Map<String, String> headers, byte[] content) throws DownloadException {
        OutputStream outputStream = null;
        InputStream contentStream = null;

        try {
            HttpURLConnection connection = ConnectionFactory.openConnection2(url);
            if (post) {
                connection.setRequestMethod(StringTable.METHOD_POST);
                connection.setDoOutput(true);
            } else {
                connection.setRequestMethod(StringTable.METHOD_GET);
            }

            // Applied after the default header, so a caller entry with the same key replaces it.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            if (post) {
                // For POST the output stream is opened even when there is no body; bytes are
                // copied only for non-empty content.
                outputStream = connection.getOutputStream();
                if (content != null && content.length > 0) {
                    contentStream = new ByteArrayInputStream(content);
                    if (this.isEncrypted()) {
                        // The same integer is passed to the decrypting stream below.
                        StreamCipher.EncryptingOutputStream encryptingStream = new StreamCipher.EncryptingOutputStream(outputStream, 120190326);
                        IoUtil.copy(contentStream, encryptingStream);
                    } else {
                        IoUtil.copy(contentStream, outputStream);
                    }
                }
            }

            // Sends the request and blocks for the status; 206 partial content counts as success.
            int responseCode = connection.getResponseCode();
            if (responseCode == 200 || responseCode == 206) {
                byte[] result;
                if (this.isEncrypted()) {
                    StreamCipher.DecryptingInputStream decryptingStream = new StreamCipher.DecryptingInputStream(connection.getInputStream(), 120190326);
                    result = IoUtil.readBytes(decryptingStream);
                } else {
                    result = IoUtil.readBytes(connection.getInputStream());
                }

                connection.disconnect();
                return result;
            } else {
                StringBuilder message = new StringBuilder();
                message.append(url);
                message.append(StringTable.CODE_SEPARATOR);
                message.append(responseCode);
                throw new DownloadException(message.toString());
            }
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            throw new DownloadException(e);
        } finally {
            // Close errors are only printed, so they never replace the request's result or
            // exception.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (contentStream != null) {
                try {
                    contentStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
