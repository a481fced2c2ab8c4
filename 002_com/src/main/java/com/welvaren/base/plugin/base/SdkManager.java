/*
 * Provides one facade that a game calls for init, login, payment, event logging, extension
 * features and activity lifecycle, and forwards nearly every call by reflection to one of five
 * module classes named by string constants. getInstance first tries to build a fuller manager
 * subclass by name and otherwise uses this class itself. Each module class is resolved on first
 * use, with a built-in fallback when it cannot be found, and one adapter instance per module is
 * kept and reused. Each call looks up a public method by exact name and parameter types.
 * Exceptions inside that forwarding are printed and swallowed, so callers see null, false or no
 * effect instead of an exception. Shared state lives in AppInfo (server and role ids), the user
 * game database written by setServerId, and an Observable that carries Object[]{Bundle header,
 * payload} messages between modules.
 */
package com.welvaren.base.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.welvaren.base.plugin.base.paychannel.AbstractPayChannel;
import com.welvaren.base.plugin.base.paychannel.ThirdPayChannel;
import com.welvaren.base.plugin.base.event.BaseEventAdapter;
import com.welvaren.base.plugin.base.event.BaseEventAdapterImpl;
import com.welvaren.base.plugin.base.extension.BaseExtensionAdapter;
import com.welvaren.base.plugin.base.extension.customerservice.CustomerServiceCenter;
import com.welvaren.base.plugin.base.init.BaseInitAdapter;
import com.welvaren.base.plugin.base.init.BaseInitSdkAdapterImpl;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.LoginAdapter;
import com.welvaren.base.plugin.base.login.accountdb.OverseasUserGameDataHelper;
import com.welvaren.base.plugin.base.login.accountdb.ServerLoginInfo;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.utils.DialogManager;
import com.welvaren.base.plugin.base.utils.ThreadPoolManager;
import com.welvaren.net.Plugin;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.third.ThirdSdkHelper;
import com.welvaren.utils.Ut;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Observable;

/**
 * SDK入口对象，用于封装和开放SDK内部接口给CP调用
 */
public class SdkManager {

	private static final String TAG = "SdkManager";

	/** 目标初始化SDK分包对象包名+类名 */
	private static final String CHILD_INIT_CLASS_NAME = "com.welvaren.plugin.base.init.PlatInitAdapter";
	/** 目标登录SDK分包对象包名+类名 */
	private static final String CHILD_LOGIN_CLASS_NAME = "com.welvaren.plugin.base.login.PlatLoginAdapter";
	/** 目标支付SDK分包对象包名+类名 */
	private static final String CHILD_PAY_CLASS_NAME = "com.welvaren.plugin.base.pay.PlatPaymentAdapter";
	/** 目标事件SDK分包对象包名+类名 */
	private static final String CHILD_EVENT_CLASS_NAME = "com.welvaren.plugin.base.event.PlatEventAdapter";
	/** 目标扩展SDK分包对象包名+类名 */
	private static final String CHILD_EXTENSION_CLASS_NAME = "com.welvaren.plugin.base.extension.PlatExtensionAdapter";

	/** 完整版SDK管理对象包名+类名 */
	private static final String PLAT_SDK_MANAGER_CLASS_NAME = "com.welvaren.plugin.base.PlatSdkManager";

	/**
	 * Set once under the class lock in getInstance. It is volatile so that a thread seeing it
	 * non-null on the unlocked first check also sees the fully constructed object.
	 */
	private static volatile SdkManager sInstance;
	/** 日志系统用到的一些时间记录 */
	public static long defaultTime = 0, callOpenAppTime = 0,
            callStartLoadTime = 0, callFinishLoadTime = 0, callOpenLoginTime = 0, callRoleLoginTime = 0;

    /**
     * One adapter per module, created lazily by the matching invoke*ModuleMethod and reused for
     * every later call. onDestroy sets them back to null, so the next call builds a fresh one.
     * They are protected, so a subclass created by getInstance can reach them.
     */
    protected BaseInitAdapter mInitAdapter;
    protected LoginAdapter mLoginAdapter;
    protected BaseEventAdapter mEventAdapter;
    protected AbstractPayChannel mPayAdapter;
    protected BaseExtensionAdapter mExtensionAdapter;

    /**
     * Module classes resolved on first use: either the class named by the CHILD_* constant or a
     * built-in fallback. They survive onDestroy, so for the init, pay, event and extension modules
     * the choice made on the first call stands for the rest of the process.
     */
    private Class<?> mInitClass;
    private Class<?> mLoginClass;
	private Class<?> mEventClass;
    private Class<?> mPayClass;
    private Class<?> mExtensionClass;

    /** 扩展通信的观察者对象 */
	private Observable mObservable = null;

    /**
     * 获取SDK管理器单例
     * @return
     */
    public static SdkManager getInstance() {
        // Double-checked locking. The unlocked check keeps the common path lock-free, and the
        // second check inside the lock stops two threads that both saw null from creating two
        // managers.
        if (sInstance == null) {
            synchronized (SdkManager.class) {
                if (sInstance == null) {
					try {
						// The named class must have a public no-argument constructor and must
						// extend SdkManager. A missing class, a failing constructor or a failed
						// cast all land in the catch, and the plain SdkManager is used instead.
						Class<?> clazz = Class.forName(PLAT_SDK_MANAGER_CLASS_NAME);
						sInstance = (SdkManager) clazz.getConstructor().newInstance();
					} catch (Exception e) {
						// 创建完整版SDK管理对象失败，则取轻量版SDK管理对象
						sInstance = new SdkManager();
					}
                }
            }
        }
        return sInstance;
    }

	/**
	 * 获取SDK版本号
	 * @return
	 */
	public String getPlatSdkVersion() {
		return Version.getPlatSdkVersion();
	}

    /**
     * 初始化
     * @param context
     * @param info
     */
    public void init(Context context, SsjjHaiWaiParams info) {
        // Like every forwarder here, this reports no failure. If the init module lacks a public
        // init(Context, SsjjHaiWaiParams), the exception is printed inside invokeInitModuleMethod
        // and the call simply has no effect.
        invokeSdkMethod(CHILD_INIT_CLASS_NAME, "init", new Class[]{
				Context.class, SsjjHaiWaiParams.class}, context, info);
    }

    /**
     * 需要在Application中初始化的方法
     * @param context
     * @param info
     */
    public void applicationInit(Context context, SsjjHaiWaiParams info) {
		invokeSdkMethod(CHILD_INIT_CLASS_NAME, "applicationInit", new Class[]{
				Context.class, SsjjHaiWaiParams.class}, context, info);
	}

