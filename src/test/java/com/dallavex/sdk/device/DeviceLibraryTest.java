/*
 * Robolectric tests of DeviceIdentity's cached build from the telephony ids and the stored UUID,
 * of StringCipher round trips, and of StringDecoder reading StringCipher's output.
 */
package com.dallavex.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.dallavex.sdk.common.codec.TextCodec;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceLibraryTest {
    @Test
    public void deviceIdentityIsBuiltOnceFromTheStoredValues() {
        // Runs before the shadow ids are set: a null context is expected to give null, not an
        // identity.
        assertNull(DeviceIdentity.getInstance(null));
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("310260000000000");

        DeviceInfo info = DeviceIdentity.getInstance(context);
        // DeviceIdentity is expected to use the shadow device id for both deviceId and imei.
        assertEquals("356938035643809", info.getDeviceId());
        assertEquals("356938035643809", info.getImei());
        assertEquals("310260000000000", info.getImsi());
        // Mode 0 is MODE_PRIVATE, and device_uuid is the same file UuidStore writes.
        assertEquals(context.getSharedPreferences("device_uuid", 0).getString("uuid", null), info.getUuid());
        // Getting the same object back shows the identity is built once and then cached.
        assertSame(info, DeviceIdentity.getInstance(context));
    }

    @Test
    public void stringCipherRoundTrips() {
        StringCipher cipher = new StringCipher();
        assertEquals("héllo", cipher.decrypt(cipher.encrypt("héllo")));
        byte[] bytes = {0, 1, (byte) 0xff};
        // For bytes, decrypt is expected to return their NO_WRAP Base64 text, not the raw bytes;
        // 0xff covers a byte outside ASCII.
        assertEquals(TextCodec.encode(bytes, Base64.NO_WRAP), cipher.decrypt(cipher.encrypt(bytes)));
    }

    @Test
    public void stringDecoderReadsStringCipherText() {
        StringDecoder decoder = new StringDecoder();
        String text = new StringCipher().encrypt("device text".getBytes(StandardCharsets.UTF_8));
        assertEquals("device text", decoder.decryptToText(text));
        assertEquals(TextCodec.encode("device text".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), decoder.decrypt(text));
        // Text that is not cipher text must give null, not an exception.
        assertNull(decoder.decryptToText("not a cipher text"));
    }
}
