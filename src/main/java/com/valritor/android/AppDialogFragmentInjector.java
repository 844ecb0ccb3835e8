/*
 * The fragment component's injector for the MenuOption sheet, reached by HiltBottomSheetFragment as
 * its HiltInjector.
 */
package com.valritor.android;

public interface AppDialogFragmentInjector extends HiltInjector {
}
