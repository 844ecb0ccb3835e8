/*
 * Shows a list of options over a dimmed full-screen backdrop and lets a coroutine suspend until
 * the user picks one or taps outside. awaitSelection builds and shows both windows, then observes
 * two LiveData streams: a row tap posts the option key to selections, and a backdrop tap posts to
 * clicks. The matching observer resumes the coroutine and calls dismiss, which closes both
 * windows. The view and window fields stay null until show runs.
 */
package com.valritor.android.menu

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valritor.android.R
import com.valritor.android.common.Result
import com.valritor.android.common.SingleUseValue
import com.valritor.android.common.observe
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.options.BottomSheetOption

import java.util.Collections

import kotlin.math.roundToInt

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The anchor fixes where the drop-down sits, and alignment picks the offset applied to it;
 * fullScreen centres the menu instead.
 */
class MenuPopup<T>(
  private val anchor: View,
  val options: List<BottomSheetOption<T>>,
  private val alignment: PopupPosition = PopupPosition.BOTTOM_RIGHT,
  val fullScreen: Boolean = false
) {

  /**
   * Row taps post here, each wrapped in a fresh SingleUseValue.
   */
  val selections: MutableLiveData<SingleUseValue<T>> = MutableLiveData()
  val clicks: MutableLiveData<Unit> = MutableLiveData()

  private var menuView: View? = null
  private var backdrop: View? = null
  private var popupContent: View? = null
  private var menuCard: CardView? = null
  private var menuList: RecyclerView? = null
  private var backdropWindow: PopupWindow? = null
  private var menuWindow: PopupWindow? = null
  private var adapter: MenuAdapter? = null
  /**
   * Set when both windows are posted for display and cleared by dismiss, so the windows are not
   * shown or dismissed twice.
   */
  private var isShowing: Boolean = false

  private val dismissListener = View.OnClickListener {
    clicks.setValue(Unit)
  }

  /**
   * Suspends until one of the two observers resumes the continuation, either with the tapped row's
   * key or with an empty Result.
   */
  suspend fun awaitSelection(activity: AppCompatActivity): Result<T> =
    suspendCancellableCoroutine { cotinuation ->
      show(activity)
      observe(selections, activity, MenuSelectionObserver(cotinuation, this, activity))
      observe(clicks, activity, MenuDismissObserver(cotinuation, this, activity))
    }

  /**
   * Does nothing unless showing, so it can be called from both observers and more than once.
   */
  fun dismiss() {
    if (isShowing) {
      menuWindow!!.dismiss()
      backdropWindow!!.dismiss()
      isShowing = false
    }
  }

  private fun show(activity: AppCompatActivity) {
    // Create backdrop and menu views, inject them into a fresh PopupWindow objects
    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Both views inflate the same layout: one holds the list, and the other only serves as the
    // dimmed tap target.
    menuView = inflater.inflate(R.layout.menu_root_view, null, false)
    backdrop = inflater.inflate(R.layout.menu_root_view, null, false)
    backdrop!!.setOnClickListener(dismissListener)
    backdropWindow = PopupWindow(
      backdrop,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // With clipping disabled, the backdrop window may extend past the screen edges.
    backdropWindow!!.isClippingEnabled = false

    // Configure fixed width recycler view
    menuList = menuView!!.findViewById(R.id.menu_recyclerView)
    menuList!!.layoutManager = LinearLayoutManager(activity)

    /*
     * Measure menu width, and fix the recycler view (its ViewGroup.LayoutParams)
     * so menu will be rendered with fixed width (menuWidth)
     */
    val menuWidth = options
      .map { activity.getString(it.name).length }
      .let { Collections.max(it) }
      .let { width ->
        val widthWithPaddings = width + dpToPx(activity, 40)
        // Example on a density 2.0 screen with a longest label of 10 characters: 10 + 80 px
        // padding = 90, plus dpToPx(70) = 140, gives 230 px. An empty options list makes
        // Collections.max throw NoSuchElementException.
        val approximatedSize = dpToPx(activity, width * 7)
        return@let widthWithPaddings + approximatedSize
      }

    menuList!!.layoutParams = menuList!!
      .layoutParams
      .apply {
        width = menuWidth
      }

    popupContent = menuView
    // Measuring with UNSPECIFIED specs gives the content's natural size, which the alignment
    // offsets below read before anything is on screen.
    popupContent!!.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    menuCard = menuView!!.findViewById(R.id.menu_card)
    menuWindow = PopupWindow(
      popupContent,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // Configure recycler view adapter
    adapter = MenuAdapter(activity)
    menuList!!.adapter = adapter

    // Backdrop and menu styles
    menuCard!!.radius = 24F
    menuCard!!.cardElevation = 5F
    backdrop!!.setBackgroundColor(Color.BLACK)
    backdrop!!.alpha = 0.6f

    // X/Y offset for popup position determined by specified alignment
    val offsetCoords = when (alignment) {
      // showAsDropDown puts the menu's top-left at the anchor's bottom-left. A negative height
      // lifts the menu above the anchor, and a negative width moves it left. Example: a 300x200 px
      // menu with TOP_LEFT gets (-300, -200).
      PopupPosition.TOP_RIGHT -> Pair(0, -popupContent!!.measuredHeight)
      PopupPosition.TOP_LEFT -> Pair(-popupContent!!.measuredWidth, -popupContent!!.measuredHeight)
      PopupPosition.BOTTOM_LEFT -> Pair(-popupContent!!.measuredWidth, 0)
      PopupPosition.BOTTOM_RIGHT -> Pair(0, 0)
    }

    // Actually show the popup after determining x / y offsets
    showAt(anchor, offsetCoords.first, offsetCoords.second)
  }

  /**
   * When fullScreen is set, the menu is centred in the window and the offsets are ignored.
   */
  private fun showAt(view: View, x: Int, y: Int) {
    postWhenAttached(view, Runnable {
      if (fullScreen) {
        menuWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        return@Runnable
      }

      menuWindow!!.showAsDropDown(view, x, y)
    })
  }

  private fun postWhenAttached(view: View, action: Runnable) {
    // If the anchor is not attached, nothing is shown and isShowing stays false. isShowing is set
    // before posting, so a second call before the post runs is ignored.
    if (!isShowing && view.isAttachedToWindow) {
      isShowing = true
      view.post {
        backdropWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        action.run()
      }
    }
  }

  /**
   * Scales the dp value by the display density and rounds it, e.g. 40 dp at density 2.0 gives 80
   * px.
   */
  fun dpToPx(context: Context, i: Int): Int {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      i.toFloat(),
      context.resources.displayMetrics
    ).roundToInt()
  }

  /**
   * The adapter is inner so rows can read the popup's options and post to selections.
   */
  inner class MenuAdapter(private val context: Context) :
    RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    private var hasLastMarked: Boolean = false

    inner class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
      val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view = inflater.inflate(R.layout.menu_list_item, parent, false)
      return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
      val option = options[position]
      val rowView = holder.itemView
      val menuLayout = rowView.findViewById<ConstraintLayout>(R.id.menu_layout)
      val menuTitle = rowView.findViewById<TextView>(R.id.menu_title)
      val menuIcon = rowView.findViewById<ImageView>(R.id.menu_icon)
      val divider = rowView.findViewById<View>(R.id.view)
      hideViews(divider)
      val iconList = options.filter {
        it.drawable != null
      }
      val isOptionWithIcons = iconList.isNotEmpty()
      if (!hasLastMarked && isOptionWithIcons && iconList.size == position + 1) {
        hasLastMarked = true
      }
      if (option.showDivider) {
        showViews(divider)
      } else {
        hideViews(divider)
      }
      menuLayout.setBackgroundColor(Color.WHITE)
      menuTitle.text = context.getString(option.name)
      // Danger options take the red colour resource for their title.
      if (option.isDanger) {
        menuTitle.setTextColor(ContextCompat.getColor(context, R.color.red))
      }
      if (option.drawable == null) {
        hideViews(menuIcon)
      } else {
        menuIcon.setImageResource(option.drawable)
      }
      // Each tap posts a new SingleUseValue, so MenuSelectionObserver resumes with this option's
      // key.
      menuLayout.setOnClickListener {
        selections.setValue(SingleUseValue(option.key))
      }
    }

    override fun getItemCount(): Int {
      return options.size
    }
  }
}
