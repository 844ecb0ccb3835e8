/*
 * Supplies the ImageSuggestionHelper singleton as a zero-argument function, so it can be handed to
 * lazy.
 */
package com.valritor.android.store.itemediting

import com.valritor.android.pexel.ImageSuggestionHelper

object PexelHolderProvider : Function0<ImageSuggestionHelper> {
    override fun invoke(): ImageSuggestionHelper {
        return ImageSuggestionHelper.getInstance()
    }
}
