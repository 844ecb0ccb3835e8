/*
 * Function-typed factory that constructs a new OrderRepo every time it is invoked.
 */
package com.valritor.android.viewmodel

import com.valritor.android.repo.OrderRepo

object OrderRepositoryFactory : () -> OrderRepo {
    override fun invoke(): OrderRepo {
        return OrderRepo()
    }

    /**
     * Named alias for invoke(), so each call also returns a new repository.
     */
    fun getRepo(): OrderRepo = invoke()
}
