/*
 * Forwards to android.util.Base64 with the caller's flags; decode throws IllegalArgumentException
 * on text that is not Base64.
 */
package com.dallavex.sdk.common.codec;

import android.util.Base64;

/**
 * Base64 text, with android.util.Base64's flags (DEFAULT wraps lines, NO_WRAP does not).
 */
public final class TextCodec {
    public static String encode(byte[] bytes, int flags) {
        return Base64.encodeToString(bytes, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
