/*
 * Game analytics front end. init picks an EventReporter and reads dash-separated lists from
 * WelvarenLocalConfig, then starts the AppsFlyer, Facebook and Google entries; the AppsFlyer
 * callback then sends the install, install-retention and open-game events. Most public methods
 * pass straight through to the reporter. The others gate events by configured levels, by whole
 * days since install or since a role's first login, or by a chain of delayed play-time posts on a
 * private HandlerThread. Most logging methods dereference the reporter without a null check, so
 * init must run first.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;

import java.util.Date;

/**
 * Forwards every call to the EventReporter chosen in init, adds local configuration on top, and
 * uses per-device flags in the shared-preferences file SP_FILE_NAME_WELVAREN_THIRD_LOG so that
 * one-time events are not sent again.
 */
public class BaseEventAdapterImpl extends BaseEventAdapter{

	/**
	 * The four config lists are filled only by init from strings such as "10-20-30". They stay
	 * null when the config value is null, or also when it is empty for the two preserve lists.
	 */
	protected String[] mLevelLogList = null;
	protected String[] mGameTimeList = null;
	protected String[] mInstallPreserveArray = null;
	protected String[] mRolePreserveArray = null;
	/**
	 * Reporter returned by getEventBehavior during init; null until init runs.
	 */
	protected EventReporter mEventBehavior;
	
	/**
	 * Prefix of the per-role keys that hold a role's first login time in milliseconds;
	 * getSetFirstLoginKey builds the full key.
	 */
	protected static final String WELVAREN_FIRST_LOGIN_TIME = "sp_first_log_time";
	/**
	 * As the first level-list entry this marker logs every level; as the first play-time entry it
	 * turns play-time events off.
	 */
	protected static final String WELVAREN_CONFIG_UNKNOW = "uk";
	protected static final String SP_FILE_NAME_WELVAREN_THIRD_LOG = "sp_third_log";
	protected static final String SP_KEY_HAS_LOG_INSTALL_EVENT = "sp_key_has_install";
	protected static final String SP_KEY_HAS_LOG_DEVICE_SERVER_EVENT = "sp_key_has_log_device_server";
	protected static final String SP_KEY_HAS_LOG_DEVICE_REGISTER_EVENT = "sp_key_has_log_device_register";

	protected static final String META_DATA_LEVEL_LOG_METE_DATA_NAME = "level_log";
	protected static final String META_DATA_GAME_TIME_LIST_METE_DATA_NAME = "game_time_log";
	protected static final String META_DATA_PRESERVER_LOG_DATA_NAME = "preserve_log";
	protected static final String META_DATA_ROLE_LOG_METE_DATA_NAME = "role_login_log";

	
	private static final String TAG = "BaseEventAdapterImpl";
	/**
	 * Handler on a HandlerThread that runs the play-time chain; created on first use in
	 * logGameTime and reused afterwards.
	 */
	private Handler mHandler;
	/**
	 * Set once the play-time chain starts, so repeated calls do not start a second chain; nothing
	 * in this class resets it.
	 */
	private boolean mLogGameTimeIsRun = false;
	
	/**
	 * Factory hook called by init; a subclass can override it to supply another reporter. This
	 * version returns a new ThirdEventBehavior on each call.
	 */
	public EventReporter getEventBehavior(){
		return new ThirdEventBehavior();
	}

	@Override
	public void init(Context context){
		EventNames.init();
		mEventBehavior = getEventBehavior();
		// Config lists are read before the SDKs start because the AppsFlyer install callback can
		// read mInstallPreserveArray.
		initEventConfig(context);
		//初始化第三方event打点例如：FB，af统计
		initThirdSdk(context);
	}

	@Override
	public void logPurchaseEvent(Context context, String price, String productName){
		mEventBehavior.logPurchaseEvent(context, price, productName);
		Ut.logBaseI(TAG, "logPurchaseEvent");
	}

	@Override
	public void logEvent(Context context, String eventName,
			SsjjHaiWaiParams parames) {
		mEventBehavior.logEvent(context, eventName, parames);
		Ut.logBaseI(TAG, "log custom event :" + eventName);
	}

