/*
 * Renders one editable row per weekday, Monday first, for a store's working hours, and writes
 * edits straight back into the DayTiming objects it was given. onBindViewHolder fills a row from
 * dayTimings[position], colours today's row black, and wires the checkbox and the two time labels.
 * Tapping a label goes through openTimePicker, which changes the same DayTiming and calls
 * notifyItemChanged so the row binds again. A day counts as closed when both hours equal "09:00".
 * Callers read the edited list back through getDayTimings.
 */
package com.valritor.android.settings

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.CommonService
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Meta
import java.util.Calendar

/**
 * dayTimings must hold at least seven entries in Monday-to-Sunday order, because positions 0 to 6
 * index both it and dayNames.
 */
class WorkingHoursAdapter(
    private val context: AppCompatActivity,
    private var dayTimings: List<Meta.DayTiming>
) : RecyclerView.Adapter<WorkingHoursAdapter.DayViewHolder>() {
    class DayViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * CommonService.getInstance() runs only on the first access to service, and the Lazy is kept
     * so the service delegate can read from it.
     */
    private val lazyService = lazy {
        CommonService.getInstance()
    }
    private val dayNames = listOf<String>(
        context.getString(R.string.monday),
        context.getString(R.string.tuesday),
        context.getString(R.string.wednesday),
        context.getString(R.string.thursday),
        context.getString(R.string.friday),
        context.getString(R.string.saturday),
        context.getString(R.string.sunday)
    )

    val service: CommonService by lazyService

    /**
     * Returns the same list that the rows edit, so it reflects every checkbox and picker change
     * made so far.
     */
    fun getDayTimings(): List<Meta.DayTiming> {
        return dayTimings
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val view = holder.itemView

        val dayTitleTV: TextView = view.findViewById(R.id.dayHeader)
        dayTitleTV.text = dayNames[position]
        val startHourTV: TextView = view.findViewById(R.id.startTime)
        val endHourTV: TextView = view.findViewById(R.id.endTime)
        val seperatorTV: TextView = view.findViewById(R.id.settingsHeader3)

        // OR-ing adds the underline and keeps any other paint flags, so binding the row again
        // leaves it unchanged.
        startHourTV.paintFlags = startHourTV.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        endHourTV.paintFlags = endHourTV.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        /**
         * If open on this day, then at least one of start & end
         * Hour will not equal their default string "09:00"
         */

        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.checkBox)
        val dayTiming: Meta.DayTiming = dayTimings[position]
        startHourTV.text = service.formatTime(dayTiming.startHour)
        /**Get today's day of the week for the working hours**/
        val calendar = Calendar.getInstance()
        val day: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and this maps it to the Monday-first row
        // index, so Sunday becomes 6, the last row; the else value -1 matches no position.
        val currentDay: Int = when(day) {
            Calendar.MONDAY -> {
                0
            }
            Calendar.TUESDAY -> {
                1
            }
            Calendar.WEDNESDAY -> {
                2
            }
            Calendar.THURSDAY -> {
                3
            }
            Calendar.FRIDAY -> {
                4
            }
            Calendar.SATURDAY -> {
                5
            }
            Calendar.SUNDAY -> {
                6
            }
            else -> {
                -1
            }
        }
        if(position == currentDay) {
            dayTitleTV.setTextColor(ContextCompat.getColor(context, R.color.pureblack))
            startHourTV.setTextColor(ContextCompat.getColor(context, R.color.pureblack))
            endHourTV.setTextColor(ContextCompat.getColor(context, R.color.pureblack))
            seperatorTV.setTextColor(ContextCompat.getColor(context, R.color.pureblack))
        }
        endHourTV.text = service.formatTime(dayTiming.endHour)
        // Either hour differing from "09:00" marks the day open: 10:00 to 18:00 is checked, while
        // 09:00 to 09:00 is unchecked and its times are hidden.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = dayTiming.startHour != "09:00" || dayTiming.endHour != "09:00"
        // Hide
        if(!checkBox.isChecked)
            hideViews(startHourTV, endHourTV, seperatorTV)
        else
            showViews(startHourTV, endHourTV, seperatorTV)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                // Writing the "09:00" value into both hours records the day as closed in the
                // shared list.
                dayTiming.startHour = "09:00"
                dayTiming.endHour = "09:00"
                hideViews(startHourTV, endHourTV, seperatorTV)
            } else {
                // A day checked again opens with the screen's default hours, 10:00 to 20:00, as
                // the "09:00" pair would still record it closed.
                dayTiming.startHour = "10:00"
                dayTiming.endHour = "20:00"
                startHourTV.text = service.formatTime(dayTiming.startHour)
                endHourTV.text = service.formatTime(dayTiming.endHour)
                showViews(startHourTV, endHourTV, seperatorTV)
            }
        }

        startHourTV.setOnClickListener {
            // Open Time Picker with data -> start
            openTimePicker(position, isStart = true)
        }
        endHourTV.setOnClickListener {
            // Open TimePicker with data -> end
            openTimePicker(position, isStart = false)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so the row's layout params come from it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.v2_working_hours_single, parent, false)
        return DayViewHolder(view)
    }

    /**
     * Seeds the picker from the stored "H:mm" string, so that string needs an integer on each side
     * of the colon or toInt throws. The chosen time is stored without zero padding: 14:05 becomes
     * "14:5" and 9:00 becomes "9:0", which does not equal "09:00", so the day stays open. The
     * final false shows the dialog in 12-hour mode.
     */
    fun openTimePicker(position: Int, isStart: Boolean) {
        val startTime =
            (if (isStart) getDayTimings()[position].startHour else getDayTimings()[position].endHour).split(
                ":"
            )
        TimePickerDialog(
            context,
            { _, hour, minute ->
                if (isStart) getDayTimings()[position].startHour = "${hour}:${minute}"
                else getDayTimings()[position].endHour = "${hour}:${minute}"
                notifyItemChanged(position)
            },
            startTime[0].toInt(),
            startTime[1].toInt(),
            false
        ).apply {
            show()
        }
    }

    /**
     * Always seven rows, whatever the length of dayTimings.
     */
    override fun getItemCount() = 7
}
