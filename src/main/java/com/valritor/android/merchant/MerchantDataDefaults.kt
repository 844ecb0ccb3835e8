package com.valritor.android.merchant

import com.valritor.android.R
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.common.ActionType
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.merchant.referrals.ReferralCustomer
import com.valritor.android.models.Catalog
import com.valritor.android.models.Config
import com.valritor.android.models.Enquiry
import com.valritor.android.models.Order
import com.valritor.android.models.SearchOrderCustomerMeta
import com.valritor.android.models.StoreMeta

/*
 * MerchantData and CardData are Java classes, so Kotlin cannot name their constructor arguments.
 * These functions give Kotlin callers the named arguments and the defaults the classes' own
 * default-argument constructors hold (see the mask constructors in MerchantData.java and
 * CardData.java).
 */

private typealias MerchantDataClass = MerchantData
private typealias CardDataClass = CardData

fun MerchantData(
    options: List<String> = emptyList(),
    order: Order? = null,
    notification: StoreMeta.Notification? = null,
    enquiry: Enquiry? = null,
    contact: CustomerV2? = null,
    type: MerchantComponentType,
    aspectRatio: Float? = null,
    homeCarousalData: List<Config.Media> = emptyList(),
    catalog: Catalog? = null,
    key: String = "",
    card: CardData? = null,
    action: com.valritor.android.viewmodel.ActionItemModel? = null,
    media: Config.Media? = null,
    actionList: List<String> = emptyList(),
    route: ActionType? = null,
    isSelected: Boolean = false,
    header: String = "",
    customerReferral: ReferralCustomer? = null,
    searchOrderCustomerMeta: SearchOrderCustomerMeta? = null
): MerchantData = MerchantDataClass(
    options, order, notification, enquiry, contact, type, aspectRatio, homeCarousalData, catalog,
    key, card, action, media, actionList, route, isSelected, header, customerReferral,
    searchOrderCustomerMeta
)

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
