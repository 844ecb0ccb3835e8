/*
 * Lazy initializer for DeliverySettingsActivity's settings repository: a shared, stateless
 * zero-argument lambda that returns MetaRepository.Companion.getInstance() when the Lazy is first
 * read.
 */
package com.valritor.android.settings.delivery;

import com.valritor.android.enquiries.MetaRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsViewModelLoader extends Lambda<MetaRepository> implements Function0<MetaRepository> {
    public static final SettingsViewModelLoader INSTANCE = new SettingsViewModelLoader();

    SettingsViewModelLoader() {
        super(0);
    }

    @Override
    public final MetaRepository invoke() {
        return MetaRepository.Companion.getInstance();
    }
}
