/*
 * HttpClient SSL socket factory whose sockets come from a TLS SSLContext; BaseRequest registers it
 * for https on port 443. Both socket methods give the returned socket a 10-second read timeout.
 */
package com.syroria.fcumobile.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory
{
  /**
   * Field initializers run after super(keyStore) and before the constructor body, so init below
   * finds the context created.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");

  public TlsSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);
    // Null key managers, trust managers and random source make the context use the platform
    // defaults.
    this.sslContext.init(null, null, null);
  }

  @Override
  public final Socket createSocket() throws IOException
  {
    Socket socket = this.sslContext.getSocketFactory().createSocket();
    socket.setSoTimeout(10000);
    return socket;
  }

  @Override
  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
  {
    // Layers TLS over an already connected socket to host:port; autoClose decides whether closing
    // the TLS socket also closes the one below it.
    Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    sslSocket.setSoTimeout(10000);
    return sslSocket;
  }
}
