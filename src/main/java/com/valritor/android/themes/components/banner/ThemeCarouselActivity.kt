/*
 * Lets a user build a banner carousel from photos and save it as a theme component. The activity
 * is the delegate of the picking adapter created in onCreate: the adapter reads photos, titles and
 * action texts from it, and reports taps through countEvents and refreshEvents. The photos live in
 * the presenter's list, which the activity adopts as its own photos, while banners holds the
 * matching Component.Banner entries that findBanner pairs with photos. Non-premium users start
 * from the store's photos and save back to them; premium users can load a component by id and save
 * a BANNER_IMAGE component for the page given in the intent.
 */
package com.valritor.android.themes.components.banner

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.logging.tags.LogTags
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.Store
import com.valritor.android.productpicker.AdapterDelegate
import com.valritor.android.productpicker.PickingAdapter
import com.valritor.android.productpicker.ProductCollectorViewModel
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.store.PhotoViewModel
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.core.ThemeViewModel
import com.valritor.android.themes.components.theme_router.ThemeAction
import com.valritor.android.themes.components.theme_router.ThemeActionViewModel
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

class ThemeCarouselActivity : AppCompatActivity(),
    AdapterDelegate<CarouselCollectorViewModel, ItemPhoto>,
    FeedbackSheetListener {
    private var photoPickerViewModel: ProductCollectorViewModel? = null
    private var presenter: CarouselCollectorViewModel? = null
    private var component: Component? = null
    private val photoPickerRepo by viewModels<PhotoViewModel>()
    private val themeRouterViewModel by viewModels<ThemeActionViewModel>()
    private var pageId: String? = null
    /**
     * One banner per photo is expected, in photo order, since getBannerActionText reads it by
     * adapter position.
     */
    private val banners: MutableList<Component.Banner> = mutableListOf()
    /**
     * Created on the first findViewCached call rather than at construction.
     */
    private lateinit var viewCache: HashMap<Int, View?>
    private val storeViewModel by lazy { StoreRepository.StoreHolderFactory.get() }
    private val userSettings by lazy { PremiumManager.PremiumManagerFactory.get() }

    /**
     * Observed in onCreate, where each emission starts photo picking through the presenter.
     */
    private val refreshEvents = MutableLiveData<Unit>()
    override val clickEvent: MutableLiveData<Unit> get() = refreshEvents

    /**
     * Carries an adapter position, which onCreate passes to the presenter's editBannerAction
     * together with banners.
     */
    private val countEvents = MutableLiveData<Int>()
    override val positionChanges: MutableLiveData<Int> get() = countEvents

    override val headerTitle: String get() = "Add Banner Image"

    override val headerSubtitle: String get() = "Add banner image to display discounts etc"

    override val isEditable: Boolean get() = true

    /**
     * Indexes photos directly, so a position outside the list throws IndexOutOfBoundsException.
     */
    override fun getItemPhoto(position: Int): ItemPhoto = photos[position]

    var photos: MutableList<ItemPhoto> = mutableListOf()
    override val items: MutableList<ItemPhoto> get() = photos

    /**
     * Non-premium users get an empty string. Premium users get the action's description, or a
     * prompt when the banner at that position has no action yet.
     */
    override fun getItemDescription(position: Int): String {
        if (!userSettings.isPremium())
            return ""
        return banners[position].action?.let {
            themeRouterViewModel.describeAction(
                it
            )
        }
            ?: "Click edit to choose which catalog should open when this banner is clicked"
    }

    override fun getItemTitle(position: Int): String {
        return "Banner position $position"
    }

    /**
     * A "PAGE" key takes the page id from extraParams and casts it to String, so a missing entry
     * throws. Any other key treats the typed input as a link. Nothing is set when the
     * presenter has no selected banner, but the data-changed signal is still sent and the sheet is
     * still closed.
     */
    override fun onBottomSheetInput(key: String, input: String, bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment, feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        if (key == "PAGE") {
            presenter?.selectedBanner?.action = ThemeAction(pageId = extraParams["pageId"] as String)
        } else {
            presenter?.selectedBanner?.action = ThemeAction(link = input)
        }
        presenter?.updates?.setValue(Unit)
        bottomSheet.dismiss()
    }

    /**
     * When the presenter's list already holds photos, only their banners are rebuilt. Does nothing
     * when the store is null. Otherwise each store photo gets a new banner, and the
     * same photos are appended to the presenter's list, which is photos after onCreate, so both
     * lists grow in step.
     */
    fun loadStorePhotos() {
        if (this.photos.isNotEmpty()) {
            addMissingBanners()
            return
        }
        (this.getStoreState().getStore() as Store?)?.let {
            val images = it.meta.storePhotos
            banners.addAll(images.map { image ->
                Component.Banner(photo = image)
            })
            this.getPresenter()?.photos?.addAll(images)
        }
    }

    /**
     * The checks run in a fixed order: a title is required first. Non-premium users then hand
     * their photos to updateStorePhotos and stop there, even with an empty list. Only premium
     * users must have at least one photo and get a component built.
     */
    fun saveComponent() {
        val nameEditText = findViewById<EditText>(R.id.collectionName)
        val carouselTitle = nameEditText.text
        if (carouselTitle.isEmpty()) {
            DialogUtils.showMessage(this, "Header Text is Required")
            return
        }

        val presenter = this.presenter ?: return
        val collections = presenter.photos

        if (!userSettings.isPremium()) {

            val metaViewModel = ViewModelProviders.of(this).get(MetaViewModel::class.java)
            metaViewModel.updateStorePhotos(this, collections)
            return
        }

        if (collections.isEmpty()) {
            DialogUtils.showMessage(this, "Please add some products")
            return
        }

        // Keys are photo indexes as strings, so gaps remain. Example: for photos A, B, C where
        // only B has no banner, the keys are "0" and "2".
        val productIds: MutableMap<String, Component.Banner> = mutableMapOf()
        this.photos.forEachIndexed { index, it ->
            this.getPresenter()?.findBanner(it, banners)?.let {
                productIds[index.toString()] = it
            }
        }
        val bannerComponent: Component.BannerData = Component.BannerData(
            carousels = productIds,
        )

        // Carries over the componentId and orderId of the fetched component, and both are null
        // when none was fetched.
        val newComponent = Component(
            componentId = this.component?.componentId,
            componentType = Component.ThemeComponentType.BANNER_IMAGE, orderId = this.component?.orderId, bannerData = bannerComponent
        )
        val themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel::class.java)
        themeViewModel.saveComponent(this, newComponent, pageId)
    }

    fun getComponent(): Component? {
        return component
    }

    fun setComponent(component: Component?) {
        this.component = component
    }

    fun getBanners(): MutableList<Component.Banner> = banners

    fun getPresenter(): CarouselCollectorViewModel? = presenter

    // Adds a banner for every photo that has none yet.
    fun addMissingBanners() {
        // Runs on every data-changed signal, so a newly picked photo has a banner before the
        // adapter redraws.
        val presenter = this.presenter
        this.photos.filter {
            presenter?.findBanner(it, banners) == null
        }.forEach { photo ->
            banners.add(Component.Banner(photo = photo))
        }
    }

    /**
     * Shows a progress dialog, which the observer dismisses only while no component is set, so
     * only on the first emission. Every emission appends the carousel banners; their photos join
     * only an empty photo list, so a list kept across recreation is not filled again. Banners with
     * a null photo join banners but add no photo.
     */
    fun fetchComponent(componentId: String, c: PickingAdapter<CarouselCollectorViewModel, ItemPhoto>?) {
        val transientDialog = ProgressDialog.show(this, "", "Fetching Dialog")
        DialogUtils.dismissAtDestroy(this, transientDialog)
        val themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel::class.java)
        val liveData = themeViewModel.fetchComponent(componentId, pageId)
        liveData.observe(this, Observer<Component> {
            Timber.tag(LogTags.defaultTag()).d("item_view_model_save thread: $it")
            if (this.getComponent() == null) {
                DialogUtils.dismiss(transientDialog)
            }
            this@ThemeCarouselActivity.setComponent(it)
            val newComponent = it.bannerData
            this.getBanners().let { banners ->
                this.banners.addAll(newComponent.carousels.values)
            }
            if (this.photos.isEmpty()) this.getPresenter()?.photos
                ?.addAll(
                    newComponent.carousels.values.mapNotNull { component ->
                        component.photo
                    }
                )
            // The adapter is redrawn only when one was passed in; a null adapter leaves the list
            // stale until the next notify.
            c?.notifyDataSetChanged()
        })
    }

    /**
     * The toolbar is made gone but is still installed as the action bar, and its navigation click
     * goes back.
     */
    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        ViewUtils.setGone(toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.setTitle("Slideshow")
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // The tint is applied only when the layout holds the transparent toolbar and that toolbar
        // has a navigation icon.
        val toolbarTrans = findViewCached(R.id.toolbar) as Toolbar?
        toolbarTrans?.navigationIcon?.let {
            ViewUtils.tint(it, this, R.color.freshchat_white)
        }
    }

    /**
     * Whatever the picker returns is appended to photos. The data-changed signal then adds the
     * missing banners and refreshes the adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val actions = photoPickerRepo.onPhotoResult(this, requestCode, resultCode, data)
        if (actions.isNotEmpty()) {
            this.photos.addAll(actions)
            this.getPresenter()?.updates?.postValue(Unit)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The presenter must exist before photos is assigned, because photos becomes the same list
     * object as the presenter's. Additions made through either one then show in both and in the
     * adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.products_theme_addition)
        photoPickerViewModel = ViewModelProviders.of(this).get(ProductCollectorViewModel::class.java)
        presenter = ViewModelProviders.of(this).get(CarouselCollectorViewModel::class.java)
        val recyclerView = findViewById<RecyclerView>(R.id.emptyRecyclerView)
        val presenterPhotos = this.getPresenter()?.photos ?: mutableListOf()
        this.photos = presenterPhotos
        // Passes this activity as the adapter's delegate and as a second argument, wiring the
        // event LiveData above to the adapter.
        val adapter = photoPickerViewModel?.attachPickingAdapter(this@ThemeCarouselActivity, recyclerView, this@ThemeCarouselActivity)
        positionChanges.observe(this, Observer<Int> {
            this.getPresenter()?.editItem(this, it, banners)
        })
        clickEvent.observe(this, Observer<Unit> {
            this.getPresenter()?.pickPhoto(this)
        })
        this.getPresenter()?.updates?.observe(this@ThemeCarouselActivity, Observer<Unit> {
            this.addMissingBanners()
            adapter?.notifyDataSetChanged()
        })
        setupToolbar()
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            this.getPresenter()?.pickPhoto(this)
        }

        ViewUtils.setupTextInput(findViewById<TextInputLayout>(R.id.nameEditText))
        // pageId is read before fetchComponent is called. fetchComponent, saveComponent and the
        // PAGE action use the value set here.
        pageId = if (intent.hasExtra("pageId")) {
            intent.getStringExtra("pageId")
        } else null
        // Only premium users can load an existing component, and only when the intent carries a
        // componentId. Non-premium users always start from the store photos.
        if (!userSettings.isPremium()) {
            loadStorePhotos()
        } else if (intent.hasExtra("componentId")) {
            val componentId = intent.getStringExtra("componentId")!!

            fetchComponent(componentId, adapter)
        }
    }

    /**
     * The save item is forced visible and always shown in the bar, and its click runs
     * saveComponent while consuming the event.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (menu.findItem(R.id.action_save) == null) {
            menuInflater.inflate(R.menu.toolbar_menu, menu)
        }
        var item: MenuItem = menu.findItem(R.id.action_save)
        item.isVisible = true
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener {
            saveComponent()
            true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Looks a view up by id once and caches the result.
    fun findViewCached(id: Int): View? {
        // Creates the cache lazily, so the method is usable before any other setup.
        if (!::viewCache.isInitialized) {
            viewCache = HashMap()
        }
        var view: View? = viewCache[id]
        // A null lookup is stored too, but a cached null reads the same as a miss, so views that
        // are absent are looked up again on every call.
        if (view == null) {
            view = this.findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * Exposes the picker view model that onActivityResult uses to read picked photos.
     */
    fun getPhotoPicker(): PhotoViewModel {
        return photoPickerRepo
    }

    fun getStoreState(): StoreRepository {
        return this.storeViewModel
    }

    fun getThemeRouter(): ThemeActionViewModel {
        return themeRouterViewModel
    }

    fun getUserSettingsValue(): PremiumManager {
        return userSettings
    }
}
