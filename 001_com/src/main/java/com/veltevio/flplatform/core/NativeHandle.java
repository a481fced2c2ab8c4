/*
 * Dispatches Android Message objects to an IUserSystem by their what code, so work posted from any
 * thread runs on the Looper this Handler is bound to. The payload travels in Message.obj and is
 * cast per code: JSONObject for purchase, login, log, tool and command codes, String for
 * clipboard, and toString for toast and JS calls. The remaining codes carry no payload. Codes
 * without a case are silently ignored.
 */
package com.veltevio.flplatform.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class NativeHandle extends Handler {

    /**
     * Receiver of every dispatched action. For code 101 it must also be a Context, because the
     * toast casts it to one.
     */
    private IUserSystem s_baseActivity;

    /**
     * Handler's implicit no-argument constructor binds to the calling thread's Looper and fails if
     * that thread has none. Create this on the main thread, since the toast and dialogs touch UI.
     */
    public NativeHandle(IUserSystem baseActivity){
        s_baseActivity=baseActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // msg.obj must be non-null here and in case 102, or toString throws
                // NullPointerException.
                Toast.makeText((Context) s_baseActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 102:
                //调用JS回调
                s_baseActivity.callJS(msg.obj.toString());
                break;
            case 210:
                //支付通知
                try {
                    // An encoding failure is printed and swallowed. Any other exception from the
                    // callback propagates out of handleMessage.
                    s_baseActivity.onGoPurchase((JSONObject) msg.obj);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 202:
                //切换账号
                s_baseActivity.onGoSwitchUser();
                break;
            case 105:
                //获取渠道名
                s_baseActivity.getChannelName();
                break;
            case 200:
                //跳转登录页面
                s_baseActivity.onGoLogin((JSONObject) msg.obj);
                break;
            case 201:
                //登出
                s_baseActivity.onGoLogout();
                break;
            case 104:
                //拷贝到剪切板
                s_baseActivity.copyToClipBoard((String) msg.obj);
                break;
            case 230:
                //log通知
                s_baseActivity.invokeLog((JSONObject) msg.obj);
                break;
            case 260:
                //run Runtime
                s_baseActivity.runRuntime();
                break;
            case 103:
                //重启
                s_baseActivity.restart();
                break;
            case 220:
                //展示工具
                s_baseActivity.onShowTool((JSONObject) msg.obj);
                break;
            case 250:
                //执行指令
                s_baseActivity.executeCommand((JSONObject) msg.obj);
                break;
            case 180:
                //退出游戏弹窗
                s_baseActivity.onExitGameDialog();
                break;
            case 190:
                //最终退出游戏
                s_baseActivity.onFinallyExitGame();
                break;

        }
    }
}
