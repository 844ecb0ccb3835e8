/*
 * Supplies StickerActivity's lazy repository field by returning the shared StickerRepository, so
 * every activity sees the same stored details.
 */
package com.valritor.android.stickers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryProvider extends Lambda<StickerRepository> implements Function0<StickerRepository> {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    RepositoryProvider() {
        super(0);
    }

    @Override
    public final StickerRepository invoke() {
        return StickerRepository.Companion.getInstance();
    }
}
