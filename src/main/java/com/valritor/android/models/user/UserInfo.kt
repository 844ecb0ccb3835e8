/*
 * Models a user's record for Firebase Realtime Database: checkout questions, store roles,
 * registration tokens and policy texts. PropertyName on both getter and setter makes reads and
 * writes use one short key, such as "cI". Every parameter has a default, so a no-argument
 * constructor exists for reflection-based mapping.
 */
package com.valritor.android.models.user

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

@Keep
data class UserInfo(

        @get:PropertyName("cI")
        @set:PropertyName("cI")
        var checkoutInfo: CheckoutInfo = CheckoutInfo(),

        var roles: UserInfoRole? = UserInfoRole(),

        @get:PropertyName("registrationtoken")
        @set:PropertyName("registrationtoken")
        var registrationTokens: MutableList<String> = mutableListOf(),

        @get:PropertyName("policies")
        @set:PropertyName("policies")
        var policies: Policies = Policies()
) {

    /**
     * Each policy text sits under a hyphenated key and is an empty string when absent.
     */
    @Keep
    data class Policies(

            @get:PropertyName("privacy-policy")
            @set:PropertyName("privacy-policy")
            var privacyPolicy: String = "",

            @get:PropertyName("return-policy")
            @set:PropertyName("return-policy")
            var returnPolicy: String = "",

            @get:PropertyName("shipping-policy")
            @set:PropertyName("shipping-policy")
            var shippingPolicy: String = "",

            @get:PropertyName("payment-policy")
            @set:PropertyName("payment-policy")
            var paymentPolicy: String = "",

            @get:PropertyName("terms-and-condition")
            @set:PropertyName("terms-and-condition")
            var termsConditionsPolicy: String = ""
    )

    /**
     * Holds PageRole entries by key for pages the user owns and for pages delegated to them.
     */
    @Keep
    data class UserInfoRole(
            val owners: HashMap<String, PageRole> = hashMapOf(),
            var delegates: HashMap<String, PageRole> = hashMapOf(),
    )

    /**
     * A free question with answer texts, and a delivery question whose answers also carry an
     * amount.
     */
    @Keep
    data class CheckoutInfo(
            @get:PropertyName("q")
            @set:PropertyName("q")
            var question: String? = null,

            @get:PropertyName("ans")
            @set:PropertyName("ans")
            var answers: List<String>? = null,

            var deliveryQuestion: String? = null,
            var deliveryAnswers: List<DeliveryCheckoutQuestionAnswer>? = null
    ) {
        /**
         * Question "x" with a null deliveryQuestion gives true, and both null gives false. An
         * empty string is non-null, so it still counts as set.
         */
        @Exclude
        fun hasSetUp() = (question != null) || (deliveryQuestion != null)
    }

    @Keep
    data class DeliveryCheckoutQuestionAnswer(
            var answer: String = "",
            var amount: Double = 0.0
    )

    /**
     * Describes one store role, defaulting to STORE_ADMIN. Exclude marks isSelected's backing
     * field and accessors for the mapping.
     */
    @Keep
    data class PageRole(
            var storeId: String? = null,
            var storeName: String? = null,
            var pictureUrl: String? = null,
            var roleType: ROLE_TYPE = ROLE_TYPE.STORE_ADMIN,
            var sendWhatsAppMessage: Boolean = false,
            var allowedCatalogs: List<Int> = emptyList(),
            var phoneNumber: String? = null,

            @field:Exclude
            @get:Exclude
            @set:Exclude
            var isSelected: Boolean = false
    )
}
