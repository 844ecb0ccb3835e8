/*
 * Reads and writes the user-info records of a Firebase-backed store, using a cache-first read and
 * paths of the form "userinfo/<id>/". Role links are stored in pairs: a "delegates" entry under
 * one id and a matching "owners" entry under the other. setRoleData is the single writer of both
 * kinds of entry. MetaRepo supplies the current user's meta, which fills in names and logos on the
 * mirrored entries. A small enabled flag is kept apart from this, in local preferences.
 */
package com.valritor.android.repo.user

import com.valritor.android.common.firebase.Authenticator
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.valritor.android.userinfo.StoreModule
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.models.Meta
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.valritor.android.models.user.UserInfo.PageRole
import com.valritor.android.repo.MetaRepo
import timber.log.Timber

class UserInfoRepo : BaseFirebaseRepo<UserInfo>(StoreModule.Companion::getInstance) {

  /**
   * Source of the current user's meta; updateRoleData and addRole stop without writing anything
   * when it returns null.
   */
  private val repo = MetaRepo()

  companion object Companion :
    SingletonHolder<UserInfoRepo>(::UserInfoRepo) {

    // The trailing slash lets callers append a child key directly, as in "roles" or "policies".
    fun getCurrentStorePath() = "userinfo/${Authenticator.getUserId()}/"

  }

  override fun getCachedUserInfo(): UserInfo? {
    return super.cached()
  }

  suspend fun getUserInfo(): UserInfo? {

    // The cache is checked first, so once a value is set the store is not read again. While the
    // cached value is null, every call fetches again.
    if(this.cachedValue() != null) return this.cachedValue()

    val result = this.dataStore().fetch(getCurrentStorePath())
    this.setCached(result.value())
    return result.value()
  }

  fun setEnabledInPrefs(activity: AppCompatActivity, flag : Boolean){
    PreferenceStore(activity).set(PreferenceKey.enabled.key(),flag)
  }

  fun isEnabledInPrefs(activity: Context):Boolean{
    // An unset key counts as enabled.
    return PreferenceStore(activity).get(PreferenceKey.enabled.key())?: true
  }

  fun getUserInfoLiveData(): LiveData<UserInfo> =
    this.dataStore().observe(getCurrentStorePath())

  suspend fun setRoleData(
    storeId: String,
    roleType:String? ,
    role: PageRole,
    type:String
  ) {
    val path = getUserInfoPath(storeId)
    // The role goes in the child field "roles/<type>/<roleType>" of the record for storeId. For
    // example, type "delegates" with roleType "555_ADMIN" writes to roles/delegates/555_ADMIN
    // under userinfo/<storeId>/.
    this.dataStore().update(path, "roles/$type/$roleType", role)
  }

  fun getUserInfoPath(storeId: String) :String {
    return "userinfo/$storeId/"
  }

  suspend fun addDelegateRole(storeId: String, role : PageRole) {
    // The delegate key is "<phoneNumber>_<roleType>", so one phone number can hold several roles.
    setRoleData(storeId, "${role.phoneNumber}_${role.roleType}", role,"delegates")
  }

  suspend fun deleteDelegateRole(storeId: String, roleId: String) {
    this.dataStore().remove(getUserInfoPath(storeId) +"roles/delegates/$roleId")
  }

