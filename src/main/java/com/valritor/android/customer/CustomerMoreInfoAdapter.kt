/*
 * Shows CustomerMoreInfo rows as bordered cards in a RecyclerView and reports taps through
 * liveData. Each bound row takes its header text from the item's title. On click it hands that
 * item's key to liveData, so code watching liveData learns which CustomerInfoField was picked.
 * Rows are inflated from customer_more_info_recycler_item, and every bind builds the card
 * background anew.
 */
package com.valritor.android.customer

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.BackgroundDrawableBuilder
import com.valritor.android.common.CardBorder
import com.valritor.android.common.CardPadding
import com.valritor.android.common.ShapeStyle
import com.valritor.android.common.ShapeType

class CustomerMoreInfoAdapter(
    private val context: AppCompatActivity,
    private val itemList: List<CustomerMoreInfo>,
    private val liveData: MutableLiveData<CustomerInfoField>
): RecyclerView.Adapter<CustomerMoreInfoAdapter.CustomerMoreInfoViewHolder>() {
    class CustomerMoreInfoViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = itemList.count()

    override fun onBindViewHolder(holder: CustomerMoreInfoViewHolder, position: Int) {
        val infoItem = itemList[position]
        val view = holder.view
        val header: TextView = view.findViewById(R.id.header)
        header.text = infoItem.title
        /**
         * A new drawable is built on every bind, so recycled views never share a background
         * instance.
         */
        view.background = createBackground()

        /**
         * The listener is replaced on each bind, so a recycled view always reports the key of the
         * item now bound to it.
         */
        view.setOnClickListener {
            liveData.setValue(infoItem.key)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerMoreInfoViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing false leaves attaching to RecyclerView, while parent still supplies the layout
        // params.
        val view = inflater.inflate(R.layout.customer_more_info_recycler_item, parent, false)
        return CustomerMoreInfoViewHolder(view)
    }

    private fun createBackground(): Drawable {
        // 8 on each side, with a border of width 1 in uiDarkGray1.
        val cardPadding = CardPadding(8, 8, 8, 8)
        val cardBorder = CardBorder(1, R.color.uiDarkGray1)
        val style = ShapeStyle(ShapeType.RECTANGLE, cardPadding, cardBorder)
        return BackgroundDrawableBuilder(context, style).build()
    }
}
