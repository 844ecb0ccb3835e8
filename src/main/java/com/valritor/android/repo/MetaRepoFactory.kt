package com.valritor.android.repo

import com.valritor.android.apis.MetaApi

/**
 * Hands MetaRepo its data store: the one MetaApi that the given companion holds.
 */
class MetaRepoFactory(private val api: MetaApi.Companion) : () -> MetaApi {
    override fun invoke(): MetaApi = api.getInstance()
}
