/*
 * Starts DataService and then reports the game user's IP, server name and id, user id and role id
 * to DataStore. All calls go through one shared instance that is created on first use. Exceptions
 * are printed and swallowed.
 */
package com.user.portrait;

import android.content.Context;
import android.content.Intent;

import com.user.portrait.callback.DataStore;
import com.user.portrait.service.DataService;

public class Ext {
	
	private static Ext ext = null;

	private Ext(){}
	
	/** 获得Ext对象实例
	 * @return Ext对象实例
	 */
	public static Ext getInstance(){
		
		if(ext == null){
			ext = new Ext();
		}
		return ext;
	}
	
	/** 更新用户信息
	 */
	private void updateGameUserInfo(Context cxt, String gameIp, String gameServerName, 
			String gameServerId, String gameUserId, String gameRoleId){
		
		try {
			DataStore.reportUserInfo(cxt, gameIp,
					gameServerName, gameServerId, gameUserId, gameRoleId);
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	/**
	 * Starting the service comes first, and both steps share one try block, so if startService
	 * throws, the user info report is skipped.
	 */
	public void init(Context cxt, String gameIp, String gameServerName, 
			String gameServerId, String gameUserId, String gameRoleId) {

		try {
			cxt.startService(new Intent(cxt, DataService.class));
			this.updateGameUserInfo(cxt, gameIp, gameServerName, gameServerId, gameUserId, gameRoleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
