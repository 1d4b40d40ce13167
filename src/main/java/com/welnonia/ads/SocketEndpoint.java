/*
 * Extends EndpointInfo with the local and remote addresses and ports of a socket connection.
 */
package com.welnonia.ads;

import java.net.InetAddress;

public interface SocketEndpoint extends EndpointInfo {
    int getLocalPort();
    InetAddress getLocalAddress();

    int getRemotePort();
    InetAddress getRemoteAddress();
}
