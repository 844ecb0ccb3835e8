/*
 * Function-typed object that supplies the product info repository by delegating each call to
 * ProductInfoRepo.getInstance().
 */
package com.valritor.android.viewmodel

import com.valritor.android.ProductInfoRepo

internal object ProductServiceProvider : () -> ProductInfoRepo {
    override fun invoke(): ProductInfoRepo {
        return ProductInfoRepo.getInstance()
    }

    /**
     * Each read calls invoke() again, and nothing is stored in this object.
     */
    val userService: ProductInfoRepo get() = invoke()
}
