/*
 * Base type for handler payloads; toMessage wraps this object in a pooled Message tagged with its
 * what value.
 */
package com.welvaren.utils.http.message;

import android.os.Message;

import java.io.Serializable;

public class HttpMessage implements Serializable {
    public int what;

    public Message toMessage() {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = this;
        return msg;
    }
}