	/**
	 * Shorthand with no parameters, used by the retention and play-time paths.
	 */
	public void logEvent(Context context, String eventName) {
		mEventBehavior.logEvent(context, eventName, null);
	}

	/**
	 * This method and the next two send to one service only, bypassing the three-way fan-out of
	 * logEvent.
	 */
	public void logFbEvent(Context context, String fbName,
			SsjjHaiWaiParams parames) {
		mEventBehavior.logFbEvent(context, fbName, parames);
	}

	public void logAfEvent(Context context, String afName,
			SsjjHaiWaiParams parames) {
		mEventBehavior.logAfEvent(context, afName, parames);
	}

	public void logFirebaseEvent(Context context, String firebaseName,
			SsjjHaiWaiParams parames) {
		mEventBehavior.logFirebaseEvent(context, firebaseName, parames);
	}

	public void logLoginEvent(Context context){
		mEventBehavior.logLoginEvent(context);
		Ut.logBaseI(TAG, "logLoginEvent");		
	}

	public void logRegisterEvent(Context context){
		mEventBehavior.logRegisterEvent(context);
		Ut.logBaseI(TAG, "logRegisterEvent");
	}

	public void logBindAccount(Context context) {
		mEventBehavior.logBindAccountEvent(context);
		Ut.logBaseI(TAG, "logBindAccount");	
	}

	public void logBindEmail(Context context) {
		mEventBehavior.logBindEmailEvent(context);
		Ut.logBaseI(TAG, "logBindEmail");	
	}

