/*
 * Pairs each badge style with two Android color resource ids, one for the background and one for
 * the accent.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.R;

public enum ProductBadgeStyle {
   RED(R.color.white, R.color.red),
   LIGHT_RED(R.color.white, R.color.orangish),
   GREEN(R.color.white, R.color.success),
   /**
    * HIDDEN and the following styles use a colored background rather than white.
    */
   HIDDEN(R.color.secondaryYellowDark, R.color.secondaryYellowLight),
   PRIVATE(R.color.textPrimary, R.color.uiLightGray1),
   OUT_OF_STOCK(R.color.secondaryRed, R.color.secondaryRedLight);

   private final int accentColor;
   private final int backgroundColor;

   /**
    * Background comes first, so RED(white, red) gives a white background and a red accent.
    */
   private ProductBadgeStyle(int backgroundColor, int accentColor) {
      this.backgroundColor = backgroundColor;
      this.accentColor = accentColor;
   }

   public final int getAccentColor() {
      return this.accentColor;
   }

   public final int getBackgroundColor() {
      return this.backgroundColor;
   }
}
