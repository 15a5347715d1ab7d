package org.jar.bloc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.jar.bloc.interfaces.CallBack;
import org.jar.bloc.usercenter.entry.TaskRoleAttr;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for BlocSDK, the community platform, and its server, which are not rebuilt. It keeps
 * what the game sets, logs under tag "Bloc" what it would send or open, and answers entrance
 * states from what the platform last pushed. pushEntrance and pushRedSpot play the platform's
 * pushes.
 */
public class BlocManager {
    private static final String TAG = "Bloc";
    private static final User user = new User();
    private static final Map<String, Boolean> entrances = new HashMap<String, Boolean>();
    private static ISDKCallBack callback;

    public static void init(Activity activity, BlocConfig config) {
        Log.i(TAG, "init appKey=" + config.appKey + " gameId=" + config.gameId + " channelId=" + config.channelId);
    }

    public static IUserBase userBase(Context context) {
        return user;
    }

    public static IUserData userData(Context context) {
        return user;
    }

    public static void uploadGameRoleAttr(Activity activity, CallBack<TaskRoleAttr> callBack) {
        TaskRoleAttr attr = new TaskRoleAttr(user.values);
        Log.i(TAG, "uploadGameRoleAttr " + attr);
        callBack.onCall(attr);
    }

    public static void setSDKEventCallback(ISDKCallBack sdkCallBack) {
        callback = sdkCallBack;
    }

    public static boolean isShowEntrance(Context context, String entrance) {
        return Boolean.TRUE.equals(entrances.get(entrance));
    }

    public static void showEntranceTactic(Activity activity) {
        Log.i(TAG, "showEntrance tactic");
    }

    public static void showEntranceSpread(Activity activity) {
        Log.i(TAG, "showEntrance spread");
    }

    public static void showEntrance(Activity activity, String entrance, String page) {
        Log.i(TAG, "showEntrance " + entrance + " " + page);
    }

    /** The platform pushes an entrance's state. */
    public static void pushEntrance(String entrance, boolean shown) {
        entrances.put(entrance, shown);
        if (callback != null) {
            callback.onEntranceChange();
        }
    }

    /** The platform pushes a red spot of the given type. */
    public static void pushRedSpot(String type) {
        if (callback != null) {
            callback.onReceiveMessage(type);
        }
    }

    private static final class User implements IUserBase, IUserData {
        final Map<String, Object> values = new LinkedHashMap<String, Object>();

        public void setChannelUserId(String channelUserId) {
            values.put("channelUserId", channelUserId);
        }

        public void setGameUserId(String gameUserId) {
            values.put("gameUserId", gameUserId);
        }

        public void setServer(int zoneId, String zoneName) {
            values.put("zoneId", zoneId);
            values.put("zoneName", zoneName);
        }

        public void setRole(String roleId, String roleName) {
            values.put("roleId", roleId);
            values.put("roleName", roleName);
        }

        public void setLevel(int level) {
            values.put("level", level);
        }

        public void setLevelExp(long levelExp) {
            values.put("levelExp", levelExp);
        }

        public void setVipLevel(int vipLevel) {
            values.put("vipLevel", vipLevel);
        }

        public void setVipScore(long vipScore) {
            values.put("vipScore", vipScore);
        }

        public void setSumPay(int sumPay) {
            values.put("sumPay", sumPay);
        }

        public void setGold1(long gold1) {
            values.put("gold1", gold1);
        }

        public void setGold2(long gold2) {
            values.put("gold2", gold2);
        }
    }
}
