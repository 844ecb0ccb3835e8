/*
 * Builds a new MetaRepo on each call, as a no-argument factory function.
 */
package com.valritor.android.repo

object MetaRepoCreator : () -> MetaRepo {
    override fun invoke(): MetaRepo = MetaRepo()
}
