package com.dallavex.sdk.device;

import android.util.Base64;

import com.dallavex.sdk.common.codec.KeyCipher;
import com.dallavex.sdk.common.codec.TextCodec;
import com.user.portrait.callback.DataStore;

public final class StringDecoder {
    private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    /**
     * This uses Base64.DEFAULT, where StringCipher uses Base64.NO_WRAP. The derived keys match only
     * if both flags encode alike.
     */
    public StringDecoder() {
        this.key = TextCodec.encode(this.key.getBytes(), Base64.DEFAULT);
    }

    public final String decrypt(String encryptedText) {
        return KeyCipher.decrypt(this.key, encryptedText);
    }

    /**
     * The result is decrypted, then decoded with Base64.DEFAULT into a default-charset string. Returns
     * null if decryption gives an empty result or decoding rejects the text.
     */
    public final String decryptToText(String encryptedText) {
        String result = KeyCipher.decrypt(this.key, encryptedText);
        if (!DataStore.isEmpty(result)) {
            try {
                return new String(TextCodec.decode(result, Base64.DEFAULT));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
