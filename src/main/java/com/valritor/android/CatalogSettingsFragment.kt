/*
 * Builds a settings screen for one catalog of the current store, chosen by the "catalogIdx"
 * argument. onCreatePreferences inflates an empty screen. addImageSection then adds an "Images"
 * category with two image entries, and addCatalogSettings adds hide, rename and delete entries.
 * The host activity and both view models are kept in fields during that build so the click
 * handlers can use them later. Image entries open the photo picker on click and clear the image
 * through the image view model when a delete is confirmed; refresh runs the whole build again.
 */
package com.valritor.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.valritor.android.assets.ActivityHelper.startPhotoPicker
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.nonNullObserve
import com.valritor.android.common.preferences.PreferenceWithIconAction
import com.valritor.android.common.preferences.addCategory
import com.valritor.android.common.preferences.addClickablePreference
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.models.Catalog
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.premium.RequestCode
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.CatalogDashboardViewModel
import com.valritor.android.analytics2.CatalogSettingsViewModelFactory
import com.valritor.android.viewmodel.CatalogViewModel
import com.valritor.android.viewmodel.CatalogViewModelFactory

class CatalogSettingsFragment : PreferenceFragmentCompat() {
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // hostActivity is set by addImageSection inside onCreatePreferences, which the preference
    // fragment runs before this callback, so the divider gets the activity as its context.
    listView.addItemDecoration(DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL))
  }

  /**
   * Set from the store's catalog list at catalogIndex in onCreatePreferences. It stays null when
   * the store or its catalog list is null, and then visibility toggling does nothing.
   */
  private var catalog: Catalog? = null
  var hostActivity: AppCompatActivity? = null
    private set
  var catalogViewModel: CatalogDashboardViewModel? = null
    private set
  var imageViewModel: CatalogViewModel? = null
    private set
  private var subCategories: List<String>? = null
  val storeRepository by lazy { StoreRepo.getInstance() }
  private val catalogRepo by lazy { CatalogRepo() }
  /**
   * Stays -1 until onCreatePreferences reads the "catalogIdx" argument.
   */
  private var catalogIndex: Int = -1

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.preferences_empty, rootKey)
    // Must run before addImageSection, which indexes the store's catalog list with this value.
    this.catalogIndex = this.arguments!!.getInt("catalogIdx")
    addImageSection()

    storeRepository.getStore()?.catalogs?.let {
      catalog = it[catalogIndex]
    }

    catalog?.apply {
      // Copies the catalog's sub-categories. When they are null the method returns here, so
      // neither catalogViewModel nor the settings category is created.
      this@CatalogSettingsFragment.subCategories = subCategories?.toList() ?: return@onCreatePreferences

      catalogViewModel = ViewModelProviders.of(
        this@CatalogSettingsFragment, CatalogViewModelFactory(this)
      )[CatalogDashboardViewModel::class.java]

      addCatalogSettings()
    }
  }

  fun addImageSection() {
    this.hostActivity = activity as AppCompatActivity
    val store = storeRepository.getStore() ?: return
    // Read from the store directly because the catalog field is only assigned after this method
    // returns.
    val catalog = store.catalogs[catalogIndex]

    imageViewModel = ViewModelProviders.of(
      this,
      CatalogSettingsViewModelFactory(
        0,
        catalog,
      )
    )[CatalogViewModel::class.java]


    val catalogHeader = PreferenceKey.CATALOG_IMAGE_HEADER.toString()
    val catalogImageHeaderPref = preferenceScreen.addCategory(catalogHeader, "Images")

    // Each catalog gets its own cached file for each image slot, keyed by its id.
    val catalogImagePath = MediaHelper.cachedPath("catalog_image_${catalog.id}")
    val catalogBannerImagePath = MediaHelper.cachedPath("catalog_banner_image_${catalog.id}")

    addImagePreference(
      catalogImageHeaderPref,
      PreferenceKey.CATALOG_IMAGE.toString(),
      catalogImagePath,
      catalog.catalogImageUrl,
      "Catalog image",
      "Image to be used for catalog preview"
    )

    addImagePreference(
      catalogImageHeaderPref,
      PreferenceKey.CATALOG_BANNER_IMAGE.toString(),
      catalogBannerImagePath,
      catalog.catalogBannerImageUrl,
      "Catalog banner image",
      "Banner image to be used in the catalog page"
    )
  }

  fun addCatalogSettings() {
    val categoryOptions = PreferenceCategory(preferenceScreen.context).apply {
      layoutResource = R.layout.category_header
      title = "Catalog Settings"
    }
    preferenceScreen.addPreference(categoryOptions)

    // A null isHidden counts as visible.
    var summary = "Catalog is visible"
    if (catalog?.isHidden == true) {
      summary = "Catalog is currently hidden"
    }

    categoryOptions.addClickablePreference(
      "Hide / Show catalog",
      summary, true, onClickListener = {
        toggleCatalogVisibility(it)
      }
    )

    categoryOptions.addClickablePreference(
      "Rename name ${catalog?.name}",
      "Click to rename",
      true
    ) {
      // Rename and delete are skipped when hostActivity or catalogViewModel is null.
      hostActivity?.let { catalogViewModel?.renameCatalog(it) }
    }

    categoryOptions.addClickablePreference(
      "Delete Catalog?",
      "Click to delete",
      true
    ) {
      hostActivity?.let { catalogViewModel?.confirmDeleteCatalog(it) }
    }
  }

  fun toggleCatalogVisibility(pref: Preference) {
    catalog?.let { catalog ->
      var confirmMessage = getString(R.string.hide_catalog)

      if (catalog.isHidden == true) {
        confirmMessage = getString(R.string.show_catalog)
      }
      showConfirmationDialog(context as AppCompatActivity, confirmMessage) {
        // Flips the flag with null treated as false. A null or false isHidden shows the hide
        // prompt, and once confirmed it becomes true and the summary reads as hidden.
        catalog.isHidden = !(catalog.isHidden ?: false)
        catalogViewModel?.hideCatalog(context as AppCompatActivity)

        if (catalog.isHidden == true) {
          pref.summary = "Catalog is currently hidden"
        } else {
          pref.summary = "Catalog is visible"
        }

      }
    }
  }

  private fun addImagePreference(
    category: PreferenceCategory,
    key: String,
    imagePath: String,
    eTag: String?,
    title: String?,
    description: String?,
  ) {
    // Adds nothing when hostActivity is null.
    hostActivity?.let { activity ->
      var action = findPreference<Preference>(key) as PreferenceWithIconAction?
      // The cached local image is only shown when a remote image exists
      val preImagePath = when (!eTag.isNullOrEmpty()) {
        true -> imagePath
        false -> null
      }

      // An entry with this key that is already on the screen is updated in place and the method
      // returns early, so no second entry and no second delete observer is added.
      if (action != null) {
        action.preViewImage(preImagePath)
        action.viewImage(eTag)
        action.setTitle(title)
        action.setSummary(description)
        action.refreshViewImage()
        return
      }
      action = PreferenceWithIconAction(
        preferenceScreen.context, title.orEmpty(),
        description.orEmpty(), preImagePath, eTag
      )
      action.key = key

      // Observed with the fragment as lifecycle owner; refresh removes these observers before
      // rebuilding.
      action.deleteItem.observe(this@CatalogSettingsFragment) {
        showConfirmationDialog(activity, "Are you sure want to delete Image?") {
          if (PreferenceKey.valueOf(key) == PreferenceKey.CATALOG_IMAGE) {
            imageViewModel?.updateCatalogImage(activity, null)?.nonNullObserve(this@CatalogSettingsFragment) {
              action.refreshViewImage()
            }
          } else if (PreferenceKey.valueOf(key) == PreferenceKey.CATALOG_BANNER_IMAGE) {
            imageViewModel?.updateCatalogBannerImage(activity, null)?.nonNullObserve(this@CatalogSettingsFragment) {
              action.refreshViewImage()
            }
          }
          // Both image fields are cleared right after the update call, without waiting for its
          // result. The observer above only triggers a redraw.
          action.viewImage("")
          action.preViewImage("")
        }
      }
      action.onPreferenceClickListener = Preference.OnPreferenceClickListener {
        // Without a store the click is consumed and no picker opens.
        storeRepository.getStore() ?: return@OnPreferenceClickListener true

        if (PreferenceKey.valueOf(key) == PreferenceKey.CATALOG_IMAGE) {
          // Each key uses its own request code, so the two image picks can be told apart when the
          // result comes back.
          activity.startPhotoPicker(1, RequestCode.CATALOG_IMAGE_PICKER.value)
        } else if (PreferenceKey.valueOf(key) == PreferenceKey.CATALOG_BANNER_IMAGE) {
          activity.startPhotoPicker(1, RequestCode.CATALOG_BANNER_IMAGE_PICKER.value)
        }
        true
      }
      action.layoutResource = R.layout.preference_icon
      category.addPreference(action)
    }
  }


  /** Rebuilds the screen from the store's current catalog after a change. */
  fun refresh() {
    listOf(PreferenceKey.CATALOG_IMAGE, PreferenceKey.CATALOG_BANNER_IMAGE).forEach {
      // Delete observers from the previous build are removed first so they do not stay attached
      // after the rebuild.
      findPreference<PreferenceWithIconAction>(it.toString())?.deleteItem?.removeObservers(this)
    }
    onCreatePreferences(null, null)
  }
}
