package com.valritor.android.settings.payments

import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.settings.NavigationLayoutStyle
import com.valritor.android.settings.SettingsRowView
import com.valritor.android.uiComponents.MediaOption
import com.valritor.android.uiComponents.MediaSelectionView

/*
 * The forms the payment settings' sections bind their rows and option cards with.
 */

/**
 * Binds a row: [title] over [subtitle], [imageId] the logo, [rightImageId] the icon at its end,
 * [showSwitch] a switch there instead, [navigationStyle] the text styles of the two lines.
 */
fun SettingsRowView.bind(
    parent: ConstraintLayout,
    title: String,
    subtitle: String,
    imageId: Int? = null,
    rightImageId: Int? = null,
    showSwitch: Boolean = false,
    navigationStyle: NavigationLayoutStyle? = null
) = bind(parent, title, subtitle, imageId, rightImageId, true, showSwitch, false, false, false, null, true, "",
    null, false, false, navigationStyle, null)

/** Binds a row with [title] over [description] and the logo [drawable]; [toggle] puts a switch at its end. */
fun SettingsRowView.bind(parent: ConstraintLayout, title: String, description: String, drawable: Int?, toggle: Boolean) =
    bind(parent, title = title, subtitle = description, imageId = drawable, showSwitch = toggle)

/** What the option stands for (its key). */
val MediaOption.value: String get() = key

/** Draws the option cards. */
fun MediaSelectionView.show() = render()
