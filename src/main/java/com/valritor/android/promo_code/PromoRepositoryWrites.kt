/*
 * The promo writes that Kotlin callers make on PromoRepository (the referral screen, the promo
 * editor). PromoRepository only stores one promo at a path, through savePromo; the store's list of
 * promos is the one PromosRepo holds, read by PromosRepo.getLatest.
 */
package com.valritor.android.promo_code


/** The referral promo ("REFERRAL") among the promos PromosRepo last read, or null. */
fun PromoRepository.getData(): Promo? =
    PromosRepo.getInstance().cached()?.firstOrNull { it.code == "REFERRAL" }

/**
 * Saves a new promo: one that has no id yet (-1) takes the next id after the highest one in the
 * list, then it gets its path under the store's promos and joins the list.
 */
suspend fun PromoRepository.createPromo(promo: Promo) {
    val promosRepo = PromosRepo.getInstance()
    val promos = promosRepo.cached()?.toMutableList() ?: mutableListOf()
    if (promo.id == -1) promo.id = (promos.maxOfOrNull { it.id } ?: 0) + 1
    promo.init(PromosRepo.getPath())
    promos.add(promo)
    promosRepo.setData(promos)
    updatePromo(promo)
}

/** Writes the promo over what is stored at its path. */
suspend fun PromoRepository.updatePromo(promo: Promo) {
    val path = promo.path ?: promo.also { it.init(PromosRepo.getPath()) }.path!!
    savePromo(path, promo)
}

/** A fresh code for a new promo, one that no promo of the store has yet. */
fun PromoRepository.fetchCode(): com.valritor.android.common.Result<String> = PromoListRepository.Companion.getInstance().generateCode()

/**
 * Deletes a promo: it leaves the list PromosRepo holds, and its entry is marked removed (id -1),
 * which PromoRepository2 skips when it reads the promos back.
 */
suspend fun PromoRepository.deletePromo(promo: Promo) {
    val promosRepo = PromosRepo.getInstance()
    promosRepo.setData(promosRepo.cached()?.filter { it.id != promo.id })
    val path = promo.path ?: promo.also { it.init(PromosRepo.getPath()) }.path!!
    promosRepo.dataStore.remove(path)
}
