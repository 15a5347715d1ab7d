package com.loginsdk.doman;

/**
 * Stand-in for the sign-in SDK's parameters: it holds what is set.
 */
public class PlatfromLoginParam {
    private String appId;
    private String publicKey;
    private OrentionParam orentionParam;
    private String inappIds;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setOrentionParam(OrentionParam orentionParam) {
        this.orentionParam = orentionParam;
    }

    public void setInappIds(String inappIds) {
        this.inappIds = inappIds;
    }
}
