/*
 * Maps each PremiumType constant to a case number: basic 1, pro 2, vip 3, ultimate 4.
 * StoreLimits.catalogLimit switches on the second table and productLimit on the first. Any ordinal
 * not listed keeps 0, which matches no case. Both tables are sized from values().length.
 */
package com.valritor.android.common;

import com.valritor.android.models.PremiumType;

// ordinal-to-case tables for the switches over PremiumType
public final class PremiumTypeSwitchMap {
   public static final int[] $SwitchMap$com$valritor$android$models$PremiumType;
   public static final int[] $SwitchMap$com$valritor$android$models$PremiumType$;

   static {
      int[] mapping = new int[PremiumType.values().length];
      mapping[PremiumType.basic.ordinal()] = 1;
      mapping[PremiumType.pro.ordinal()] = 2;
      mapping[PremiumType.vip.ordinal()] = 3;
      mapping[PremiumType.ultimate.ordinal()] = 4;
      $SwitchMap$com$valritor$android$models$PremiumType = mapping;
      mapping = new int[PremiumType.values().length];
      mapping[PremiumType.basic.ordinal()] = 1;
      mapping[PremiumType.pro.ordinal()] = 2;
      mapping[PremiumType.vip.ordinal()] = 3;
      mapping[PremiumType.ultimate.ordinal()] = 4;
      $SwitchMap$com$valritor$android$models$PremiumType$ = mapping;
   }
}
