/*
 * Supplies the MetaRepo singleton through a no-argument function interface.
 */
package com.valritor.android.onboarding

import com.valritor.android.repo.MetaRepo

internal object ConfigProviderFactory : (() -> MetaRepo) {
    override fun invoke(): MetaRepo {
        return MetaRepo.getInstance()
    }
}
