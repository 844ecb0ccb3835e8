/*
 * Obtains the OrderRepo instance once, when constructed, and returns that same reference from
 * getRepository.
 */
package com.valritor.android.repo;

public final class RepositoryHolder {
    private final OrderRepo repository;

    public final OrderRepo getRepository() {
        return this.repository;
    }

    public RepositoryHolder() {
        this.repository = OrderRepo.Companion.getInstance();
    }
}
