/*
 * Extends the Unity activity to connect game scripts to the Bloc SDK and to report results back to
 * Unity. onCreate initialises the SDK with the official key and game id, after reading a channel
 * id by reflection that later calls reuse. Unity passes player data as a JSON string to
 * SetSDKEventCallBackAndUploadData, which fills the SDK's user objects, uploads role attributes
 * and registers a callback that forwards entrance and red-spot changes to Unity. Messages to Unity
 * go through UnitySendJson or UnitySendMessage to a fixed listener object. A screen-dim wake lock
 * is taken on resume and dropped on pause, stop or destroy.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.unity3d.util.JavaSSLHelper;
import com.user.portrait.Ext;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.jar.bloc.BlocConfig;
import org.jar.bloc.BlocManager;
import org.jar.bloc.ISDKCallBack;
import org.jar.bloc.IUserBase;
import org.jar.bloc.IUserData;
import org.jar.bloc.interfaces.CallBack;
import org.jar.bloc.usercenter.entry.TaskRoleAttr;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerExActivity extends UnityPlayerActivity {
	// 和 Unity 通信的接口类名，不可改变
	protected final String unity_listener = "PlatformListener";
	// 初始化成功、失败回调函数
	protected final String platform_success = "OnInitSuccess";
	protected final String platform_error = "OnError";
	// 登录成功、失败回调函数
	protected final String login_success = "OnLoginSuccess";
	protected final String login_error = "OnLoginError";
	// 获取用户信息成功、失败回调函数
	protected final String info_success = "OnInfoSuccess";
	protected final String info_error = "OnInfoError";
	// 进入会员中心、返回游戏、出错回调函数
	protected final String center_enter = "OnMemberCenterEnter";
	protected final String center_back = "OnMemberCenterBack";
	protected final String center_error = "OnMemberCenterError";
	// 充值成功、失败回调函数
	protected final String recharge_success = "OnRechargeSuccess";
	protected final String recharge_error = "OnRechargeError";
	// 注销成功、失败回调函数
	protected final String logout_success = "OnLogoutSuccess";
	protected final String logout_error = "OnLogoutError";
	// 注销成功、失败回调函数
	protected final String logoff_success = "OnLogoffSuccess";
	protected final String logoff_error = "OnLogoffError";
	// 游戏防沉迷查询成功、失败回调函数
	protected final String anti_addiction_query = "OnAntiAddictionQuery";
	protected final String anti_addiction_error = "OnAntiAddictionError";
	// 货币余额查询成功、失败回调函数
	protected final String balance_query = "OnBalanceQuery";
	protected final String balance_error = "OnBalanceError";
	// 入口状态回调函数
	protected final String update_entrance = "OnUpdateEntrance";
	protected final String update_redspot = "OnUpdateRedSpot";

	/**
	 * Non-null while a lock acquired in onResume has not been released and cleared; onResume only
	 * creates a new lock when this is null.
	 */
	private PowerManager.WakeLock wakeLock;
	private PowerManager pm;

	//添加BlocSDK
	private Context mContext = this;
	private Activity mActivity = this;
	/**
	 * BlocManager初始化相关
	 * 1、测试环境使用 intGameIdDebug , strAppkeyDebug
	 * 2、正式环境使用 intGameIdOfficial , strAppKeyOfficial
	 */
	private String strAppkeyDebug = "YOUR_DEBUG_APP_KEY";
	private int intGameIdDebug = 17;
	private String strAppKeyOfficial = "YOUR_OFFICIAL_APP_KEY";
	private int intGameIdOfficial = 17;
	private boolean isInit = false;

	//渠道id
	String channelid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The SDK is initialised on every creation of the activity, using the channel id that
		// initBlocSDK reads.
		initBlocSDK();
	}

	// 信任 assets 中打包的证书
	void ProcessSSL(){
		// If opening the asset fails, JavaSSLHelper.trust is never called and only the exception
		// message is logged.
		AssetManager am = this.getAssets();     //获得Assets对象

		try {
			InputStream in = am.open("mama1.pem");

			JavaSSLHelper.trust(in);
		} catch (IOException e) {
			Log.i("ssl", e.getMessage());
		}
	}

	//这里获取xg token是一个桩
	public String GetXGToken()
	{
		// Callers always receive an empty string.
		return "";
	}

	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest launch intent
		// instead of the one that created the activity.
		setIntent(intent);

		System.out.println("+++ unity onNewIntent+++");
	}

	@Override
	protected void onResume()
	{
		// Repeated resumes with no release in between do not stack locks, because a lock is built
		// and acquired only when the field is null.
		if (wakeLock == null)
		{
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"My Tag");
			wakeLock.acquire(); // 加锁
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (wakeLock != null)
		{
			// After release the field is set to null, so the next onResume builds and acquires a
			// fresh lock.
			if (wakeLock.isHeld())
			{
				wakeLock.release();
				wakeLock = null;
			}
		}

		super.onPause();
	}

	@Override
	protected void onStop()
	{
		if (wakeLock != null)
		{
			// Same release as in onPause; after a pause has already cleared the field, this block
			// does nothing.
			if (wakeLock.isHeld())
			{
				wakeLock.release();
				wakeLock = null;
			}
		}
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
		super.onDestroy();
	}

	/**
	 * 通知 Unity 发生了异常。
	 * 
	 * @param e 异常对象
	 */
	protected void UnitySendException(Exception e)
	{
		// The exception's toString goes to OnError as errorMsg, for example
		// {"errorMsg":"java.io.IOException: ..."}.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("errorMsg", e.toString());
		UnitySendJson(platform_error, params);
	}

	/**
	 * 通知 Unity 发生了操作错误。
	 * 
	 * @param callback 回调函数名
	 * @param code 错误码
	 * @param msg 错误消息
	 */
	public void UnitySendError(String callback, int code, String msg)
	{
		// For code 3 and msg "timeout", the named callback receives a JSON object with errorCode 3
		// and errorMsg "timeout".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("errorCode", code);
		params.put("errorMsg", msg);
		UnitySendJson(callback, params);
	}

	/**
	 * 通知 Unity 操作结果。
	 * 
	 * @param callback 回调函数名
	 * @param params 参数列表
	 */
	protected void UnitySendJson(String callback, Map<String, Object> params)
	{
		try
		{
			// 将参数用JSON格式转换
			JSONObject jo = new JSONObject();
			// Each map entry becomes a JSON property; the key order in the string follows HashMap
			// iteration and is not fixed.
			for (String key : params.keySet()) {
				jo.put(key, params.get(key));
			}
			// 调用回调函数名，传入JSON格式的字符串
			UnitySendMessage(callback, jo.toString());
		}
		catch (JSONException e)
		{
			// Fallback used when JSONObject rejects a value, such as a NaN double: values are
			// joined with trailing semicolons and keys are dropped, so {a=1, b=x} arrives as
			// "1;x;" or "x;1;".
			String msg = "";
			for (String key : params.keySet())
				msg += params.get(key) + ";";
			UnitySendMessage(callback, msg);
		}
	}

	/**
	 * 通知 Unity 操作结果。
	 * 
	 * @param callback 回调函数名
	 * @param params 返回的消息参数
	 */
	protected void UnitySendMessage(String callback, String params)
	{
		// Every call targets the same listener object; only the method name and the string payload
		// vary.
		UnityPlayer.UnitySendMessage(unity_listener, callback, params);
	}

	/**
	 * 判断当前类中是否存在指定名称的公共方法
	 * 
	 * @param method 方法名
	 * @return 是否存在
	 */
	public boolean isExistedMethod(String method)
	{
		boolean isExisted = false;
		// getMethods lists public methods, including inherited ones, and only names are compared,
		// so any overload or inherited method counts as a match.
		Method[] methods = this.getClass().getMethods();
		for (Method m : methods)
		{
			if (m.getName().equals(method))
			{
				isExisted = true;
				break;
			}
		}
		return isExisted;
	}

	/** **********************SDK 具体实现***************************** */
	// 游戏角色属性上传
	private void Upload() {
		// The callback only logs success; nothing is forwarded to Unity.
		BlocManager.uploadGameRoleAttr(mActivity, new CallBack<TaskRoleAttr>() {
			@Override
			public void onCall(TaskRoleAttr taskRoleAttr) {
				Log.i("Bloc_Unity", "Upload Success");
			}
		});
	}

	public void SetUserPortraitSDKEventCallBack(final String data) {
		// Runs on the UI thread; a missing key makes getString throw JSONException, which is
		// logged and skips the Ext initialisation.
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					JSONObject info = new JSONObject(data);

					String portraitAppId = "YOUR_PORTRAIT_APP_ID";

					String gameUserId = info.getString("gameUserId"); // 玩家ID
					String serverId = info.getString("zoneId"); // 游戏服ID
					String channelUserId = info.getString("channelUserId");

					// channelid holds whatever initBlocSDK or a later
					// SetSDKEventCallBackAndUploadData stored, so calling this after the upload
					// passes the channel id from the player data.
					Ext.getInstance().init(UnityPlayerExActivity.this,
							portraitAppId, gameUserId, serverId, channelUserId,channelid);
					Log.e("UnityTest", "appid:"+portraitAppId+" gameUserId:"+gameUserId+" serverId:"+serverId+" channelUserId:"+channelUserId+" channelid:"+channelid);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("UserPortrait_Unity", " error " + e.toString());
				}
			}
		});
	}

	//BlocSDK

	/**
	 * @param data 玩家返回的数据,data定义参照unity注释
	 */
	public void SetSDKEventCallBackAndUploadData(final String data) {
		Log.i("Bloc_Unity", "Upload data success!");
		Log.i("Bloc_Unity", " data " + data);

		// The two logs above run on the calling thread before this work is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				try {

					Log.i("Bloc_Unity", "start upload");
					final IUserBase userBase = BlocManager.userBase(mContext);
					IUserData userData = BlocManager.userData(mContext);
					// Every field is read as a string; a missing key throws JSONException at that
					// point, so setters for earlier keys have already run, while the upload and
					// callback registration are skipped.
					JSONObject info = new JSONObject(data);

					// 玩家数据基类
					String channelUserId = info.getString("channelUserId"); // 渠道账号唯一标识
					String gameUserId = info.getString("gameUserId"); // 玩家ID
					String zoneName = info.getString("zoneName"); // 游戏服名字
					String zoneId = info.getString("zoneId"); // 游戏服ID
					String roleId = info.getString("roleId"); // 角色ID
					String roleName = info.getString("roleName"); // 角色名
					String channelId = info.getString("channelId"); // 渠道ID
					// Overwrites the channel id that initBlocSDK obtained.
					channelid = channelId;

					userBase.setChannelUserId(channelUserId);
					userBase.setGameUserId(gameUserId);
					// zoneId and the numeric fields below must be decimal strings such as "12"; a
					// non-numeric value makes parseInt or parseLong throw NumberFormatException,
					// which the JSONException handler does not catch.
					userBase.setServer(Integer.parseInt(zoneId), zoneName);
					userBase.setRole(roleId, roleName);
					Log.i("Bloc_Unity", "userBase upload");

					// 用户数据对象
					String roleLevel = info.getString("roleLevel"); // 角色等级
					userData.setLevel(Integer.parseInt(roleLevel));
					String levelExp = info.getString("levelExp"); // 经验
					// levelExp, vipScore and the two currency fields go through Long.parseLong,
					// whereas level, VIP level and sumPay must fit in an int, at most 2147483647.
					userData.setLevelExp(Long.parseLong(levelExp));
					String vipLevel = info.getString("vipLevel"); // VIP等级
					userData.setVipLevel(Integer.parseInt(vipLevel));
					String vipScore = info.getString("vipScore"); // VIP积分
					userData.setVipScore(Long.parseLong(vipScore));
					String sumPay = info.getString("sumPay"); // 累计充值金额(单位元)
					userData.setSumPay(Integer.parseInt(sumPay));
					String gold2 = info.getString("gold2"); // 平台币
					userData.setGold1(Long.parseLong(gold2));
					String gold1 = info.getString("gold1"); // 游戏币
					userData.setGold2(Long.parseLong(gold1));

					Log.i("Bloc_Unity", data);
					Log.i("Bloc_Unity", "Set data success!");

					// Reached only after every field above has parsed and been set.
					Upload();

					// SDKEvent接口，接收SDK通知
					Log.i("Bloc_Unity", "SetSDKEventCallBack");
					// Of the four notifications, only entrance changes and red-spot messages
					// produce Unity messages.
					BlocManager.setSDKEventCallback(new ISDKCallBack() {

						// 入口状态变化回调通知
						@Override
						public void onEntranceChange() {
							Log.i("Bloc_Unity", "onEntranceChange");
							Map<String, Object> params = new HashMap<String, Object>();
							// 获取入口的显示/隐藏 true 为显示，false 为隐藏
							//论坛 club
							boolean club = BlocManager.isShowEntrance(mContext, "club");
							//推广 spread
							boolean spread = BlocManager.isShowEntrance(mContext, "spread");
							//祈祷 pray
							boolean pray = BlocManager.isShowEntrance(mContext, "pray");
							params.put("club",club);
							params.put("spread", spread);
							params.put("pray", pray);
							
							Log.i("Bloc_Unity", "onEntranceChange - send map data ");
							Log.i("Bloc_Unity", params.toString());
							UnitySendJson(update_entrance, params);

						}

						// 消息接收，参数为红点类型
						@Override
						public void onReceiveMessage(String redspotType) {
							Log.i("Bloc_Unity","onReceiveMessage_redspotType" + redspotType );
							// Only the types clubpot, pot and praypot are forwarded, as the raw
							// type string to OnUpdateRedSpot; any other type is only logged, and a
							// null type would throw on equals.
							if(redspotType.equals("clubpot")){
								UnitySendMessage(update_redspot,redspotType);
								Log.i("Bloc_Unity","onReceiveMessage" + redspotType);
							}else if(redspotType.equals("pot")){
									UnitySendMessage(update_redspot,redspotType);
									Log.i("Bloc_Unity","onReceiveMessage" + redspotType);
							}else if(redspotType.equals("praypot")){
								UnitySendMessage(update_redspot,redspotType);
								Log.i("Bloc_Unity","onReceiveMessage" + redspotType);
							}

						}

						// SDK 重定向消息回调
						@Override
						public void onSdkRedirectMessage(String arg0, String arg1) {

						}

						// 交易完成回调通知接口
						@Override
						public void onMessageRecharge(JSONObject jsonData) {

						}

					});

				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("Bloc_Unity", "upload error " + e.toString());
				}

			}
		});
	}

	public void initBlocSDK() {
		BlocConfig config = new BlocConfig();
		// The official key and game id are the values passed to the SDK here.
		config.setAppKey(strAppKeyOfficial);
		config.setGameId(intGameIdOfficial);
		config.setLog(true);
		config.setDebugUrlSwitch(false);
		config.setRefreshSwitch(true);

		// 获取渠道id,回调用
		try {
			// getMethod finds public methods only, inherited ones included; if none is named
			// getPlatformName, the exception is printed and channelid keeps its previous value,
			// which is empty on first creation.
			Method method = getClass().getMethod("getPlatformName");
			method.setAccessible(true);
			channelid = (String) method.invoke(this);
		}catch (NoSuchMethodException e){
			e.printStackTrace();
		}catch (IllegalAccessException e){
			e.printStackTrace();
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}catch (InvocationTargetException e){
			e.printStackTrace();
		}
		Log.e("Bloc_Unity","channelid:" + channelid);
		// The channel id is set on the config before init, even when it is still empty.
		config.setChannelId(channelid);


		BlocManager.init(mActivity, config);
		Log.i("Bloc_Unity", "BlocSDK init success!");
	}

	public void SetSDKEventCallBack() {

		// Only logs; the SDK event callback itself is registered inside
		// SetSDKEventCallBackAndUploadData.
		Log.i("Bloc_Unity", "SetSDKEventCallBack");

	}

	// 打开战术论坛
	public void OpenTacticForum() {
		// Tactic and spread entrances use dedicated BlocManager calls, while club and pray go
		// through showEntrance with an entrance key and a page path.
		BlocManager.showEntranceTactic(mActivity);
		Log.i("Bloc_Unity", "OpenTacticForum");
	}

	// 打开推广
	public void OpenSpreadForum() {
		BlocManager.showEntranceSpread(mActivity);
		Log.i("Bloc_Unity", "OpenSpreadForum");
	}

	// 打开论坛
	public void OpenClubForum() {
		// The key "club" is the same one that onEntranceChange checks with isShowEntrance.
		BlocManager.showEntrance(mActivity, "club", "sdk/club.html");
		Log.i("Bloc_Unity", "OpenClubForum");
	}


	//打开祈祷
	public void OpenPrayForum(){
		// The key "pray" is the same one that onEntranceChange checks with isShowEntrance.
		BlocManager.showEntrance(mActivity,"pray","pray/index.html");
		Log.i("Bloc_Unity","OpenPrayForum");
	}
}
