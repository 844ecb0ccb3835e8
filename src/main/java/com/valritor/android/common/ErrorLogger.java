/*
 * Formats an error as "acme-error <key> <error>" and logs it under the Analytics log tag. For
 * example, key "upload" and error "timeout" give "acme-error upload timeout".
 */
package com.valritor.android.common;

import com.valritor.android.common.Analytics;
import timber.log.Timber;

public final class ErrorLogger {
   public final void logError(String key, String error) {
      String tag = Analytics.INSTANCE.getLogTag();
      Timber.tag(tag).d("acme-error " + key + ' ' + error);
   }

   private ErrorLogger() {
   }

   static {
      ErrorLogger logger = new ErrorLogger();
      instance = logger;
   }

   public static final ErrorLogger instance;
}
