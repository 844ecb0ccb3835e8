/*
 * Holds remote app configuration that maps onto Firebase database records, with nested data
 * classes for onboarding steps, pricing, limits, screen support, home layout, services and media.
 * Most fields have defaults, so a missing key in stored data leaves a usable value. ServicesConfig
 * turns configured route strings into FulfilmentMethod lists through ServiceListBuilder, and
 * MediaRepository resolves enum keys to stored URLs, falling back to each key's defaultValue.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.analytics2.FulfilmentMethod
import com.valritor.android.valritor_platform.apps.PlatformApp
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.customer.feed.services.builder.ServiceListBuilder
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.merchant_home.HomeCarousalData
import com.valritor.android.search.model.SearchDataPriority
import com.google.firebase.database.PropertyName
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * PropertyName on both getter and setter pins the database keys to these exact names for reading
 * and writing. isSupportAvailable defaults to ViewUtils.isSupportAvailable(), which runs again
 * each time a Config is built without that value.
 */
@Keep
data class Config(@get:PropertyName("merchantDeployVersion") @set:PropertyName("merchantDeployVersion")
                    var merchantDeployVersion: Int? = null,
                    @get:PropertyName("isSupportAvailable") @set:PropertyName("isSupportAvailable")
                    var isSupportAvailable: Boolean? = ViewUtils.isSupportAvailable()) {

  @Keep
  data class OnboardingSteps(val steps: MutableList<OnboardingStep>) {
    @Keep
    data class OnboardingStep(
      val key: OnboardingStepKey,
      val dataBaseKey: String,
      val question: String,
      val description: String,
      val answers: MutableList<OnboardingAnswer>,
      val answerType: String = "",
      val showSkip: Boolean = false,
      val showNameField: Boolean = true) {
    }

    @Keep
    data class OnboardingAnswer(
      var name: String = "",
      val photo: String = "",
      var description: String? = null) {

    }
  }

  @Keep
  enum class OnboardingStepKey {
    ONBOARDING,
    LANGUAGE,
    QUESTIONS,
    PHONE,
    BUSINESS_DETAILS,
    HAVE_BUSINESS,
    FIRST_PRODUCT,
    ADD_MORE_PRODUCTS,
    PAYMENT_SETUP,
    THEME_SELECT,
    USP,
    LOGIN
  }

  @Keep
  data class PaymentConfig(
    val vipPrice: Int = 100,
    val vipYearlyPrice: Int = 1000,
    val ultimatePrice: Int = 100,
    val vipUSDPrice: Int = 100,
    val vipYearlyUSDPrice: Int = 1000,
    val ultimateUSDPrice: Int = 100,
    val paymentMode: String = "",
    val paymentModeUSD: String = "",
    val fbShopPrice: Int = 100,
    val cdPrice: Int = 100,
    val fbUSDPrice: Int = 100,
    val cdUSDPrice: Int = 100,
    val vipPurchaseCount: Int = 0,
    val disabledVersion: Int = 2801,
    val ultimatePurchaseCunt: Int = 0)

  @Keep
  data class Limits(val catalogLimit: Int = 5, val productLimit: Int = 20)

  @Keep
  data class ScreenInfo(val isFeatureSupported: Boolean = true,
                          val helpArticle: String? = null,
                          val notificationMessage: String? = null) {
    companion object {
      /**
       * Returns null when parsing throws, for example on malformed JSON. The anonymous TypeToken
       * subclass passes the ScreenInfo type to Gson.
       */
      fun parseJson(jsonString: String): ScreenInfo? {
        return try {
          val gson = Gson()
          val typeToken = object : TypeToken<ScreenInfo>() {}
          gson.fromJson(jsonString, typeToken.type)
        } catch (e: Exception) {
          null
        }
      }
    }
  }

  @Keep
  data class HomePageConfig(
    val usingApp: List<HomeComponents> = emptyList(),
    val newUser0: List<HomeComponents> = emptyList(),
    val newUser1: List<HomeComponents> = emptyList())

  @Keep
  data class HomeComponents(
    var type: MerchantComponentType? = null,
    var data: HomeCarousalData? = null,
    var homeIconListData: List<String> = emptyList())
  @Keep
  data class ServicesConfig(var topServices: List<TopService> = emptyList(),
                              val otherServices: Map<String, List<String>> = LinkedHashMap(),
                              val highlightPremium: Boolean = false,
                              val restrictedFeatures: List<String> = emptyList()) {


    @Keep
    data class TopService(
      val route: String = "",
      val imageUrl: String = "")

    /**
     * When topServices is empty, the default list is assigned to this object's own var, so it
     * stays in place for later calls. Each route is then built into a FulfilmentMethod.
     */
    fun fetchTopServices(context: AppCompatActivity): List<FulfilmentMethod> {
      val serviceListBuilder = ServiceListBuilder()
      // Fall back to the default top services when none are configured
      if (topServices.isEmpty()) {
        topServices = listOf(TopService(
          route = "ADD_STAFF",
          imageUrl = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/illustrations%2Fillus_staff%403x.png?alt=media&token=STORAGE_TOKEN_PLACEHOLDER"),
          TopService(
            route = "CUSTOMERS",
            imageUrl = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/illustrations%2Fillus_customers%403x.png?alt=media&token=STORAGE_TOKEN_PLACEHOLDER"),
          TopService(
            route = "CHANGE_THEME",
            imageUrl = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/illustrations%2Fillus_theme%403x.png?alt=media&token=STORAGE_TOKEN_PLACEHOLDER")
        )
      }

      val topServiceList = serviceListBuilder.buildServiceList(context, topServices.map {
        it.route
      })
      /**
       * Each built service gets the imageUrl of the TopService whose route equals its route's
       * string form. For example, route "CUSTOMERS" takes the second default URL. A service with
       * no matching entry gets a null imageUrl.
       */
      topServiceList.forEach { topService ->
        topService.imageUrl = topServices.find { it.route == topService.route.toString() }?.imageUrl
      }
      return topServiceList
    }

    /**
     * Builds one FulfilmentMethod list per configured group, passing the group key and
     * platformApps to the builder.
     */
    fun fetchOtherServices(context: AppCompatActivity, platformApps: List<PlatformApp>?): Map<String, List<FulfilmentMethod>> {
      val serviceListBuilder = ServiceListBuilder()
      val otherServices = LinkedHashMap<String, List<FulfilmentMethod>>()
      // Each key comes from the map's own key set, so the lookup with !! finds the group's list.
      // The result map is a LinkedHashMap and keeps the same key order.
      this.otherServices.keys.forEach { key ->
        otherServices[key] = serviceListBuilder.buildServiceList(context, this.otherServices[key]!!, platformApps, key)
      }

      return otherServices
    }

  }

  @Keep
  data class MediaRepository(val images: MutableMap<String, String> = HashMap(), val videos: MutableMap<String, String> = HashMap()) {
    /**
     * Looks up the stored URL by the key's toString(); a missing entry returns key.defaultValue.
     */
    fun fetchImages(key: ImageRepositoryKeys): String {
      return images[key.toString()] ?: key.defaultValue
    }

    fun fetchVideo(key: VideoRepositoryKeys): String {
      return videos[key.toString()] ?: key.defaultValue
    }
  }


  @Keep
  data class Media(
    var key: String? = null,
    var imageUrl: String = "",
    var description: String = "",
    var title: String = "",
    var link: String = "",
    var route: String? = null,
    val isUltimate: Boolean = false,
    val isRecommended: Boolean = false,
    val type: String = "",
    var searchTerms: List<String> = listOf(),
    var priority: Int = SearchDataPriority.HIGH.ordinal,
    val tutorialCategory: String? = null
  )
}
