/*
 * Gives Kotlin callers several names for one launch, and every function ends in
 * ActivityLauncher.INSTANCE.launch with the context, target class, overrideCurrent flag, request
 * code, string extras and intent block. All of them share the same defaults: overrideCurrent true,
 * requestCode -1 and a new empty extras map on each call.
 */
package com.valritor.android.common

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Kotlin names for [ActivityLauncher.launch]: each opens [className] from [context], optionally
 * for a result, with extras and an intent block, and finishes the current screen when asked.
 */
object ActivityNavigator {
    /**
     * Java-visible fields that re-export ActivityLauncher's id extra keys under this object.
     */
    @JvmField
    val STORE_ID = ActivityLauncher.IdExtraKey.STORE_ID

    @JvmField
    val CATALOG_ID = ActivityLauncher.IdExtraKey.CATALOG_ID

    /**
     * The trailing lambda passes on to block the Intent that ActivityLauncher hands to it.
     */
    fun launch(context: AppCompatActivity, className: Class<*>, overrideCurrent: Boolean = true, requestCode: Int = -1,
               data: HashMap<String, String> = HashMap(), block: (Intent) -> Unit = {}) =
        ActivityLauncher.INSTANCE.launch(context, className, overrideCurrent, requestCode, data) { block(it) }

    /**
     * navigate, startActivity, openActivity and open only forward to launch with their arguments
     * unchanged.
     */
    fun navigate(context: AppCompatActivity, className: Class<*>, overrideCurrent: Boolean = true, requestCode: Int = -1,
                 data: HashMap<String, String> = HashMap(), block: (Intent) -> Unit = {}) =
        launch(context, className, overrideCurrent, requestCode, data, block)

    /**
     * This alias calls its intent block fxn, so a named argument here must use that name instead
     * of block.
     */
    fun startActivity(context: AppCompatActivity, className: Class<*>, overrideCurrent: Boolean = true, requestCode: Int = -1,
                      data: HashMap<String, String> = HashMap(), fxn: (Intent) -> Unit = {}) =
        launch(context, className, overrideCurrent, requestCode, data, fxn)

    fun openActivity(context: AppCompatActivity, className: Class<*>, overrideCurrent: Boolean = true, requestCode: Int = -1,
                     data: HashMap<String, String> = HashMap(), block: (Intent) -> Unit = {}) =
        launch(context, className, overrideCurrent, requestCode, data, block)

    fun open(context: AppCompatActivity, className: Class<*>, overrideCurrent: Boolean = true, requestCode: Int = -1,
             data: HashMap<String, String> = HashMap(), block: (Intent) -> Unit = {}) =
        launch(context, className, overrideCurrent, requestCode, data, block)

    /** Opens [className] from [context], optionally for [requestCode], filling the intent in [block]. */
    fun start(context: AppCompatActivity, className: Class<*>, overrideCurrent: Boolean = true, requestCode: Int = -1,
              block: Intent.() -> Unit = {}) =
        launch(context, className, overrideCurrent, requestCode) { it.block() }
}
