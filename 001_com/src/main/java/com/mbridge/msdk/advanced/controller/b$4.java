/*
 * Handles three feedback outcomes for a native advanced view. Each one calls a method on the
 * owning b and then notifies the view's web page through the bridge event
 * "onFeedbackAlertStatusNotify". The payload is a JSON object with status 1 from a(), or status 2
 * from b() and a(String). It is Base64-encoded with flag 2, Base64.NO_WRAP, so it contains no line
 * breaks.
 */
package com.mbridge.msdk.advanced.controller;

import android.util.Base64;

import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.mbsignalcommon.windvane.g;

import org.json.JSONObject;

final class b$4 implements com.mbridge.msdk.foundation.c.a_2 {
   final b this$0;
   final MBNativeAdvancedView val$a;

   b$4(b handler, MBNativeAdvancedView view) {
      this$0 = handler;
      val$a = view;
   }

   public final void a() {
      this$0.f();
      String status = "";

      try {
         JSONObject json = new JSONObject();
         // The status key is added only when b.d().g() is non-null; otherwise toString() gives
         // "{}". If building the JSON throws, the error is logged and status keeps its initial
         // value.
         if(com.mbridge.msdk.foundation.controller.b.d().g() != null) {
            json.put("status", 1);
         }

         status = json.toString();
      } catch (Throwable throwable) {
         aa.b(this$0.b_3, throwable.getMessage(), throwable);
      }

      // getBytes() uses the platform default charset.
      String encoded = Base64.encodeToString(status.getBytes(), 2);
      g.a().a(val$a.getAdvancedNativeWebview(), "onFeedbackAlertStatusNotify", encoded);
   }

   /**
    * Calls this$0.e() rather than f() and sends status 2.
    */
   public final void b() {
      this$0.e();
      String status = "";

      try {
         JSONObject json = new JSONObject();
         if(com.mbridge.msdk.foundation.controller.b.d().g() != null) {
            json.put("status", 2);
         }

         status = json.toString();
      } catch (Throwable throwable) {
         aa.b(this$0.b_3, throwable.getMessage(), throwable);
      }

      String encoded = Base64.encodeToString(status.getBytes(), 2);
      g.a().a(val$a.getAdvancedNativeWebview(), "onFeedbackAlertStatusNotify", encoded);
   }

   /**
    * Ignores its message and acts the same as b().
    */
   public final void a(String message) {
      this$0.e();
      String status = "";

      try {
         JSONObject json = new JSONObject();
         if(com.mbridge.msdk.foundation.controller.b.d().g() != null) {
            json.put("status", 2);
         }

         status = json.toString();
      } catch (Throwable throwable) {
         aa.b(this$0.b_3, throwable.getMessage(), throwable);
      }

      String encoded = Base64.encodeToString(status.getBytes(), 2);
      g.a().a(val$a.getAdvancedNativeWebview(), "onFeedbackAlertStatusNotify", encoded);
   }
}
