package org.jar.bloc;

/**
 * Stand-in for BlocSDK's player base data.
 */
public interface IUserBase {
    void setChannelUserId(String channelUserId);

    void setGameUserId(String gameUserId);

    void setServer(int zoneId, String zoneName);

    void setRole(String roleId, String roleName);
}
