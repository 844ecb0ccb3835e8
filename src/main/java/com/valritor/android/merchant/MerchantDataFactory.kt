/*
 * Kotlin callers build MerchantData with named arguments and leave out what they don't set, as
 * they would with a Kotlin class. MerchantData is Java, so this function of the same name takes
 * the constructor's parameters by their field names, with the defaults of MerchantData's
 * default-mask constructor, and hands them on. Only type has no default.
 */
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
import com.valritor.android.viewmodel.ActionItemModel

/** The classes themselves, so that the calls below reach their constructors and not these functions. */
private typealias JavaMerchantData = MerchantData
private typealias JavaCardData = CardData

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
    action: ActionItemModel? = null,
    media: Config.Media? = null,
    actionList: List<String> = emptyList(),
    route: ActionType? = null,
    isSelected: Boolean = false,
    header: String = "",
    customerReferral: ReferralCustomer? = null,
    searchOrderCustomerMeta: SearchOrderCustomerMeta? = null
): MerchantData = JavaMerchantData(
    options, order, notification, enquiry, contact, type, aspectRatio, homeCarousalData, catalog, key,
    card, action, media, actionList, route, isSelected, header, customerReferral, searchOrderCustomerMeta
)

/** The same for CardData: its constructor's parameters by field name, with its default-mask defaults. */
fun CardData(
    title: String = "",
    summary: String = "",
    image: FbSettingItem,
    buttonText: String? = null,
    dataType: String = "",
    buttonDrawable: Int? = null,
    action: MerchantAction? = null,
    backgroundColor: Int = R.drawable.orange_gradient
): CardData = JavaCardData(title, summary, image, buttonText, dataType, buttonDrawable, action, backgroundColor)
