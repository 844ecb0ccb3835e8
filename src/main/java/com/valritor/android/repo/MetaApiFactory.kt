/*
 * Provides the shared MetaApi instance as a no-argument factory function.
 */
package com.valritor.android.repo

import com.valritor.android.apis.MetaApi

class MetaApiFactory : () -> MetaApi {
    override fun invoke(): MetaApi = MetaApi.getInstance()
}
