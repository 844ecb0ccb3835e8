/*
 * Implements AuthRepository on top of FirebaseAuth: it reads the uid, provider data, last sign-in
 * time and a refreshed id token from the current user, signs in with a custom token, and signs
 * out. With no signed-in user, these reads fall back to "", null, 0L and null. signOut clears
 * AppState's store id, signs out both the default FirebaseAuth instance and the one bound to
 * FirestoreProvider.app, drops the cached UserInfo, and logs the user out of MoEngage.
 */
package com.valritor.android.common.firebase

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.AppState
import com.valritor.android.react_native.RNModuleActivity
import com.google.firebase.auth.FirebaseAuth
import com.moe.pushlibrary.MoEHelper
import kotlinx.coroutines.tasks.await

class ProdAuth: AuthRepository {
    override fun getUid(): String {
        return FirebaseAuth.getInstance().currentUser?.uid ?: ""
    }

    override fun getProviders(): List<UserInfo2>? {
        val userinfo = FirebaseAuth.getInstance().currentUser?.providerData ?: return null
        return userinfo.map {
            UserInfo2.UserInfoFactory.fromFirebaseUser(it)
        }.toList()
    }

    override fun getLastSignInTime(): Long {
        val metaData = FirebaseAuth.getInstance().currentUser?.metadata ?: return 0L
        return metaData.lastSignInTimestamp
    }

    override suspend fun getIdToken(): String? {
        // getIdToken(true) forces a token refresh. await suspends until the task ends and rethrows
        // any failure, which FirebaseSession.fetchIdToken catches.
        val result = FirebaseAuth.getInstance().currentUser?.getIdToken(true)?.await() ?: return null
        return result.token
    }

    override fun signIn(activity: AppCompatActivity, token: String) {
        Toast.makeText(activity, "Logging you in", Toast.LENGTH_SHORT).show()
        FirebaseAuth.getInstance().signInWithCustomToken(token)
            .addOnSuccessListener {
                // RNModuleActivity is relaunched only after a successful sign-in; a failure just
                // shows a toast.
                ActivityLauncher.INSTANCE.launch(activity, RNModuleActivity::class.java, true, -1, HashMap()) {}
            }.addOnFailureListener {
                Toast.makeText(activity, "Could not login. Please try again", Toast.LENGTH_LONG).show()
            }
    }

    fun clearFirebaseSession() {
        FirebaseAuth.getInstance(FirestoreProvider.app).signOut()
    }

    override fun signOut(context: AppCompatActivity) {
        AppState.storeId = ""
        FirebaseAuth.getInstance().signOut()
        clearFirebaseSession()
        FirebaseSession.getRoleStore().setCached(null)
        val moengage = MoEHelper.getInstance(context)
        moengage.logoutUser()
    }
}
