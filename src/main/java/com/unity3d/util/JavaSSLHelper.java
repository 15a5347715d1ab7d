/*
 * Reads every X.509 certificate in the stream into an empty in-memory KeyStore under the aliases
 * ca0, ca1 and so on, builds TLS trust managers from that store, and installs the resulting socket
 * factory as HttpsURLConnection's process-wide default. HttpsURLConnection objects made afterwards
 * use it, so they trust only those certificates. Any failure surfaces as IOException, and the
 * stream is closed on every path.
 */
package com.unity3d.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Makes the certificates read from a stream the trust of HttpsURLConnection's default
 * SSLSocketFactory.
 */
public final class JavaSSLHelper {
    public static void trust(InputStream in) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty store; setCertificateEntry throws on a store
            // that was never loaded.
            keyStore.load(null, null);
            int i = 0;
            for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                keyStore.setCertificateEntry("ca" + i++, cert);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
