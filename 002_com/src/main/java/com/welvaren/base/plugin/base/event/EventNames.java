/*
 * Holds the analytics event names as public static strings, grouped into device and launch,
 * account, server and role, retention and level, and terms and tutorial events. The fields are not
 * final, so any code may reassign a name at runtime. init looks up an optional platform class by
 * name and constructs it.
 */
package com.welvaren.base.plugin.base.event;

public class EventNames {
    public static String sInstallEvent = "Launch_Device";            //设备首次安装
    public static String sOpenGameEvent = "Launch";                //游戏启动
    public static String sLoginEvent = "Login";                    //登录
    public static String sRegisterEvent = "Register";                //注册
    public static String sRegisterDeviceEvent = "Register_Device";  //设备注册
    public static String sPurchaseEvent = "Purchase";             //支付

    public static String sBindAccount = "Bind_Account";               //绑定账号
    public static String sBindEmail = "Bind_Email";                      //绑定邮箱

    public static String sGameTimeEvent = "Game_Time";                //每次游戏时长

    public static String sSelectServerEvent = "Server";                  //选服
    public static String sServerDevice = "Server_Device";            //开服设备
    public static String sCreateRoleEvent = "Create_Role";            //创建角色
    public static String sRoleLoginEvent = "Login role";             //登录角色

    public static String sInstallRetentionEvent = "Retention";         //留存

    public static String sRoleLevelEvent = "level";                 //到达某等级

    public static String sD_RETAINED = "D_Retained";

    // 征求用户协议
    public static String sAgreeUserProtocol = "Terms_Accept";
    // 新手引导/教程结束
    public static String sFINISH_GUIDE_EVENT = "Finish_Guide";


    // 通过反射实例化平台事件常量类，该类不存在时忽略
    public static void init() {
        try {
            // getConstructor needs a public no-argument constructor. A missing class, a missing
            // constructor and an exception thrown inside the constructor are all swallowed by the
            // catch below.
            Class.forName("com.welvaren.plugin.base.event.PlatEventConstants").getConstructor().newInstance();
        } catch (Exception ignored) {
        }
    }

}
