/*
 * Download callback for one campaign that reports the end-card result to the controller's handler
 * y.
 */
package com.mbridge.msdk.advanced.controller;

import android.os.Bundle;
import android.os.Message;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.videocommon.download.g$d;

final class a_2$8 implements g$d {
   final a_2 this$0;
   final CampaignEx val$a;
   final int val$b;

   a_2$8(a_2 controller, CampaignEx campaign, int type) {
      this$0 = controller;
      val$a = campaign;
      val$b = type;
   }

   public void a(String url, String detail, boolean flag) {
      // Success sends a message only when the handler exists: what 4, with the campaign in obj and
      // the type in arg1.
      if(this$0.y != null) {
         Message message = Message.obtain();
         message.what = 4;
         message.obj = val$a;
         message.arg1 = val$b;
         this$0.y.sendMessage(message);
      }

   }

   public void a(String errorMessage, String url) {
      // Failure first clears the end-card ready flag when g_3 is set, logs code 7, then sends what
      // 2 with a Bundle holding "campaignex" and "msg".
      if(this$0.g_3 != null) {
         this$0.g_3.setEndCardReady(false);
      }

      e errorEntity = new e(7, errorMessage);
      this$0.a(errorEntity, this$0.n_3, this$0.o, val$a);
      Message message = Message.obtain();
      message.what = 2;
      Bundle bundle = new Bundle();
      bundle.putSerializable("campaignex", val$a);
      bundle.putString("msg", errorMessage);
      message.obj = bundle;
      this$0.y.sendMessage(message);
   }
}
