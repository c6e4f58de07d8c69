/*
 * Wraps another SSLSocketFactory so that a subclass can adjust each socket it makes. The five
 * overridden createSocket methods delegate, hand the new socket to onSocketCreated, then return
 * it. Cipher suite queries pass straight through. The overrides are final, so onSocketCreated is
 * the only hook.
 */
package com.obderen.gameflip.libs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

abstract class InterceptingSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory mDelegate;

    InterceptingSSLSocketFactory(SSLSocketFactory delegate) {
        mDelegate = delegate;
    }

    /**
     * Called after creation and before the caller gets the socket; if the delegate throws, it is
     * not called.
     */
    protected abstract void onSocketCreated(Socket socket);


    @Override
    public final String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }


    @Override
    public final String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    
	@Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose is passed on as given and decides
        // whether closing this socket also closes the underlying one.
        final Socket layeredSocket = mDelegate.createSocket(socket, host, port, autoClose);
        onSocketCreated(layeredSocket);
        return layeredSocket;
    }

    
    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        final Socket socket = mDelegate.createSocket(host, port);
        onSocketCreated(socket);
        return socket;
    }

    
    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket socket = mDelegate.createSocket(host, port);
        onSocketCreated(socket);
        return socket;
    }

    
    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        final Socket socket = mDelegate.createSocket(address, port, localAddress, localPort);
        onSocketCreated(socket);
        return socket;
    }

    
    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        final Socket socket = mDelegate.createSocket(host, port, localHost, localPort);
        onSocketCreated(socket);
        return socket;
    }
}
