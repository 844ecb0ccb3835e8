/*
 * Builds a tooltip bubble beside an anchor view and places it. create() stacks the content and a
 * small arrow view in a vertical LinearLayout, with the arrow on the anchor's side, and wraps that
 * layout in a focusable PopupWindow. show() measures the layout and offsets the popup so it is
 * centred on the anchor. create() must run before show(), findViewById() and dismiss(), because
 * they use the lateinit popup; only isShowing checks for that.
 */
package com.valritor.android.corner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valritor.android.R

/**
 * A tooltip by [anchor]: a bubble showing [text], or the [customLayoutId] layout, with a
 * [CornerTriangleDrawable] pointing at the anchor. [create] builds it, [show] places it above the
 * anchor for [Gravity.TOP] and below it otherwise.
 */
class TooltipPopup(
    private val context: Context,
    private val anchor: View,
    private val gravity: Int,
    private val text: String? = null,
    private val customLayoutId: Int? = null
) {
    private lateinit var popup: PopupWindow

    val isShowing: Boolean
        get() = this::popup.isInitialized && popup.isShowing

    fun create() {
        val density = context.resources.displayMetrics.density
        val color = ContextCompat.getColor(context, R.color.textPrimary)
        // A custom layout takes precedence over text. The text view's padding is 8 dp scaled by
        // density, so it is 16 px at density 2.
        val content = if (customLayoutId != null) {
            LayoutInflater.from(context).inflate(customLayoutId, null)
        } else {
            TextView(context).also {
                it.text = text
                it.setTextColor(Color.WHITE)
                val padding = (8 * density).toInt()
                it.setPadding(padding, padding, padding, padding)
            }
        }
        // The content and the arrow share the textPrimary color, so they read as one shape.
        content.background = ColorDrawable(color)
        val above = gravity == Gravity.TOP
        val arrow = View(context)
        arrow.background = CornerTriangleDrawable(color, if (above) 3 else 1)
        val arrowSize = LinearLayout.LayoutParams((16 * density).toInt(), (8 * density).toInt())
        val bubble = LinearLayout(context)
        bubble.orientation = LinearLayout.VERTICAL
        bubble.gravity = Gravity.CENTER_HORIZONTAL
        if (above) bubble.addView(content)
        bubble.addView(arrow, arrowSize)
        if (!above) bubble.addView(content)
        // The window is focusable and outside-touchable, so a tap outside the bubble closes it.
        popup = PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
    }

    fun show() {
        val bubble = popup.contentView
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // This centres the bubble horizontally on the anchor. For an anchor 200 px wide and a
        // bubble 120 px wide, x is 40. A bubble wider than the anchor gets a negative x and
        // extends past the anchor on both sides.
        val x = (anchor.width - bubble.measuredWidth) / 2
        // showAsDropDown puts the popup below the anchor, so for TOP it is moved up by the
        // anchor's height plus its own height. With heights 48 and 60, y is -108, and the bubble's
        // bottom meets the anchor's top.
        val y = if (gravity == Gravity.TOP) -(anchor.height + bubble.measuredHeight) else 0
        popup.showAsDropDown(anchor, x, y)
    }

    fun <T : View> findViewById(id: Int): T = popup.contentView.findViewById(id)

    fun dismiss() = popup.dismiss()
}
