package com.valritor.android.merchant

import com.valritor.android.R
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.models.Order

/*
 * MerchantData and CardData are Java classes, so Kotlin cannot name their constructor arguments.
 * These functions give Kotlin callers named arguments and the defaults of the classes' own
 * default-mask constructors (CardData.java). MerchantData's plain form is in MerchantDataFactory.kt.
 */

private typealias CardDataClass = CardData

/**
 * The spelling the order feed (orders/MerchantOrderSource) uses: componentType is the type,
 * componentId the key, orderData the order, cardData the card and text the header line.
 */
fun MerchantData(
    options: List<String> = emptyList(),
    componentType: MerchantComponentType,
    componentId: String = "",
    orderData: Order? = null,
    cardData: CardData? = null,
    text: String = ""
): MerchantData = MerchantData(
    options = options, type = componentType, key = componentId, order = orderData, card = cardData,
    header = text
)

fun CardData(
    title: String = "",
    summary: String = "",
    image: FbSettingItem,
    buttonText: String? = null,
    dataType: String = "",
    buttonDrawable: Int? = null,
    action: MerchantAction? = null,
    backgroundColor: Int = R.drawable.orange_gradient
): CardData = CardDataClass(title, summary, image, buttonText, dataType, buttonDrawable, action, backgroundColor)
