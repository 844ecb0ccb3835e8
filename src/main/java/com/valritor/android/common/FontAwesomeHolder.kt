package com.valritor.android.common

import android.graphics.Typeface

/** The Font Awesome icon font (solid) that App loads at start-up through [FontManager]. */
object FontAwesomeHolder {
    val typeface: Typeface?
        get() = FontManager.getSolidFont()

    val font: FontAwesomeHolder
        get() = this

    val regular: Typeface?
        get() = typeface

    @JvmStatic
    fun get(): Typeface? = typeface

    @JvmStatic
    fun typeface(): Typeface? = typeface
}
