/*
 * Returns PromosRepo.getInstance() through a no-argument function type, so it can be injected.
 */
package com.valritor.android.promo_code

internal object RepoProvider : () -> PromosRepo {
    override fun invoke(): PromosRepo = PromosRepo.getInstance()
}
