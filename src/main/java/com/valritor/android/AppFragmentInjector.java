/*
 * The fragment component's injector for OrderDetailsFragment, reached by
 * HiltBottomSheetDialogFragment as its ActionListener.
 */
package com.valritor.android;

public interface AppFragmentInjector extends ActionListener {
    void inject(OrderDetailsFragment orderDetailsFragment);

    @Override
    default void onAction(OrderDetailsFragment orderDetailsFragment) {
        inject(orderDetailsFragment);
    }
}
