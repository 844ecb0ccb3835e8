/*
 * Fills a settings row layout that already exists by looking up its child views by id. Each lookup
 * is null-safe, so a layout that lacks one of those views simply skips that part. The first three
 * bind overloads all go through build, which records the row for root and fills every part; the
 * account-card and advanced-card forms then adjust a detail afterwards. The SettingsRowView form
 * skips build, hands the work to SettingsRowView.bind and records the row itself. root throws
 * until one of these has run.
 */
package com.valritor.android.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valritor.android.R

/**
 * Fills one settings row (settings_item: header, description, left logo, right navigation icon or
 * value text, check box, switch) and remembers the row for [root].
 */
class SettingsItemBuilder {
    /**
     * The row last filled; each call replaces it, so one builder remembers only one row.
     */
    private var row: View? = null

    /**
     * checkNotNull throws IllegalStateException while no row has been filled.
     */
    fun root(): View = checkNotNull(row) { "build or bind first" }

    /**
     * context is the row view itself, not an Android Context, and every child view is found inside
     * it. A part shows only when it has content: an empty title hides the header, and a null or
     * empty subtitle or value hides its text.
     */
    fun build(
        context: View,
        title: String,
        subtitle: String? = null,
        leftIcon: Int? = null,
        iconToRight: Int? = null,
        rightIcon: Int? = null,
        value: String? = null,
        hasChevron: Boolean = false,
        switchChecked: Boolean = false,
        showSwitch: Boolean = false,
        isCheckBox: Boolean = false,
        isChecked: Boolean = false,
        isInactive: Boolean = false,
        copyEnabled: Boolean = false,
        clipboardActor: Context? = null,
        textColor: Int? = null,
        navigateTo: Int? = null
    ): View {
        row = context
        val header = context.findViewById<TextView>(R.id.settingsHeader)
        header?.text = title
        header?.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        context.findViewById<TextView>(R.id.settingsDescription)?.let {
            it.text = subtitle.orEmpty()
            it.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // textColor is a color resource id resolved through the row's context. Without it the
            // description keeps whatever color it had, so a reused row can carry an earlier call's
            // color.
            if (textColor != null) it.setTextColor(ContextCompat.getColor(context.context, textColor))
        }
        context.findViewById<ImageView>(R.id.settingsLogo)?.let { showIcon(it, leftIcon) }
        context.findViewById<TextView>(R.id.settingsNavigationText)?.let {
            it.text = value.orEmpty()
            it.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The first non-null of iconToRight, then rightIcon, then the chevron when hasChevron. For
        // example, iconToRight null, rightIcon null and hasChevron true give v2_chevron_right. If
        // iconToRight is set it wins even when hasChevron is true. With none of them, the end icon
        // is hidden.
        val endIcon = iconToRight ?: rightIcon ?: if (hasChevron) R.drawable.v2_chevron_right else null
        context.findViewById<ImageView>(R.id.settingsNavigation)?.let { navigation ->
            showIcon(navigation, endIcon)
            if (navigateTo != null) {
                // navigateTo is a color resource that tints the end icon; without it the tint is
                // left as it was.
                navigation.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context.context, navigateTo))
            }
            // The listener is set only when all three conditions hold; otherwise any listener set
            // earlier stays in place.
            if (copyEnabled && clipboardActor != null && value != null) {
                navigation.setOnClickListener { copy(clipboardActor, title, value) }
            }
        }
        context.findViewById<CheckBox>(R.id.settingsCheckBox)?.let {
            it.visibility = if (isCheckBox) View.VISIBLE else View.GONE
            // The checked state is written even when the box is hidden.
            it.isChecked = isChecked
        }
        context.findViewById<SwitchCompat>(R.id.switchButton)?.let {
            it.visibility = if (showSwitch) View.VISIBLE else View.GONE
            it.isChecked = switchChecked
        }
        // View.setEnabled does not pass down to child views, so only the row itself is disabled;
        // half alpha dims the whole row.
        context.isEnabled = !isInactive
        context.alpha = if (isInactive) 0.5f else 1f
        return context
    }

    /**
     * nav is used only when endIcon is null: endIcon null with nav 5 gives end icon 5. text
     * becomes the end value text.
     */
    fun bind(
        parent: View,
        title: String,
        subtitle: String? = null,
        leftIcon: Int? = null,
        endIcon: Int? = null,
        text: String? = null,
        showCheckbox: Boolean = false,
        checked: Boolean = false,
        disabled: Boolean = false,
        nav: Int? = null
    ): View = build(
        parent, title, subtitle, leftIcon, iconToRight = endIcon ?: nav, value = text,
        isCheckBox = showCheckbox, isChecked = checked, isInactive = disabled
    )

    /**
     * The account card's row: [endIcon] at the end (0 for none; [navigation] instead when given or
     * when [showOnly]), on the round icon background when [showIconBackground], [endWidget] as the
     * end text (such as "Add") and the value in [subtitleTextColor].
     */
    fun bind(
        parent: View,
        title: String,
        subtitle: String,
        endIcon: Int,
        navigation: Int? = null,
        showIconBackground: Boolean = true,
        showOnly: Boolean = false,
        endWidget: String? = null,
        subtitleTextColor: Int? = null
    ): View {
        // navigation wins outright; otherwise showOnly or an endIcon of 0 gives no end icon. For
        // example, navigation null, endIcon 7 and showOnly false give 7, while showOnly true gives
        // none.
        val icon = navigation ?: if (showOnly || endIcon == 0) null else endIcon
        build(parent, title, subtitle, iconToRight = icon, value = endWidget, textColor = subtitleTextColor)
        // This runs after build so the background is not overwritten; a resource id of 0 clears
        // any earlier background.
        parent.findViewById<ImageView>(R.id.settingsNavigation)?.setBackgroundResource(
            if (showIconBackground) R.drawable.circle_background_uibrandlight5 else 0
        )
        return parent
    }

    /**
     * An advanced-settings card: [resource] as its icon, [endIcon] at the end, the switch shown when
     * the card is an [action], and the description centered when [centered].
     */
    fun bind(
        parent: View,
        title: String,
        description: String,
        resource: Int,
        endIcon: Int?,
        centered: Boolean,
        action: Boolean = false
    ): View {
        build(parent, title, description, leftIcon = resource, iconToRight = endIcon, showSwitch = action)
        // Gravity is set only when centered, so a reused row that was centered before stays
        // centered.
        if (centered) parent.findViewById<TextView>(R.id.settingsDescription)?.gravity = Gravity.CENTER_HORIZONTAL
        return parent
    }

    /**
     * A row drawn by [SettingsRowView]: [title] over [description], the [leftIcon] and [nav] icons,
     * the two lines styled by [layoutType], the switch shown for an action ([showAction]) and the
     * end icon on its round chip ([showChipButtons]).
     */
    fun bind(
        parent: View,
        title: String,
        description: String,
        leftIcon: Int? = null,
        nav: Int? = null,
        layoutType: NavigationLayoutStyle? = null,
        showAction: Boolean = false,
        showChipButtons: Boolean = false
    ): View {
        // This overload never calls build, so it records the row here for root.
        row = parent
        // parent must be a ConstraintLayout, or the cast throws ClassCastException.
        SettingsRowView().bind(parent as ConstraintLayout, title, description, leftIcon, nav, true, showAction, false,
            false, false, null, true, "", null, false, false, layoutType, null)
        // Set after the delegated bind, so showAction decides the switch's final visibility.
        parent.findViewById<SwitchCompat>(R.id.switchButton)?.visibility = if (showAction) View.VISIBLE else View.GONE
        if (showChipButtons) {
            // The chip background is only ever added here; when showChipButtons is false, an
            // earlier background stays.
            parent.findViewById<ImageView>(R.id.settingsNavigation)?.setBackgroundResource(R.drawable.circle_background_uibrandlight5)
        }
        return parent
    }

    private fun showIcon(view: ImageView, icon: Int?) {
        // A null icon hides the view but leaves its old image in place.
        if (icon == null) {
            view.visibility = View.GONE
        } else {
            view.setImageResource(icon)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * The row title becomes the clip label; the toast text is a fixed string, not a string
     * resource.
     */
    private fun copy(context: Context, label: String, value: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, value))
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }
}
