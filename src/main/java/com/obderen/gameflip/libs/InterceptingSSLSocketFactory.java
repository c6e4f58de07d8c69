package com.obderen.gameflip.libs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory wrapper that hands every socket created by the delegate to onSocketCreated
 * before returning it.
 */
abstract class InterceptingSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory mDelegate;

    InterceptingSSLSocketFactory(SSLSocketFactory delegate) {
        mDelegate = delegate;
    }

    /**
     * Called on each new socket before the caller gets it; use it to adjust socket settings.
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

    
	/**
	 * Layered form over an existing socket; the hook sees the wrapping socket returned by the
	 * delegate.
	 */
	@Override
    public final Socket createSocket(Socket socket, String string, int i, boolean b) throws IOException {
        final Socket socket2 = mDelegate.createSocket(socket, string, i, b);
        onSocketCreated(socket2);
        return socket2;
    }

    
    /**
     * All create methods are final so no subclass can skip the hook.
     */
    @Override
    public final Socket createSocket(String string, int i) throws IOException {
        final Socket socket = mDelegate.createSocket(string, i);
        onSocketCreated(socket);
        return socket;
    }

    
    @Override
    public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        final Socket socket = mDelegate.createSocket(inetAddress, i);
        onSocketCreated(socket);
        return socket;
    }

    
    @Override
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        final Socket socket = mDelegate.createSocket(inetAddress, i, inetAddress2, i2);
        onSocketCreated(socket);
        return socket;
    }

    
    @Override
    public final Socket createSocket(String string, int i, InetAddress inetAddress, int i2) throws IOException {
        final Socket socket = mDelegate.createSocket(string, i, inetAddress, i2);
        onSocketCreated(socket);
        return socket;
    }
}
