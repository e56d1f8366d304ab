package com.branora.appinfo;

import android.util.Base64;
import android.util.Log;

import com.iwebpp.crypto.TweetNaclFast;

import java.nio.charset.StandardCharsets;

/**
 * Checks a detached Ed25519 signature over UTF-8 text. Every failure, including bad input, ends in
 * false rather than an exception.
 */
public class Ed25519TweetNaclVerifier {

    private static final String TAG = "Ed25519TweetNacl";

    /**
     * Xác minh chữ ký Ed25519 (raw signature) sử dụng thư viện TweetNaclFast Java.
     * @param dataString Chuỗi dữ liệu gốc (UTF-8) đã được ký.
     * @param base64Signature Chuỗi chữ ký thô 64 byte, được mã hóa Base64.
     * @param base64PublicKey Chuỗi public key Ed25519 thô 32 byte, được mã hóa Base64.
     * @return true nếu chữ ký hợp lệ, false nếu không.
     */
    public static boolean verifyEd25519Signature(String dataString, String base64Signature, String base64PublicKey) {
        try {
            Log.d(TAG, "Starting Ed25519 signature verification (TweetNaclFast)...");

            // 1. Decode public key
            byte[] rawPublicKey = Base64.decode(base64PublicKey, Base64.NO_WRAP);
            // A raw Ed25519 public key is exactly 32 bytes. Any other length, including an empty
            // decode, is rejected before the library sees it.
            if (rawPublicKey.length != 32) {
                Log.e(TAG, "Error: Public key has incorrect raw length. Expected 32 bytes, got " + rawPublicKey.length);
                return false;
            }
            Log.d(TAG, "Public key decoded, length: " + rawPublicKey.length);

             // 2. Decode signature
            byte[] signatureBytes = Base64.decode(base64Signature, Base64.NO_WRAP);
            // A raw Ed25519 signature is exactly 64 bytes, so any other length cannot verify.
            if (signatureBytes.length != 64) {
                 Log.e(TAG, "Error: Signature has incorrect length. Expected 64 bytes, got " + signatureBytes.length);
                 return false;
            }
             Log.d(TAG, "Signature decoded, length: " + signatureBytes.length);

            // 3. Convert message to bytes
            byte[] dataBytes = dataString.getBytes(StandardCharsets.UTF_8);
             // The signer must have signed these same UTF-8 bytes. A null dataString throws here
             // and lands in the generic catch.
             Log.d(TAG, "Message converted to bytes, length: " + dataBytes.length);

            // 4. Verify
            // Gọi constructor của class Signature trong TweetNaclFast
            TweetNaclFast.Signature verifier = new TweetNaclFast.Signature(rawPublicKey, new byte[64]); // Truyền thêm byte[64] rỗng

            // Gọi phương thức xác thực chữ ký tách rời
            boolean isValid = verifier.detached_verify(dataBytes, signatureBytes);


            Log.d(TAG, "Verification result (TweetNaclFast): " + isValid);
            return isValid;

        } catch (IllegalArgumentException e) {
            // android.util.Base64 throws IllegalArgumentException for malformed Base64 input.
            Log.e(TAG, "Base64 decoding error or other argument issue: " + e.getMessage(), e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Signature verification failed with exception: " + e.getClass().getName() + " - " + e.getMessage(), e);
            return false;
        }
    }
}
