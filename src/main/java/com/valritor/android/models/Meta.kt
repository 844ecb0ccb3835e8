/*
 * Holds one store's profile and settings as a single object that both Firebase Realtime Database
 * and Cloud Firestore map by reflection. Paired annotations give many fields short stored keys
 * that must match on both sides. Nested data classes group tax, shipping, payment, ordering hours,
 * address and extra configuration, and each can be built with no arguments so deserialization can
 * create it. fromSnapshot reads the object from a Realtime Database snapshot and then rewrites
 * packageType from isPremium before callers see it. init places the object at the parent path plus
 * "/meta", while the fetch helpers and url choose between preferred and fallback values without
 * changing any field.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.common.firebase.FirebaseModel
import com.valritor.android.firestore.AppLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName as DatabasePropertyName
import com.google.firebase.firestore.PropertyName

@Keep
class Meta(): FirebaseModel() {
    /**
     * Fields without a property-name annotation are stored under their Kotlin property names, so
     * renaming one changes its stored key, and records already saved stop mapping to it.
     */
    var id: String = ""
    var name: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    var verifiedPhoneNumber: String = ""
    var verifiedEmail: String = ""

    /**
     * Each annotated field repeats one key four times, for the Realtime Database and Firestore
     * getters and setters. Reads and writes agree only while all four match, and the key must also
     * match any hand-built map such as PaymentInfo.updateMap.
     */
    @get:DatabasePropertyName("au")
    @set:DatabasePropertyName("au")
    @get:PropertyName("au")
    @set:PropertyName("au")
    var about: String? = null

    @get:DatabasePropertyName("p")
    @set:DatabasePropertyName("p")
    @get:PropertyName("p")
    @set:PropertyName("p")
    var policy: String? = null
    var username: String? = null
    /**
     * Holds a currency code rather than a symbol, and both fetchCurrency and isLocalCustomer
     * compare it against "INR".
     */
    var currency: String = "INR"

    @get:DatabasePropertyName("c")
    @set:DatabasePropertyName("c")
    @get:PropertyName("c")
    @set:PropertyName("c")
    var color: Int? = null

    @get:DatabasePropertyName("d")
    @set:DatabasePropertyName("d")
    @get:PropertyName("d")
    @set:PropertyName("d")
    var domain: String? = null

    @get:DatabasePropertyName("theme")
    @set:DatabasePropertyName("theme")
    @get:PropertyName("theme")
    @set:PropertyName("theme")
    var theme: String? = null

    @get:DatabasePropertyName("lUrl")
    @set:DatabasePropertyName("lUrl")
    @get:PropertyName("lUrl")
    @set:PropertyName("lUrl")
    var logoUrl: String? = null

    @get:DatabasePropertyName("sUrl")
    @set:DatabasePropertyName("sUrl")
    @get:PropertyName("sUrl")
    @set:PropertyName("sUrl")
    var storePhotoUrl: String? = null

    @get:DatabasePropertyName("isAbandonedCartEnabled")
    @set:DatabasePropertyName("isAbandonedCartEnabled")
    @get:PropertyName("isAbandonedCartEnabled")
    @set:PropertyName("isAbandonedCartEnabled")
    var isAbandonedCartEnabled = false

    @get:DatabasePropertyName("isAbandonedCartNotificationEnabled")
    @set:DatabasePropertyName("isAbandonedCartNotificationEnabled")
    @get:PropertyName("isAbandonedCartNotificationEnabled")
    @set:PropertyName("isAbandonedCartNotificationEnabled")
    var isAbandonedCartNotificationEnabled = false

    @get:DatabasePropertyName("isMultiVendor")
    @set:DatabasePropertyName("isMultiVendor")
    @get:PropertyName("isMultiVendor")
    @set:PropertyName("isMultiVendor")
    var isMultiVendor = false

    @get:DatabasePropertyName("isGf")
    @set:DatabasePropertyName("isGf")
    @get:PropertyName("isGf")
    @set:PropertyName("isGf")
    var isGrandFathered = false
    var catalogProductsLimit: Int? = null
    var lastSignInTimestamp: Long? = null

    var sendViewNotifications = true
    var sendMessageNotifications = true
    var language = "E"
    var migrationContext = MigrationContext()

    @get:DatabasePropertyName("tI")
    @set:DatabasePropertyName("tI")
    @get:PropertyName("tI")
    @set:PropertyName("tI")
    var taxInfo = TaxInfo()

    @get:DatabasePropertyName("policyInformation")
    @set:DatabasePropertyName("policyInformation")
    @get:PropertyName("policyInformation")
    @set:PropertyName("policyInformation")
    var policyInformation = PolicyInformation()

    @get:DatabasePropertyName("sI")
    @set:DatabasePropertyName("sI")
    @get:PropertyName("sI")
    @set:PropertyName("sI")
    var shippingInfo = ShippingInfo()

    @get:DatabasePropertyName("pI")
    @set:DatabasePropertyName("pI")
    @get:PropertyName("pI")
    @set:PropertyName("pI")
    var paymentInfo = PaymentInfo()

    /**
     * Declared nullable but starts as an empty string, so a new instance holds "" and callers must
     * handle both "" and null.
     */
    @get:DatabasePropertyName("eD")
    @set:DatabasePropertyName("eD")
    @get:PropertyName("eD")
    @set:PropertyName("eD")
    var premiumEndDate: String? = ""

    @get:DatabasePropertyName("photos")
    @set:DatabasePropertyName("photos")
    @get:PropertyName("photos")
    @set:PropertyName("photos")
    var storePhotos: MutableList<ItemPhoto> = arrayListOf()

    @get:DatabasePropertyName("tLs")
    @set:DatabasePropertyName("tLs")
    @get:PropertyName("tLs")
    @set:PropertyName("tLs")
    var tagLines: MutableList<String> = arrayListOf()
    var storeTimings: StoreOrderingInfo = StoreOrderingInfo()

    @get:DatabasePropertyName("gstA")
    @set:DatabasePropertyName("gstA")
    @get:PropertyName("gstA")
    @set:PropertyName("gstA")
    var gstAddress: String? = null

    @get:DatabasePropertyName("merchantAddress")
    @set:DatabasePropertyName("merchantAddress")
    @get:PropertyName("merchantAddress")
    @set:PropertyName("merchantAddress")
    var merchantAddress: MerchantAddress? = null

    @get:DatabasePropertyName("fUrl")
    @set:DatabasePropertyName("fUrl")
    @get:PropertyName("fUrl")
    @set:PropertyName("fUrl")
    var facebookUrl: String? = null

    @get:DatabasePropertyName("iUrl")
    @set:DatabasePropertyName("iUrl")
    @get:PropertyName("iUrl")
    @set:PropertyName("iUrl")
    var instagramUrl: String? = null

    @get:DatabasePropertyName("ad")
    @set:DatabasePropertyName("ad")
    @get:PropertyName("ad")
    @set:PropertyName("ad")
    var address: String? = null

    @get:DatabasePropertyName("aWO")
    @set:DatabasePropertyName("aWO")
    @get:PropertyName("aWO")
    @set:PropertyName("aWO")
    var allowWhatsappOrder: Boolean? = null

    @get:DatabasePropertyName("aPN")
    @set:DatabasePropertyName("aPN")
    @get:PropertyName("aPN")
    @set:PropertyName("aPN")
    var askPhoneNumber: Boolean? = null

    @get:DatabasePropertyName("loginCompulsory")
    @set:DatabasePropertyName("loginCompulsory")
    @get:PropertyName("loginCompulsory")
    @set:PropertyName("loginCompulsory")
    var loginCompulsory: Boolean? = null

    @get:DatabasePropertyName("isPrivateStoreEnabled")
    @set:DatabasePropertyName("isPrivateStoreEnabled")
    @get:PropertyName("isPrivateStoreEnabled")
    @set:PropertyName("isPrivateStoreEnabled")
    var isPrivateStoreEnabled: Boolean = false

    @get:DatabasePropertyName("isWholeSaleEnabled")
    @set:DatabasePropertyName("isWholeSaleEnabled")
    @get:PropertyName("isWholeSaleEnabled")
    @set:PropertyName("isWholeSaleEnabled")
    var isWholeSaleEnabled: Boolean = false

    @get:DatabasePropertyName("mCV")
    @set:DatabasePropertyName("mCV")
    @get:PropertyName("mCV")
    @set:PropertyName("mCV")
    var minimumCheckoutValue: Double? = null

    @get:DatabasePropertyName("mxCV")
    @set:DatabasePropertyName("mxCV")
    @get:PropertyName("mxCV")
    @set:PropertyName("mxCV")
    var maximumCheckoutValue: Double? = null

    @get:DatabasePropertyName("isP")
    @set:DatabasePropertyName("isP")
    @get:PropertyName("isP")
    @set:PropertyName("isP")
    var isPremium: Boolean? = null

    @get:DatabasePropertyName("iTU")
    @set:DatabasePropertyName("iTU")
    @get:PropertyName("iTU")
    @set:PropertyName("iTU")
    var isTestUser: Boolean? = null

    /**
     * fromSnapshot overwrites this after every read from a snapshot, so a stored value survives
     * that path only when isPremium is true.
     */
    var packageType: PremiumType? = null

    var isOnTrialPack: Boolean? = null

    @get:DatabasePropertyName("fbPixel")
    @set:DatabasePropertyName("fbPixel")
    @get:PropertyName("fbPixel")
    @set:PropertyName("fbPixel")
    var fbPixel: String? = ""
    var extraConfiguration: ExtraConfiguration = ExtraConfiguration()

    var isUsingFirestore: Boolean? = false

    @get:DatabasePropertyName("customFields")
    @set:DatabasePropertyName("customFields")
    @get:PropertyName("customFields")
    @set:PropertyName("customFields")
    var customFields: MutableList<CustomFieldMeta> = arrayListOf()

    /**
     * Sets only name and phoneNumber, and every other field keeps its declared default, including
     * currency "INR".
     */
    constructor(_name: String, _phoneNumber: String) : this() {
        name = _name
        phoneNumber = _phoneNumber
    }

    /**
     * Example: "INR" or "" returns "₹", while "USD" is returned unchanged as the code, not as a
     * symbol.
     */
    fun fetchCurrency(): String {
        return if (this.currency.isNotEmpty() && this.currency != "INR") {
            this.currency
        } else {
            "₹"
        }
    }

    /**
     * A non-empty verified address wins, otherwise the raw email is returned, and that may itself
     * be empty.
     */
    fun fetchEmail(): String {
        return if (this.verifiedEmail.isNotEmpty()) {
            this.verifiedEmail
        } else {
            this.email
        }
    }

    /**
     * Follows the same rule as fetchEmail: the verified number is used whenever it is non-empty,
     * otherwise the raw phoneNumber.
     */
    fun fetchPhoneNumber(): String {
        return if (this.verifiedPhoneNumber.isNotEmpty()) {
            this.verifiedPhoneNumber
        } else {
            this.phoneNumber
        }
    }

    /**
     * Keeps custom fields whose fieldType is PRODUCT or VARIANT, in their stored order, and
     * returns a new list, so changing the result leaves customFields untouched.
     */
    fun fetchProductLevelCustomFields(): List<CustomFieldMeta> {
        return this.customFields.filter { it.fieldType == CustomFieldParent.PRODUCT || it.fieldType == CustomFieldParent.VARIANT }.toList()
    }

    /**
     * The Kotlin name allowGPSOrderTracking differs from its stored key
     * gpsLocationTrackingAllowed, so a search for the stored name will not find the property.
     */
    @Keep
    data class ExtraConfiguration(
        var paymentGatewayType: String = "",
        var paymentGatewayKey: String = "",
        @get:DatabasePropertyName("gpsLocationTrackingAllowed")
        @set:DatabasePropertyName("gpsLocationTrackingAllowed")
        @get:PropertyName("gpsLocationTrackingAllowed")
        @set:PropertyName("gpsLocationTrackingAllowed")
        var allowGPSOrderTracking: Boolean = false,
    )

    @Keep
    data class PolicyInformation(
        var hasReturnPolicy: Boolean? = false,
        var hasPrivacyPolicy: Boolean? = false,
        var hasPaymentPolicy: Boolean? = false,
        var hasShippingPolicy: Boolean? = false,
        var hasTermsConditionsPolicy: Boolean? = false
    )

    @Keep
    data class MigrationContext(
        var useNewDescriptionInfra: Boolean = false
    )

    /**
     * With the defaults, ordering is allowed, business hours are off and there are no day entries.
     */
    @Keep
    data class StoreOrderingInfo(
        var isOrderingAllowed: Boolean = true,
        var isBusinessHoursEnabled: Boolean = false,
        var dayTimings: MutableList<DayTiming> = arrayListOf()
    )

    @Keep
    data class DayTiming(
        var startHour: String = "10:00",
        var endHour: String = "18:00"
    ) {
        /**
         * Compares the two strings as text, so equal start and end mark the day closed. Example:
         * "10:00" to "10:00" is closed, while the defaults "10:00" to "18:00" are open. "9:00" and
         * "09:00" count as different.
         */
        fun isOpen(): Boolean {
            return this.startHour != this.endHour
        }
    }

    @Keep
    data class TaxInfo(
        @get:DatabasePropertyName("tR")
        @set:DatabasePropertyName("tR")
        @get:PropertyName("tR")
        @set:PropertyName("tR")
        var taxRate: Double? = null
    )

    /**
     * Every value is nullable, so a key missing from storage leaves null instead of zero.
     */
    @Keep
    data class ShippingInfo(
        @get:DatabasePropertyName("sR")
        @set:DatabasePropertyName("sR")
        @get:PropertyName("sR")
        @set:PropertyName("sR")
        var shippingRate: Double? = null,

        @get:DatabasePropertyName("fSA")
        @set:DatabasePropertyName("fSA")
        @get:PropertyName("fSA")
        @set:PropertyName("fSA")
        var freeShipping: Double? = null,

        @get:DatabasePropertyName("sM")
        @set:DatabasePropertyName("sM")
        @get:PropertyName("sM")
        @set:PropertyName("sM")
        var shippingMode: String? = null,

        @get:DatabasePropertyName("bSR")
        @set:DatabasePropertyName("bSR")
        @get:PropertyName("bSR")
        @set:PropertyName("bSR")
        var baseShippingRate: Double? = null,
    )

    /**
     * pinCode falls back to -1 when it is not stored, and country is the only nullable field.
     */
    @Keep
    data class MerchantAddress(
        var address: String = "",
        var city: String = "",
        var country: String? = null,
        var pinCode: Int = -1,
        var state: String = ""
    )

    @Keep
    data class PartialCod(
        var type: PartialCodTypes = PartialCodTypes.NONE,
        var ranges: MutableList<PartialCodRange> = arrayListOf()
    )

    /**
     * Firebase stores enums by entry name, so renaming FLAT, PERCENTAGE or NONE stops existing
     * records from mapping.
     */
    @Keep
    @Suppress("EnumEntryName")
    enum class PartialCodTypes {
        FLAT,
        PERCENTAGE,
        NONE
    }

    /**
     * The backticks let the keyword val serve as a property name, and it is stored under the key
     * val. min and max stay -1 when absent.
     */
    @Keep
    data class PartialCodRange(
        var min: Int = -1,
        var max: Int = -1,
        var `val`: Int = 0
    )

    /**
     * Meta stores this object under "pI", and its paymentInstructions also uses "pI". Keys are
     * scoped per level, so the two do not clash.
     */
    @Keep
    data class PaymentInfo(
        @get:DatabasePropertyName("pI")
        @set:DatabasePropertyName("pI")
        @get:PropertyName("pI")
        @set:PropertyName("pI")
        var paymentInstructions: String? = null,
        var codPaymentInstructions: String? = null,

        @get:DatabasePropertyName("bN")
        @set:DatabasePropertyName("bN")
        @get:PropertyName("bN")
        @set:PropertyName("bN")
        var businessName: String? = null,

        @get:DatabasePropertyName("ifsc")
        @set:DatabasePropertyName("ifsc")
        @get:PropertyName("ifsc")
        @set:PropertyName("ifsc")
        var ifscCode: String? = null,

        @get:DatabasePropertyName("aNo")
        @set:DatabasePropertyName("aNo")
        @get:PropertyName("aNo")
        @set:PropertyName("aNo")
        var accountNumber: String? = null,

        @get:DatabasePropertyName("oXE")
        @set:DatabasePropertyName("oXE")
        @get:PropertyName("oXE")
        @set:PropertyName("oXE")
        var onlineEnabled: Boolean? = null,

        @get:DatabasePropertyName("vpa")
        @set:DatabasePropertyName("vpa")
        @get:PropertyName("vpa")
        @set:PropertyName("vpa")
        var upi: String? = null,

        @get:DatabasePropertyName("mE")
        @set:DatabasePropertyName("mE")
        @get:PropertyName("mE")
        @set:PropertyName("mE")
        var manualEnabled: Boolean = true,
        var cashOnDeliveryExtra: Double? = null,
        var codEnabled: Boolean = true,
        var codExtraCharge: Double? = null,
        var partialCod: PartialCod = PartialCod()
    ) {
        // A non-empty accountNumber gives the two-line bank text with the IFSC code. Otherwise
        // only the UPI line is produced.
        @Exclude
        fun details(): String {
            return if (!this.accountNumber.isNullOrEmpty())
                "Bank Account Number: ${this.accountNumber}\nIFSC Code: $ifscCode"
            else
                "UPI: ${this.upi}"
        }

        // Builds a map from stored keys to current values for a partial update. Values may be
        // null, and partialCod is not among the entries.
        @Exclude
        fun updateMap(): HashMap<String, Any?> {
            return hashMapOf(
                "pI" to this.paymentInstructions,
                "codPaymentInstructions" to this.codPaymentInstructions,
                "bN" to this.businessName,
                "ifsc" to this.ifscCode,
                "aNo" to this.accountNumber,
                "oXE" to this.onlineEnabled,
                "codEnabled" to this.codEnabled,
                "codExtraCharge" to this.codExtraCharge,
                "mE" to manualEnabled,
                "vpa" to this.upi,
                "codE" to this.cashOnDeliveryExtra
            )
        }
    }

    companion object {
        /**
         * Returns null for a null snapshot, for a snapshot with no value, or when mapping throws.
         * The exception is logged and swallowed, so callers see only null.
         */
        fun fromSnapshot(ds: DataSnapshot?): Meta? {
            return try {
                if (ds == null) return null
                val meta = ds.getValue(Meta::class.java)
                return meta?.let {
                    // Only premium stores keep a paid package; everyone else is on the free one
                    if (meta.isPremium != true) meta.packageType = null
                    // Trace: when isPremium is null or false, packageType ends as free. When
                    // isPremium is true and no package is stored, it becomes basic. When isPremium
                    // is true and a package is stored, that package is kept.
                    if (meta.isPremium == true && meta.packageType == null)
                        meta.packageType = PremiumType.basic
                    if (meta.isPremium != true) meta.packageType = PremiumType.free
                    meta
                }
            } catch (e: Exception) {
                AppLogger.logMessage("exception is coming ... $e")
                null
            }
        }
    }

    /**
     * Example: parentPath "stores/s1" sets the path to "stores/s1/meta".
     */
    @Exclude
    override fun init(parentPath: String) {
        setPath("$parentPath/meta")
    }

    /**
     * Compares exactly, so any other value, including lowercase "inr" or an empty string, counts
     * as non-local.
     */
    @Exclude
    fun isLocalCustomer(): Boolean = currency == "INR"

    /**
     * A set domain is returned exactly as stored, with no scheme added. Otherwise the store
     * address is built from username, and from id when username is null or empty.
     */
    fun url(): String {
        return if (this.domain.isNullOrEmpty().not()) {
            this.domain!!
        } else if (username.isNullOrEmpty().not()) {
            "https://www.storely.example/$username"
        } else {
            "https://www.storely.example/$id"
        }
    }

    /** isLocalCustomer() in property form, for the callers that read it as a property. */
    @get:Exclude
    @get:JvmName("isLocalCustomerValue")
    val isLocalCustomer: Boolean
        get() = isLocalCustomer()
}
