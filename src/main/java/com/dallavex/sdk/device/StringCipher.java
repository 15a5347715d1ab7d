package com.dallavex.sdk.device;

import android.util.Base64;

import com.dallavex.sdk.common.codec.KeyCipher;
import com.dallavex.sdk.common.codec.TextCodec;

public final class StringCipher {
    private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    /**
     * The literal is replaced by its TextCodec encoding with Base64.NO_WRAP. Every call uses that
     * encoded key.
     */
    public StringCipher() {
        this.key = TextCodec.encode(this.key.getBytes(), Base64.NO_WRAP);
    }

    public final String encrypt(String content) {
        return KeyCipher.encrypt(this.key, content);
    }

    /**
     * The bytes are encoded with Base64.NO_WRAP before encryption, so decrypt returns that encoded text,
     * not the raw bytes.
     */
    public final String encrypt(byte[] bytes) {
        return KeyCipher.encrypt(this.key, TextCodec.encode(bytes, Base64.NO_WRAP));
    }

    public final String decrypt(String encryptedText) {
        return KeyCipher.decrypt(this.key, encryptedText);
    }
}
