/*
 * Keeps a process-wide cart as a static list of order items identified by catalog and product id.
 * Adding appends an item, the check scans for the first item whose ids both match, and removing
 * deletes the first match by index.
 */
package com.valritor.android.common;

import com.valritor.android.models.Order;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CartManager {
   /**
    * Static, so every caller shares one cart for the life of the process.
    */
   private static List<Order.OrderItem> items = new ArrayList<>();
   public static final CartManager instance;

   public final void addToCart(int catalogId, int productId) {
      // Only the two ids are given. Adding the same pair twice stores two separate entries.
      items.add(new Order.OrderItem(catalogId, productId, "", 0.0D, 0.0D, false, null, null, null, null, null, null));
   }

   public final List<Order.OrderItem> getItems() {
      return items;
   }

   /**
    * Stops at the first item whose catalog and product ids both match. On an empty list it returns
    * false.
    */
   public final boolean containsItem(int catalogId, int productId) {
      Iterator<Order.OrderItem> iterator = items.iterator();

      Order.OrderItem match;
      while(true) {
         if (iterator.hasNext()) {
            Order.OrderItem item = iterator.next();
            if (item.getCatalogId() != catalogId || item.getProductId() != productId) {
               continue;
            }

            match = item;
            break;
         }

         match = null;
         break;
      }

      return match != null;
   }

   /**
    * With items (1,5) and (2,8), removing (2,8) stops at index 1 and removes that entry. If a pair
    * was added twice, one copy remains after removal.
    */
   public final void removeFromCart(int catalogId, int productId) {
      Iterator<Order.OrderItem> iterator = items.iterator();

      int index = 0;
      while (true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         Order.OrderItem item = iterator.next();
         if (item.getCatalogId() == catalogId && item.getProductId() == productId) {
            break;
         }
         index++;
      }
      // -1 means no match was found, so removing a pair that is not in the cart changes nothing.
      if (index != -1) {
         items.remove(index);
      }
   }

   private CartManager() {
   }

   static {
      CartManager manager = new CartManager();
      instance = manager;
   }
}
