package com.valritor.android.roles

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.observeOnce
import com.valritor.android.common.ui.showToast
import com.valritor.android.models.Meta
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo.PageRole
import com.valritor.android.options.PickerItem
import com.valritor.android.options.ProductPickerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The dialogs of the staff (page role) screens, opened by ManagePageRolesViewModel: the menu of a
 * staff row, the role editor, and the message after a role is saved.
 */

/** The catalogs a staff member can be given: the store's catalogs that have products. */
internal fun catalogProviderFor(helper: ProductPickerHelper): () -> List<PickerItem> =
    { helper.catalogPickerItems() }

/** Role types whose staff work on chosen catalogs, so the catalog picker follows the choice. */
private val catalogScopedRoles = setOf(ROLE_TYPE.STORE_WRITE, ROLE_TYPE.ORDER_WRITE)

/**
 * The menu of a staff row, anchored at [anchorView]: edit the role, send the invite again (staff
 * who have not signed up yet) or remove the staff member. [callback] is the row and [editRole] its
 * menu button; both are disabled while a removal runs.
 */
fun showRoleMenuDialog(
    viewModel: ManagePageRolesViewModel,
    role: PageRole,
    anchorView: View,
    fragmentActivity: AppCompatActivity,
    callback: View?,
    editRole: View?
) {
    val menu = PopupMenu(fragmentActivity, anchorView)
    val edit = menu.menu.add("Edit")
    val invite = if (role.storeId.isNullOrEmpty() && !role.phoneNumber.isNullOrEmpty()) menu.menu.add("Send invite") else null
    val remove = menu.menu.add("Remove")
    menu.setOnMenuItemClickListener { item ->
        when (item) {
            edit -> viewModel.editPageRole(fragmentActivity, role)
            invite -> viewModel.sendInvite(fragmentActivity, role.phoneNumber ?: "")
            remove -> {
                callback?.isEnabled = false
                editRole?.isEnabled = false
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    val removed = removePageRole(viewModel, role)
                    callback?.isEnabled = true
                    editRole?.isEnabled = true
                    if (removed) {
                        showToast(fragmentActivity, "Staff removed")
                        viewModel.updateEvents.value = Unit
                    }
                }
            }
        }
        true
    }
    menu.show()
}

/**
 * Removes [role] from the store's delegates (and, for staff who signed up, the store from their
 * owners) and from the cached delegates. Answers false when there is no current store.
 */
private suspend fun removePageRole(viewModel: ManagePageRolesViewModel, role: PageRole): Boolean {
    val meta = viewModel.metaRepository.currentMeta ?: return false
    val storeId = role.storeId
    withContext(Dispatchers.IO) {
        if (!storeId.isNullOrEmpty()) {
            viewModel.roleStore.removeRoleData(meta.id, storeId, role.roleType.toString())
        } else {
            viewModel.roleStore.deleteDelegateRole(meta.id, "${role.phoneNumber}_${role.roleType}")
        }
    }
    viewModel.roleStore.cachedUserInfo?.roles?.delegates?.values?.remove(role)
    return true
}

/**
 * Lets the owner pick a new role type for [pageRole] (currently [roleType]); a catalog-scoped
 * type then asks for the catalogs. Staff who signed up ([storeId]) have their role updated in
 * place; staff known only by phone number get their invitation replaced, [delegates] losing the
 * old entry.
 */
fun showEditPageRoleDialog(
    viewModel: ManagePageRolesViewModel,
    pageRole: PageRole,
    storeId: String?,
    delegates: HashMap<String, PageRole>,
    meta: Meta,
    roleType: ROLE_TYPE,
    context: AppCompatActivity
) {
    val types = ROLE_TYPE.values()
    val labels = types.map { RoleDescriptions.describeRole(PageRole(roleType = it)) }.toTypedArray()

    fun save(newType: ROLE_TYPE, allowedCatalogs: List<Int>) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            if (!storeId.isNullOrEmpty()) {
                viewModel.savePageRoles(context, allowedCatalogs, newType, null, null, storeId, pageRole.storeName)
            } else {
                val phoneNumber = pageRole.phoneNumber ?: return@launch
                val oldKey = "${phoneNumber}_$roleType"
                withContext(Dispatchers.IO) { viewModel.roleStore.deleteDelegateRole(meta.id, oldKey) }
                delegates.remove(oldKey)
                viewModel.savePageRoles(context, allowedCatalogs, newType, null, phoneNumber, null, pageRole.storeName)
            }
        }
    }

    AlertDialog.Builder(context)
        .setTitle(pageRole.storeName ?: pageRole.phoneNumber ?: "")
        .setSingleChoiceItems(labels, types.indexOf(roleType)) { dialog, which ->
            dialog.dismiss()
            val newType = types[which]
            if (newType in catalogScopedRoles) {
                viewModel.showCatalogDialog(context).observeOnce(context, Observer {
                    if (it.isSuccess) save(newType, it.data ?: emptyList())
                })
            } else {
                save(newType, emptyList())
            }
        }
        .setNegativeButton("Cancel", null)
        .show()
}

/**
 * Tells the owner whether the staff role was saved; on success the role screens of [context]
 * are told to refresh.
 */
fun savePageRolesResult(isSuccess: Boolean, context: AppCompatActivity) {
    if (isSuccess) {
        showToast(context, "Staff saved")
        ViewModelProvider(context).get(ManagePageRolesViewModel::class.java).updateEvents.value = Unit
    } else {
        showToast(context, "Could not save the staff role, please try again")
    }
}