    /**
     * 登录完成后才调用的初始化方法
     * @param context
     */
    public void initAfterLoginFinished(Context context){
		invokeSdkMethod(CHILD_INIT_CLASS_NAME, "initAfterLoginFinished", new Class[]{Context.class}, context);
	}
	
	/**
	 * 调整当前SDK服务器
	 * @param context
	 * @param useTest
	 */
	public void setSdkServer(Context context, boolean useTest){
		invokeSdkMethod(CHILD_INIT_CLASS_NAME, "setSdkServer", new Class[]{
				Context.class, boolean.class}, context, useTest);
	}

	/**
	 * 提供给CP用于判断平台是否已经登录
	 * @return true：表示已登录
	 */
	public boolean isLogin() {
		// The lone null binds to paramTypes and args becomes an empty array. getMethod treats a
		// null parameter-type array as no parameters, so the no-argument isLogin is found.
		Object result = invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "isLogin", null);
		// Any non-Boolean result reads as not logged in. That includes the null returned when the
		// lookup or the call failed.
		return result instanceof Boolean ? (boolean) result : false;
	}

	/**
	 * 登录用户
	 * @param context
	 */
	public void login(Context context, WelvarenDialogListener callback) {
		// login and switchUser use the same parameter list and hand the listener to the login
		// module unchanged.
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "login", new Class[]{
				Context.class, WelvarenDialogListener.class}, context, callback);
	}

	/**
	 * 提供用于CP切换用户时调用
	 * @param activity
     * @param callback 登录回调 {@link WelvarenDialogListener}
	 */
	public void switchUser(Context activity, WelvarenDialogListener callback) {
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "switchUser", new Class[]{
				Context.class, WelvarenDialogListener.class}, activity, callback);
	}

	/**
	 * 绑定临时账号
	 * @param context 上下文
	 * @param callback 回调函数
	 */
	public void bindTmpAccount(Context context, SsjjHaiWaiListener callback){
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "bindTmpAccount", new Class[]{
				Context.class, SsjjHaiWaiListener.class}, context, callback);
	}

	/**
	 * 邮箱信息收集
	 * @param context 上下文
	 * @param callback 回调函数
	 */
	public void uploadEmail(Context context, SsjjHaiWaiListener callback){
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "uploadEmail", new Class[]{
				Context.class, SsjjHaiWaiListener.class}, context, callback);
	}

	/**
	 * 注销用户
	 * @param activity
	 */
	public void logout(Activity activity, WelvarenLogoutListener callback) {
		// logout is typed on Activity.class, so the target's first parameter must be Activity
		// exactly; a method taking Context would not match.
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "logout", new Class[]{
				Activity.class, WelvarenLogoutListener.class}, activity, callback);
	}

	/**
	 * 注销账号
	 * @param activity
	 */
	public void cancelUser(Context activity, SsjjHaiWaiListener callback) {
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "cancelUser", new Class[]{
				Context.class, SsjjHaiWaiListener.class}, activity, callback);
	}

	/**
	 * 返回登录用户信息
	 * @return
	 */
	public UserInfo getUserInfo() {
		Object result = invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "getUserInfo", null);
		// A failed call or a result of another type gives null, which setServerId treats as no
		// user.
		return result instanceof UserInfo ? (UserInfo) result : null;
	}

	/**
	 * 清除登录页面
	 */
	public void clearLoginView(){
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "clearLoginView", null);
	}

	/** 初始化支付配置 */
	public void initPayConfig(Context activity) {
		// This goes to the pay module's init, not the init module's. The same method name reaches
		// a different class depending on the CHILD_* constant passed.
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "init", new Class[]{Context.class}, activity);
	}

	/** 获取平台充值渠道SDK相关配置 */
	public void getThirdPayServerConfig(Context activity) {
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "getThirdPayServerConfig", new Class[]{Context.class}, activity);
	}

	/**
	 * 设置是否已进入游戏
	 */
	public void setEnterGame(boolean isEnterGame) {
		// boolean.class must match a primitive boolean parameter on the target. The argument is
		// autoboxed into args and unboxed again by Method.invoke.
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "setEnterGame", new Class[]{
				boolean.class}, isEnterGame);
	} 
	
	/**
	 * 检查未处理订单
	 * @param context
	 */
	public void checkOrder(Context context){
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "checkOrder", new Class[]{Context.class}, context);
	}

	/**
	 * 充值接口
	 * @param context
	 * @param param       充值所需包含字段的帮助类
	 * @param cHaiWaiListener 回调接口
	 */
	public void pay(Context context, WelvarenTradeInfo param, SsjjPurchaseCallBackListener cHaiWaiListener) {
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "pay", new Class[]{
				Context.class, WelvarenTradeInfo.class, SsjjPurchaseCallBackListener.class},
				context, param, cHaiWaiListener);
	}

	/**
	 * 充值接口
	 * @param context
	 * @param param
	 * @param cHaiWaiListener
	 * @param dismissListener dialog消失监听
	 */
	public void pay(Context context, WelvarenTradeInfo param, SsjjPurchaseCallBackListener cHaiWaiListener, DialogInterface.OnDismissListener dismissListener) {
		// The four-parameter pay overload is selected only by its parameter-type list. If the pay
		// module declares only the three-parameter version, the lookup fails and nothing happens.
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "pay", new Class[]{
				Context.class, WelvarenTradeInfo.class, SsjjPurchaseCallBackListener.class, DialogInterface.OnDismissListener.class},
				context, param, cHaiWaiListener, dismissListener);
	}

	/**
	 * 调起官方的充值页面
	 * @param context
	 * @param param
	 */
	public void officialPay(Context context, WelvarenTradeInfo param) {
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "officialPay", new Class[]{
				Context.class, WelvarenTradeInfo.class}, context, param);
	}

	/**
	 * 支付成功后调用，记录购买事件
	 * @param context Activity Context
	 * @param map 参数内容：
	 *          event_purchase_amount：支付的额度
	 *          event_purchase_orderId：订单ID
	 */
	public void purchaseEvent(Context context, Map<String, Object> map) {
		// A null context, a null map or an empty map skips the purchase event entirely, and
		// nothing is logged.
		if (context == null || map == null || map.size() <= 0) {
			return;
		}

        String amount = "";
        String orderId = "";

		// Values are cast to String, so a non-String value under these keys throws
		// ClassCastException out of this method rather than being skipped.
		if (map.get("event_purchase_amount") != null) {
			amount = (String) map.get("event_purchase_amount");
		}
		if (map.get("event_purchase_orderId") != null) {
            orderId = (String) map.get("event_purchase_orderId");
		}
        // The key event_order_id is read only when event_purchase_orderId is missing or
        // Ut.isStringEmpty judges it empty. For example, {event_purchase_amount: "4.99",
        // event_order_id: "A1"} yields amount "4.99" and orderId "A1".
        if (Ut.isStringEmpty(orderId)) {
            if (map.get("event_order_id") != null) {
                orderId = (String) map.get("event_order_id");
            } else {
                orderId = "";
            }
        }

		// The amount is passed on exactly as read. It is the empty string when its key was absent.
		logPurchaseEvent(context, amount, orderId);

		Ut.logBaseI(TAG, "purchaseEvent: amount=" + amount + ", orderId=" + orderId);
	}

    /**
     * These deprecated hooks have empty bodies: calling them logs nothing and changes no state.
     */
    @Deprecated
    public static void loadStartBeforeLoginLog(Context context, Map<String, Object> map) {
    }

    @Deprecated
    public static void sendUserOnlineLog(Context context) {
    }

    @Deprecated
    public static void loadFinishBeforeLoginLog(Context context, Map<String, Object> map) {
    }

    @Deprecated
    public void clickEnterLog(Context context, Map<String, Object> map) {
    }

    @Deprecated
    public void exitSuccessLog(Context context, Map<String, Object> map) {
    }

    /**
     * 记录选择服务器日志
     * @param context
     * @param map 参数内容：
     * event_server_id：服务器或区服ID
     */
    public void loginServerLog(Context context, Map<String, Object> map) {
        // Unlike purchaseEvent, an empty map is accepted. A missing event_server_id then logs an
        // empty id and, when a user exists, saves a row with an empty server id.
        if (context == null || map == null) {
            return;
        }
		String serverId = "";
        if (map.get("event_server_id") != null) {
            serverId = (String) map.get("event_server_id");
        }
        Ut.logBaseI(TAG, "loginServerLog:" + serverId);
        // setServerId runs before the event is logged, so AppInfo already holds the new server id.
        // It also writes a row to the user game database when a user is available.
        setServerId(serverId);
		logSelectServerEvent(context, serverId);
    }

    /**
     * 获取区域信息
     * @return 空的区域信息参数
     */
    public SsjjHaiWaiParams getRegionInfo(){
		// A new, empty params object is returned on every call; nothing here fills in region data.
		SsjjHaiWaiParams regionParams = new SsjjHaiWaiParams();
        return regionParams;
    }

    /**
     * Reads event_role_name and event_role_id from the map, each defaulting to the empty string.
     * It stores the role id in AppInfo only when Ut.isStringValue accepts it, and always sends the
     * create-role event, even with empty values.
     */
    public void createRoleLog(Context context, Map<String, Object> map) {
        if (context == null || map == null) {
            return;
        }
        String roleName = "";
        String roleId = "";

        if (map.get("event_role_name") != null) {
			roleName = (String) map.get("event_role_name");
		}

		if (map.get("event_role_id") != null) {
			roleId = (String) map.get("event_role_id");
		}
		Ut.logBaseI(TAG, "createRoleLog init,roleName:" + roleName + ",roleId:" + roleId);
		if (Ut.isStringValue(roleId)) {
			AppInfo.getInstance().setRoleId(roleId);
		}
		//发送角色创建的相关日志
		logCreateRoleEvent(context, roleId, roleName);
    }

    /**
     * 提供给CP用于记录角色登录日志
     */
    public void roleLoginLog(Context context, Map<String, Object> map) {
        if (context == null || map == null) {
            return;
        }
		String roleName = "";
		String roleId = "";
        if (map.get("event_role_name") != null) {
			roleName = (String) map.get("event_role_name");
		}
		if (map.get("event_role_id") != null) {
			roleId = (String) map.get("event_role_id");
		}
		//记录RoleId
		if (Ut.isStringValue(roleId)) {
			AppInfo.getInstance().setRoleId(roleId);
		}
		Ut.logBaseI(TAG, "roleLoginLog roleName:" + roleName + ",roleId:" + roleId);
		// The preserve event is sent before the role-login event. Both go through the event
		// module, which returns nothing to check.
		logRoleLoginPreserveEvent(context, roleId);
		//角色登录的相关日志
		logRoleLoginEvent(context, roleId, roleName);
		// The user info here comes straight from BaseLoginAdapterImpl.getInstance(), not from
		// getUserInfo() and the login module resolved by reflection.
		CustomerServiceCenter.fetchFirebaseToken(context, BaseLoginAdapterImpl.getInstance().getUserInfo());
    }

    /**
     * 提供给CP用于记录角色等级日志
     * @param context
     */
    public void roleLevelLog(Context context, Map<String, Object> map) {
        if (context == null || map == null) {
            return;
        }
		// This defaults to null rather than the empty string used by the other log methods, so a
		// missing key forwards null to the event module.
		String roleLevel = null;
        if (map.get("event_role_level") != null) {
			roleLevel = (String) map.get("event_role_level");
		}

		Ut.logBaseI(TAG, "roleLevelLog:" + roleLevel);
		//角色LV的相关日志
		logRoleLevelEvent(context, roleLevel);
    }

	/**
     * 提供给CP用于记录进入游戏日志
     */
    public void enterSuccessLog(Context context, Map<String, Object> map) {

		//判断是否已经调用roleLoginLog方法
		String roleId = AppInfo.getInstance().getRoleId();
		// AppInfo is read before this call's event_role_id is applied below. Passing the id only
		// in this map still shows the reminder when no earlier call stored one. The check also
		// runs before the context null test.
		if (Ut.isStringEmpty(roleId)) {
			//作为一个友情提醒，让调用方更清楚停留在哪一块逻辑上
			Ut.showLogToast(context, "调用进入游戏日志前需调用角色登录日志！");
		}

		// Everything below needs a context. With a null context, only the reminder check above
		// runs.
		if (context != null) {
			Ut.logBaseI(TAG, "enterSuccessLog");

            if (callRoleLoginTime != defaultTime) {
                long pcEnterTime = (int) (System.currentTimeMillis() / 1000) - callRoleLoginTime;
            }

			// map is not null-checked. A null map or a non-String value throws inside this try and
			// is swallowed, which skips the AppInfo updates but still sends the events below.
			try{
				String eventRoleId = (String) map.get("event_role_id");
				String eventRoleName = (String) map.get("event_role_name");
				String eventRoleLevel = (String) map.get("event_role_level");
				String eventServerId = (String) map.get("event_server_id");
				if (Ut.isStringValue(eventRoleId)) {
					AppInfo.getInstance().setRoleId(eventRoleId);
				}
				if(Ut.isStringValue(eventServerId)){
					AppInfo.getInstance().setServerId(eventServerId);
				}
			}catch (Exception e){
			}
			//进入游戏
			logUserPlayTimeEvent(context);
			// The pay module is marked as in-game before checkOrder runs; both calls reach the
			// same pay adapter instance.
			setEnterGame(true);
			//检查未处理订单
			checkOrder(context);
		}
    }

	/**
	 * 提供给CP用于记录新手引导日志，
	 * @param context
	 * <params>eventFinishGuideContentId: 新手引导的步骤内容Id</params>
	 */
	public void logFinishGuideEvent(Context context, Map<String, Object> map) {
		// A non-empty map is required, but a missing event_finish_guide_content_id key still sends
		// the event with an empty id.
		if (context == null || map == null || map.size() <= 0) {
			return;
		}

		String eventFinishGuideContentId = "";
		if (map.get("event_finish_guide_content_id") != null) {
			eventFinishGuideContentId = (String) map.get("event_finish_guide_content_id");
		}

		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logFinishGuideEvent", new Class[]{Context.class, String.class}, context, eventFinishGuideContentId);
	}


    /**
     * 初始化事件统计
     * @param context
     */
    public void initEvent(Context context) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "init", new Class[]{Context.class}, context);
    }

    /**
     * 自定义事件统计接口
     * @param context
     * @param eventName 上送的事件Key
     */
    public void logEvent(Context context, String eventName) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logEvent", new Class[]{Context.class, String.class}, context, eventName);
    }

    /**
     * 自定义事件统计接口
     * @param context
     * @param eventName 上送的事件Key
     * @param valueMap 上送的事件Value参数集合
     */
    public void logEvent(Context context, String eventName, SsjjHaiWaiParams valueMap) {
        // This overload is told apart from the two-argument logEvent only by its three-element
        // parameter list. Both reach the same event adapter instance.
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logEvent", new Class[]{Context.class, String.class, SsjjHaiWaiParams.class}, context, eventName, valueMap);
    }

	/**
	 * 自定义事件记录：上送到AF
	 *
	 * @param context
	 * @param eventName 上送的事件Key
	 * @param valueMap 上送的事件Value参数集合
	 */
	public void logAfEvent(Context context, String eventName, SsjjHaiWaiParams valueMap) {
		// logAfEvent, logFbEvent and logFirebaseEvent differ only in the target method name.
		// Event-module calls never return a value, because invokeSdkMethod discards the event
		// module's result.
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logAfEvent", new Class[]{Context.class, String.class, SsjjHaiWaiParams.class}, context, eventName, valueMap);
	}

	/**
	 * 自定义事件记录：上送到FB
	 *
	 * @param context
	 * @param eventName 上送的事件Key
	 * @param valueMap 上送的事件Value参数集合
	 */
	public void logFbEvent(Context context, String eventName, SsjjHaiWaiParams valueMap) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logFbEvent", new Class[]{Context.class, String.class, SsjjHaiWaiParams.class}, context, eventName, valueMap);
	}

	/**
	 * 自定义事件记录：上送到FireBase
	 *
	 * @param context
	 * @param eventName 上送的事件Key
	 * @param valueMap 上送的事件Value参数集合
	 */
	public void logFirebaseEvent(Context context, String eventName, SsjjHaiWaiParams valueMap) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logFirebaseEvent", new Class[]{Context.class, String.class, SsjjHaiWaiParams.class}, context, eventName, valueMap);
	}

    /**
     * Purchase 记录事件
     * @param context
     * @param amount  支付金额
     * @param orderId 订单ID
     */
    public void logPurchaseEvent(Context context, String amount, String orderId) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logPurchaseEvent", new Class[]{Context.class, String.class, String.class}, context, amount, orderId);
    }

    /**
     * 登录完成事件接口
     * @param context
     */
    public void logLoginEvent(Context context) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logLoginEvent", new Class[]{Context.class}, context);
    }

    /**
     * 注册完成事件接口
     *
     * @param context
     */
    public void logRegisterEvent(Context context) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logRegisterEvent", new Class[]{Context.class}, context);
    }

	/**
	 * 设备注册事件
	 * @param context
	 */
	public void logRegisterDevice(Context context) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logRegisterDevice", new Class[]{Context.class}, context);
	}

	/**
	 * 角色登录保存事件
	 * @param context
	 * @param roleId 角色ID
	 */
	public void logRoleLoginPreserveEvent(Context context, String roleId) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logRoleLoginPreserveEvent", new Class[]{Context.class, String.class}, context, roleId);
	}

    /**
     * 选择服务器或区服完成事件
     * @param context
     * @param serverId 服务器或区服ID
     */
    public void logSelectServerEvent(Context context, String serverId) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logSelectServerEvent", new Class[]{Context.class, String.class}, context, serverId);
    }

    /**
     * 创建角色完成事件
     * @param context
     * @param roleId 角色ID
     */
    public void logCreateRoleEvent(Context context, String roleId, String roleName) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logCreateRoleEvent", new Class[]{Context.class, String.class, String.class}, context, roleId, roleName);
    }

    /**
     * 角色登录完成事件
     * @param context
     */
    public void logRoleLoginEvent(Context context, String roleId, String roleName) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logRoleLoginEvent", new Class[]{Context.class, String.class, String.class}, context, roleId, roleName);
    }

    /**
     * 角色升级完成事件
     * @param context
     */
    public void logRoleLevelEvent(Context context, String roleLevel) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logRoleLevelEvent", new Class[]{Context.class, String.class}, context, roleLevel);
    }


    /**
	 * 进入游戏事件
	 * @param context
	 */
	public void logUserPlayTimeEvent(Context context) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logUserPlayTimeEvent", new Class[]{Context.class}, context);
	}

    /**
     * 同意用户协议事件
     * @param context
     */
    public void logAgreeUserProtocol(Context context) {
        invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logAgreeUserProtocol", new Class[]{Context.class}, context);
    }

    /**
     * 绑定账号事件
     * @param context
     */
    public void logBindAccount(Context context) {
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logBindAccount", new Class[]{Context.class}, context);
    }

	/**
	 * 邮箱上传成功事件
	 * @param context
	 */
	public void logUploadEmailSuc(Context context) {
		// Forwards to the event module's logBindEmail, so the target method name differs from this
		// wrapper's name.
		invokeSdkMethod(CHILD_EVENT_CLASS_NAME, "logBindEmail", new Class[]{Context.class}, context);
	} 
	
	/**
	 * 设置服务器ID并保存到数据库
	 * @param serverID 服务器区服编号
	 */
	public void setServerId(String serverID){
		// AppInfo keeps its previous server id when the new one is empty. The database row below
		// still stores serverID exactly as passed, empty included.
		if(!Ut.isStringEmpty(serverID)){
			AppInfo.getInstance().setServerId(serverID);
		}

		// suid and username come from getUserInfo(), which returns null when no user is available.
		// Without a user nothing is saved.
		UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			return;
		}
		// A ServerLoginInfo is filled from the current user's suid and username, AppInfo's game id
		// and the given serverID. It is then handed to OverseasUserGameDataHelper.save together
		// with the helper's database.
		SQLiteDatabase database = OverseasUserGameDataHelper.getDatabase();
		ServerLoginInfo info = new ServerLoginInfo();
		info.suid = userInfo.suid;
		info.username = userInfo.username;
		info.gameId = AppInfo.getInstance().getGameId();
		info.serverId = serverID;
		OverseasUserGameDataHelper.save(database, info);
	}

	/**
	 * 获取SSJJSY数据
	 * @param context
	 * @param listener
	 */
	public void getWelvarenData(Context context, SsjjHaiWaiListener listener) {
		// The extension module returns its result through invokeExtensionModuleMethod, but void
		// wrappers like this one drop it.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "getWelvarenData", new Class[]{Context.class, SsjjHaiWaiListener.class}, context, listener);
	}

	/**
	 * 获取SDK数据
	 * @param context
	 * @param listener
	 */
	public void getSdkData(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "getSdkData", new Class[]{Context.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, context, params, listener);
	}


	/**
	 * 翻译语句
	 *
	 * @param context
	 * @param params
	 * @param listener
	 */
	public void translateContent(Context context, String params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "translateContent", new Class[]{Context.class, String.class, SsjjHaiWaiListener.class}, context, params, listener);
	}

	/**
	 * 翻译语句
	 *
	 * @param context
	 * @param text
	 * @param model
	 * @param ss
	 * @param listener
	 */
	public void translateContent(Context context, String text, String model, String ss, SsjjHaiWaiListener listener) {
		// The five-argument overload is found only if the extension class has a public
		// translateContent with exactly these five parameter types. Otherwise the exception is
		// printed and the call has no effect.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "translateContent", new Class[]{Context.class, String.class, String.class, String.class, SsjjHaiWaiListener.class}, context, text, model, ss, listener);
	}


	/**
	 * 批量翻译
	 *
	 * @param context
	 * @param jsonParam
	 * @param listener  翻译结果回调
	 */
	public void translateBatch(Context context, String jsonParam, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "translateBatch", new Class[]{Context.class, String.class, SsjjHaiWaiListener.class}, context, jsonParam, listener);
	}

	/**
	 * 批量翻译
	 *
	 * @param context
	 * @param texts
	 * @param model
	 * @param ss
	 * @param listener
	 */
	public void translateBatch(Context context, String texts, String model, String ss, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "translateBatch", new Class[]{Context.class, String.class, String.class, String.class, SsjjHaiWaiListener.class}, context, texts, model, ss, listener);
	}

	/**
	 * 商店好评引导面板
	 *
	 * @param act
	 */
	public void storePraiseGuide(Context act, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "storePraiseGuide", new Class[]{Context.class, SsjjHaiWaiListener.class}, act, listener);
	}
	
	/**
	 * 商店好评引导面板
	 *
	 * @param act
	 * @param params
	 */
	public void storePraiseGuide(Context act, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "storePraiseGuide", new Class[]{Context.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, act, params, listener);
	}

	/**
	 * 商店好评
	 *
	 * @param act
	 */
	public void storePraise(Context act, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "storePraise", new Class[]{Context.class, SsjjHaiWaiListener.class}, act, listener);
	}

	/**
	 * 相机截图
	 *
	 * @param act
	 * @param fileName
	 */
	public void pickImageFromCamera(Activity act, String fileName, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "pickImageFromCamera", new Class[]{Activity.class, String.class, SsjjHaiWaiListener.class}, act, fileName, listener);
	}

	/**
	 * 相机截图
	 *
	 * @param act
	 * @param fileName
	 * @param params
	 */
	public void pickImageFromCamera(Activity act, String fileName, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		// The overloads taking SsjjHaiWaiParams are separate target methods, each matched by its
		// own parameter-type array.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "pickImageFromCamera", new Class[]{Activity.class, String.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, act, fileName, params, listener);
	}

	/**
	 * 手机相册截图
	 *
	 * @param act
	 */
	public void pickImageFromLocal(Activity act, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "pickImageFromLocal", new Class[]{Activity.class, SsjjHaiWaiListener.class}, act, listener);
	}

	/**
	 * 裁切图片
	 *
	 * @param act
	 * @param filePath 截图的path
	 * @param fileName 截图的名字
	 */
	public void pickImageFromCrop(Activity act, String filePath, String fileName, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "pickImageFromCrop", new Class[]{Activity.class, String.class, String.class, SsjjHaiWaiListener.class}, act, filePath, fileName, listener);
	}

	/**
	 * 裁切图片
	 *
	 * @param act
	 * @param filePath 截图的path
	 * @param fileName 截图的名字
	 * @param params
	 */
	public void pickImageFromCrop(Activity act, String filePath, String fileName, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "pickImageFromCrop", new Class[]{Activity.class, String.class, String.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, act, filePath, fileName, params, listener);
	}

	/**
	 * 上传头像
	 *
	 * @param headImgUrl
	 * @param serverId
	 */
	public void uploadHeadImage(String headImgUrl, String serverId, SsjjHaiWaiParams getParams, boolean isAes256, SsjjHaiWaiListener listener) {
		// boolean.class matches a primitive boolean parameter on the target. isAes256 is autoboxed
		// into args and unboxed by Method.invoke.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "uploadHeadImage", new Class[]{String.class, String.class, SsjjHaiWaiParams.class, boolean.class, SsjjHaiWaiListener.class}, headImgUrl, serverId, getParams, isAes256, listener);
	}

	/**
	 * 获取头像
	 *
	 * @param act
	 * @param filePath
	 */
	public void getHeadImage(Activity act, String filePath, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "getHeadImage", new Class[]{Activity.class, String.class, SsjjHaiWaiListener.class}, act, filePath, listener);
	}

	/**
	 * FB share
	 *
	 * @param activity
	 */
	public void shareToFB(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "shareToFB", new Class[]{Activity.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, activity, params, listener);
	}

	/**
	 * VK 分享
	 *
	 * @param activity
	 * @param params       分享参数
	 */
	public void shareToVK(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "shareToVK", new Class[]{Activity.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, activity, params, listener);
	}

	/**
	 * 加入VK的群组
	 *
	 * @param act
	 * @param giftId
	 * @param message
	 */
	public void joinVKGroup(Activity act, Integer giftId, String message, SsjjHaiWaiListener listener) {
		// Integer.class is used here, not int.class, so the target must declare an Integer
		// parameter. A null giftId is passed through as null.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "joinVKGroup", new Class[]{Activity.class, Integer.class, String.class, SsjjHaiWaiListener.class}, act, giftId, message, listener);
	}


	/**
	 * FB 点赞页面
	 *
	 * @param context
	 */
	public void fbLike(Activity context, String fbLikeUrl, String webViewTitle) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "fbLike", new Class[]{Activity.class, String.class, String.class}, context, fbLikeUrl, webViewTitle);
	}


	/**
	 * Like 面板
	 *
	 * @param activity
	 * @param params
	 * @param shareUrl
	 */
	public void showLikeDialog(Activity activity, SsjjHaiWaiParams params,String serverId, String shareUrl, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "showLikeDialog", new Class[]{Activity.class, SsjjHaiWaiParams.class, String.class, String.class, SsjjHaiWaiListener.class}, activity, params, serverId, shareUrl, listener);
	}

	/**
	 * share dialog
	 *
	 * @param context
	 */
	public void showShareDialog(Activity context, SsjjHaiWaiParams params, String serverId, String shareUrl, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "showShareDialog", new Class[]{Activity.class, SsjjHaiWaiParams.class, String.class, String.class, SsjjHaiWaiListener.class}, context, params, serverId, shareUrl, listener);
	}
	
	@Deprecated
	public void getFireBaseData(Context activity, SsjjHaiWaiListener listener){
		// Though deprecated, this still forwards to the extension module.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "getFireBaseData", new Class[]{Context.class, SsjjHaiWaiListener.class}, activity, listener);
	}
	
	@Deprecated
	public void openCustomerServices(Context context, String serverId, String roleId) {
		// Calls the four-argument overload with an empty game name.
		openCustomerServices(context, serverId, roleId, "");
	}

	/**
	 * 提供给CP用于用户客服中心功能调用，传入角色所属服务器ID和角色ID。
	 * @param context
	 * @param serverId 角色所属服务器ID
	 * @param roleId 玩家角色ID
	 * @param gameName
	 */
	public void openCustomerServices(Context context, String serverId, String roleId, String gameName) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "openCustomerServices", new Class[]{
				Context.class, String.class, String.class, String.class}, context, serverId, roleId, gameName);
	}

	/**
	 * 设置客服中心状态回调
	 * @param eventCallBack
	 */
	public void setCustomerServicesStateCallback(SsjjHaiWaiListener eventCallBack) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "setCustomerServicesStateCallback", new Class[]{SsjjHaiWaiListener.class}, eventCallBack);
	}

	/**
	 * 给客服管理中心回调数据
	 * @param map
	 */
	public void doCustomerServiceCallback(Map<String, String> map) {
		// Map.class matches a parameter declared as any Map, because generic type arguments are
		// erased at runtime.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "doCustomerServiceCallback", new Class[]{Map.class}, map);
	}

	/**
	 * 用于更新客服中心的语言
	 */
	public void updateCustomerServiceLanguage(String currentLanguage) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "updateCustomerServiceLanguage", new Class[]{String.class}, currentLanguage);
	}


	/**
	 * 选择语言
	 * @return
	 */
	public boolean selectLanguage(String languageCode) {
		Object result = invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "selectLanguage", new Class[]{String.class}, languageCode);
		// True only when the extension returns Boolean.TRUE. Null or any other type gives false.
		return result instanceof Boolean && (Boolean) result;
	}


	/**
	 * 提交语言
	 */
	public Object postLanguage() {
		// Returns the raw extension result, which is null when the lookup or the call failed.
		return invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "postLanguage", null);
	}

	/**
	 *打开Webview
	 *@params url 地址
	 *@params title 设置Webview标题名称
	 */
	public void openSdkWebview(Context context,String url,String title){
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "openSdkWebview", new Class[]{Context.class,String.class,String.class}, context,url,title);
	}

	/**
	 *打开Webview
	 *@params url 地址
	 *@params title 设置Webview标题名称
	 *@params webHaiWaiListener 回调监听
	 */
	public void openSdkWebview(Context context,String url,String title,SsjjHaiWaiListener webHaiWaiListener){
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "openSdkWebview", new Class[]{Context.class,String.class,String.class,SsjjHaiWaiListener.class}, context,url,title,webHaiWaiListener);
	}

	/**
	 * 获取HF游戏信息
	 */
	public void getHFGameInfo(Context context, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "getHFGameInfo", new Class[]{Context.class, SsjjHaiWaiListener.class}, context, listener);
	}

	/**
	 * 显示HF游戏
	 */
	public void showHFGame(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "showHFGame", new Class[]{Context.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class}, context, params, listener);
	}

	/**
	 * 显示Naver全屏横幅
	 */
	public void showNaverSdkFullBanner(Activity activity) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "showNaverSdkFullBanner", new Class[]{Activity.class}, activity);
	}

	/**
	 * 显示Cafe页面
	 */
	public void showCafePage(Activity activity, String pageId) {
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "showCafePage", new Class[]{Activity.class, String.class}, activity, pageId);
	}

	/**
	 * 获取商品货币信息
	 *     @param productId 商品ID
	 *     @param firstTradeCallback 返回内容
	 */
	public void getPurchaseProductCurrencyCode(Context context,  String productId, SsjjHaiWaiListener firstTradeCallback){
		// Forwards to getPurchaseCurrencyCode, a different method name from this wrapper.
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "getPurchaseCurrencyCode", new Class[]{Context.class,String.class,SsjjHaiWaiListener.class},context,productId, firstTradeCallback);

	}

	/**
	 * 查询视频广告是否可用
	 */
	public boolean isRewardedVideoAdAvailable() {
		Object result = invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "isRewardedVideoAdAvailable", null);
		// A missing extension method or a non-Boolean result both read as no ad available.
		return result instanceof Boolean ? (boolean) result : false;
	}

	/**
	 * 显示激励视频广告
	 * @param adPlacementId 广告类型
	 * @param rewardedVideoExtraInfo 透传参数
	 * @param rewardedVideoCallback 回调接口
	 */
	public void showRewardedVideoAd(String adPlacementId, String rewardedVideoExtraInfo, SsjjHaiWaiListener rewardedVideoCallback){
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "showRewardedVideoAd", new Class[]{String.class,String.class,SsjjHaiWaiListener.class},adPlacementId,rewardedVideoExtraInfo,rewardedVideoCallback);
	}

    /**
     * SDK的节点调用入口
     * @param context 主Activity
     * @param action 节点类型
     * @param params 传递参数对象
     * @param haiWaiListener 回调监听
     * @return 是否存在该节点
     */
    public boolean invoke(Context context, String action, SsjjHaiWaiParams params, final SsjjHaiWaiListener haiWaiListener) {
		// invoke itself is looked up on the extension module and the action string is passed
		// through unchanged. The returned boolean is false whenever the module returned nothing
		// usable.
		Object result = invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "invoke",
				new Class[]{Context.class, String.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class},
				context, action, params, haiWaiListener);
		return result instanceof Boolean ? (boolean) result : false;
    }

	public void onStart() {
		// onStart is forwarded only to the pay module. onResume, onPause, onStop and onReStart
		// have empty bodies.
		invokeSdkMethod(CHILD_PAY_CLASS_NAME, "onStart", null);
	}

	public void onResume() {
	}
	
	public void onPause() {
	}

    public void onStop() {
    }

	public void onDestroy() {
		// Teardown order: dialogs are closed and the shared thread pool is shut down first. Then
		// the third-party helper and the login and pay modules are released, and only after that
		// are the adapter references dropped.
		DialogManager.dismissAll();

		ThreadPoolManager.getInstance().shutdown();

		// 释放资源
		ThirdSdkHelper.release2();
        invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "release", null);
        invokeSdkMethod(CHILD_PAY_CLASS_NAME, "release", null);

		// Nulling the adapters makes a later call create fresh ones. The resolved Class fields are
		// kept, so the init, pay, event and extension modules reuse the same class.
		mInitAdapter = null;
		mLoginAdapter = null;
		mEventAdapter = null;
		mPayAdapter = null;
        mExtensionAdapter = null;
	}

	public void onReStart() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the login module first, then to the extension module. Both see every
		// request code, and a failure in one does not stop the other because each call catches its
		// own exception.
		invokeSdkMethod(CHILD_LOGIN_CLASS_NAME, "onActivityResult", new Class[]{
				int.class, int.class, Intent.class}, requestCode, resultCode, data);
		invokeSdkMethod(CHILD_EXTENSION_CLASS_NAME, "onActivityResult", new Class[]{
				int.class, int.class, Intent.class}, requestCode, resultCode, data);
	}

	/**
	 * 获取观察者对象
	 * @return
	 */
	public Observable getObservable(){
		if (mObservable == null) {
			// java.util.Observable notifies only when its changed flag is set, and notifyObservers
			// clears that flag. Calling setChanged first makes every notifyObservers(data) reach
			// the registered observers.
			mObservable = new Observable() {
                @Override
                public void notifyObservers(Object data) {
					setChanged();
					super.notifyObservers(data);
                }
            };
		}
		return mObservable;
	}

	/**
	 * 从base模块发送扩展数据到目标模块
	 * @param to 目标模块
	 * @param action 目标方法
	 * @param data 数据
	 */
	public void notifyChanged(String to, String action, Object data){
		// Wraps the payload as Object[]{Bundle with from=base, to, action; data}, the layout
		// onNotifyChanged relies on. For example, notifyChanged("assistant", "responseUser", b)
		// sends a header {from: base, to: assistant, action: responseUser} followed by b.
		data = buildNotifyData("base", to, action, data);
		getObservable().notifyObservers(data);
	}

	/**
	 * 接受到扩展事件后调用此方法（仅供接收模块扩展使用）
	 * @param argument
	 */
	public void onNotifyChanged(Object argument){
		// Expects the buildNotifyData layout. Any other argument shape throws ClassCastException
		// or ArrayIndexOutOfBoundsException out of this method.
		Object[] objects = (Object[]) argument;
		Bundle info = (Bundle) objects[0];
		String to = info.getString("to");

		Ut.logBaseI(TAG, "base onChanged, info = " + info + ", data = " + argument);

		// Only messages addressed to base or all are handled, compared case-insensitively.
		// Anything else is ignored here, including the messages this class sends to assistant or
		// sdk.
		if("base".equalsIgnoreCase(to) || "all".equalsIgnoreCase(to)){
			Context context = Plugin.getInstance().getShowContext();
			String action = info.getString("action");
			// Three actions are recognized; an unknown action under a matching address does
			// nothing.
			if("requestUser".equalsIgnoreCase(action)){
				updateUserInfoToAssistant();
			} else if("requestAppInfo".equalsIgnoreCase(action)){
				updateAppInfoToAssistant();
			} else if("aihelp".equalsIgnoreCase(action)) {
				// Opens customer service with the server and role ids currently in AppInfo, the
				// context from Plugin's show context and an empty game name.
				openCustomerServices(context,AppInfo.getInstance().getServerId(),AppInfo.getInstance().getRoleId(), "");
			}
		}
	}

	/**
	 * 更新用户数据到助手
	 */
	public void updateUserInfoToAssistant(){
		// Nothing is sent when not logged in. Otherwise the reply carries getUserInfo() converted
		// with toBundle.
		if(isLogin()) {
			notifyChanged("assistant", "responseUser", getUserInfo().toBundle());
		}
	}

	/**
	 * 更新游戏APP数据给助手
	 */
	private void updateAppInfoToAssistant(){
		Bundle data = new Bundle();
		AppInfo info = AppInfo.getInstance();
		// The SDK version goes under both sdkVersion and sdk_version. serverId and roleId are
		// whatever AppInfo last stored, set by loginServerLog, setServerId, createRoleLog,
		// roleLoginLog or enterSuccessLog.
		data.putString("clientId", info.getGameId());
		data.putString("clientKey", info.getSessionKey());
		data.putString("serverId", info.getServerId());			// 服务器ID
		data.putString("roleId", info.getRoleId());				// 角色ID
		data.putString("sdkVersion", Version.getPlatSdkVersion());
		data.putString("sdk_version", Version.getPlatSdkVersion());
		data.putBoolean("show_live", true);
		data.putString("uid", info.getDid());
		
		notifyChanged("assistant", "responseAppInfo", data);
	}

	/**
	 * 更新数据到平台SDK
	 */
	public void updateAppInfoToSDK(){
		// Same fields as the assistant payload minus serverId, roleId and show_live, and addressed
		// to sdk instead.
		Bundle data = new Bundle();
		AppInfo info = AppInfo.getInstance();
		data.putString("clientId", info.getGameId());
		data.putString("clientKey", info.getSessionKey());
		data.putString("sdkVersion", Version.getPlatSdkVersion());
		data.putString("sdk_version", Version.getPlatSdkVersion());
		data.putString("uid", info.getDid());

		notifyChanged("sdk", "responseAppInfo", data);
	}

	/**
	 * 构造扩展数据对象
	 * @param from 来源模块
	 * @param to 目标模块
	 * @param action 目标动作
	 * @param data 数据
	 * @return 返回构造对象
	 */
	private Object buildNotifyData(String from, String to, String action, Object data){
		Object[] objects = new Object[2];

		Bundle info = new Bundle();
		info.putString("from", from);
		info.putString("to", to);
		info.putString("action", action);

		objects[0] = info;
		objects[1] = data;

		return objects;
	}

	/**
	 * 反射调用模块接口
	 * @param className
	 * @param methodName
	 * @param paramTypes
	 * @param args
	 */
    private Object invokeSdkMethod(String className, String methodName, Class[] paramTypes, Object... args) {
		// Routes by the CHILD_* constant. Init and event results are discarded, so those calls
		// always return null, and an unknown class name does nothing and returns null.
		Object result = null;
		switch (className) {
			case CHILD_INIT_CLASS_NAME:
				invokeInitModuleMethod(methodName, paramTypes, args);
				break;
			case CHILD_LOGIN_CLASS_NAME:
				result = invokeLoginModuleMethod(methodName, paramTypes, args);
				break;
			case CHILD_PAY_CLASS_NAME:
				result = invokePayModuleMethod(methodName, paramTypes, args);
				break;
			case CHILD_EVENT_CLASS_NAME:
				invokeEventModuleMethod(methodName, paramTypes, args);
				break;
			case CHILD_EXTENSION_CLASS_NAME:
				result = invokeExtensionModuleMethod(methodName, paramTypes, args);
				break;
			default:
				break;
		}
		return result;
    }

	////////////////反射调用模块接口////////////////
	/** 初始化SDK */
	private void invokeInitModuleMethod(String methodName, Class[] paramTypes, Object... args) {
		// Class.forName succeeds at most once here. When the named class is absent,
		// BaseInitSdkAdapterImpl is used from then on.
		if (mInitClass == null) {
			try {
				mInitClass = Class.forName(CHILD_INIT_CLASS_NAME);
			} catch (ClassNotFoundException ex) {
				mInitClass = BaseInitSdkAdapterImpl.class;
			}
		}
		try {
			if (mInitAdapter == null) {
				// newInstance needs an accessible no-argument constructor, and the result must be
				// a BaseInitAdapter. If this throws, mInitAdapter stays null and creation is
				// retried on the next call.
				mInitAdapter = (BaseInitAdapter) mInitClass.newInstance();
			}
			// getMethod finds only public methods, inherited ones included, matching the name and
			// the exact parameter types. A missing method or an exception from the target is
			// printed and swallowed.
			Method method = mInitClass.getMethod(methodName, paramTypes);
			method.invoke(mInitAdapter, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 登录SDK */
	private Object invokeLoginModuleMethod(String methodName, Class[] paramTypes, Object... args) {
		// Unlike the other modules, the login adapter comes from a static getInstance on the named
		// class rather than from a constructor.
		if (mLoginAdapter == null) {
			try {
				if (mLoginClass == null) {
					mLoginClass = Class.forName(CHILD_LOGIN_CLASS_NAME);
				}

				// Any exception, including a missing class, switches both the adapter and the
				// class to BaseLoginAdapterImpl. A null returned without an exception leaves
				// mLoginAdapter null, so this block runs again on the next call.
				mLoginAdapter = (LoginAdapter) Ut.invokeStaticMethod(CHILD_LOGIN_CLASS_NAME, "getInstance", "");
			} catch (Exception ex) {
				mLoginAdapter = BaseLoginAdapterImpl.getInstance();
				mLoginClass = BaseLoginAdapterImpl.class;
			}
		}

		Object rs = null;
		try {
			// The method is looked up on mLoginClass, which is the class loaded from
			// CHILD_LOGIN_CLASS_NAME or BaseLoginAdapterImpl when the fallback is used.
			Method method = mLoginClass.getMethod(methodName, paramTypes);
			// The method is invoked on the cached adapter, so all login calls share one instance
			// until onDestroy clears it.
			rs = method.invoke(mLoginAdapter, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rs;
	}

	/** 支付SDK */
	private Object invokePayModuleMethod(String methodName, Class[] paramTypes, Object... args) {
		// Falls back to ThirdPayChannel when the named class is absent. Whichever class is used,
		// the adapter must be an AbstractPayChannel or the cast fails inside the try.
		if (mPayClass == null) {
			try {
				mPayClass = Class.forName(CHILD_PAY_CLASS_NAME);
			} catch (ClassNotFoundException ex) {
				mPayClass = ThirdPayChannel.class;
			}
		}
		Object rs = null;
		try {
			if (mPayAdapter == null) {
				mPayAdapter = (AbstractPayChannel) mPayClass.newInstance();
			}
			Method method = mPayClass.getMethod(methodName, paramTypes);
			rs = method.invoke(mPayAdapter, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rs;
	}

	/** 事件SDK */
	private void invokeEventModuleMethod(String methodName, Class[] paramTypes, Object... args) {
		// Falls back to BaseEventAdapterImpl when the named class is absent. No value is returned,
		// so event calls cannot report results to their wrappers.
		if (mEventClass == null) {
			try {
				mEventClass = Class.forName(CHILD_EVENT_CLASS_NAME);
			} catch (ClassNotFoundException ex) {
				mEventClass = BaseEventAdapterImpl.class;
			}
		}
		try {
			if (mEventAdapter == null) {
				mEventAdapter = (BaseEventAdapter) mEventClass.newInstance();
			}
			Method method = mEventClass.getMethod(methodName, paramTypes);
			method.invoke(mEventAdapter, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 扩展SDK */
	private Object invokeExtensionModuleMethod(String methodName, Class[] paramTypes, Object... args) {
		// Falls back to BaseExtensionAdapter itself, which is then instantiated by newInstance
		// like the other modules.
		if (mExtensionClass == null) {
			try {
				mExtensionClass = Class.forName(CHILD_EXTENSION_CLASS_NAME);
			} catch (ClassNotFoundException ex) {
				mExtensionClass = BaseExtensionAdapter.class;
			}
		}
		Object rs = null;
		try {
			if (mExtensionAdapter == null) {
				mExtensionAdapter = (BaseExtensionAdapter) mExtensionClass.newInstance();
			}
			Method method = mExtensionClass.getMethod(methodName, paramTypes);
			// The return value is handed back so that wrappers such as selectLanguage,
			// isRewardedVideoAdAvailable and invoke can interpret it.
			rs = method.invoke(mExtensionAdapter, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rs;
	}

}
