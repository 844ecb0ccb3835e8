/*
 * Maps each stock status to its display label and badge style.
 */
package com.valritor.android.customer.feed.actions;

public enum ProductStockStatus {
   OUT_OF_STOCK("Out of stock", ProductBadgeStyle.OUT_OF_STOCK),
   /**
    * Reuses the OUT_OF_STOCK style, so both badges share colors and differ only in their labels.
    */
   LOW_INVENTORY("Low Inventory", ProductBadgeStyle.OUT_OF_STOCK),
   DISCOUNT("Discount", ProductBadgeStyle.GREEN),
   HIDDEN("Hidden", ProductBadgeStyle.HIDDEN);

   private final ProductBadgeStyle color;
   private final String label;

   private ProductStockStatus(String label, ProductBadgeStyle color) {
      this.label = label;
      this.color = color;
   }

   public final ProductBadgeStyle getColor() {
      return this.color;
   }

   public final String getLabel() {
      return this.label;
   }
}
