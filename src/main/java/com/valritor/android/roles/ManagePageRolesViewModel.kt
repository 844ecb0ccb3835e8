/*
 * Manages the current store's staff ("page roles"). It reads cached user info from UserInfoRepo,
 * store data from StoreRepo and store metadata from MetaRepo. Adding by phone number first
 * resolves the number to a store id through the auth service. An unregistered number becomes a
 * phone-keyed delegate, while a registered one becomes a store-keyed role once sendOtp returns 200
 * or 208. A new addition passes a duplicate check before savePageRoles writes to the repo and to
 * the in-memory delegates map. findRole remembers the staff member so that editStaff can later
 * replace a phone-keyed invitation; dialogs and menus launch on the main dispatcher and repo
 * writes run on IO.
 */
package com.valritor.android.roles

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.share.ShareHelper
import com.valritor.android.common.Result
import com.valritor.android.common.api.getAuthServiceProvider
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.showToast
import com.valritor.android.merchant.customer_addition.Contact
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo.PageRole
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.storemeta.StoreMetaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManagePageRolesViewModel : ViewModel() {
    /**
     * The delegates map inside cachedUserInfo is the in-memory staff list that every lookup reads
     * and that saves and edits mutate directly.
     */
    val roleStore: UserInfoRepo by lazy { createUserInfoRepo() }
    val userInfoStore: StoreRepo by lazy { createStoreRepo() }
    val metaRepository: MetaRepo by lazy { createMetaRepo() }
    val analyticsTracker: AnalyticsTracker by lazy { createAnalyticsTracker() }
    val updateEvents: MutableLiveData<Unit> = MutableLiveData()

    suspend fun addNewStaffViaPhoneNumber(
        context: AppCompatActivity,
        phoneNumber: String,
        name: String?,
        roleType: ROLE_TYPE,
        allowedCatalogs: List<Int>
    ) {
        // A null or empty result means the number has no registered account, so the staff member
        // is added by phone number alone.
        val storeId = getAuthServiceProvider().fetchSessionToken(phoneNumber)

        if (storeId.isNullOrEmpty()) {
            this.addStaffIfNotExists(context, phoneNumber = phoneNumber, roleType = roleType.toString(), roles = allowedCatalogs, name = name)
        } else {
            // A number that resolves to the signed-in user's own id is the owner and is refused.
            if (storeId == FirebaseSession.getUserId())
                showToast(context, "Please enter staff phone number, Owner can not be staff")
            else {
                val meta = metaRepository.getByStoreId(storeId)
                if (meta != null) {
                    // This changes the fetched meta in place; with no name given, a store called
                    // "Corner Shop" is saved as "Corner Shop - <its phone number>".
                    meta.name = name ?: "${meta.name} - ${meta.phoneNumber}"
                    this.addStaffIfNotExists(context, phoneNumber = phoneNumber, meta = meta, roleType = roleType.toString(), roles = allowedCatalogs)
                } else
                    showToast(context, "Please ask your staff to  complete the registration process")
            }
        }
    }

    suspend fun addStaffIfNotExists(
        context: AppCompatActivity,
        phoneNumber: String? = null,
        meta: Meta? = null,
        userId: String? = null,
        name: String? = null,
        roleType: String,
        roles: List<Int> = emptyList()
    ) {
        // With no cached user info the map is empty, so the duplicate check passes. The match is
        // by store id when meta is given, otherwise by phone number.
        val delegates = roleStore.cachedUserInfo?.roles?.delegates ?: hashMapOf()
        val role = delegates.values.firstOrNull {
            if (meta != null) {
                it.storeId == meta.id
            } else it.phoneNumber == phoneNumber
        }

        // A non-null userId skips the duplicate check, because that path updates a role that
        // already exists.
        if (userId == null && role != null) {
            showToast(context, "Staff already exists")
        } else {
            // ROLE_TYPE.valueOf throws IllegalArgumentException if roleType is not the exact name
            // of a constant.
            savePageRoles(context = context, roleType = ROLE_TYPE.valueOf(roleType), name = name, phoneNumber = phoneNumber, meta = meta, userId = userId, allowedCatalogs = roles)
        }
    }

    fun startSupportContact(context: AppCompatActivity) {
        ShareHelper.startContactPicker(context)
    }

    fun editPageRole(
        context: AppCompatActivity,
        pageRole: PageRole,
    ) {
        // Without a current store or cached delegates, no dialog opens and nothing is reported.
        val currentMeta = metaRepository.currentMeta ?: return
        val storeId = pageRole.storeId
        val delegates = roleStore.cachedUserInfo?.roles?.delegates ?: return
        val roleType = pageRole.roleType
        viewModelScope.launch(Dispatchers.Main) {
            showEditPageRoleDialog(
                viewModel = this@ManagePageRolesViewModel,
                pageRole = pageRole,
                storeId = storeId,
                delegates = delegates,
                meta = currentMeta,
                roleType = roleType,
                context
            )
        }
    }

    fun findPageRole(
        storeId: String?,
        phoneNumber: String?
    ): PageRole? {
        // A null argument turns off that criterion. The first entry in the map's iteration order
        // that matches either id or phone number wins.
        return roleStore.cachedUserInfo?.roles?.delegates?.values?.firstOrNull {
            (storeId != null && it.storeId == storeId) || (phoneNumber != null && it.phoneNumber == phoneNumber)
        }
    }

    fun showCatalogDialog(context: AppCompatActivity): MutableLiveData<Result<List<Int>>> {
        val liveDataRes: MutableLiveData<Result<List<Int>>> = MutableLiveData()
        // The LiveData is returned empty and gets its value only after the picker finishes inside
        // this coroutine.
        viewModelScope.launch {
            val productPickerHelper = ProductPickerHelper(context)
            productPickerHelper.setCatalogProvider(catalogProviderFor(productPickerHelper))
            productPickerHelper.setCatalogLabel("Select catalogs which you want to give access to?")
            productPickerHelper.setMultiCatalog(true)
            productPickerHelper.setAllowEditing(true)
            productPickerHelper.setShowDetails(true)
            productPickerHelper.pickCatalog()

            // If the store data is not a Store or is null, the LiveData never receives a value.
            val store = userInfoStore.getData() as Store?
            store?.let { s ->
                val availableCatalogs = s.catalogs.filter { it.items.isEmpty().not() }.size
                val selectedCatalogs = productPickerHelper.getSelection().catalogIds.size - 1
                if (productPickerHelper.isSelectionValid()) {
                    // Example: with 3 non-empty catalogs and a selection of 4 ids, 4 - 1 = 3
                    // matches, so an empty list is reported instead of the ids.
                    if (selectedCatalogs == availableCatalogs)
                        liveDataRes.value = Result.success(emptyList())
                    else
                        liveDataRes.value = Result.success(productPickerHelper.getSelection().catalogIds)
                } else
                    liveDataRes.value = Result.error("No catalogs selected")
            }
        }
        return liveDataRes
    }

    fun onLoadingChanged(isLoading: Boolean) {

    }

    fun showRoleMenu(
        context: AppCompatActivity,
        role: PageRole,
        optionItemMenu: ImageView,
        callback: View?,
        editRole: View?
    ) {
        // The menu must be built on the main thread because it anchors to optionItemMenu.
        viewModelScope.launch(Dispatchers.Main) {
            com.valritor.android.roles.showRoleMenuDialog(
                viewModel = this@ManagePageRolesViewModel,
                role = role,
                anchorView = optionItemMenu,
                fragmentActivity = context,
                callback,
                editRole
            )
        }
    }

    fun sendInvite(context: AppCompatActivity, phoneNumber: String) {
        // With no current store, no invite is sent.
        val currentMeta = metaRepository.currentMeta ?: return
        val message = "Hello $phoneNumber\nI am inviting you to join\n *${currentMeta.name}* in *Vendora app* as a staff member.\n\n" +
            "*Step 1*: *Download* the Vendora app 👉 http://vendora.example/invite\n\n" +
            "*Step 2:* *Login* with 👉 $phoneNumber"
        ShareHelper.sendMessage(context, phoneNumber, message)
    }

    /**
     * Adds a staff role for an existing store ([meta]) or a phone number, or updates the
     * allowed catalogs of an existing staff member ([userId]), then reports the result on the main thread.
     */
    suspend fun savePageRoles(
        context: AppCompatActivity,
        allowedCatalogs: List<Int>,
        roleType: ROLE_TYPE,
        meta: Meta?,
        phoneNumber: String?,
        userId: String?,
        name: String?
    ) {
        // Returning here also skips savePageRolesResult, so the caller gets no success or failure
        // report.
        val currentMeta = metaRepository.currentMeta ?: return
        val userInfo = PageRole()
        userInfo.roleType = roleType
        userInfo.allowedCatalogs = allowedCatalogs

        val currentRoles = roleStore.cachedUserInfo?.roles?.delegates ?: hashMapOf()
        // This is the activity-scoped StoreMetaViewModel, shared with the screen rather than newly
        // owned here.
        val storeMetaViewModel = ViewModelProvider(context).get(StoreMetaViewModel::class.java)
        var numProductsAllowed = 0
        val isSuccess = withContext(Dispatchers.IO) {
            when {
                meta != null -> {
                    // Keys take the form "<id>_<roleType>", the same form editStaff rebuilds when
                    // it removes an old phone-keyed entry.
                    val key = "${meta.id}_${userInfo.roleType}"
                    val status: Int = getAuthServiceProvider().sendOtp(meta.id, userInfo.roleType.toString(), true)
                    // Only statuses 200 and 208 count as success; any other status writes nothing
                    // and reports failure.
                    if (status == 200 || status == 208) {
                        roleStore.addRole(meta, currentMeta.id, currentMeta.name, userInfo, phoneNumber ?: "")
                        currentRoles[key] = userInfo
                        true
                    } else false
                }
                // Unlike the other branches, the phone-number path makes no sendOtp call. It also
                // saves the number as a contact through StoreMetaViewModel.
                phoneNumber != null -> {
                    val key = "${phoneNumber}_${userInfo.roleType}"
                    userInfo.phoneNumber = phoneNumber
                    userInfo.storeName = name
                    roleStore.addDelegateRole(currentMeta.id, userInfo)
                    currentRoles[key] = userInfo
                    storeMetaViewModel.saveContacts(context, Contact(phone = phoneNumber))
                    true
                }
                userId != null -> {
                    val status = getAuthServiceProvider().sendOtp(userId, roleType.toString(), true)
                    if (status == 200 || status == 208) {
                        // If no cached role has this store id, the whole IO block returns false
                        // and nothing is updated.
                        val roleData = currentRoles.values.find { it.storeId == userId } ?: return@withContext false
                        roleData.allowedCatalogs = allowedCatalogs
                        numProductsAllowed = allowedCatalogs.size
                        // Both the old and the new role type are passed. The name falls back to
                        // the role's stored name, then to an empty string.
                        roleStore.updateRoleData(currentMeta.id, roleData.storeId!!, roleData.roleType, roleType, roleData, name ?: roleData.storeName ?: "")
                        true
                    } else false
                }
                else -> true
            }
        }

        // The result is reported on the main thread because it drives UI from the activity.
        withContext(Dispatchers.Main) {
            savePageRolesResult(isSuccess, context)
        }
    }

    /** The dashboard's "add staff" card: opens the add-staff screen, as the staff video card does. */
    fun showInviteOptions(context: AppCompatActivity) =
        com.valritor.android.search.RouteNavigator.navigate(context, com.valritor.android.common.ActionType.ADD_NEW_STAFF)

    /** The role screens' refresh signal: it fires after staff are saved or removed. */
    val roleUpdates: androidx.lifecycle.LiveData<Unit> get() = updateEvents

    /** Whether the last contact pick filled the staff form. */
    val contactPicked: MutableLiveData<Boolean> = MutableLiveData()

    /** The staff member the add-staff screen opened in edit mode, as [findRole] found them. */
    private var editedRole: PageRole? = null

    /** The staff member of [roleId] (their store id) or [phoneNumber]; kept for [editStaff]. */
    fun findRole(roleId: String?, phoneNumber: String?): PageRole? =
        findPageRole(roleId, phoneNumber).also { editedRole = it }

    /** Picks the staff member from the phone's contacts, asking for the contacts permission first. */
    fun openManageRoles(context: AppCompatActivity) {
        // When permission is already granted, the contact picker opens at once.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
            == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            startSupportContact(context)
        } else {
            // In this branch the picker is not opened here; the permission result reaches the
            // activity under the SELECT_PHONE_NUMBER request code.
            androidx.core.app.ActivityCompat.requestPermissions(context,
                arrayOf(android.Manifest.permission.READ_CONTACTS),
                com.valritor.android.premium.RequestCode.SELECT_PHONE_NUMBER.value)
        }
    }

    fun onContactPicked(picked: Boolean) {
        // Setting value directly requires calling this on the main thread.
        contactPicked.value = picked
    }

    /** Adds the staff member of [phoneNumber] with [roleType] on [allowedCatalogs]. */
    suspend fun addStaff(context: AppCompatActivity, phoneNumber: String, name: String?, roleType: ROLE_TYPE,
                         allowedCatalogs: List<Int>) =
        addNewStaffViaPhoneNumber(context, phoneNumber, name, roleType, allowedCatalogs)

    /**
     * Saves the edited role: a staff member who signed up ([storeId]) has their role updated in
     * place; one known only by phone number gets their invitation replaced.
     */
    suspend fun editStaff(context: AppCompatActivity, storeId: String?, storeName: String, roleType: String,
                          allowedCatalogs: List<Int>) {
        // Parsing first means an unknown role name throws before any store or cache changes.
        val newType = ROLE_TYPE.valueOf(roleType)
        if (!storeId.isNullOrEmpty()) {
            // A signed-up staff member's store id goes in as userId, which takes the
            // update-in-place branch of savePageRoles.
            savePageRoles(context, allowedCatalogs, newType, null, null, storeId, storeName)
            return
        }
        // This depends on findRole having been called earlier; otherwise the edit is silently
        // dropped.
        val role = editedRole ?: return
        val phoneNumber = role.phoneNumber ?: return
        val currentMeta = metaRepository.currentMeta ?: return
        // The old key is rebuilt from the role's previous type, so a type change still finds and
        // deletes the original entry.
        val oldKey = "${phoneNumber}_${role.roleType}"
        withContext(Dispatchers.IO) { roleStore.deleteDelegateRole(currentMeta.id, oldKey) }
        // The cache entry is removed as well; otherwise a changed role type would leave the old
        // key beside the new one.
        roleStore.cachedUserInfo?.roles?.delegates?.remove(oldKey)
        // The invitation is re-added through the phone-number branch under the new role type.
        savePageRoles(context, allowedCatalogs, newType, null, phoneNumber, null, storeName)
    }
}
