package com.lanvelor.common.bgp;

/**
 * 按给定地址重新发起一次请求。url 为换成备用域名后的地址，index 为第几次尝试（0 为原地址）。
 */
public interface IRequest {

    ResponseParams doReq(String url, int index, RequestParams params);
}
