/*
 * Lets the user edit order settings (offline availability, refundability, minimum and maximum
 * quantity, shipping cost, tax rate) for every item of one catalog in a scrolling list, then save
 * only the entries that changed. onCreate reads the catalog index from the intent, gives the
 * catalog's items to the adapter, and observes the ProductInfo list that ProductInfoViewModel
 * fetches for that catalog, building a map keyed by product id. Rows are bound from that map, and
 * their listeners write edits back into the same ProductInfo objects and set isDirty. The save
 * menu action then gathers the dirty entries and passes them to setProductInfo.
 */
package com.valritor.android.bulk_edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.ProductInfoViewModel
import com.valritor.android.R
import com.valritor.android.common.utils.showItemPhoto
import com.valritor.android.models.Item
import com.valritor.android.models.ProductInfo
import com.valritor.android.viewmodel.StoreViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.activity_bulk_info_edit.*

class BulkInfoEditActivity : AppCompatActivity() {

    lateinit var productInfoViewModel: ProductInfoViewModel

    class ProductInfoAdapter(private val context: AppCompatActivity) :
        RecyclerView.Adapter<ProductInfoAdapter.ProductInfoViewHolder>() {

        /**
         * Keyed by item id and replaced as a whole by onCreate's observer; it stays empty until
         * the fetch delivers a list.
         */
        var productInfoMap: HashMap<Int, ProductInfo> = HashMap()

        var items: List<Item> = listOf()



        override fun getItemCount() = items.size

        /**
         * The index is a position in items, so it must be in range; the result is null when the
         * map has no entry for that item's id.
         */
        fun getProductInfo(i: Int): ProductInfo? {
            return productInfoMap[items[i].id]
        }

        override fun onBindViewHolder(holder: ProductInfoViewHolder, position: Int) {
            with(holder) {
                val item = items[position]
                // A row is filled in only when its item has an entry in the map.
                productInfoMap[item.id]?.let {
                    itemView.findViewById<TextView>(R.id.product_name_txt).text = item.name
                    val image = itemView.findViewById<SimpleDraweeView>(R.id.addItemImage)
                    if (item.photos.isNotEmpty()) {
                        image.showItemPhoto(
                            item.photos[0],
                            200,
                            200
                        )
                    }
                    // A null offlineEnabled shows as checked and a null isNotRefundable as
                    // unchecked, the same defaults the checkbox listeners compare against, so a
                    // listener fired by this assignment finds no change and leaves isDirty alone.
                    itemView.findViewById<CheckBox>(R.id.offline_enabled_radio_button).isChecked =
                        it.offlineEnabled ?: true
                    itemView.findViewById<CheckBox>(R.id.not_refundable_radio_button).isChecked =
                        it.isNotRefundable ?: false
                    // setText fires any text watchers already on the field, but they store a
                    // non-empty value or set isDirty only while the field has focus, so filling
                    // the row here does not count as an edit.
                    itemView.findViewById<TextInputEditText>(R.id.minimum_order_quantity)
                        .setText(it.minimumOrderQuantity)
                    itemView.findViewById<TextInputEditText>(R.id.maximum_order_quantity)
                        .setText(it.maximumOrderQuantity)
                    itemView.findViewById<TextInputEditText>(R.id.shipping_cost)
                        .setText(it.shippingCost)
                    itemView.findViewById<TextInputEditText>(R.id.tax_rate)
                        .setText(it.taxRate?.toString() ?: "")
                    // Listeners are attached after the values are set, and they look up the entry
                    // by the holder's position when an event arrives.
                    bindListeners()
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoViewHolder {
            // Gets the layout inflater through the system service name instead of
            // LayoutInflater.from.
            val inflater = context.getSystemService("layout_inflater") as LayoutInflater
            val rowView = inflater.inflate(R.layout.edit_bulk_info_item, parent, false)
            return ProductInfoViewHolder(rowView)
        }

        inner class ProductInfoViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            fun bindListeners() {
                with(view) {
                    val minimumQuantityField = findViewById<TextInputEditText>(R.id.minimum_order_quantity)
                    val maximumQuantityField = findViewById<TextInputEditText>(R.id.maximum_order_quantity)
                    val shippingCostField = findViewById<TextInputEditText>(R.id.shipping_cost)
                    val taxRateField = findViewById<TextInputEditText>(R.id.tax_rate)
                    val offlineEnabledBox = findViewById<CheckBox>(R.id.offline_enabled_radio_button)
                    val notRefundableBox = findViewById<CheckBox>(R.id.not_refundable_radio_button)
                    minimumQuantityField.addTextChangedListener(object: TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // position is read when the text changes, so the edit goes to
                            // whichever item this holder currently shows.
                            this@ProductInfoAdapter.getProductInfo(position)?.let {
                                // Empty text sets the value to null even when the field is
                                // unfocused, but only a cleared focused field sets isDirty, so
                                // filling the row with empty text does not count as an edit.
                                if (s.toString().isEmpty()) {
                                    it.minimumOrderQuantity = null
                                    if (minimumQuantityField.isFocused) it.isDirty = true
                                } else if (minimumQuantityField.isFocused) {
                                    it.minimumOrderQuantity = s.toString()
                                    it.isDirty = true
                                }
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                        override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    })
                    maximumQuantityField.addTextChangedListener(object: TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            this@ProductInfoAdapter.getProductInfo(position)?.let {
                                if (s.toString().isEmpty()) {
                                    it.maximumOrderQuantity = null
                                    if (maximumQuantityField.isFocused) it.isDirty = true
                                } else if (maximumQuantityField.isFocused) {
                                    it.maximumOrderQuantity = s.toString()
                                    it.isDirty = true
                                }
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    })
                    shippingCostField.addTextChangedListener(object: TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            this@ProductInfoAdapter.getProductInfo(position)?.let {
                                if (s.toString().isEmpty()) {
                                    it.shippingCost = null
                                    if (shippingCostField.isFocused) it.isDirty = true
                                } else if (shippingCostField.isFocused) {
                                    it.shippingCost = s.toString()
                                    it.isDirty = true
                                }
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    })
                    taxRateField.addTextChangedListener(object: TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            this@ProductInfoAdapter.getProductInfo(position)?.let {
                                if (s.toString().isEmpty()) {
                                    it.taxRate = null
                                    if (taxRateField.isFocused) it.isDirty = true
                                } else if (taxRateField.isFocused) {
                                    // Text that does not parse as a double, such as "5%", stores
                                    // null and still marks the entry dirty.
                                    it.taxRate = s.toString().toDoubleOrNull()
                                    it.isDirty = true
                                }
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    })
                    offlineEnabledBox.setOnCheckedChangeListener { _, isChecked ->
                        this@ProductInfoAdapter.getProductInfo(position)?.let {
                            // Only a real change against the stored value, with null read as true,
                            // flags the entry. For example, with offlineEnabled null, a checked
                            // box changes nothing; unchecking it stores false and sets isDirty.
                            if ((it.offlineEnabled ?: true) != isChecked) {
                                it.isDirty = true
                                it.offlineEnabled = isChecked
                            }
                        }
                    }

                    notRefundableBox.setOnCheckedChangeListener { _, isChecked ->
                        this@ProductInfoAdapter.getProductInfo(position)?.let {
                            // Same as above, but null is read as false, matching the default used
                            // when binding.
                            if ((it.isNotRefundable ?: false) != isChecked) {
                                it.isDirty = true
                                it.isNotRefundable = isChecked
                            }
                        }
                    }
                }
            }

        }

    }

    // Resolved on first use, which happens when onCreate calls getStoreViewModel().
    private val storeViewModel by lazy {
        StoreViewModel.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulk_info_edit)
        setSupportActionBar(toolbar)
        toolbar.title = getString(R.string.edit_product_info)
        toolbar.navigationIcon = null

        productInfoViewModel = ViewModelProviders.of(this).get(ProductInfoViewModel::class.java)

        // A missing extra yields -1 and finishes the activity before the adapter is created;
        // otherwise the index is kept in catalogIndex for reuse when saving.
        if ((intent.getIntExtra("catalogIdx", -1)).also {
            catalogIndex = it
        } == -1) {
            finish()
            return
        }

        adapter = ProductInfoAdapter(this)

        bulkInfoEditRecyclerView.layoutManager = LinearLayoutManager(this)
        bulkInfoEditRecyclerView.adapter = adapter

        // With no store state, the list stays empty and nothing is fetched.
        val store = getStoreViewModel().state
        if (store != null) {
            // catalogIndex must be a valid index into store.catalogs, or this throws.
            val catalogId = store.catalogs[catalogIndex].id
            val items = store.catalogs[catalogIndex].items
            adapter!!.items = items

            val productInfos = HashMap<Int, ProductInfo>()

            productInfoViewModel.getItems(catalogId).observe(this, object : Observer<List<ProductInfo>> {
                override fun onChanged(productInfoList: List<ProductInfo>?) {
                    // A null result leaves the map unchanged; an empty one still gives every item
                    // its default entry below.
                    if (productInfoList == null) {
                        return
                    }

                    productInfoList.forEach {
                        if (it.productId != null) {
                            val productId = it.productId!!
                            // The map holds a copy, so edits change the copy rather than the
                            // object in the fetched list.
                            productInfos[productId] = it.copy()
                            productInfos[productId]?.productId = productId
                        }
                    }

                    // Populate products missing in BE with default info
                    items.forEach {
                        // Items the fetch returned no info for get a default ProductInfo carrying
                        // their id, so every item's row has an entry to bind and edit.
                        if (!productInfos.containsKey(it.id)) {
                            productInfos[it.id] = ProductInfo().apply {
                                productId = it.id
                            }
                        }
                    }

                    // Each emission replaces the map with fresh copies, which discards edits not
                    // yet saved.
                    adapter?.productInfoMap = productInfos
                    adapter!!.notifyDataSetChanged()
                }
            })
        }
    }

    // Shows the save action; tapping it sends the entries whose isDirty flag is set.
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        val menuItem = menu.findItem(R.id.action_save)

        menuItem.isVisible = true
        menuItem.setOnMenuItemClickListener {
            adapter?.let { productInfoAdapter ->
                val map = productInfoAdapter.productInfoMap

                if (map != null) {
                    // Keyed by productId as text.
                    val dirtySet = HashMap<String, ProductInfo>()

                    // Extract the diff information
                    map.keys.forEach {
                        val productInfo = map[it]
                        if (productInfo != null && productInfo.isDirty) {
                            dirtySet["${productInfo.productId}"] = productInfo
                        }
                    }

                    val store = getStoreViewModel().state

                    if (store != null) {
                        val catalogId = store.catalogs[catalogIndex].id
                        // The map is passed even when it is empty, which happens when nothing was
                        // edited.
                        productInfoViewModel.updateProductInfoBulk(this, catalogId, dirtySet)
                    }
                }
            }
            // Returning true marks the click as handled.
            true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Null until onCreate creates it, and it stays null when the activity finishes early.
    var adapter: ProductInfoAdapter? = null

    // Set from the intent in onCreate and used again when saving to find the catalog id.
    var catalogIndex: Int = -1

    @JvmName("storeViewModelOf")
    fun getStoreViewModel() = storeViewModel
}
