package com.valritor.android.channels.steps

/** What a channel step asks of the setup screen: go on to the next step, or get the permission first. */
enum class StepAction { NEXT, ASK_PERMISSION }

/** A step's request to the setup screen, with the data the next step starts with. */
data class StepEvent(val action: StepAction, val data: HashMap<String, Any> = HashMap())

/** One card of the introduction: a title, a short text and its picture. */
data class ServiceItem(val title: String, val description: String, val image: com.valritor.android.assets.FbSettingItem)
