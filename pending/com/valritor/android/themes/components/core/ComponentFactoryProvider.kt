package com.valritor.android.themes.components.core

import com.valritor.android.repo.ComponentRepo

internal object ComponentFactoryProvider : Function0<ComponentRepo> {
    override fun invoke(): ComponentRepo = ComponentRepo.getInstance()
}
