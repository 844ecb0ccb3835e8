/*
 * Fills an Intent's extras for opening a component editor.
 */
package com.valritor.android.themes.components.core

import android.content.Intent
import com.valritor.android.webviews.ValritorWebActivity
import com.valritor.android.webviews.WebViewPage

internal class IntentExtrasInitializer(
    private val cls: Class<*>,
    private val componentId: String?,
    private val fallbackComponentId: String?,
    private val pageId: String?
) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        // Only the web activity class gets the custom form mode extra.
        if (cls == ValritorWebActivity::class.java) {
            intent.putExtra("mode", WebViewPage.CUSTOM_FORM)
        }
        when {
            !componentId.isNullOrEmpty() -> intent.putExtra("componentId", componentId)
            !fallbackComponentId.isNullOrEmpty() -> intent.putExtra("componentId", fallbackComponentId)
        }
        // An empty pageId is left out, just like a null one.
        if (!pageId.isNullOrEmpty()) {
            intent.putExtra("pageId", pageId)
        }
    }
}
