/*
 * Shows a store's order and visitor counts for a chosen period and lets the user switch between
 * daily, weekly and monthly views. bind wires three period buttons and observes the
 * activity-scoped StoreAnalyticsViewModel. Each emission is stored through setAnalytics, and the
 * monthly report is then shown with the month button highlighted. A button click resets all three
 * buttons through updatePeriodButtons, highlights the clicked one with styleButton, then calls
 * showReport with 1, 7 or 30 days, which reads the stored analytics. The full-report link
 * navigates to the analytics screen.
 */
package com.valritor.android.customer.feed.viewholders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.StoreAnalytics
import com.valritor.android.analytics.StoreAnalyticsViewModel
import com.valritor.android.common.ActionType
import com.valritor.android.common.SingleObservation
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

class AnalyticsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val repository: StoreRepo by lazy { StoreRepo.getInstance() }
    /**
     * Null until the first emission. While it is null, showReport leaves the counts untouched.
     */
    private var analytics: StoreAnalytics? = null
    private val analyticsObservation = SingleObservation<StoreAnalytics>()

    fun bind() {
        // Retrieve activity
        val activity = ActivityResolver.findActivity(view.context) as AppCompatActivity
        val viewModel = ViewModelProvider(activity).get(StoreAnalyticsViewModel::class.java)

        // Period buttons and their default outlines
        val todayButton = view.findViewById<TextView>(R.id.actionDaily)
        val monthButton = view.findViewById<TextView>(R.id.actionMonthly)
        val weeklyButton = view.findViewById<TextView>(R.id.actionWeekly)
        // Default outline for each button, indexed in the order updatePeriodButtons uses: 0 for
        // today, 1 for weekly, 2 for month.
        val outlines = listOf(
            R.drawable.border_no_right_light_gray_4px,
            R.drawable.border_gray_4px,
            R.drawable.border_no_left_light_gray_4px
        )

        /** Setup report button listeners */
        todayButton.setOnClickListener {
            // The reset must come before styleButton. In the reverse order the default outline and
            // grey text would overwrite the highlight.
            updatePeriodButtons(activity, todayButton, weeklyButton, monthButton, outlines)
            styleButton(activity, todayButton, R.drawable.border_no_right_light_gray2_4px)
            showReport(1)
        }
        monthButton.setOnClickListener {
            updatePeriodButtons(activity, todayButton, weeklyButton, monthButton, outlines)
            styleButton(activity, monthButton, R.drawable.border_no_left_light_gray2_4px)
            showReport(30)
        }
        weeklyButton.setOnClickListener {
            updatePeriodButtons(activity, todayButton, weeklyButton, monthButton, outlines)
            styleButton(activity, weeklyButton, R.drawable.border_gray2_4px)
            showReport(7)
        }

        /** Fetch store analytics */
        analyticsObservation.observe(activity, viewModel.fetch(), Observer<StoreAnalytics> {
            setAnalytics(it)
            updatePeriodButtons(activity, todayButton, weeklyButton, monthButton, outlines)
            styleButton(activity, monthButton, R.drawable.border_no_left_light_gray2_4px)
            showReport(30)
        })
        view.findViewById<TextView>(R.id.viewFullReport).setOnClickListener(ReportClickListener(activity))
    }

    fun styleButton(context: AppCompatActivity, button: TextView, outline: Int) {
        // Setting a background resource can replace the view's padding with the drawable's own, so
        // the four paddings are saved first and restored afterwards.
        val padX = button.paddingLeft
        val padY = button.paddingTop
        val padXr = button.paddingRight
        val padYb = button.paddingBottom
        button.setBackgroundResource(outline)
        button.setPadding(padX, padY, padXr, padYb)
        button.setTypeface(button.typeface, Typeface.BOLD)
        button.setTextColor(context.resources.getColor(R.color.textPrimary))
    }

    fun updatePeriodButtons(context: AppCompatActivity, todayButton: TextView, weeklyButton: TextView, monthButton: TextView, rIds: List<Int>) {
        val buttons = listOf(todayButton, weeklyButton, monthButton)
        buttons.forEachIndexed { index, button ->
            val padX = button.paddingLeft
            val padY = button.paddingTop
            val padXr = button.paddingRight
            val padYb = button.paddingBottom
            button.setBackgroundResource(rIds[index])
            button.setPadding(padX, padY, padXr, padYb)
            // Creating a NORMAL-style typeface first is what removes bold. Passing a bold typeface
            // with style NORMAL alone would leave it bold.
            button.setTypeface(Typeface.create(button.typeface, Typeface.NORMAL), Typeface.NORMAL)
            button.setTextColor(context.resources.getColor(R.color.textSecondary))
        }
    }

    fun setAnalytics(analytics: StoreAnalytics?) {
        this.analytics = analytics;
    }

    /**
     * Example: showReport(7) asks the stored analytics for a 7-day report. If the analytics or
     * that report is null nothing changes, and a null count is shown as "--".
     */
    fun showReport(days: Int) {
        analytics?.report(days)?.also {
            val ordersPlacedText = view.findViewById<TextView>(R.id.orderCount)
            val totalVisitorsText = view.findViewById<TextView>(R.id.visitCount)
            val ordersPlacedHeader = view.findViewById<TextView>(R.id.orderHeader)
            val totalVisitorsHeader = view.findViewById<TextView>(R.id.visitHeader)

            // Render values
            ordersPlacedText.text = it.ordersPlaced?.toString() ?: "--"
            totalVisitorsText.text = it.totalVisitors?.toString() ?: "--"

            // Show values and headers
            UiExtensions.showViews(ordersPlacedText, totalVisitorsText, ordersPlacedHeader, totalVisitorsHeader)
        }
    }

    private class ReportClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            RouteNavigator.navigate(activity, ActionType.ANALYTICS)
        }
    }
}
