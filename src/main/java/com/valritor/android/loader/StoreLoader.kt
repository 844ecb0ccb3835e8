package com.valritor.android.loader

import com.valritor.android.models.Store
import com.valritor.android.onboarding.OnboardingViewModel
import com.valritor.android.storemeta.StoreMetaViewModel
import com.valritor.android.repo.StoreRepo

/**
 * The store load that the React Native shell asks for, with the activity's onboarding and referral
 * view models that follow it.
 */
class StoreLoader(val onboardingViewModel: OnboardingViewModel, val referralViewModel: StoreMetaViewModel) {

    /** Fetches the signed-in merchant's store; null when there is none. */
    suspend fun loadStore(): Store? = StoreRepo.getInstance().getLatest(StoreRepo.getStorePath())
}