	/**
	 * This is the only method here that tolerates a call before init. The device-register event
	 * goes out once per device, guarded by a flag that is written only after sending.
	 */
	public void logRegisterDevice(Context context) {
		if (mEventBehavior == null) {
			return;
		}
		
		if (!Ut.getBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, SP_KEY_HAS_LOG_DEVICE_REGISTER_EVENT, false)) {
			mEventBehavior.logRegisterDeviceEvent(context);
			Ut.setBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, SP_KEY_HAS_LOG_DEVICE_REGISTER_EVENT, true);
			Ut.logBaseI(TAG, "logRegisterDevice");
		}
	}

	/**
	 * Stores the role's first login time if it is missing, then takes whole days since then by
	 * truncating division: a first login 50 hours ago gives 180000000 / 86400000 = 2. If "2" is in
	 * the role list, the event "2"+sD_RETAINED is sent once for this role. Matching is by string,
	 * so an entry "02" never matches day 2.
	 */
	public void logRoleLoginPreserveEvent(Context context, String roleId) {
		setFirstLoginTime(context, roleId);
		long nowTime = Ut.getCurrentTime();
		long firstTime = Ut.getLongParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, getSetFirstLoginKey(roleId), 0L);
		long distanceTime = nowTime - firstTime;		
		int day =  (int)(distanceTime / 86400000L);				
		
		Ut.logBaseI(TAG, "调用角色留存打点");
		Ut.logBaseI(TAG, "roleId:" + roleId + ",firstLoginTime:" + firstTime + ",daysFromInstall:"  + day);
		if(mRolePreserveArray != null && mRolePreserveArray.length > 0){				
			for(int i = 0;i < mRolePreserveArray.length;i++){
				if(mRolePreserveArray[i].equalsIgnoreCase(""+ day)){
					String splitStr = "" + day;
					logRoleLoginPreserve(context,splitStr+EventNames.sD_RETAINED, roleId);
					break;
				}
			}				
		}else{
			Ut.logBaseE("配置的角色留存为空，不打角色留存");
		}
	}

	/**
	 * The select-server event is sent on every call, but the server-device event is sent only on
	 * the first call on this device.
	 */
	public void logSelectServerEvent(Context context, String serverName) {
		mEventBehavior.logSelectServerEvent(context, serverName);
		Ut.logBaseI(TAG, "logSelectServerEvent:" + serverName);
		if(!Ut.getBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, SP_KEY_HAS_LOG_DEVICE_SERVER_EVENT, false)){
			mEventBehavior.logServerDeviceEvent(context, serverName);
			Ut.logBaseI(TAG, "logSeverDeviceEvent:" + serverName);
			Ut.setBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, SP_KEY_HAS_LOG_DEVICE_SERVER_EVENT, true);
		}
	}

	public void logCreateRoleEvent(Context context, String roleId, String roleName) {
		mEventBehavior.logCreateRoleEvent(context, roleId, roleName);
	}

	public void logRoleLoginEvent(Context context, String roleId, String roleName) {
		mEventBehavior.logRoleLoginEvent(context, roleId, roleName);
	}

	public void logFinishGuideEvent(Context context, String guideName) {
		mEventBehavior.logFinishGuideEvent(context, guideName);
		Ut.logBaseI(TAG, "finishGuideEvent");
	}

	public void logAgreeUserProtocol(Context context) {
		mEventBehavior.logAgreeUserProtocolEvent(context);
		Ut.logBaseI(TAG, "logAgreeUserProtocol");
	}
	
	/**
	 * 角色升级打点
	 */
	public void logRoleLevelEvent(Context context, String level) {
		//角色升级日志
		//打点条件：配置的升级打点为空不打点
		if (mLevelLogList != null && mLevelLogList.length > 0) {
			//配置的首个字段值为uk时每次升级都打点
			if (WELVAREN_CONFIG_UNKNOW.equalsIgnoreCase(mLevelLogList[0])) {
				Ut.logBaseI(TAG, "角色升级日志：" + level);
				mEventBehavior.logRoleLevelEvent(context, level);
			}
			//否则根据配置的等级打点
			else {
				// Each configured entry equal to level (ignoring case) triggers a send; with
				// "10-20-30", level "20" logs and level "25" logs nothing.
				for (int index = 0; index < mLevelLogList.length; index++) {
					if (mLevelLogList[index].equalsIgnoreCase(level)) {
						Ut.logBaseI(TAG, "角色升级日志：" + level);
						mEventBehavior.logRoleLevelEvent(context, level);
					}
				}
			}
		} else {
			Ut.logBaseI(TAG, "不需要打角色升级日志" + level);
		}
	}

	/**
	 * 按配置的分钟列表依次打游戏时长点，配置为uk时不打点
	 */
	public void logUserPlayTimeEvent(Context context) {
		if (mGameTimeList != null && mGameTimeList.length > 0) {
			if(WELVAREN_CONFIG_UNKNOW.equalsIgnoreCase(mGameTimeList[0])){
				return;
			}
			if(mLogGameTimeIsRun){
				return;
			}
			Ut.logBaseI(TAG, "开始计算用户玩游戏时间");
			// Starts at index 0, so the first wait is the full first value; GameTimeTask schedules
			// each later step.
			logGameTime(context, mGameTimeList[0], 0);
			// This is set even when logGameTime failed to parse the entry, so a bad list is not
			// retried.
			mLogGameTimeIsRun = true;
		}
	}

	/**
	 * 初始化event配置
	 * 
	 * @param context
	 */
	protected void initEventConfig(Context context) {
		initLevelLogConfig(context);
		initPlayGameTime(context);
		initInstallPreserverLogConfig(context);
		initRoleLoginConfig(context);
	}
	/**
	 * 初始化等级队列
	 * @param context
	 */
	protected void initLevelLogConfig(Context context) {
		// 设置等级打点列表
		String level = WelvarenLocalConfig.sLevelQueue;
		Ut.logBaseI(TAG, "等级队列为：" + level);
		// Only null is skipped here; an empty string splits into a single empty entry, which never
		// matches a non-empty level.
		if (level != null) {
			try {
				mLevelLogList = level.split("-");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化玩游戏时间队列
	 * @param context
	 */
	protected void initPlayGameTime(Context context) {
		String timeList = WelvarenLocalConfig.sGameTime;
		Ut.logBaseI(TAG, "获取的时间列表：" + timeList);
		// An empty string becomes one empty entry; parsing it in logGameTime fails, which logs an
		// error and schedules nothing.
		if(timeList != null){
			mGameTimeList = timeList.split("-");
		}
	}

	/**
	 * 初始化设备安装留存队列
	 * @param context
	 */
	protected void initInstallPreserverLogConfig(Context context) {
		String preserveStr = WelvarenLocalConfig.sInstallPreserveQueue;
		Ut.logBaseI(TAG, "安装留存队列：" + preserveStr);
		// Unlike the level and play-time lists, an empty string leaves this list null, so
		// logInstallPreserveEvent falls back to the default day set.
		if (!Ut.isStringEmpty(preserveStr)) {
			try {
				mInstallPreserveArray = preserveStr.split("-");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 初始化角色登录留存队列配置
	 * @param context
	 */
	protected void initRoleLoginConfig(Context context) {
		String preserveStr = WelvarenLocalConfig.sRolePreserveQueue;
		Ut.logBaseI(TAG, "角色登录留存时间表："+ preserveStr);
		// An empty string leaves this list null, which turns role retention events off.
		if(!Ut.isStringEmpty(preserveStr)){
			try {
				mRolePreserveArray = preserveStr.split("-");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 初始化第三方event打点sdk
	 * @param context
	 */
	protected void initThirdSdk(Context context) {
		// AppsFlyerEntry is handed the callback that fires the install, install-retention and
		// open-game events.
		AppsFlyerEntry.getInstance().initEvent(context, new InstallCallback(this, context));
		FacebookEntry.getInstance().initEvent(context);
		GoogleEntry.getInstance().initEvent(context);
	}

	/**
	 * 记录安装统计事件，只记录一次
	 * @param context
	 */
	protected void logInstallEvent(Context context) {
		
		// The flag is written only after the reporter returns, so an exception while sending
		// leaves it unset and the event is tried again on the next callback.
		if(!Ut.getBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, SP_KEY_HAS_LOG_INSTALL_EVENT, false)){

			mEventBehavior.logInstallEvent(context);
			// 记录安装事件
			Ut.setBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, SP_KEY_HAS_LOG_INSTALL_EVENT, true);
			Ut.logBaseI(TAG, "logInstallEvent");
		}
	}

	/**
	 * 安装留存打点
	 * 如果有配置则首选采用后台配置的安装留存打点 
	 * 如果没有则采用默认的安装留存
	 */
	protected void logInstallPreserveEvent(Context context) {
		
		// Configured days take precedence; the default day set is used only when the config list
		// is null or empty.
		if (mInstallPreserveArray != null
				&& mInstallPreserveArray.length > 0) {
			logInstallPreserveByConfig(context);
			Ut.logBaseI(TAG, "采用后台配置的安装留存打点");
		} else {
			logDefaultInstallPreserve(context);
			Ut.logBaseI(TAG, "采用默认安装留存打点");
		}
	}

	protected void logOpenGameEvent(Context context) {
		mEventBehavior.logOpenGameEvent(context);
		Ut.logBaseI(TAG, "logOpenGameEvent");	
	}


	/**
	 * 根据后台配置信息打安装留存事件
	 * 
	 * @param context
	 */
	protected void logInstallPreserveByConfig(Context context) {
		//安装时间
		long firstTime = Ut.getFirstInstallTime(context);
		//当前时间
		long nowTime = new Date().getTime();
		//当前时间与安装时间差值
		long getDifferMiliSecond = nowTime - firstTime;
		//获取时间差
		int day = (int) (getDifferMiliSecond / 86400000L);
		// Entries are parsed as integers, so "07" matches day 7 but the event name keeps the entry
		// text (_07). Entries that fail to parse are skipped silently. Example: an install 30
		// hours ago gives day 1, so the entry "1" sends sInstallRetentionEvent_1.
		for (int i = 0; i < mInstallPreserveArray.length; i++) {
			String dayStr = mInstallPreserveArray[i];
			try {
				if (Integer.parseInt(dayStr) == day) {
					logInstallPreserve(context,EventNames.sInstallRetentionEvent + "_" + dayStr);
				}
			} catch (Exception e) {
			}
		}
	}

	protected void logDefaultInstallPreserve(Context context) {
		//安装时间
		long firstTime = Ut.getFirstInstallTime(context);
		//当前时间
		long nowTime = new Date().getTime();
		//当前时间与安装时间差值
		long getDifferMiliSecond = nowTime - firstTime;
		//获取时间差
		int day = (int) (getDifferMiliSecond / 86400000L);
		// Only days 1 to 7, 14, 30, 60 and 90 send an event; day 0 and every other day send
		// nothing.
		switch (day) {
		case 1:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_1");
			break;
		case 2:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_2");
			break;
		case 3:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_3");
			break;
		case 4:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_4");
			break;
		case 5:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_5");
			break;
		case 6:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_6");
			break;
		case 7:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_7");
			break;
		case 14:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_14");
			break;
		case 30:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_30");
			break;
		case 60:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_60");
			break;
		case 90:
			logInstallPreserve(context, EventNames.sInstallRetentionEvent + "_90");
			break;

		default:
			break;
		}
	}

	/**
	 * The event name itself is the flag key, so each retention day is sent at most once per
	 * device, however often the install callback fires that day.
	 */
	protected void logInstallPreserve(Context context, String event) {

		if (!Ut.getBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, event,
				false)) {
			logEvent(context, event);
			Ut.logBaseI(TAG, "打印安装留存事件:" + event);
			Ut.setBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, event, true);
		} else {
			Ut.logBaseI(TAG, "已经打过该安装留存事件：" + event);
		}
	}


	/**
	 * The flag key appends the role id so each role is counted separately, but the event that is
	 * sent carries no role id.
	 */
	protected void logRoleLoginPreserve(Context context, String event, String roleId){
		String eventId = event + "_" + roleId;
		//未打过点进行日志上传
		if (!Ut.getBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, eventId,
				false)) {
			logEvent(context, event);
			Ut.logBaseI(TAG, "打印角色留存事件:" + event);
			Ut.setBooleanParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, eventId, true);
		}else{
			Ut.logBaseI(TAG, "已经打过该角色留存事件：" + event);
		}
	}

	/**
	 * 未缓存过时记录该角色的首次登录时间
	 */
	private void setFirstLoginTime(Context context, String roleId) {
		String key = getSetFirstLoginKey(roleId);
		// Any stored value below 1, including the -1 default for a missing key, counts as no first
		// login yet.
		long firstTime = Ut.getLongParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, key, -1L);
		//首次登录的情况
		if (firstTime < 1) {
			long nowTime = Ut.getCurrentTime();
			Ut.setLongParam(context, SP_FILE_NAME_WELVAREN_THIRD_LOG, key, nowTime);
			Ut.logBaseI(TAG, "缓存首次角色登陆时间:" + nowTime);
			//非首次登陆不处理	
		}else{
			Ut.logBaseI(TAG, "非首次角色登录:");
		}
	}
	
	/**
	 * One key per role; for example, role "123" gives sp_first_log_time_123.
	 */
	private String getSetFirstLoginKey(String roleId){
		return WELVAREN_FIRST_LOGIN_TIME + "_" + roleId;
	}
	
	/**
	 * Entries are cumulative minutes: for "10-30-60" the waits are 10, then 30 - 10 = 20, then 60
	 * - 30 = 30 minutes, and each wait is counted from when the previous event fired.
	 */
	final void logGameTime(Context context, String eventName, final int index) {
		try {
			int minut = Integer.parseInt(eventName);
			int sleepTime = Integer.parseInt(eventName);
			//首次时候取event值，之后都时每段时间 
			if (index > 0) {
				sleepTime = minut - Integer.parseInt(mGameTimeList[index - 1]);
			}
			// Created on first use and reused for every later step, so all play-time events are
			// sent from this background thread.
			if(mHandler == null){
				HandlerThread handlerThread = new HandlerThread("logGameTimeThread");
				handlerThread.start();
				mHandler = new Handler(handlerThread.getLooper());
			}
			Ut.logBaseI(TAG, "此次需要等待的时间为"+sleepTime + "分钟");
			// The 60000L literal makes the product a long, so large minute counts do not overflow
			// int.
			mHandler.postDelayed(new GameTimeTask(this, eventName, context, index), 60000L * sleepTime);
		} catch (Exception e) {
			// A non-numeric entry in this slot or the previous one ends the chain here.
			Ut.logBaseE(TAG, "打点时长解析失败：" + e.getMessage());
		}
	}
}
