package com.valritor.android.settings

import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R

/**
 * Binds a settings row from a name and a value: [name] is the header, [value] the description,
 * [iconId] the logo (none when null), and [withAction] shows the chevron that marks the row as
 * one that opens something.
 */
fun SettingsRowView.bind(source: ConstraintLayout, name: String, value: String, iconId: Int?, withAction: Boolean = true) =
    bind(source, name, value, iconId, if (withAction) R.drawable.v2_chevron_right_24dp else null, true, false, false,
        false, false, null, withAction, "", null, false, false, null, null)
