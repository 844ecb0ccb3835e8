/*
 * Immutable value describing a drawable: a required shape plus optional corner radius, stroke,
 * background color, gradient and inset. Equality, hashing and text form compare all six fields, so
 * two styles built from equal parts are interchangeable as map keys or in comparisons. The mask
 * constructor lets callers leave out any optional part.
 */
package com.valritor.android.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableStyle {
   private final DrawableShape shape;
   private final DrawableCornerRadius cornerRadius;
   private final DrawableStroke stroke;
   /**
    * Boxed so that null can mean "no background", which stays distinct from color value 0.
    */
   private final Integer backgroundColor;
   private final DrawableGradient gradient;
   private final DrawableInset inset;

   /**
    * Only shape is null-checked; the other five may be null.
    */
   public DrawableStyle(DrawableShape shape, DrawableCornerRadius cornerRadius, DrawableStroke stroke, Integer backgroundColor, DrawableGradient gradient, DrawableInset inset) {
      Intrinsics.checkNotNullParameter(shape, "shape");
      this.shape = shape;
      this.cornerRadius = cornerRadius;
      this.stroke = stroke;
      this.backgroundColor = backgroundColor;
      this.gradient = gradient;
      this.inset = inset;
   }

   /**
    * Each mask bit stands for an optional argument: 2 corner radius, 4 stroke, 8 background color,
    * 16 gradient, 32 inset. A set bit replaces that argument with null. For example, mask 6 nulls
    * the corner radius and stroke. Shape has no bit, and marker is ignored.
    */
   public DrawableStyle(DrawableShape shape, DrawableCornerRadius cornerRadius, DrawableStroke stroke, Integer backgroundColor, DrawableGradient gradient, DrawableInset inset, int mask, DefaultConstructorMarker marker) {
      this(shape,
            (mask & 2) != 0 ? null : cornerRadius,
            (mask & 4) != 0 ? null : stroke,
            (mask & 8) != 0 ? null : backgroundColor,
            (mask & 16) != 0 ? null : gradient,
            (mask & 32) != 0 ? null : inset);
   }

   public final DrawableShape getShape() {
      return this.shape;
   }

   public final DrawableCornerRadius getCornerRadius() {
      return this.cornerRadius;
   }

   public final DrawableStroke getStroke() {
      return this.stroke;
   }

   public final Integer getBackgroundColor() {
      return this.backgroundColor;
   }

   public final DrawableGradient getGradient() {
      return this.gradient;
   }

   public final DrawableInset getInset() {
      return this.inset;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof DrawableStyle) {
            DrawableStyle style = (DrawableStyle)other;
            // Intrinsics.areEqual is null-safe, so two nulls in the same field count as equal; all
            // six fields must match.
            if (Intrinsics.areEqual(this.shape, style.shape) && Intrinsics.areEqual(this.cornerRadius, style.cornerRadius) && Intrinsics.areEqual(this.stroke, style.stroke) && Intrinsics.areEqual(this.backgroundColor, style.backgroundColor) && Intrinsics.areEqual(this.gradient, style.gradient) && Intrinsics.areEqual(this.inset, style.inset)) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31, and null fields contribute 0. With only a shape set,
      // the hash is shape.hashCode() × 31⁵. Int overflow wraps silently.
      DrawableShape shapeValue = this.shape;
      int insetHash = 0;
      int fieldHash;
      if (shapeValue != null) {
         fieldHash = shapeValue.hashCode();
      } else {
         fieldHash = 0;
      }

      int hash = fieldHash * 31;
      DrawableCornerRadius cornerRadiusValue = this.cornerRadius;
      if (cornerRadiusValue != null) {
         fieldHash = cornerRadiusValue.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      DrawableStroke strokeValue = this.stroke;
      if (strokeValue != null) {
         fieldHash = strokeValue.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      Integer backgroundColorValue = this.backgroundColor;
      if (backgroundColorValue != null) {
         fieldHash = backgroundColorValue.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      DrawableGradient gradientValue = this.gradient;
      if (gradientValue != null) {
         fieldHash = gradientValue.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      DrawableInset insetValue = this.inset;
      if (insetValue != null) {
         insetHash = insetValue.hashCode();
      }

      // The inset hash is added last without a further ×31, keeping the result in step with equals
      // over all six fields.
      return hash + insetHash;
   }

   @Override
   public String toString() {
      // Prints every field, with nulls shown as "null".
      return "DrawableStyle(shape=" + this.shape + ", cornerRadius=" + this.cornerRadius + ", stroke=" + this.stroke + ", backgroundColor=" + this.backgroundColor + ", gradient=" + this.gradient + ", inset=" + this.inset + ")";
   }
}
