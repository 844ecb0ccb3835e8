/*
 * Shows a card that lets a user who has access to several stores switch the active store. onCreate
 * observes the user info and re-renders the card on every emission. The card's button opens a
 * picker dialog, and the picker reports the chosen store back through onStoreSelected. Views in
 * the card are found through an id-to-view cache.
 */
package com.valritor.android.roles

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.media.placeholder.PlaceholderImages
import com.valritor.android.enquiries.user.UserInfoViewModel
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.models.user.UserInfo
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.collections.HashMap
import kotlin.lazy

class ManagePermissionsActivity : AppCompatActivity(), StorePickerDialog.StorePickerCallback {
  private val permissionRepository = UserInfoViewModel.get()
  private val repositoryLazy by lazy { MetaRepository.get() }
  private var storePickerDialog: StorePickerDialog? = null
  private var viewCache: HashMap<Int, View>? = null

  @SuppressLint("SetTextI18n")
  private fun renderRoles(role: UserInfo.UserInfoRole) {
    // The store list is captured for this render. When it is empty, the button is hidden and
    // clicks on it do nothing.
    val storePermissionRoles = role.owners.values.toList()
    val layout = findViewCached(ResourceIds.changeStoresCard).findViewById<Button>(R.id.button3)
    val findViewById = findViewCached(ResourceIds.changeStoresCard).findViewById<TextView>(R.id.textView6)
    val findViewById1 = findViewCached(ResourceIds.changeStoresCard).findViewById<TextView>(R.id.textView15)
    val findViewById2 = findViewCached(ResourceIds.changeStoresCard).findViewById<SimpleDraweeView>(R.id.upgradeImageView)
    ViewUtils.loadImage(findViewById2, PlaceholderImages.SELECT_STORE.url(), 500, 500)
    findViewById.setText(getString(R.string.switch_stores))
    layout.setText("Switch")
    findViewById1.setText(
      if (storePermissionRoles.isEmpty()) getString(R.string.change_stores_default_description)
      else "You have access to ${storePermissionRoles.size} stores. Please avoid editing the catalog at the same time with your owner"
    )
    if (storePermissionRoles.isEmpty()) {
      ViewUtils.hide(view = layout)
    } else {
      ViewUtils.show(view = layout)
    }
    layout.isEnabled = true
    layout.setOnClickListener {
      if (storePermissionRoles.isEmpty()) {
        return@setOnClickListener
      }
      // A new dialog is built on every click, and storePickerDialog keeps only the latest one.
      val newDialog = StorePickerDialog(this@ManagePermissionsActivity, storePermissionRoles, "Choose Store")
      newDialog.storeSelectedCallback = this@ManagePermissionsActivity
      storePickerDialog = newDialog
      DialogUtils.show(storePickerDialog!!)
    }
  }


  override fun onStoreSelected(storeId: String) {
    // A switch happens only when the picked store differs from the current one, so picking the
    // active store does nothing.
    if ((AuthHelper.currentStoreId() ?: "") != storeId) {
      AuthHelper.switchStore(this, storeId)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_manage_permissions)
    permissionRepository.userInfo().observe(this, Observer {
      // When the user info or its roles are null, the card is rendered with a default role, which
      // shows the default description and hides the button.
      it?.roles?.let { role ->
        renderRoles(role)
      } ?: run {
        renderRoles(UserInfo.UserInfoRole())
      }
    })
  }

  // Caches views looked up by id.
  fun findViewCached(id: Int) : View {
    // The map is created on the first lookup. After that, views are served from the map, so this
    // must run only after setContentView.
    val vCache = this.viewCache ?: hashMapOf()
    this.viewCache = vCache
    val cachedView = vCache[id]
    if (cachedView != null) {
      return cachedView
    }
    val actualView = findViewById<View>(id)
    vCache[id] = actualView
    return actualView
  }

}
