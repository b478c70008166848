/*
 * Adapts the Apache HttpClient SSLSocketFactory so that both its new-socket and layered
 * createSocket calls get sockets from the SSLContext given to the constructor. This lets the
 * caller choose the TLS setup used for HttpClient connections.
 */
package com.zaltetor.mobileappstore;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(SSLContext sslContext) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // The superclass constructor requires a KeyStore argument; socket creation is then handed
        // to sslContext in the overrides below.
        super((KeyStore) null);

        this.sslContext= sslContext;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }



    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already connected socket, for example one opened through a proxy, in TLS for
        // the given host and port.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
