/*
 * Plain mutable holder, filled field by field through its setters: the strings stay null and
 * timestamp stays 0 until set, and no value is checked. DeviceLibraryTest expects deviceId and
 * imei to hold the same telephony device id, and uuid to equal the one UuidStore keeps.
 */
package com.dallavex.sdk.device;

/**
 * One device's identity, as DeviceIdentity builds it.
 */
public final class DeviceInfo {
    private String deviceId;
    private String imei;
    private String imsi;
    private String uuid;
    private long timestamp;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
