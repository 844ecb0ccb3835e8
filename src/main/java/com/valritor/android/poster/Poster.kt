/*
 * An immutable, fully defaulted data model for a poster: its type, text fields and a list of
 * layout variants, each made of styled components. Because every property has a default, a Poster
 * can be built with no arguments and filled in by name.
 */
package com.valritor.android.poster

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class Poster(
    val type: PosterType = PosterType.WHATSAPP,
    val title: String? = null,
    val description: String? = null,
    val actualPoster: String? = null,
    val isOld: Boolean = false,
    val variants: List<PosterVariants> = emptyList(),
    val specialPosterHeader: String? = null,
    val id: Int = 0,
) {

    /**
     * Each variant pairs a background, given as a colour or an image, with the components drawn on
     * it.
     */
    data class PosterVariants(
        val layoutOrientation: String? = null,
        val componentPosition: String? = null,
        val backgroundImageName: String? = null,
        val components: List<PosterComponents> = emptyList(),
        val backgroundColor: String? = null,
        val backgroundImage: String? = null,
    )

    /**
     * The style fields are nullable, the type falls back to TEXT, and the four margins default to
     * 0.
     */
    data class PosterComponents(
        val id: Int? = null,
        val type: PosterComponentType = PosterComponentType.TEXT,
        val text: String? = null,
        val textSize: Float? = null,
        val textColor: String? = null,
        val textColorList: ArrayList<String>? = null,
        val font: String? = null,
        val fontLink: String? = null,
        val textPosition: String? = null,
        val marginLeft: Int = 0,
        val marginTop: Int = 0,
        val marginRight: Int = 0,
        val marginBottom: Int = 0,
    )

}
