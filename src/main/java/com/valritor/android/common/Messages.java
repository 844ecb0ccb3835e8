/*
 * Gives two fixed user-facing strings, an exit warning and a save confirmation, through one shared
 * instance.
 */
package com.valritor.android.common;

public final class Messages {
   private static final String exitWarning = "Exit without saving?";
   private static final String savedMessage = "Saved Successfully!";
   public static final Messages instance;

   public final String getExitWarning() {
      return exitWarning;
   }

   public final String getSavedMessage() {
      return savedMessage;
   }

   private Messages() {
   }

   static {
      Messages messages = new Messages();
      instance = messages;
   }
}
