/*
 * Reads and writes customer records in the Firestore "customers" collection, and mirrors some
 * profile fields into the "user" collection. Most reads and writes go through lazyValue, which
 * comes from the CachedFetcher base built around CustomerApi. A few single-field updates go
 * straight to Firestore document references. The lookup methods first try an existing customer id,
 * then ask the auth service for a customer id and load that record. Every list query is limited to
 * customers whose storeId equals the signed-in auth id.
 */
package com.valritor.android.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.firebase.CachedFetcher
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Order
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import java.util.UUID

class CustomerRepo : CachedFetcher<CustomerV2>(
    { CustomerApi.getInstance() }
) {

    companion object : SingletonHolder<CustomerRepo>(::CustomerRepo)

    /**
     * updates user address locations
     */
    suspend fun updateAddresses(id: String, addresses: List<Order.OrderAddress>) {
        /**
         * Writes the given list as the "addresses" field of the customer document with this id,
         * through lazyValue.updateField.
         */
        lazyValue.updateField(customersCollection().document(id), "addresses", addresses)
    }

    fun updateAlternatePhoneNumber(userId: String, phoneNumber: String) {
        // The returned Task is not awaited, so this returns before the write finishes and a failed
        // write is not reported to the caller.
        customerDocument(userId).update("alternatePhoneNumber", phoneNumber)
    }

    suspend fun saveDeliveryAddress(deliveryAddress: DeliveryAddress) {
        // The uid is the key in the addresses map and the path that deleteDeliveryAddress removes,
        // so a null or empty uid gets a random UUID. It is assigned back on the object, so the
        // caller keeps the key that was used.
        if (deliveryAddress.uid.isNullOrEmpty()) {
            deliveryAddress.uid = UUID.randomUUID().toString()
        }
        // A merge set of a nested map adds or replaces only addresses.<uid> and keeps other
        // entries, so if addresses holds a and b is saved, addresses becomes a and b. It also
        // creates the document if it is missing.
        currentUserDocument().set(
            mapOf(
                "addresses" to mapOf(
                    deliveryAddress.uid to deliveryAddress
                )
            ), SetOptions.merge()
        ).await()
    }

    suspend fun deleteDeliveryAddress(deliveryAddress: DeliveryAddress) {
        // The dotted field path deletes just this address entry. Firestore update fails when the
        // document does not exist, and await then throws.
        currentUserDocument().update("addresses.${deliveryAddress.uid}", FieldValue.delete()).await()
    }

    fun setUseAlternateNumberForWhatsapp(userId: String, flag: Boolean) {
        customerDocument(userId).update("useAlternateNumberForWhatsapp", flag)
    }

    fun currentUserDocument(): DocumentReference {
        val userId = FirebaseSession.getAuthId()
        return FirestoreProvider.getInstance().collection("customers").document(userId)
    }

    fun customersCollection() = FirestoreProvider.getInstance().collection("customers")

    private fun customerDocument(id: String): DocumentReference {
        return FirestoreProvider.getInstance().collection("customers").document(id)
    }

    suspend fun getLatest(): CustomerV2 {
        val userId = FirebaseSession.getAuthId()
        // The !! throws when the fetched result has no data, for example when the current user has
        // no customer document.
        return lazyValue.get(currentUserDocument()).data!!
    }

    // To get live data of list of customers
    fun getCustomersList(
        activity: LifecycleOwner,
        orderedBy: String?,
        limit: Long,
        filter: String?
    ): LiveData<List<CustomerV2>> {
        val firestore = FirestoreProvider.getInstance()
        val snapshot = lazyValue.getFirestore()
        FirebaseSession.getAuthId()
        // Filter examples: "ORDERS" sorts by orderCount descending; null or any unknown label
        // sorts by name ascending; "Clear filter" maps to an empty field, so no ordering is added;
        // "Private store access" matches allowAccess == true. "Abandoned cart" is caught by this
        // first branch, so it sorts by lastUpdatedCartTime descending.
        var query: Query =
            if (filter == "Abandoned cart") {
                firestore.collection("customers").whereEqualTo(
                    "storeId",
                    FirebaseSession.getAuthId()
                ).orderBy("lastUpdatedCartTime", Query.Direction.DESCENDING).limit(limit)
            } else {
                val filterName = when (filter) {
                    "ORDERS" -> "orderCount"
                    "ENQUIRIES" -> "enquiryCount"
                    "REFERRALS" -> "referralDetails.referralBonus"
                    "Abandoned cart" -> "lastUpdatedCartTime"
                    "Clear filter" -> ""
                    "Private store access" -> "allowAccess"
                    "B2b Pricing" -> "showB2BPricing"
                    else -> "name"
                }
                // These two filters are boolean flags, so they use an equality match instead of a
                // sort.
                if (filter == "Private store access" || filter == "B2b Pricing") {
                    firestore.collection("customers").whereEqualTo(
                        "storeId",
                        FirebaseSession.getAuthId()
                    ).whereEqualTo(filterName, true).limit(limit)
                } else if (filterName == "name") {
                    firestore.collection("customers").whereEqualTo(
                        "storeId",
                        FirebaseSession.getAuthId()
                    ).orderBy(filterName, Query.Direction.ASCENDING).limit(limit)
                } else if (filterName.isNotEmpty()) {
                    firestore.collection("customers").whereEqualTo(
                        "storeId",
                        FirebaseSession.getAuthId()
                    ).orderBy(filterName, Query.Direction.DESCENDING).limit(limit)
                } else {
                    firestore.collection("customers").whereEqualTo(
                        "storeId",
                        FirebaseSession.getAuthId()
                    ).limit(limit)
                }
            }

        // Only the null check on orderedBy matters; its value is never read. When it is non-null,
        // the query starts after the snapshot from lazyValue.getFirestore(), and the !! throws if
        // there is no snapshot.
        if (orderedBy != null) {
            query = query.startAfter(snapshot!!)
        }
        val pagingLiveData = lazyValue.observeList(query)
        return pagingLiveData
    }

    // To get or create user from id using auth service
    // Id is used here to get user details.
    suspend fun getOrCreateUserFromId(id: String?,
                              phone: String,
                              name: String): CustomerV2? {
            // A null or empty id skips the lookup. Otherwise the method waits for the first value
            // of that customer's LiveData and returns it if it is not null.
            if (!id.isNullOrEmpty()) {
                val customer = UiExtensions.awaitLiveDataValue(getCustomerLiveData(id))
                if (customer != null) {
                    return customer
                }
            }
            val isSuccessResponse = AuthServiceProvider.getInstance().fetchSettings(phone, name)
            // The call succeeds only if the response holds a String under "newCustomerId". A null
            // response or any other value type returns null.
            if (isSuccessResponse != null && isSuccessResponse["newCustomerId"] is String) {
                val customerId = isSuccessResponse["newCustomerId"] as String
                return UiExtensions.awaitLiveDataValue(getCustomerLiveData(customerId))
            }
            return null
    }

    // To get or create user from order using auth service
    // Id is used here to get user details.
    suspend fun getOrCreateUserFromOrder(id: String?, order: Order): CustomerV2? {
        if (!id.isNullOrEmpty()) {
            val customer = UiExtensions.awaitLiveDataValue(
                getCustomerLiveData(
                    id
                )
            )
            if (customer != null) {
                return customer
            }
        }
        val isSuccessResponse = AuthServiceProvider.getInstance().fetchSettings(
            order.phoneNumber,
            order.customerName.split('\n')[0]
        )
        if (isSuccessResponse != null && isSuccessResponse["newCustomerId"] is String) {
            val customerId = isSuccessResponse["newCustomerId"] as String
            return UiExtensions.awaitLiveDataValue(getCustomerLiveData(customerId))
        }
        return null
    }

    // To save or update customer data
    // saveUserTableProfile also writes the profile to the user table
    suspend fun saveCustomerProfile(profile: CustomerV2): String {
        // When both ids are set, profile.id wins because it is assigned last. If neither is set,
        // nothing is written and an empty string is returned.
        var id = ""
        val db = FirestoreProvider.getInstance()
        if (profile.userId != null) {
            id = profile.userId!!
            // customer data in user table
            saveUserTableProfile(profile)
        }
        if (profile.id != null) {
            id = profile.id!!
            val customerRef = db.collection("customers").document(profile.id!!)
            // The customer document is written with lazyValue.save, while the user-table copy is
            // only patched.
            lazyValue.save(customerRef, profile)

        }
        return id
    }

    suspend fun deleteCustomerProfile(profile: CustomerV2) {
        // Neither branch deletes a document. Each one patches the document with a removal map
        // built by CustomerV2, the user table first and then the customer record.
        if (profile.userId != null) {
            // customer data in user table
            deleteOldUserTableProfile(profile)
        }
        if (profile.id != null) {
            val db = FirestoreProvider.getInstance()
            val user = profile.updateMapForDeleting()
            val customerRef = db.collection("customers").document(profile.id!!)
            lazyValue.patch(customerRef, user)
        }
    }

    // To save customer data in user table
    private suspend fun saveUserTableProfile(
        userProfile: CustomerV2
    ) {
        val db = FirestoreProvider.getInstance()
        val user = userProfile.updateMap()
        // The !! relies on the caller: saveCustomerProfile calls this only after checking that
        // userId is not null.
        val userReference = db.collection("user").document(userProfile.userId!!)
        lazyValue.patch(userReference, user)

    }

    // To delete customer data in user table
    suspend fun deleteOldUserTableProfile(userProfile: CustomerV2) {
        val db = FirestoreProvider.getInstance()
        val user = userProfile.updateMapForDeletingOldTable()
        // This method is public and has no null check, so calling it with a null userId throws at
        // the !!.
        val userReference = db.collection("user").document(userProfile.userId!!)
        lazyValue.patch(userReference, user)
    }


    // To get customer data
    fun getCustomerLiveData(userId: String): LiveData<CustomerV2> {
        val customerRef = customerDocument(userId)
        // Gives a LiveData for one customer document through lazyValue.observe. The get-or-create
        // methods await its first value.
        return lazyValue.observe(customerRef)
    }
}
