/*
 * Routes theme-builder actions, such as adding, editing, saving, updating and reordering
 * components, against one shared repository whose cached component list every method reads or
 * changes in place. Adding picks an editor screen from the component type, or for new dynamic
 * forms first runs a dialog job that creates the component. Longer work is passed to job objects
 * launched in viewModelScope, so it is cancelled with the ViewModel. New components are numbered
 * one past the last cached orderId, while saveOrderIds renumbers the given list from 1 and then
 * re-sorts the cache.
 */
package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.PremiumType
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.search.RouteNavigator
import com.valritor.android.store.runWithProgress
import com.valritor.android.themes.components.aboutUs.AboutUsTheme
import com.valritor.android.themes.components.banner.BannerAction
import com.valritor.android.themes.components.banner.ThemeCarouselActivity
import com.valritor.android.themes.components.catalogs.ThemeCatalogsActivity
import com.valritor.android.themes.components.core.Component.ThemeComponentType
import com.valritor.android.themes.components.featured.SingleProductTheme
import com.valritor.android.themes.components.featured.VideoThemeActivity
import com.valritor.android.themes.components.image_cta.ImageOnTextOverlay
import com.valritor.android.themes.components.products.ThemeProductsActivity
import com.valritor.android.themes.components.taglines.ThemeTaglinesActivity
import com.valritor.android.webviews.ValritorWebActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeViewModel : ViewModel() {

    /**
     * The repository, tracker and subscription limits are singletons that are fetched only on
     * first use.
     */
    val repository: ThemeRepo by lazy { ThemeRepo.getInstance() }
    val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    val subscriptionManager: StoreLimits by lazy { StoreLimits.getInstance() }
    private val componentSelector by lazy { ComponentFactoryProvider() }

    /**
     * Fetch component by ID
     */
    fun fetchComponent(componentId: String, pageId: String?): LiveData<Component> {
        val componentData = MutableLiveData<Component>()
        // A cache hit sets the LiveData value before it is returned; a miss returns an empty
        // LiveData that the launched fetch fills in later on the main thread.
        val existingComponent = repository.getComponents().find { it.componentId == componentId }
        if (existingComponent != null)
            componentData.value = existingComponent
        else viewModelScope.launch {
            componentData.value = repository.fetchComponent(componentId, pageId)
        }
        return componentData
    }

    /**
     * Add component
     */
    fun addComponent(
        view: AppCompatActivity,
        componentType: ThemeComponentType,
        componentId: String? = null,
        pageId: String? = null,
        orderId: Int? = null
    ) {
        // Reviews and About Us leave this method here, so neither reaches the activity selection
        // below.
        when (componentType) {
            ThemeComponentType.REVIEWS -> {
                addReviews(view,componentId,pageId)
                return
            }
            ThemeComponentType.ABOUT_US -> {
                val queryMap = hashMapOf<String, String>()
                // Only the arguments that are non-null go into the query map; orderId is passed as
                // a string.
                componentId?.let { queryMap["componentId"] = it }
                pageId?.let { queryMap["pageId"] = it}
                orderId?.let { queryMap["orderId"] = it.toString()}
                RouteNavigator.navigate(view, ActionType.ABOUT_US_EDITOR,queryMap)
                return
            }
            else -> {}
        }
        mapOf("component" to componentType.toString())

        val targetActivity: Class<out AppCompatActivity>
        targetActivity = memes@
        when (componentType) {
            ThemeComponentType.CATALOGS -> ThemeCatalogsActivity::class.java
            ThemeComponentType.PRODUCTS -> ThemeProductsActivity::class.java
            ThemeComponentType.TAG_LINE -> ThemeTaglinesActivity::class.java
            ThemeComponentType.BANNER_IMAGE -> ThemeCarouselActivity::class.java
            ThemeComponentType.TEXT_OVERLAY_IMAGE -> ImageOnTextOverlay::class.java
            ThemeComponentType.ABOUT_US -> AboutUsTheme::class.java
            ThemeComponentType.SINGLE_PRODUCT -> SingleProductTheme::class.java
            ThemeComponentType.VIDEO -> VideoThemeActivity::class.java
            ThemeComponentType.DYNAMIC_FORMS -> ValritorWebActivity::class.java
            else -> SingleProductTheme::class.java
        }

        // Filled with the id of a newly created dynamic forms component
        val savedComponentId = AtomicReference<String?>(null)

        when{
            // Only a dynamic forms component with no id goes through the dialog job, which creates
            // the component before any editor opens. Every other case opens the editor at once,
            // and savedComponentId.get() is still null there because nothing has set the new
            // reference yet.
            targetActivity == ValritorWebActivity::class.java&&componentId==null-> {
                viewModelScope.launch(
                    block = EditComponentDialogJob(
                        this,
                        view,
                        savedComponentId,
                        pageId,
                        targetActivity,
                        componentId
                    )
                )
            }
            else-> openEditorActivity(
                view,
                targetActivity,
                componentId,
                savedComponentId.get(),
                pageId)
        }

    }

    internal fun openEditorActivity(
        view: AppCompatActivity,
        activity: Class<out AppCompatActivity>,
        componentId: String?,
        dynamicFormsComponentId: String?,
        pageId: String?
    ) {
        // The editor receives the component, dynamic forms and page ids through the extras
        // initializer, and any of them may be null.
        val extrasInitializer = IntentExtrasInitializer(activity, componentId, dynamicFormsComponentId, pageId)

        ActivityLauncher.launchActivity(
            view,
            activity,
            false,
            extrasInitializer)
    }

    /**
     * Add reviews component
     */
    fun addReviews(view: AppCompatActivity, componentId: String?, pageId: String?) {
        // The save event is tracked before any check, so it is logged even when nothing is added.
        analytics.trackEvent(view, "use", ThemeComponentType.REVIEWS.toString(), "save")
        // Users without a VIP or Ultimate plan, and callers that pass an existing component id,
        // are sent to the customer reviews screen and no component is added.
        if(!subscriptionManager.isVipOrUltimate()) {
            RouteNavigator.navigate(view, ActionType.CUSTOMER_REVIEWS)
            return
        }
        if(componentId!=null) {
            RouteNavigator.navigate(view, ActionType.CUSTOMER_REVIEWS)
            return
        }

        // At most one reviews component is allowed in the cached list, so a second attempt only
        // shows a message.
        val existingReviews = repository.getComponents().firstOrNull { it.componentType ==ThemeComponentType.REVIEWS }

        if(existingReviews!=null){
            view.showMessageWithCallback("Customer reviews has already been added")
            return
        }
        view.showConfirmationDialog(
            "Your last 5 reviews will be shown at your storefront. Add ?",
            onClick = AddReviewsComponentAction(this, view, pageId)
        )
    }


    /**
     * Edit component options
     */
    fun editComponent(
        view: AppCompatActivity,
        data: Component,
        themeAdapter: ComponentAdapter,
        pageId: String?
    ) {        // Determine which options to show
        // This when has only an else branch, so every component type starts from the banner
        // options.
        var options = when (data.componentType) {
            else -> ComponentOptions.getBannerOptions()
        }

        // Filter out "Edit Component" for reviews
        options = when (data.componentType) {
            // Reviews get a filtered copy without the edit entry, which leaves their other banner
            // options.
            ThemeComponentType.REVIEWS -> options.filter { it.key != BannerAction.EDIT_COMPONENT }.toMutableList()
            else -> options
        }

        val bottomSheet = OptionBottomSheet(options, "Edit component")

        // The bottom sheet is shown and its choice handled inside the launched job, so this method
        // returns right away.
        viewModelScope.launch(
            block = LaunchEditSettingsJob(this, bottomSheet, view, data, pageId, themeAdapter)
        )

    }

    /**
     * Launch settings bottom sheet
     */
    fun launchSettings(view: AppCompatActivity, pageId: String?) {
        val bottomSheet = OptionBottomSheet(ComponentOptions.getComponentOptions(), "Theme Options",false)
        viewModelScope.launch {
            // Suspends until the user picks an option or the sheet ends, and the sheet is
            // dismissed either way.
            val selectedComponent = bottomSheet.awaitSelection(view)

            dismissBottomSheetSafely(bottomSheet)

            if (selectedComponent.isSuccess) {
                // A successful pick from a user without a VIP or Ultimate plan shows the premium
                // nudge and adds nothing.
                if (!subscriptionManager.isVipOrUltimate()) {
                    subscriptionManager.showPremiumNudge(view, PremiumType.vip, AnalyticsFeature.THEME_BUILDER)
                    return@launch
                } else {
                    // The selected data is force-cast, so a null or non-ThemeComponentType value
                    // throws here.
                    addComponent(view, selectedComponent.data!! as ThemeComponentType,pageId = pageId)
                }
            }
        }
    }

    /**
     * Save component
     */
    fun saveComponent(activity: AppCompatActivity, componentData: Component, pageId: String?) {
        analytics.trackEvent(activity, "use", componentData.componentType.toString(), "save")

        // A null or empty componentId means the component is new, and any other value goes down
        // the update path.
        val isUpdate = !componentData.componentId.isNullOrEmpty()
        if (isUpdate) {
            updateComponent(activity, componentData, pageId)
            return
        }

        // Handle ordering logic for new components
        val currentComponents = repository.getComponents()
        // Uses the same rule as the dynamic forms path: a last orderId of 2 gives 3, and an empty
        // list gives 0.
        val lastComponentOrderId = currentComponents.lastOrNull()?.orderId ?: -1
        componentData.orderId = lastComponentOrderId + 1

        viewModelScope.launch(
            block = SaveComponentJob(this, activity, componentData, pageId)
        )
    }

    /**
     * Update component
     */
    fun updateComponent(activity: AppCompatActivity, componentData: Component, pageId: String?) {
        // Update component optimistically in list
        val currentComponents = repository.getComponents()
        // The cached entry is replaced before the network update runs. If no entry matches, the
        // cache is left as it is and the update still launches.
        val position = currentComponents.indexOfFirst {
            it.componentId == componentData.componentId
        }
        if (position != -1) {
            repository.getComponents()[position] = componentData
        }

        viewModelScope.launch(
            block = UpdateComponentCoroutine(this, activity, componentData, pageId)
        )
    }

    /**
     * Save order IDs for all components
     */
    fun saveOrderIds(activity: AppCompatActivity, components: List<Component>, pageId: String?) {
        runWithProgress(activity, "Saving your data") {
            withContext(Dispatchers.IO) {
               // Only components whose orderId is null or differs from index + 1 are sent to the
               // repository, one call each. For example, orderIds [0, 1, 2] become [1, 2, 3] with
               // three calls, while [1, 3] needs one call for the second item.
               components.forEachIndexed { index, component ->
                    if (component.orderId == null || component.orderId != index + 1) {
                        component.orderId = index + 1
                        repository.updateOrderId(component, pageId)
                    }
                }
            }
            // After the IO work ends, the repository's cached list is re-sorted by orderId, and
            // this list is not the same as the one passed in. The calling screen is then closed.
            repository.setComponents(repository.getComponents().sortedWith(OrderIdComparator()).toMutableList())
            activity.finish()
        }
    }

    fun observeComponents(pageId: String?): LiveData<List<Component>> {
        // Passes straight through to the repository, which decides how the page id filters the
        // list.
        return repository.observeComponents(pageId)
    }

    internal fun persistComponent(
        view: AppCompatActivity,
        componentData: Component,
        pageId: String?
    ) {
        // Dispatchers.Main is given explicitly, so the persist coroutine starts on the main
        // thread.
        viewModelScope.launch(
            Dispatchers.Main,
            block = PersistComponentCoroutine(componentData, pageId, view)
        )
    }
}
