/*
 * Wires up the home screen's UI: it styles the bottom navigation bar and enables its items by
 * role, swaps item icons between filled and outline drawables, fills image carousels, and shows
 * the overflow and switch-back popup menus. Navigation gating is driven by an observer on the
 * user-info live data, which caches each emitted value and then re-evaluates the catalog and order
 * items. Carousel pages are built on demand by CarouselView listeners, with one inflated layout
 * per position. The menu methods launch coroutines in viewModelScope on the main dispatcher,
 * suspend until a popup selection arrives, then route through RouteNavigator or start an activity.
 */
package com.valritor.android.viewmodel

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.models.Config
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.options.BottomSheetOption
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ViewListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds no screen state beyond two lazily obtained repositories; every method takes the views or
 * activity it works on as arguments.
 */
class HomeFragmentViewModel : ViewModel() {
	private val storeRepository: StoreRepo by lazy { StoreRepo.getInstance() }
	/**
	 * Public and lazy, so UserInfoRepo.getInstance() runs on first access, whether from
	 * setupBottomNavigation or from outside.
	 */
	val configRepository: UserInfoRepo by lazy { UserInfoRepo.getInstance() }

	// Reads the accent colour from the activity's theme
	private fun getAccentColor(context: AppCompatActivity): Int {
		// The single requested attribute sits at index 0; if it cannot be resolved, getColor
		// returns the fallback 0, which is fully transparent.
		val array: TypedArray = context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorAccent))
		val color = array.getColor(0, 0)
		// Recycling hands the TypedArray back once the colour has been read, so it must not be
		// touched afterwards.
		array.recycle()
		return color
	}

	fun setupBottomNavigation(
		activity: AppCompatActivity,
		bottomNavigationView: BottomNavigationView
	) {
		// ColorStateList uses the first state set that matches, so order matters: an enabled,
		// selected item fails the first set (which needs not selected) and the second (which needs
		// disabled), then gets the accent colour from the third; an enabled, unpressed, unselected
		// item gets black; a disabled item gets light gray.
		val states = arrayOf(
			intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed, -android.R.attr.state_selected),
			intArrayOf(-android.R.attr.state_enabled),
			intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected)
		)
		val colors = intArrayOf(
			Color.BLACK,
			Color.LTGRAY,
			getAccentColor(activity)
		)
		// The same list tints both labels and icons, so the two always match.
		bottomNavigationView.itemTextColor = ColorStateList(states, colors)
		bottomNavigationView.itemIconTintList = ColorStateList(states, colors)

		// Services stays disabled; nothing in this method enables it again.
		bottomNavigationView.menu.findItem(R.id.navigation_services).isEnabled = false
		
		// Catalogs and orders start disabled so they cannot be tapped before user info arrives and
		// roles are known.
		var catalogItem = bottomNavigationView.menu.findItem(R.id.navigation_catalogs)
		catalogItem.isEnabled = false

		var orderItem = bottomNavigationView.menu.findItem(R.id.navigation_orders)
		orderItem.isEnabled = false

		// A new owner has no user info node yet: the live data then hands null
		configRepository.getUserInfoLiveData().observe(activity, object : Observer<UserInfo?> {
			// Runs on each emission while the activity is at least started, including the null
			// case; each enable flag is set from the role check, so a later emission can disable
			// an item again.
			override fun onChanged(info: UserInfo?) {
				//Cache the information
				configRepository.setCached(info)
				// Items are looked up again on every emission, after the cache has been written.
				catalogItem = bottomNavigationView.menu.findItem(R.id.navigation_catalogs)
				catalogItem.isEnabled = FirebaseSession.hasRole(activity, ROLE_TYPE.STORE_READ)

				orderItem = bottomNavigationView.menu.findItem(R.id.navigation_orders)
				orderItem.isEnabled = FirebaseSession.hasRole(activity, ROLE_TYPE.ORDER_READ)
			}
		})
	}

	/**
	 * selectedItemId must be one of the five mapped ids; any other id makes the !! throw a
	 * NullPointerException.
	 */
	fun setActiveIcon(bottomNavigationView: BottomNavigationView, selectedItemId: Int) {
		val map = hashMapOf<Int, Int>(
			R.id.navigation_home to R.drawable.v2_ic_home_24dp,
			R.id.navigation_catalogs to R.drawable.v2_ic_products_full_24dp,
			R.id.navigation_services to R.drawable.v2_ic_services_full_24dp,
			R.id.navigation_orders to R.drawable.v2_ic_orders_full_24dp,
			R.id.navigation_settings to R.drawable.v2_ic_help_full_24dp
		)
		bottomNavigationView.menu.findItem(selectedItemId).setIcon(map[selectedItemId]!!)
	}

	/**
	 * Each key maps to the outline drawable of the item whose filled drawable setActiveIcon uses,
	 * so this resets all five icons regardless of which item is selected.
	 */
	fun setInactiveIcons(bottomNavigationView: BottomNavigationView) {
		val map = hashMapOf<Int, Int>(
			R.id.navigation_home to R.drawable.v2_ic_inactive_home,
			R.id.navigation_catalogs to R.drawable.v2_ic_products_24dp,
			R.id.navigation_services to R.drawable.v2_ic_services_24dp,
			R.id.navigation_orders to R.drawable.v2_ic_orders_24dp,
			R.id.navigation_settings to R.drawable.v2_ic_help_24dp
		)
		for (i in map.keys) {
			bottomNavigationView.menu.findItem(i).setIcon(map[i]!!)
		}
	}

	fun setMediaCarousel(
		view: CarouselView,
		carousels: List<Config.Media>,
		layoutRes: Int
	) {
	    // If the view's context resolves to no activity, the carousel is left untouched.
	    ActivityResolver.findActivity(view.context)?.let { activity ->
	        view.setViewListener(object : ViewListener {
	            override fun setViewForPosition(position: Int): View {
	                // A new page is inflated, with no parent view, for every position the carousel
	                // requests.
	                val customView = activity.layoutInflater.inflate(layoutRes, null)
	                val itemPhoto = customView.findViewById<SimpleDraweeView>(R.id.itemPhoto)
	                try {
	                    // Only OutOfMemoryError is caught here.
	                    val carousel = carousels[position]
	                    // A null URL or key becomes an empty string before the image is loaded at
	                    // 800 by 450.
	                    val imageUrl = carousel.imageUrl.orEmpty()
	                    val key = carousel.key.orEmpty()
	                    UiExtensions.loadImage(itemPhoto, null, null, imageUrl, key, 800, 450)
	                    itemPhoto.setOnClickListener {
	                        Timber.tag(AppContextProvider.log()).d("clicked carousel!")
	                        // The banner is read from the list again when the click happens and is
	                        // passed on with ActionType.HOME.
	                        RouteNavigator.onBannerClicked(activity, carousels[position], ActionType.HOME)
	                    }
	                } catch (oom: OutOfMemoryError) {
	                    // The page is shown without its image when memory runs out
	                }
	                return customView
	            }
	        })
	        // The page count equals the list size, so an empty list yields zero pages.
	        view.setPageCount(carousels.size)
	    }
	}

	/**
	 * Same page flow as setMediaCarousel, but every image shares one fixed key and the pages have
	 * no click handler.
	 */
	fun setUpsellCarousel(view: CarouselView, carousels: List<String>, layoutRes: Int) {
	    ActivityResolver.findActivity(view.context)?.let { activity ->
	        view.setViewListener(object : ViewListener {
	            override fun setViewForPosition(position: Int): View {
	                val customView = activity.layoutInflater.inflate(layoutRes, null)
	                val itemPhoto = customView.findViewById<SimpleDraweeView>(R.id.itemPhoto)
	                try {
	                    val url = carousels[position]
	                    val key = "upselling-image-key"
	                    UiExtensions.loadImage(itemPhoto, null, null, url, key, 800, 450)
	                } catch (oom: OutOfMemoryError) {
	                    // The page is shown without its image when memory runs out
	                }
	                return customView
	            }
	        })
	        view.setPageCount(carousels.size)
	    }
	}

	fun showMenuOptions(
		activity: AppCompatActivity,
		button: ImageButton
	) {
		// Launched in viewModelScope, so a pending popup wait is cancelled when the ViewModel is
		// cleared; Main keeps the popup and navigation on the UI thread.
		viewModelScope.launch(Dispatchers.Main) {
			val reactNativeOption = BottomSheetOption(R.string.react_native, "", HomeMenuOption.REACT_NATIVE)
			val menuOptions = menuOptions()
			// awaitSelection suspends until the popup reports a result; a result that is not a
			// success does nothing.
			val menuRes = MenuPopup(button, menuOptions, PopupPosition.BOTTOM_LEFT).awaitSelection(activity)
			if (menuRes.isSuccess) {
				// data is forced non-null once isSuccess holds; any value other than the four
				// handled options falls to else and is ignored.
				when (menuRes.data!!) {
					HomeMenuOption.ACCOUNT -> RouteNavigator.navigate(activity, ActionType.ABOUT_STORE)
					HomeMenuOption.SWITCH_STORE -> RouteNavigator.navigate(activity, ActionType.SWITCH_STORE)
					HomeMenuOption.SUBSCRIPTION_INFO -> RouteNavigator.navigate(activity, ActionType.SUBSCRIPTIONS)
					HomeMenuOption.REACT_NATIVE -> activity.startActivity(Intent(activity, RNModuleActivity::class.java))
					else -> Unit
				}
			}
		}
	}

	/**
	 * Offers a single switch-back option.
	 */
	fun showSpoofMenuOptions(activity: AppCompatActivity, button: ImageView) {
		viewModelScope.launch(Dispatchers.Main) {
			val menuRes = MenuPopup(button, spoofOptions(), PopupPosition.BOTTOM_LEFT).awaitSelection(activity)
			if (menuRes.isSuccess) {
				when (menuRes.data!!) {
					HomeMenuOption.SWITCH_BACK -> {
						// Selecting the option only opens a confirmation dialog;
						// Authenticator.switchBack runs from the dialog's callback.
						showCustomConfirmationDialog(
							activity,
							"Do you want to switch back to your own store?",
							"Switch", "Cancel"
						) { Authenticator.switchBack(activity) }
					}
					else -> Unit
				}
			}
		}

	}

	/**
	 * Builds a fresh list on each call, in ACCOUNT, SWITCH_STORE, SUBSCRIPTION_INFO order.
	 */
	private fun menuOptions(): List<BottomSheetOption<HomeMenuOption>> = listOf(
		BottomSheetOption(R.string.home_menu_account, "", HomeMenuOption.ACCOUNT),
		BottomSheetOption(R.string.home_menu_switch_store, "", HomeMenuOption.SWITCH_STORE),
		BottomSheetOption(R.string.home_menu_subscription, "", HomeMenuOption.SUBSCRIPTION_INFO)
	)

	private fun spoofOptions(): List<BottomSheetOption<HomeMenuOption>> =
		listOf(BottomSheetOption(R.string.home_menu_switch_back, "", HomeMenuOption.SWITCH_BACK))
}
