package com.lanvelor.common.bgp;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的结果：状态与附带的对象。
 */
public class ResponseParams {

    public enum ReqState {
        /** 请求成功 */
        STATE_FINISH,
        /** 请求失败，可换备用域名重试 */
        STATE_FAIL,
        /** 请求失败，不再重试 */
        STATE_FAIL_DONT_TRY_RESERVE,
        /** 请求中止 */
        STATE_CANCEL
    }

    private final ReqState state;
    private final Map<String, Object> objs;

    private ResponseParams(Builder builder) {
        this.state = builder.state;
        this.objs = builder.objs;
    }

    public ReqState getReqState() {
        return state;
    }

    public Object getObj(String key) {
        return objs.get(key);
    }

    public static class Builder {
        private ReqState state;
        private final Map<String, Object> objs = new HashMap<>();

        public Builder state(ReqState state) {
            this.state = state;
            return this;
        }

        public Builder paramObj(String key, Object value) {
            objs.put(key, value);
            return this;
        }

        public ResponseParams build() {
            return new ResponseParams(this);
        }
    }
}
