package com.valritor.android.themes.components.core

import com.valritor.android.common.SingletonHolder
import com.valritor.android.models.ItemPhoto

/**
 * The website theme components of the current page: the list the theme screens work on, and the
 * stored components, read and updated through ThemeRepo.
 */
class ComponentManager private constructor(private val repo: ThemeRepo) {

    fun getComponents(): MutableList<Component> = repo.getComponents()

    fun setComponents(components: MutableList<Component>) {
        repo.setComponents(components)
    }

    /** The stored component, or null when there is none with this id on the page. */
    suspend fun getComponent(componentId: String, pageId: String?): Component? =
        repo.fetchComponent(componentId, pageId)

    /** Writes the uploaded photo's URL into the stored component. */
    suspend fun updateComponentPhoto(component: Component, photo: ItemPhoto, pageId: String?) {
        repo.saveItemPhoto(component, photo, pageId)
    }

    companion object : SingletonHolder<ComponentManager>({ ComponentManager(ThemeRepo.getInstance()) }) {
        @JvmStatic
        fun get(): ComponentManager = getInstance()

        @JvmStatic
        fun create(): ComponentManager = getInstance()
    }
}
