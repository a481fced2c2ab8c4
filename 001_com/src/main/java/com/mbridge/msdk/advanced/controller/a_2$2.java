/*
 * Handles WebView callbacks for a campaign page. Each outcome takes one of two paths. The ready
 * path marks H5 ready, stores true under a key joined from c_3, b_3 and the request id, calls
 * access$13200 and reports result 1. The failure path calls access$12200 with a reason and reports
 * 3. Every report passes the start time val$c.
 */
package com.mbridge.msdk.advanced.controller;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.entity.CampaignEx;

final class a_2$2 extends com.mbridge.msdk.mbsignalcommon.b.b {
   final a_2 val$d;
   final CampaignEx val$a;
   final int val$b;
   final long val$c;

   a_2$2(a_2 controller, CampaignEx campaign, int type, long startTime) {
      super();
      val$d = controller;
      val$a = campaign;
      val$b = type;
      val$c = startTime;
   }

   @Override
   public final void a(WebView view, int readyState) {
      super.a(view, readyState);
      // Only readyState 1 counts as ready. Any other value takes the failure path with the fixed
      // text "readyState 2".
      if(readyState == 1) {
         val$d.g_3.setH5Ready(true);
         com.mbridge.msdk.advanced.common.b.a(val$d.c_3 + val$d.b_3 + val$a.getRequestId(), true);
         a_2.access$13200(val$d, val$a, val$b);
         com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.b.d().g(), val$a, val$d.b_3, "", val$c, 1);
      } else {
         a_2.access$12200(val$d, val$a, "readyState 2", val$b);
         com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.b.d().g(), val$a, val$d.b_3, "readyState 2", val$c, 3);
      }

   }

   @Override
   public final void a(WebView view, int errorCode, String description, String failingUrl) {
      super.a(view, errorCode, description, failingUrl);
      a_2.access$12200(val$d, val$a, description, val$b);
      // The code and description are joined with no separator, so code -2 with description "X"
      // gives "error code:-2X".
      com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.b.d().g(), val$a, val$d.b_3, "error code:" + errorCode + description, val$c, 3);
   }

   @Override
   public final void a(WebView view, SslErrorHandler handler, SslError error) {
      super.a(view, handler, error);
      a_2.access$12200(val$d, val$a, "onReceivedSslError:" + error.getUrl(), val$b);
      com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.b.d().g(), val$a, val$d.b_3, "error url:" + error.getUrl(), val$c, 3);
   }

   @Override
   public final void a(WebView view, String url) {
      super.a(view, url);
      // The ready path runs here only for campaigns without the template mark. For marked
      // campaigns this method leaves readiness to other callbacks, such as readyState above. The
      // js helper call below runs in both cases.
      if(!val$a.isHasMBTplMark()) {
         val$d.g_3.setH5Ready(true);
         com.mbridge.msdk.advanced.common.b.a(val$d.c_3 + val$d.b_3 + val$a.getRequestId(), true);
         a_2.access$13200(val$d, val$a, val$b);
         com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.b.d().g(), val$a, val$d.b_3, "", val$c, 1);
      }

      com.mbridge.msdk.advanced.js.a_2.a(view);
   }
}
