/*
 * Lets the user either add new items built from local photo paths or edit up to 50 existing items
 * of one store catalog, chosen by the index passed in the intent. initView reads the intent and
 * picks the mode. ADD builds the list at once, while EDIT waits for BulkEditViewModel to signal
 * that its items are loaded before building it. Both modes first fill CatalogHolder.catalog with a
 * working copy of the items, and the adapter is built over that copy. The save menu action
 * collects the adapter's changes and hands them to either the view model (EDIT) or submitNewItems
 * (ADD).
 */
package com.valritor.android.bulk_edit

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.viewmodel.ItemViewModel
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.CatalogHolder
import com.valritor.android.common.ErrorLogger
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.common.Analytics
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import timber.log.Timber

class AddItem : AppCompatActivity() {
	/**
	 * The store repository is fetched only on first access through the store getter.
	 */
	private val storeLazy = lazy {
		StoreRepository.getInstance()
	}

	private val analyticsLazy = lazy {
		AnalyticsTracker.getInstance()
	}

	val store: StoreRepository
		get() = storeLazy.value

	private val analytics: AnalyticsTracker
		get() = analyticsLazy.value

	/**
	 * Index into store.catalogs, taken from the "catalogIdx" extra; initView rejects the default
	 * -1 and any index past the list end.
	 */
	var catalogIndex: Int = 0
		private set
	/**
	 * Local photo paths from the "photos" extra; in ADD mode each one becomes one new item.
	 */
	private var photoPaths: java.util.ArrayList<String> = arrayListOf()
	/**
	 * Assigned only when the list is built, so the menu actions and activity results do nothing
	 * until then.
	 */
	var adapter: AddListItemAdapter? = null
		private set
	/**
	 * Created only in EDIT mode, so in ADD mode the adapter receives null.
	 */
	var viewModel: BulkEditViewModel? = null
		private set
	var editMode = BulkEditAction.ADD
		private set

	private var viewCache: kotlin.collections.HashMap<Int, View>? = null


	/**
	 * Caches each view by id after the first lookup. A null result is also stored, but because get
	 * then returns null, the lookup repeats on the next call.
	 */
	fun findViewCached(id: Int): View? {
		if (this.viewCache == null) {
			this.viewCache = kotlin.collections.HashMap()
		}
		return (viewCache!!.get(id) ?: run {
			val view = findViewById<View>(id)
			viewCache!!.put(id, view)
			return@run view
		})
	}

	fun initView() {
		catalogIndex = intent.getIntExtra("catalogIdx", -1)
		val store = this.store.getStore()
		if (store == null)
			return
		// For an invalid index, the index and list size are logged and the activity leaves through
		// onBackPressed, which asks for confirmation rather than finishing directly.
		if (catalogIndex == -1 || store.catalogs.size <= catalogIndex) {
			ErrorLogger.instance.logError("advanced_edit", "${catalogIndex} ${store.catalogs.size}")
			this.onBackPressed()
			return
		}
		this.setContentView(R.layout.list_add_items_activity)
		(findViewCached(R.id.toolbar) as Toolbar).setTitle("")
		setSupportActionBar(findViewCached(R.id.toolbar) as Toolbar)
		(findViewCached(R.id.toolbar) as Toolbar).setTitle(getString(R.string.build_catalog))
		(findViewCached(R.id.toolbar) as Toolbar).navigationIcon = null

		// Without a "type" extra the mode is ADD; otherwise the extra is read as the name of a
		// BulkEditAction constant.
		editMode = if (intent.hasExtra("type"))
			BulkEditAction.valueOf(intent.getStringExtra("type") ?: "")
		else
			BulkEditAction.ADD

		// ADD mode never creates the view model and builds the list immediately from the photos.
		if (editMode == BulkEditAction.ADD) {
			photoPaths = intent.getStringArrayListExtra("photos") as ArrayList<String>
			loadPhotoItems()
			return
		}
		viewModel = ViewModelProviders.of(this).get(BulkEditViewModel::class.java)
		// The first load builds the adapter; later loads, such as those from the filter action,
		// only refresh the existing adapter.
		viewModel?.itemsLoaded()?.observe(this, Observer<Unit> {
			if (adapter == null) {
				loadEditItems()
				return@Observer
			}
			adapter?.notifyDataSetChanged()
		})
		viewModel?.itemChanged()?.observe(this, Observer<Int> {
			adapter?.notifyItemChanged(it)
		})
		viewModel?.loadItems(this, catalogIndex)
	}

	/**
	 * Items in the working copy whose id is absent from the store catalog are treated as new.
	 * Matched items are resent with their photos replaced only when their photo count differs. The
	 * updates, keyed "/items/<idx>", go to ItemViewModel.updateItems together with the changed
	 * ids.
	 */
	fun submitNewItems() {
		val catalog = CatalogHolder.instance.catalog ?: return
		val store = store.getStore() ?: return

		val catalogData = store.catalogs[catalogIndex]
		val updates = java.util.HashMap<String, Any>()
		val path = catalogData.path ?: return
		val changed = mutableListOf<Int>()
		// New items are appended after the highest existing order id; known items are only resent when their photos changed
		var maxOrderId = catalogData.items.map { it.orderId ?: 0 }.maxByOrNull { it } ?: 0
		catalog.items.forEachIndexed { _, item ->
			val match = catalogData.items.find {
				item.id == it.id
			}
			if (match == null) {
				maxOrderId += 1
				item.orderId = maxOrderId
				item.init(path)
				updates["/items/${item.idx}"] = item
				changed.add(item.id)
				// New items are also appended to the store catalog, so a later pass finds them as
				// matches.
				catalogData.items.add(item)
			} else if (match.photos.size != item.photos.size) {
				match.photos = item.photos
				updates["/items/${match.idx}"] = match
				changed.add(match.id)
			}
		}
		analytics.trackProductOperation(this, "add", "bulk", null, null, null)
		val model = ViewModelProviders.of(this).get(ItemViewModel::class.java)
		(model as ItemViewModel).updateItems(this, catalogData, changed, updates)
	}

