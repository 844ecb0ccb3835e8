/*
 * Intent-configuring function that adds an "orderId" extra taken from a Result's value.
 */
package com.valritor.android.viewmodel

import android.content.Intent
import com.valritor.android.common.Result

class OrderIdIntentSetter internal constructor(private val result: Result<*>) : (Intent) -> Unit {
    private fun addOrderIdExtra(intent: Intent) {
        // The result's value must be a non-null String; any other value makes the cast throw.
        intent.putExtra("orderId", result.value() as String)
    }

    override fun invoke(intent: Intent) {
        addOrderIdExtra(intent)
    }
}
