package com.welvaren.utils.http.util;

import com.lanvelor.common.bgp.SsjjBgp;

/**
 * 备用线路：设置了 SsjjBgp 后，异步请求失败时改走备用域名重试。
 */
public class BgpManager {

    private static SsjjBgp bgp;

    public static void setBgp(SsjjBgp ssjjBgp) {
        bgp = ssjjBgp;
    }

    public static boolean isEnabled() {
        return bgp != null;
    }

    public static SsjjBgp getBgp() {
        return bgp;
    }
}
