/*
 * Bridges game events raised by page JavaScript, through the FNJSLib function-wrapper mechanism,
 * to a single HFGameListener. Each onHFGame* method logs the raw params and forwards them to the
 * listener when one is set. When the method catches an exception, it sends a FuncBack reply of -1
 * with the exception text. back is only ever called on failure and never on success. Only the
 * resource-load error event parses its params, as JSON, into an error code and message; the other
 * events pass the string through unchanged. Set the listener before the page starts calling, or
 * events are only logged.
 */
package com.welvaren.base.plugin.base.extension.hf.webview;

import com.lanvelor.common.fromfn.web.base.fnjs.FNJSLib;
import com.welvaren.utils.Ut;

import org.json.JSONException;
import org.json.JSONObject;

//hf游戏的一些事件回调
public class HFGameFunc extends FNJSLib.CustomFuncWrapper {
    /**
     * One callback per game event. onResLoadError receives the two fields extracted by
     * onHFGameResLoadError; every other method receives the params string exactly as the page sent
     * it.
     */
    public interface HFGameListener {
        void onResLoadStart(String params);
        void onResLoadFinish(String params);
        void onResLoadError(String errorCode, String errorMsg);
        void onLogData(String params);
        void onEnter(String params);
        void onStop(String params);
        void onReStart(String params);
        void onError(String params);
        void onExit(String params);
        void onWebError(String params);
    }

    /**
     * Stays null until setFuncHFGameListener is called; every bridge method checks it, so events
     * that arrive earlier are logged and then dropped.
     */
    private HFGameListener mFuncHFGameListener = null;

    /**
     * Replaces any earlier listener; passing null stops forwarding without causing errors in the
     * bridge methods.
     */
    public void setFuncHFGameListener(HFGameListener listener) {
        mFuncHFGameListener = listener;
    }

    /*
       开始加载
     */
    public void onHFGameResLoadStart(String params, FNJSLib.FuncBack back) {

        Ut.logBaseI("onHFGameResLoadStart: " + params);
        // The try wraps only the listener call, so an exception thrown by the listener is reported
        // to the page as -1 instead of escaping into the JavaScript bridge.
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onResLoadStart(params);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /*
       加载完成
     */
    public void onHFGameResLoadFinish(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameResLoadFinish: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onResLoadFinish(params);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /*
       加载失败
     */
    public void onHFGameResLoadError(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameResLoadError: " + params);
        try {
            // Null or empty params skip parsing; the listener still hears about the error, with
            // both fields empty.
            if (!Ut.isStringEmpty(params)) {
                try {
                    // Example: params {"errorCode":"E1","errorMsg":"timeout"} leads to
                    // onResLoadError("E1", "timeout"). The listener takes the code first, the
                    // reverse of the order in which the fields are read below.
                    JSONObject obj = new JSONObject(params);
                    //错误信息
                    String errorMsg = Ut.getJsonString(obj, "errorMsg", "");
                    //错误码
                    String errorCode = Ut.getJsonString(obj, "errorCode", "");
                    if (null != mFuncHFGameListener) {
                        mFuncHFGameListener.onResLoadError(errorCode, errorMsg);
                    }
                } catch (JSONException e) {
                    // Params that cannot be parsed are printed. The listener is told with both
                    // fields empty, and back reports the parse failure.
                    e.printStackTrace();
                    if (null != mFuncHFGameListener) {
                        mFuncHFGameListener.onResLoadError("", "");
                    }
                    if (back != null) {
                        back.onBack(-1, e.toString(), "");
                    }
                }
            } else {
                if (null != mFuncHFGameListener) {
                    mFuncHFGameListener.onResLoadError("", "");
                }
            }
        } catch (Throwable thr) {
            // Catches what is thrown outside the JSON parse, including a listener exception raised
            // from inside the JSONException handler, which then skips that handler's own back
            // call.
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /*
       日志数据
     */
    public void onHFGameLogData(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameLogData: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onLogData(params);
            }

        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /**
     * 游戏进入
     */
    public void onHFGameEnter(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameEnter: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onEnter(params);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /*
       游戏暂停
     */
    public void onHFGameStop(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameStop: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onStop(params);
            }

        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /*
       游戏再次开始
     */
    public void onHFGameReStart(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameReStart: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onReStart(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (back != null) {
                back.onBack(-1, e.toString(), "");
            }
        }
    }

    /*
       游戏发生错误
     */
    public void onHFGameError(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameError: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onError(params);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }

    /*
       游戏退出
     */
    public void onHFGameExit(String params, FNJSLib.FuncBack back) {
        Ut.logBaseI("onHFGameExit: " + params);
        try {
            if (null != mFuncHFGameListener) {
                mFuncHFGameListener.onExit(params);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            if (back != null) {
                back.onBack(-1, thr.toString(), "");
            }
        }
    }
}
