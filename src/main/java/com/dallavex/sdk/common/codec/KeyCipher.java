/*
 * Turns UTF-8 strings into Base64 text of their AES/ECB/PKCS5Padding cipher bytes and back again.
 * Each call builds a fresh Cipher through cipher(), so calls share no state.
 */
package com.dallavex.sdk.common.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the first 16 bytes of the key text as its 128-bit key; cipher text is TextCodec text
 * with Base64.NO_WRAP.
 */
public final class KeyCipher {
    public static String encrypt(String key, String content) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return TextCodec.encode(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for text that does not decrypt with this key.
     */
    public static String decrypt(String key, String text) {
        try {
            // Text that is not Base64 throws IllegalArgumentException, and bad padding makes
            // doFinal throw; both end as null. Bytes that are not valid UTF-8 are replaced rather
            // than thrown.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(TextCodec.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // copyOf cuts the key's UTF-8 bytes to 16 or pads them with zero bytes up to 16, so a key
        // of any length gives a 128-bit key.
        byte[] raw = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }
}
