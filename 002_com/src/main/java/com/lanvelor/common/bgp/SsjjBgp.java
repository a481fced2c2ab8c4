package com.lanvelor.common.bgp;

import java.util.ArrayList;
import java.util.List;

/**
 * 备用线路：先请求原地址，失败（STATE_FAIL）时依次换成各备用域名重试；
 * 成功、中止或“不再重试”的失败即停止。返回最后一次的结果。
 */
public class SsjjBgp {

    private final List<String> reserveHosts = new ArrayList<>();

    /** @param reserveHosts 备用域名，可带端口，如 "backup.example.com:8080" */
    public SsjjBgp(List<String> reserveHosts) {
        if (reserveHosts != null) {
            this.reserveHosts.addAll(reserveHosts);
        }
    }

    public ResponseParams req(RequestParams params, IRequest request) {
        String url = params.getUrl();
        ResponseParams result = request.doReq(url, 0, params);
        for (int i = 0; i < reserveHosts.size(); i++) {
            if (result != null && result.getReqState() != ResponseParams.ReqState.STATE_FAIL) {
                break;
            }
            String reserveUrl = replaceHost(url, reserveHosts.get(i));
            if (reserveUrl != null) {
                result = request.doReq(reserveUrl, i + 1, params);
            }
        }
        return result;
    }

    /** 把 url 的域名（含端口）换成 host；url 无 "://" 时返回 null */
    static String replaceHost(String url, String host) {
        if (url == null || host == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return null;
        }
        start += 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(0, start) + host + url.substring(end);
    }
}
