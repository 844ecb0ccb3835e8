/*
 * Keeps three process-wide Typefaces in static fields. FontAccessor, reached through the static
 * accessor, wraps their getters and setters and loads them from assets and resources. App calls
 * loadFonts during startup; until then every getter returns null. Every caller reads the same
 * static fields, so a setter call changes the font for all of them.
 */
package com.valritor.android.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.valritor.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FontManager {
   /**
    * Stays null until loadFonts succeeds.
    */
   private static Typeface solidFont;
   private static Typeface brandsFont;
   private static Typeface interBoldFont;
   public static final FontManager.FontAccessor accessor = new FontManager.FontAccessor(null);

   public static final Typeface getBrandsFont() {
      return brandsFont;
   }

   public static final void setBrandsFont(Typeface typeface) {
      brandsFont = typeface;
   }

   public static final Typeface getSolidFont() {
      return solidFont;
   }

   public static final void setSolidFont(Typeface typeface) {
      solidFont = typeface;
   }

   public static final Typeface getInterBoldFont() {
      return interBoldFont;
   }

   public static final void setInterBoldFont(Typeface typeface) {
      interBoldFont = typeface;
   }

   public static final class FontAccessor {
      public final Typeface getSolidFont() {
         return FontManager.getSolidFont();
      }

      public final void setSolidFont(Typeface typeface) {
         FontManager.setSolidFont(typeface);
      }

      public final Typeface getBrandsFont() {
         return FontManager.getBrandsFont();
      }

      public final void setBrandsFont(Typeface typeface) {
         FontManager.setBrandsFont(typeface);
      }

      public final Typeface getInterBoldFont() {
         return FontManager.getInterBoldFont();
      }

      public final void setInterBoldFont(Typeface typeface) {
         FontManager.setInterBoldFont(typeface);
      }

      // Loads the icon fonts once; the bold Inter font is optional.
      public final void loadFonts(AssetManager mgr, Context context) {
         // Both icon fonts are reloaded when either one is missing. The bold font is not checked
         // here, so once both icon fonts are set, a failed bold load is never tried again.
         if (this.getSolidFont() == null || this.getBrandsFont() == null) {
            // createFromAsset throws a RuntimeException if the asset is missing. The exception is
            // not caught here and propagates to the caller.
            this.setSolidFont(Typeface.createFromAsset(mgr, "fa_solid.ttf"));
            this.setBrandsFont(Typeface.createFromAsset(mgr, "fa_brands.ttf"));

            try {
               // If this fails, interBoldFont stays null, so callers must handle a null bold font.
               this.setInterBoldFont(ResourcesCompat.getFont(context, R.font.inter_bold));
            } catch (Exception e) {
            }

         }
      }

      private FontAccessor() {
      }

      /**
       * The marker argument is ignored. This constructor forwards to the private one and is how
       * the static accessor is built with null.
       */
      public FontAccessor(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
