package com.valritor.android.viewmodel

import com.valritor.android.models.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the hidden flag of the given order on the IO dispatcher. The order parameter shadows the
 * view model's own order.
 */
internal suspend fun OrderViewModel.updateOrderVisibilityStatus(order: Order) {
    withContext(Dispatchers.IO) {
        orderRepo.setHidden(
            order.id, order.isHidden
        )
    }
}
