/*
 * Binds each CustomField in data to a row inflated from custom_fields_item, labelled with the name
 * from its matching meta entry and showing a read-only value. The meta type picks the format: DATE
 * goes through the view model's formatTimestamp, DOUBLE may get its unit appended, and any other
 * type is printed as is. Each row's options button passes the bound item to the view model's
 * showEditOptions.
 */
package com.valritor.android.unitselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.models.CustomField
import com.valritor.android.models.CustomFieldType
import com.valritor.android.models.Meta

class CustomFieldsAdapter(
    val context: AppCompatActivity,
    var data: MutableList<CustomField>,
    private var meta: Meta?,
    private val customFieldsViewModel: UnitsViewModel,
) : RecyclerView.Adapter<CustomFieldsAdapter.CustomFieldViewHolder>() {

    inner class CustomFieldViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CustomFieldViewHolder, position: Int) {
        val item = data[position]
        // Meta is matched by id. With no meta or no match, the label text is null and the value
        // falls through to the plain branch.
        val customFieldMeta = meta?.customFields?.firstOrNull { it.id == item.id }
        holder.view.findViewById<View>(ResourceIds.customFieldItem).apply {
            val label = this.findViewById<TextView>(R.id.label)
            label.text = customFieldMeta?.name
            val editText = this.findViewById<EditText>(R.id.editText)

            if (customFieldMeta?.type == CustomFieldType.DATE) {
                editText.setText(customFieldsViewModel.formatTimestamp(item.value.toString()))
            } else if (customFieldMeta?.type ?: null == CustomFieldType.DOUBLE) {
                if (item.unit.isNullOrEmpty()) {
                    editText.setText(item.value.toString())
                } else {
                    // A value of 5 with unit kg shows as "5 kg"; a null or empty unit shows the
                    // value alone.
                    editText.setText("${item.value} ${item.unit}")
                }
            } else {
                editText.setText(item.value.toString())
            }
            // Disabled so the row only displays the value and cannot be typed into.
            editText.isEnabled = false
        }

        // The listener is set again on every bind, so a recycled holder's button always refers to
        // the item it now shows, not an earlier one.
        holder.view.findViewById<ImageView>(ResourceIds.optionsButton).setOnClickListener {
            customFieldsViewModel.showEditOptions(
                context,
                holder.view.findViewById<ImageView>(ResourceIds.optionsButton),
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomFieldViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.custom_fields_item, parent, false)
        return CustomFieldViewHolder(rowView)
    }
}
