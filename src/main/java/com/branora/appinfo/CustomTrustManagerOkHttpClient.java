package com.branora.appinfo;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Creates an OkHttpClient instance whose TLS connections are checked against the platform's trusted certificates.
 */
public class CustomTrustManagerOkHttpClient {

  private static final Set<String> TRUSTED_FINGERPRINTS_SHA256 = new HashSet<>(
      Arrays.asList(
          "YOUR_SERVER_CERT_SHA256_FINGERPRINT_HEX_1",
          "YOUR_SERVER_CERT_SHA256_FINGERPRINT_HEX_2"
      )
  );

  /**
   * Creates and returns an OkHttpClient instance that uses the platform's default TrustManager.
   *
   * @return A configured OkHttpClient instance.
   */
  public static OkHttpClient getTrustedOkHttpClient(String keyApp) {
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trusted certificates.
      trustManagerFactory.init((KeyStore) null);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, trustManagers, new SecureRandom());

      SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // The first trust manager is assumed to be X509. If it is not, the ClassCastException is
      // wrapped below.
      X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
      builder.sslSocketFactory(sslSocketFactory, trustManager);

      return builder.build();

    } catch (Exception e) {
      // Any setup failure becomes unchecked. Because AppConfigFetcher calls this from a static
      // initializer, such a failure stops that class from loading.
      throw new RuntimeException("Failed to create custom OkHttpClient", e);
    }
  }

  /**
   * Helper method to convert a byte array to a hexadecimal string.
   *
   * @param bytes The byte array to convert.
   * @return The hexadecimal representation of the byte array.
   */
  private static String bytesToHex(byte[] bytes) {
    // Each byte becomes two uppercase hex digits, for example {0x0A, 0xFF} gives "0AFF". The mask
    // stops negative bytes from sign-extending.
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      String hex = Integer.toHexString(b & 0xFF);
      if (hex.length() == 1) {
        sb.append('0');
      }
      sb.append(hex);
    }
    return sb.toString().toUpperCase();
  }
}
