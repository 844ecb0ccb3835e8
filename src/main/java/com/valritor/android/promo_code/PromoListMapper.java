/*
 * Converts a Result holding promos into the list itself for LiveData mapping, returning null
 * whenever the Result is not a success.
 */
package com.valritor.android.promo_code;

import androidx.arch.core.util.Function;

import com.valritor.android.common.Result;

import java.util.List;

final class PromoListMapper<I, O> implements Function<Result<List<Promo>>, List<Promo>> {
    public static final PromoListMapper INSTANCE = new PromoListMapper<>();

    PromoListMapper() {
    }

    @Override
    public final List<Promo> apply(Result<List<Promo>> result) {
        return result.isSuccess() ? result.getValue() : null;
    }
}
