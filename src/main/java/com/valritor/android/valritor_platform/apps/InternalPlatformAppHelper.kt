/*
 * Drives a platform app's details screen. bindViews looks up the views and wires the close and
 * primary buttons. routeOnLoad then opens a token-filled web URL, jumps to the app's internal
 * route and closes, or falls back to applyTheme, which colors and shows the details layout. The
 * primary button re-checks premium access and sends merchants without it to the ultimate upgrade;
 * internal apps are routed, and external ones go to the external helper. Decisions read the shared
 * app and merchant state, and the views are lateinit, so bindViews must run before applyTheme or
 * routeOnLoad.
 */
package com.valritor.android.valritor_platform.apps

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsFeature as UpgradeSource
import com.valritor.android.valritor_platform.PlatformWebViewActivity
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.Screen
import com.valritor.android.common.extensions.loadImage
import com.valritor.android.common.ui.showToast
import com.valritor.android.common.extensions.withInvisible
import com.valritor.android.common.extensions.withVisible
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.models.PremiumType
import com.valritor.android.search.SearchNavigator
import com.valritor.android.store.safeLaunchMaterial
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton

class InternalPlatformAppHelper(
  val activity: PlatformAppActivity,
  val uiState: PlatformAppState
) {
  /**
   * These views are filled only by bindViews, so reading any of them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var containerLayout: LinearLayout
  lateinit var headerCardView: CardView
  lateinit var supportCardView: CardView
  lateinit var checklistCard: CardView
  lateinit var cross: ImageView
  lateinit var platformImageView: SimpleDraweeView
  lateinit var appBarTitle: TextView
  lateinit var toolbar: View
  lateinit var recyclerView: RecyclerView
  lateinit var materialButton: MaterialButton
  lateinit var materialButtonCard: ConstraintLayout
  lateinit var motionLayout: MotionLayout

  /**
   * The order page URL wins whenever it is non-empty; otherwise the home page URL is used, and it
   * may itself be empty.
   */
  fun getTargetUrl(): String {
    return if (uiState.app.orderPageURL.isNotEmpty()) {
      uiState.app.orderPageURL
    } else {
      uiState.app.homePageUrl
    }
  }

  /**
   * Only one token placeholder is replaced, and "primaryToken" takes precedence over "token".
   * Every occurrence of that placeholder is replaced, and then any "storeId" text. For example, a
   * query "?t=token&s=storeId" with token "abc" becomes "?t=abc&s=" followed by the current store
   * id.
   */
  private fun replaceTokens(token: String): String {
    var url = getTargetUrl()
    if (url.contains("primaryToken")) {
      url = url.replace("primaryToken", token)
    } else if (url.contains("token")) {
      url = url.replace("token", token)
    }
    return if (url.contains("storeId")) {
      url.replace("storeId", AuthHelper.storeId())
    } else {
      url
    }
  }

  /**
   * Add-ons always pass, and free apps always pass. A vip app passes for vip or ultimate
   * merchants, and an ultimate app only for ultimate merchants. Any other required type falls
   * through to false, so a vip app with a free merchant returns false.
   */
  fun isPremiumAllowed(): Boolean {
    val state = uiState
    if (state.app.isAddOn == true) return true
    when (state.app.meta.requiredPackageType) {
      PremiumType.free -> {
        return true
      }
      PremiumType.vip -> {
        if (state.store.meta.packageType == PremiumType.vip ||
            state.store.meta.packageType == PremiumType.ultimate
        ) return true
      }
      PremiumType.ultimate -> {
        if (state.store.meta.packageType == PremiumType.ultimate) return true
      }
      else -> {}
    }

    return false
  }

  /**
   * The check runs through safeLaunchMaterial on the view model, with materialButtonCard passed along. An
   * internal app without a route does nothing here. An app whose isInternalApp is null matches
   * neither branch.
   */
  private fun launchInternalCheck() {
    val job = activity.platformAppViewModel
    job.safeLaunchMaterial(activity, materialButtonCard) {
      if (!isPremiumAllowed()) {
        return@safeLaunchMaterial openUltimatePremium()
      }

      if (activity.getPlatformAppState().app.isInternalApp == true) {
        val isScreenDefined = activity.getPlatformAppState().app.route.isNullOrEmpty().not()
        if (isScreenDefined) {
          openRouteAndFinish()
        }
      }

      if (activity.getPlatformAppState().app.isInternalApp == false) {
        activity.externalPlatformAppHelper.onPrimaryAction()
      }
    }
  }

  /**
   * A primary token is requested only when the target URL holds the "primaryToken" placeholder. A
   * null token shows a toast and falls back to the themed details screen.
   */
  private fun observeWebUrl(app: PlatformApp) {
    val isHomePageUrlNeeded = getTargetUrl().contains("primaryToken")
    activity
        .platformAppViewModel
        .fetchToken(isHomePageUrlNeeded)
        .observe(activity) {
          if (it == null) {
            activity.showToast("Slow internet. Please try again later")
            return@observe applyTheme()
          }

          val homePageUrl = replaceTokens(it)
          // The fully substituted URL reaches the web view screen in the "homePageUrl" extra.
          ActivityNavigator.open(activity, PlatformWebViewActivity::class.java, true) { intent ->
            intent.putExtra("homePageUrl", homePageUrl)
          }
        }
  }

  private fun openUltimatePremium() {
    activity.commonSettings.showUpgrade(
      activity, PremiumType.ultimate, UpgradeSource.ULTIMATE_PLATFORM_APPS
    )
  }

  /**
   * Callers reach this only after checking that the route is non-empty. A route that names no
   * Screen constant opens nothing and leaves this screen open.
   */
  private fun openRouteAndFinish() {
    val route = activity.getPlatformAppState().app.route
    // route and finish screen!
    val screen = Screen.values().firstOrNull { it.name == route } ?: return
    SearchNavigator.navigate(activity, screen,
      mapOf("primaryColor" to activity.getPlatformAppState().app.meta.primaryBrandColor,
        "secondaryColor" to activity.getPlatformAppState().app.meta.secondaryBrandColor))
    // Closing this screen means back navigation skips the details page.
    activity.finish()
  }

  fun bindViews() {
    containerLayout = activity.findViewById(R.id.container_layout)
    checklistCard = activity.findViewById(R.id.checklistCard)
    platformImageView = activity.findViewById(R.id.platformImageView)
    motionLayout = activity.findViewById(R.id.motionLayout)
    headerCardView = activity.findViewById(R.id.headerCardView)
    supportCardView = activity.findViewById(R.id.supportCardView)
    appBarTitle = activity.findViewById(R.id.appBarTitle)
    toolbar = activity.findViewById(R.id.toolbar)
    recyclerView = activity.findViewById(R.id.recyclerView)
    materialButtonCard = activity.findViewById(R.id.materialButtonCard)
    materialButton = materialButtonCard.findViewById(R.id.primaryButtonMaterial)
    cross = activity.findViewById(R.id.cross)
    // The motion layout starts invisible, and applyTheme is what makes it visible.
    arrayOf<View>(motionLayout).withInvisible()
    cross.setOnClickListener {
      activity.finish()
    }

    // The list never scrolls vertically on its own.
    recyclerView.layoutManager = object : LinearLayoutManager(activity) {
      override fun canScrollVertically(): Boolean {
        return false
      }
    }

    // The adapter takes detailItems as they are at bind time.
    val adapter = PlatformDescriptionSectionAdapter(activity, activity.getPlatformAppState().sections)
    recyclerView.adapter = adapter
    materialButton.setOnClickListener {
      launchInternalCheck()
    }
  }

  fun applyTheme() {
    val isPremiumUser = isPremiumAllowed()
    val app = uiState.app
    // This is false only when there is no route, no home page URL and the merchant has premium
    // access. In that case the header and support cards stay and the button is hidden; otherwise
    // the cards are hidden. For example, route "X" makes it true.
    val isClientInternal = !(app.route.isNullOrEmpty() &&
        app.homePageUrl.isEmpty() && isPremiumUser)
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Color.parseColor throws IllegalArgumentException on a malformed brand color, such as an
    // empty string.
    activity.window.statusBarColor = Color.parseColor(app.meta.primaryBrandColor)
    toolbar.setBackgroundColor(Color.parseColor(app.meta.primaryBrandColor))
    motionLayout.setBackgroundColor(Color.parseColor(app.meta.primaryBrandColor))
    recyclerView.setBackgroundColor(Color.parseColor(app.meta.primaryBrandColor))
    containerLayout.setBackgroundColor(Color.parseColor(app.meta.primaryBrandColor))
    materialButton.setBackgroundColor(Color.parseColor(app.meta.secondaryBrandColor))
    appBarTitle.text = app.name
    if (app.meta.buttonText.isEmpty()) {
      materialButton.text = "Get Started"
    } else {
      materialButton.text = app.meta.buttonText
    }
    platformImageView.loadImage(
      imgUrl = app.meta.logoUrl,
      source = "Platform App Details",
      width = 500,
      height = 500
    )
    arrayOf<View>(motionLayout, containerLayout, platformImageView, headerCardView).withVisible()
    if (isClientInternal) {
      arrayOf<View>(headerCardView, supportCardView).withInvisible()
    } else {
      arrayOf<View>(materialButton).withInvisible()
    }
    // Apps whose isInternalApp is false or null get their external views set up.
    if (app.isInternalApp != true) {
      activity.externalPlatformAppHelper.updateDeliveryVisibility()
    }
  }

  /**
   * A web URL takes precedence over a route, and a route over the theme. A merchant without
   * premium access always lands on applyTheme, where the button leads to the upgrade. For example,
   * a premium merchant whose app has both an order page URL and a route gets the web view.
   */
  fun routeOnLoad() {
    val app = uiState.app
    val isPremiumUser = isPremiumAllowed()
    if (getTargetUrl().isNotEmpty() && isPremiumUser) {
      observeWebUrl(app)
    } else if (app.route.isNullOrEmpty().not() && isPremiumUser) {
      openRouteAndFinish()
    } else {
      applyTheme()
    }
  }
}
