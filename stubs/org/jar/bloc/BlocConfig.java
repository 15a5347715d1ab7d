package org.jar.bloc;

/**
 * Stand-in for BlocSDK's settings: it holds what is set.
 */
public class BlocConfig {
    String appKey;
    int gameId;
    boolean log;
    boolean debugUrlSwitch;
    boolean refreshSwitch;
    String channelId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public void setDebugUrlSwitch(boolean debugUrlSwitch) {
        this.debugUrlSwitch = debugUrlSwitch;
    }

    public void setRefreshSwitch(boolean refreshSwitch) {
        this.refreshSwitch = refreshSwitch;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
