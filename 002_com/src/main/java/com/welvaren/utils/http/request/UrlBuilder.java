/*
 * Builds the final request URL. For GET it appends the query string that NetUtils.buildQuery makes
 * from the params; for other methods it returns the URL as given. An empty URL gives null.
 */
package com.welvaren.utils.http.request;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.NetUtils;

public class UrlBuilder {
    private String url;
    private Request.HttpMethod method;
    private Params params;
    
    UrlBuilder(String url, Request.HttpMethod method, Params params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }
    
    String build() {
        if (Ut.isStringEmpty(url)) {
            return null;
        }
        
        // GET请求将参数生成到url中
        if (method == Request.HttpMethod.GET) {
            if (url.contains("?")) {
                String query = NetUtils.buildQuery(params.getValues());
                // Adds & only when both sides need it. With url h?a=1 and a non-empty query it
                // inserts &; when the URL ends in ? or &, or the query is empty, it adds nothing.
                return url + (query.isEmpty() || url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
            } else {
                return url + "?" + NetUtils.buildQuery(params.getValues());
            }
        }
        
        return url;
    }
    
}
