/*
 * Builds one DeviceInfo record per process from a UUID read through UuidStore plus the IMEI, IMSI
 * and current time read through DataStore, and caches it. getInstance is synchronized on the class
 * and returns the cached record after the first successful build, and buildInfo also holds a
 * private lock while it reads. A null context or an empty stored UUID caches nothing and returns
 * null, so a later call tries again.
 */
package com.dallavex.sdk.device;

import android.content.Context;

import com.user.portrait.callback.DataStore;

import java.util.zip.Adler32;

public final class DeviceIdentity {
    private static Object lock = new Object();
    private static DeviceInfo cachedInstance = null;

    /**
     * After the first success every caller gets the same object, with the timestamp fixed at build
     * time, whatever context is passed later.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        DeviceInfo result = null;
        if (cachedInstance != null) {
            result = cachedInstance;
        } else if (context != null) {
            result = buildInfo(context);
            cachedInstance = result;
        }
        return result;
    }

    private static DeviceInfo buildInfo(Context context) {
        if (context != null) {
            synchronized (lock) {
                String uuid = UuidStore.getInstance(context).getUuid();
                if (!DataStore.isEmpty(uuid)) {
                    // Only one trailing newline is removed: "abc\n" becomes "abc", while "abc\n\n"
                    // keeps one newline.
                    if (uuid.endsWith("\n")) {
                        uuid = uuid.substring(0, uuid.length() - 1);
                    }
                    DeviceInfo deviceInformation = new DeviceInfo();
                    long timeStamp = System.currentTimeMillis();
                    String imei = DataStore.getImei(context);
                    String imsi = DataStore.getImsi(context);
                    // The IMEI fills both the device id and the IMEI field, so the two always hold
                    // the same value.
                    deviceInformation.setDeviceId(imei);
                    deviceInformation.setImei(imei);
                    deviceInformation.setTimestamp(timeStamp);
                    deviceInformation.setImsi(imsi);
                    deviceInformation.setUuid(uuid);
                    String unSignedDevInfo = String.format("%s%s%s%s%s", deviceInformation.getImei(), deviceInformation.getUuid(), deviceInformation.getTimestamp(), deviceInformation.getDeviceId(), deviceInformation
                            .getImsi());
                    // checksum is computed but its value is not used
                    if (!DataStore.isEmpty(unSignedDevInfo)) {
                        Adler32 adler32 = new Adler32();
                        adler32.reset();
                        adler32.update(unSignedDevInfo.getBytes());
                        adler32.getValue();
                    }
                    return deviceInformation;
                }
            }
        }
        return null;
    }
}
