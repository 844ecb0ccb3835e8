package com.valritor.android.uiComponents

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/*
 * Kotlin forms of the option cards (MediaOption, MediaSelectionView) under the names the payment
 * sheets call them by.
 */

/** An option card titled [title] that stands for [value], shown selected when [isSelected]. */
fun MediaOption(title: String, value: String, isSelected: Boolean = false): MediaOption =
    MediaOption(title, null, value, isSelected, false, null)

/**
 * Up to three option cards in [view]; the picked one takes [selectedBgColor] and
 * [selectedTextColor], and [onOptionSelected] is told which one was picked.
 */
fun MediaSelectionView(
    context: AppCompatActivity,
    view: View,
    first: MediaOption?,
    second: MediaOption? = null,
    third: MediaOption? = null,
    selectedBgColor: Int,
    selectedTextColor: Int,
    onOptionSelected: (MediaOption) -> Unit
): MediaSelectionView =
    MediaSelectionView(context, view, first, second, third, selectedTextColor, selectedBgColor, null, true, true, onOptionSelected)
