package com.valritor.android.merchant

import com.valritor.android.models.Order

/*
 * MerchantData is a Java class, so Kotlin cannot name its constructor arguments; its plain
 * named-argument form (and CardData's) is in MerchantDataFactory.kt.
 */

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
    text: String = "",
    card: CardData? = null,
    route: com.valritor.android.common.ActionType? = null
): MerchantData = MerchantData(
    options = options, type = componentType, key = componentId, order = orderData, card = cardData ?: card,
    header = text, route = route
)
