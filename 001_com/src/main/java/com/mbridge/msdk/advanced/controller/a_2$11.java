/*
 * Download callback for one campaign and type that reports each result to the controller's handler
 * y.
 */
package com.mbridge.msdk.advanced.controller;

import android.os.Bundle;
import android.os.Message;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.videocommon.download.g$d;

final class a_2$11 implements g$d {
   final a_2 this$0;
   final CampaignEx val$a;
   final int val$b;

   a_2$11(a_2 controller, CampaignEx campaign, int type) {
      this$0 = controller;
      val$a = campaign;
      val$b = type;
   }

   /**
    * On success, sends what 1 with the campaign in obj and the type in arg1, and ignores all three
    * arguments.
    */
   public void a(String url, String detail, boolean flag) {
      Message message = Message.obtain();
      message.what = 1;
      message.obj = val$a;
      message.arg1 = val$b;
      this$0.y.sendMessage(message);
   }

   /**
    * On failure, logs an error with code 6 through the controller, then sends what 2 with a Bundle
    * that holds the campaign under "campaignex" and the text under "msg".
    */
   public void a(String errorMessage, String url) {
      e errorEntity = new e(6, errorMessage);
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
