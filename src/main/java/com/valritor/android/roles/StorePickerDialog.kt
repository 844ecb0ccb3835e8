/*
 * Shows a dialog listing store roles and lets the user pick one store, or any number of them in
 * saveMode, then passes the result to storeSelectedCallback. StoreAdapter draws each row and
 * updates the dialog's selection state on each tap. In single mode that state is selectedStoreId
 * and each role's isSelected flag; in saveMode it is the selectedStoreIds list. The positive
 * button reports this state through StorePickerCallback, first writing a saveMode choice back into
 * each role's sendWhatsAppMessage. The negative button clears isSelected and closes the dialog.
 * storeSelectedCallback must be assigned before the positive button is pressed.
 */
package com.valritor.android.roles

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadImage
import com.valritor.android.common.ui.loadItemPhotoEntry
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.user.UserInfo
import com.facebook.drawee.view.SimpleDraweeView

class StorePickerDialog(val activity: AppCompatActivity, val stores: List<UserInfo.PageRole>, private val header: String, val saveMode: Boolean = false) : Dialog(activity) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * happens on the positive tap if the caller never set it.
     */
    lateinit var storeSelectedCallback: StorePickerCallback
    /**
     * Stays empty until a store is tapped in single mode, so pressing the positive button first
     * reports an empty id.
     */
    var selectedStoreId: String = ""
    /**
     * Seeded from the roles that already have sendWhatsAppMessage set, with a missing storeId
     * becoming an empty string. For example, with three roles where only the second is flagged,
     * the list starts with just that role's id. Only the setter is private, and the adapter
     * changes the contents.
     */
    var selectedStoreIds: MutableList<String> = stores
        .filter { it.sendWhatsAppMessage }
        .map { it.storeId ?: "" }
        .toMutableList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.store_picker_dialog)
        setCanceledOnTouchOutside(true)
        val title: TextView = findViewById(R.id.title)
        val positiveButton:AppCompatButton = findViewById(R.id.positive_button)
        val negativeButton:AppCompatButton = findViewById(R.id.negative_button)
        val recyclerView: RecyclerView = findViewById(R.id.bottom_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.adapter = StoreAdapter(activity, stores, this)
        title.text = header

        if (saveMode) {
            // In saveMode the positive button is labelled save and commits the multi-selection.
            positiveButton.text = context.getString(R.string.save)
        }

        positiveButton.setOnClickListener {
            if (saveMode) {
                // Every role is rewritten, so a role whose id was removed from selectedStoreIds
                // has its flag cleared rather than left as it was.
                stores.forEach {
                    it.sendWhatsAppMessage = selectedStoreIds.contains(it.storeId)
                }
                storeSelectedCallback.onStoresSelected(activity, selectedStoreIds)
            }
            else  storeSelectedCallback.onStoreSelected(selectedStoreId)
            dismissSafely(this)
        }
        negativeButton.setOnClickListener {
            // Cancelling clears the single-mode highlights on the role objects passed in, so they
            // carry no selection out of the dialog.
            stores.forEach {
                it.isSelected =  false
            }
            dismissSafely(this)
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val window: Window? = window
        // Sized to 90% of the screen width and 70% of its height; on a 1080 by 2400 screen that is
        // 972 by 1680 pixels. The transparent background set above lets the layout's own shape
        // show.
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.90).toInt(),
            (activity.resources.displayMetrics.heightPixels * 0.70).toInt(),
        )
    }

    inner class StoreAdapter(private val context: AppCompatActivity, var lists: List<UserInfo.PageRole>, dialog: Dialog): RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

        override fun getItemCount(): Int {
            return lists.size
        }

        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            val view = holder.view
            val storeName = view.findViewById<TextView>(R.id.actionText)
            val roleType = view.findViewById<TextView>(R.id.actionDescription)
            val selectImage = view.findViewById<ImageView>(R.id.select_item)
            val storeImage = view.findViewById<SimpleDraweeView>(R.id.actionImage)
            val storeId = lists[position].storeId ?: ""

            storeName.text = lists[position].storeName
            // Typeface, colour and size are reset on every bind, so recycled rows all look the
            // same.
            storeName.typeface = null
            storeName.setTextColor(ContextCompat.getColor(activity, R.color.bgdark))
            storeName.setTextSize(14f)
            // Roles without a picture show the product placeholder at 400 by 400; other roles load
            // their URL at 36 by 36, passing store_image.
            if (lists[position].pictureUrl.isNullOrEmpty()) {
                loadItemPhotoEntry(storeImage, RemoteAssets.ProductAssets.instance.productPlaceholder,  400, 400)
            }else{
                loadImage(
                    storeImage,
                    "",
                    null,
                    imageURI = lists[position].pictureUrl ?:  "",
                    "store_image",
                    36,
                    36
                )
            }

            roleType.text = RoleDescriptions.describeRole(lists[position])

            // The check mark follows selectedStoreIds in saveMode and the role's isSelected flag
            // otherwise.
            if (saveMode) {
                if (selectedStoreIds.contains(storeId)) {
                    showViews(selectImage)
                }else selectImage.hideViews()
            }
            else{
                if (lists[position].isSelected) showViews(selectImage)
                else selectImage.hideViews()
            }

            view.setOnClickListener {

                // In saveMode a tap adds or removes the store id in selectedStoreIds;
                // notifyDataSetChanged then rebinds every row, so each check mark ends up matching
                // the list.
                if (saveMode) {
                    if (selectedStoreIds.contains(storeId)) {
                        selectedStoreIds.remove(storeId)
                        showViews(selectImage)
                    } else {
                        selectedStoreIds.add(storeId)
                        selectImage.hideViews()
                    }
                    notifyDataSetChanged()
                }
                else {
                    // Single mode clears every flag first, so at most one role is selected. After
                    // that clear the toggle always marks the tapped role, and its id becomes
                    // selectedStoreId.
                    lists.forEach {
                        it.isSelected = false
                    }
                    lists[position].isSelected = !lists[position].isSelected
                    if (lists[position].isSelected) {
                        selectedStoreId = storeId
                        showViews(selectImage)
                    } else {
                        selectImage.hideViews()
                    }
                    notifyDataSetChanged()
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {

            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.store_selector_view, parent, false)
            return StoreViewHolder(view)
        }

        inner class StoreViewHolder(val view: View): RecyclerView.ViewHolder(view)
    }

    /**
     * Both methods have empty default bodies, so a caller implements only the one for its mode:
     * onStoreSelected for a single pick, onStoresSelected for saveMode.
     */
    interface StorePickerCallback{
        fun onStoreSelected(storeId: String) {}
        fun onStoresSelected(activity: AppCompatActivity, storeIds: List<String>) {}
    }

}
