/*
 * Entry point that fills the injected dependencies of an OrderStatusBottomSheet.
 */
package com.valritor.android;

public interface HiltInjector {
    void inject(OrderStatusBottomSheet menuOption);
}
