/*
 * Runnable that, when run, calls the owning b's a(CampaignEx, MBNativeAdvancedView, boolean) with
 * the captured campaign and view and false.
 */
package com.mbridge.msdk.advanced.controller;

import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.foundation.entity.CampaignEx;

final class b$5 implements Runnable {
   final b this$0;
   final CampaignEx val$a;
   final MBNativeAdvancedView val$b;

   b$5(b handler, CampaignEx campaign, MBNativeAdvancedView view) {
      this$0 = handler;
      val$a = campaign;
      val$b = view;
   }

   @Override
   public final void run() {
      this$0.a(val$a, val$b, false);
   }
}
