/*
 * Zero-argument function that builds a new ProductRepository each time it is invoked; the
 * repository's Companion hands it to SingletonHolder as the constructor to use.
 */
package com.valritor.android;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ProductRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final ProductRepositoryFactory INSTANCE = new ProductRepositoryFactory();

    ProductRepositoryFactory() {
        super(0, ProductRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final ProductRepository invoke() {
        return new ProductRepository();
    }
}