  suspend fun removeRoleData(storeId: String,pId :String,type: String) {
    // Both halves of the link are removed: the delegate entry under storeId and the owner entry
    // under pId, each keyed by the other id and the role.
    this.dataStore().remove(getUserInfoPath(storeId) +"roles/delegates/${pId}_$type")
    this.dataStore().remove(getUserInfoPath(pId) +"roles/owners/${storeId}_$type")
  }
  suspend fun updateRoleData(
    storeId: String,
    pId: String,
    pRole:ROLE_TYPE,
    role: ROLE_TYPE,
    roleData: PageRole,
    storeName: String
  ) {
    val meta = repo.getCurrentMeta() ?: return
    removeRoleData(storeId, pId, pRole.toString())
    // Any delegate entry keyed by the phone number with the old role is removed too.
    if(roleData.phoneNumber != null) this.dataStore().remove(getUserInfoPath(storeId) + "roles/delegates/${roleData.phoneNumber}_$pRole")

    // The caller's roleData object is changed in place before it is written back under the new
    // role key.
    roleData.roleType = role
    roleData.storeName = storeName
    setRoleData(storeId, "${pId}_$role", roleData,"delegates")

    // This builds the mirrored owner entry for pId, pointing back at storeId and carrying the
    // current user's username and logo, with an empty string when there is no logo.
    val pageRole = PageRole().apply {
      this.roleType = role
      this.storeId = storeId
      this.storeName = meta.username
      this.pictureUrl = meta.logoUrl ?: ""
      this.allowedCatalogs = roleData.allowedCatalogs
    }
    setRoleData(pId, "${storeId}_$role", pageRole,"owners")

  }

  suspend fun updatePolicies(policies: UserInfo.Policies) {
    this.dataStore().update(getCurrentStorePath(), "policies", policies)
  }

  suspend fun updateRegistrationTokens(info: UserInfo) {
    Timber.tag(AppContextProvider.getLogTag()).d("updating registration token")
    val token = info.registrationTokens
    this.dataStore().update(getCurrentStorePath(), "registrationtoken", token)
  }

  suspend fun updateRoles(role: UserInfo.UserInfoRole) {
      this.dataStore().update(getCurrentStorePath(), "roles", role)
  }

  suspend fun updateCheckoutInfo(checkoutInfo : UserInfo.CheckoutInfo){
    this.dataStore().update(getCurrentStorePath(), "cI", checkoutInfo)
  }

  /**
   * Despite the parameter names, the delegate entry is written under storeId and keyed by meta.id.
   * The owner entry is written under meta.id and keyed by storeId. The passed pageRole is changed
   * in place.
   */
  suspend fun addRole(meta: Meta, storeId: String, storeName: String, pageRole: PageRole,phoneNumber:String) {
    val userMeta = this@UserInfoRepo.repo.getCurrentMeta() ?: return
    val mId = meta.id
    val mName = meta.name
    val mPictureUrl = meta.logoUrl
    pageRole.storeId = mId
    pageRole.storeName = mName
    pageRole.phoneNumber = phoneNumber
    pageRole.pictureUrl = mPictureUrl ?: ""
    val delegateUserId = storeId
    val ownerUserId = mId
    // The delegate entry uses the given meta's id, name and logo, with an empty string when there
    // is no logo.
    setRoleData(delegateUserId,"${mId}_${pageRole.roleType}", pageRole,"delegates")
    val extraPageRole = PageRole().apply {
      this.roleType = pageRole.roleType
      this.allowedCatalogs = pageRole.allowedCatalogs
      this.storeId = storeId
      this.storeName = storeName
      // The owner entry's picture comes from the current user's meta, not from the meta passed in.
      this.pictureUrl = userMeta.logoUrl ?: ""
    }
    setRoleData(ownerUserId, "${storeId}_${pageRole.roleType}", extraPageRole,"owners")
  }

  /** The user info last loaded, as a property. */
  val cachedUserInfo: UserInfo?
    @JvmName("cachedUserInfoValue") get() = getCachedUserInfo()

  /** Keeps [info] as the cached user info. */
  fun setUserInfo(info: UserInfo?) = setCached(info)

  /**
   * Whether the store has been shared, for the tutorial's share step: the "store_shared" flag of
   * the global preferences. Nothing in the build sets it yet, so the step stays open.
   */
  fun hasShared(context: android.content.Context): Boolean =
    com.valritor.android.common.preferences.GlobalPreferenceStore(context).getBoolean("store_shared") == true
}
