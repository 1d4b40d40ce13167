package com.welnonia.ads;

/**
 * Supertype of a connection's address information (SocketEndpoint).
 */
public interface EndpointInfo {
}
