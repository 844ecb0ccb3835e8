/*
 * Chooses and registers a username for a store's Meta. registerDefault builds a candidate and asks
 * the auth service whether it is free. When it is not, registerDefault retries with a fresh
 * suffix. Only registerUsername changes meta and saves it through MetaRepo. The extension at the
 * bottom turns the auth service's continuation-taking check into a plain suspend call.
 */
package com.valritor.android.repo

import com.valritor.android.apis.StringRepository
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.api.AuthService
import com.valritor.android.common.api.AuthServiceProvider
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.models.Meta
import kotlin.random.Random
import timber.log.Timber

class UsernameRepo: BaseFirebaseRepo<String>((StringRepository.Companion::getInstance)) {
    companion object: SingletonHolder<UsernameRepo>(::UsernameRepo)

    /**
     * 26 lowercase letters followed by 10 digits, 36 characters in total.
     */
    private val allowedChars = ('a'..'z') + ('0'..'9')

    val service by lazy { MetaRepo.getInstance() }

    /**
     * Each position is picked independently and uniformly from allowedChars.
     */
    fun randomSuffix(length: Int) = (1..length)
            .map { Random.nextInt(0, allowedChars.size) }
            .map(allowedChars::get)
            .joinToString("")

    // Builds a username from the store name plus a random suffix and retries with a new one while it is taken
    suspend fun registerDefault(meta: Meta, tries: Int = 3) {
        // Gives up silently once the attempts run out, leaving meta unchanged.
        if(tries == 0) return

        val length = if (meta.name == "New store") 6 else 4

        // For example, "Blue Fish Market" becomes "BlueFish" plus a suffix such as "k3x9".
        val randomName = meta.name.split(" ")
                .take(2)
                .joinToString("") { it } + randomSuffix(length)
        // Removes spaces and punctuation, so "Joe's" becomes "Joes". Uppercase letters from the
        // name are kept.
        val sanitize = randomName.filter { it.isLetterOrDigit() }
        Timber.tag(AppContextProvider.getContext()).d("username-service $sanitize")
        val result = registerUsername(meta, sanitize)
        if(!result) registerDefault(meta, tries - 1)
    }

    suspend fun registerUsername(meta: Meta, selectedUUID: String): Boolean {
        val valid = AuthServiceProvider.getInstance().checkUsernameAvailable(selectedUUID)
        if (!valid) return false

        // meta is changed only after the name is confirmed available.
        meta.username = selectedUUID
        service.updateUsername(meta)
        return true
    }
}

private suspend fun AuthService.checkUsernameAvailable(username: String): Boolean =
    suspendCoroutineUninterceptedOrReturn { checkUsernameAvailable(username, it) }
