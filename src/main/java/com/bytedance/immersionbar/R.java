package com.bytedance.immersionbar;

public final class R {
   private R() {
   }

   public static final class id {
      public static final int immersion_navigation_bar_view = 2131362688;
      public static final int immersion_status_bar_view = 2131362689;

      private id() {
      }
   }

   public static final class string {
      public static final int app_name = 2131886274;

      private string() {
      }
   }
}