	/**
	 * Each photo path becomes an Item whose freshly generated id is used as both id and idx, and
	 * its photo is pushed to local storage. The working copy holds copies of the existing items
	 * followed by the new ones, but the list shows only the new ones.
	 */
	fun loadPhotoItems() {
		val store = this.store.getStore() ?: return
		val catalog = store.catalogs[catalogIndex]
		val addItems = photoPaths.map {
			val id = StoreRepository.generateItemId()
			Item(
				id = id,
				idx = id,
				photos = arrayOf(
					ItemPhoto(localUrl = it).also { p ->
						p.pushToLocalStorage(this)
					}
				).toMutableList()
			)
		}.toMutableList()

		// Replaces any earlier working copy; submitNewItems reads this one.
		CatalogHolder.instance.catalog = Catalog()
		CatalogHolder.instance.catalog?.items?.addAll(
			catalog.items.map {
				Item(
					idx = it.idx,
					id = it.id,
					name = it.name,
					photos = it.photos.map { p -> p }.toMutableList(),
					colorVariant = it.colorVariant.map { i -> i.toInt() }.toMutableList(),
					customVariant = it.customVariant.map { i -> i }.toMutableList(),
					combinations = it.combinations.map { c -> c.copy() }.toMutableList()
				)
			}
		)

		CatalogHolder.instance.catalog?.items?.addAll(addItems)

		(findViewCached(R.id.list_items) as RecyclerView).apply {
			adapter = AddListItemAdapter(this@AddItem, catalog, addItems, viewModel, BulkEditAction.ADD)
			this@AddItem.adapter = adapter as AddListItemAdapter
			this.layoutManager = LinearLayoutManager(this@AddItem)
		}
	}

	/**
	 * The first 50 catalog items are copied into a fresh working catalog and shown with an EDIT
	 * adapter. The photos list is shared with the store item, not copied.
	 */
	fun loadEditItems() {
		val store = this.store.getStore() ?: return
		val catalog = store.catalogs[catalogIndex]
		CatalogHolder.instance.catalog = Catalog()
		val editItems = arrayOf(*catalog.items.toTypedArray()).take(50).map {
			Item(
				idx = it.idx,
				id = it.id,
				name = it.name,
				photos = it.photos,
				colorVariant = it.colorVariant.map { i -> i.toInt() }.toMutableList(),
				customVariant = it.customVariant.map { i -> i }.toMutableList(),
				combinations = it.combinations.map { c -> c.copy() }.toMutableList(),
				subCategories = it.subCategories.map { i -> i }.toMutableList(),
				price = it.price,
				discountedPrice = it.discountedPrice,
				inventory = it.inventory
			)
		}.toMutableList()

		CatalogHolder.instance.catalog?.items?.addAll(editItems)

		(findViewCached(R.id.list_items) as RecyclerView).apply {
			adapter = AddListItemAdapter(this@AddItem, catalog, editItems, viewModel, BulkEditAction.EDIT)
			this@AddItem.adapter = adapter as AddListItemAdapter
			this.layoutManager = LinearLayoutManager(this@AddItem)
		}
	}

	/**
	 * Result code 901 asks the adapter to update the item with the returned id, and 902 reloads
	 * that item through the view model. A null data intent returns before super is called.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == 901) {
			// When the extra is absent, -1 is passed on as the id.
			val itemId = data?.getIntExtra("itemId", -1) ?: return
			adapter?.updateItem(itemId)
		} else if (resultCode == 902) {
			val itemId = data?.getIntExtra("itemId", -1) ?: return
			viewModel?.reloadItem(catalogIndex, itemId)
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onBackPressed() {
		// Back always goes through the confirmation dialog, and the activity finishes only when
		// the user confirms.
		showConfirmationDialog(this, "Are you sure want to cancel?") {
			this.finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without a loaded store, RNModuleActivity is opened instead of building this screen.
		if (store.getStore() == null)
			ActivityNavigator.openActivity(this, com.valritor.android.react_native.RNModuleActivity::class.java, true)
		else
			initView()
	}

	/**
	 * The menu is inflated on every prepare. Save is always shown, and its click is routed by
	 * editMode.
	 */
	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		menu.clear()
		menuInflater.inflate(R.menu.toolbar_menu, menu)
		val action = menu.findItem(R.id.action_save)
		action.setVisible(true)
		action.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
			override fun onMenuItemClick(item: MenuItem?): Boolean {
				// Before the adapter exists, the click is consumed with no effect.
				val items = adapter?.collectChanges() ?: return true
				Timber.tag(Analytics.getTag()).d("clicking action next")
				if (editMode == BulkEditAction.EDIT) {
					viewModel?.saveItems(catalogIndex, this@AddItem, items)
					analytics.trackCatalogUsage(this@AddItem, "bulk_edit")
				} else
					submitNewItems()
				return true
			}

		})

		// The filter action appears only in EDIT mode. It reloads the items through the view
		// model, whose itemsLoaded observer then refreshes the adapter.
		if (editMode == BulkEditAction.EDIT) {
			val filterAction = menu.findItem(R.id.action_filter)
			filterAction.setVisible(true)
			filterAction.title = "Filter"
			filterAction.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
				override fun onMenuItemClick(item: MenuItem?): Boolean {
					viewModel?.loadItems(this@AddItem, catalogIndex)
					return true
				}
			})
		}

		return super.onPrepareOptionsMenu(menu)
	}
}
