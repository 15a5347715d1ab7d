package org.jar.bloc;

import org.json.JSONObject;

/**
 * Stand-in for BlocSDK's event callback: what the platform pushes to the game.
 */
public interface ISDKCallBack {
    void onEntranceChange();

    void onReceiveMessage(String redspotType);

    void onSdkRedirectMessage(String arg0, String arg1);

    void onMessageRecharge(JSONObject jsonData);
}
