/*
 * Wraps calls to backend cloud functions, made in two ways: HTTPS POSTs of Gson-encoded maps
 * through OkHttp, and Firebase callable functions awaited as tasks. The POST targets are URLs
 * built from a lazily created ValritorFirebase. Most methods follow one path: build a map from the
 * arguments plus ids read from Authenticator, send it, then turn the reply into a status, a
 * Gson-parsed model or raw text. Most failures are caught and turned into fixed fallbacks such as
 * 404, empty strings, false, null or empty collections, often after logging through
 * Analytics.Logger. The suspending *Call methods reach AuthService callers through bridge, which
 * runs each one against the caller's Continuation.
 */
package com.valritor.android.common.network

import com.valritor.android.common.firebase.Authenticator
import timber.log.Timber as Logger
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.Analytics
import com.valritor.android.common.api.AuthService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.valritor.android.common.firebase.ValritorFirebase
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.models.CreateProfileResponse
import com.valritor.android.models.CreateReferralResponse
import com.valritor.android.models.OtpResponse
import com.valritor.android.models.PlatformAppInstallResponse
import com.valritor.android.models.RazorpayOrderResponse
import com.valritor.android.models.RecommendedImage
import com.valritor.android.models.UltimateDiscountResponse
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.tasks.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.UnknownHostException

/**
 * Holds no per-call state beyond the two fields below, and each request method builds its own
 * OkHttpClient. OkHttp's execute() blocks the calling thread and no method here switches
 * dispatcher, so the caller's coroutine context decides which thread waits.
 */
class ProdFirebaseFunctions : AuthService {
    /**
     * Content-Type shared by every JSON POST body built in this class.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * Created on the first .value read and reused after that; asiaCloudFunctionsUrl and
     * cloudFunctionsUrl, the base URLs for all OkHttp requests, are read from it.
     */
    private val functionsEndpoints = lazy { ValritorFirebase() }

    /**
     * Returns the HTTP status of a successful addOrRemoveRole POST. A missing ID token, a non-2xx
     * reply and any exception all end as 404, so that value stands for every kind of failure,
     * including ones that never reached the server.
     */
    suspend fun sendOtpCall(uid: String, role: String, claim: Boolean): Int {
        val client = OkHttpClient()
        val token = Authenticator.getIdToken()
        if (token.isNullOrEmpty()) {
            return 404
        }
        // The claim role is prefixed with the current role from Authenticator: a stored role of
        // admin and an argument of editor send admin_editor, with claim as the value.
        val data = hashMapOf(
            "token" to token,
            "uid" to uid,
            "claim" to hashMapOf(
                "role" to "${Authenticator.getRole()}_$role",
                "value" to claim
            )
        )
        // Gson writes the nested claim map as a JSON object inside the request body.
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val addOrRemoveRole = Request.Builder()
            .url("${functionsEndpoints.value.asiaCloudFunctionsUrl}/addOrRemoveRole")
            .post(requestBody)
            .build()

        // An unknown host returns 404 without logging, while other exceptions are logged first; a
        // non-2xx response falls through to the same 404.
        try {
            val response = client.newCall(addOrRemoveRole).execute()
            val responseCode = response.code
            if (response.isSuccessful) {
                return responseCode
            }
        } catch (e: UnknownHostException) {

        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function", e.message ?: "")
        }
        return 404
    }

    /**
     * Calls the findCustomerByPhoneNumber callable and returns its storeId entry, or an empty
     * string when that key is absent. There is no try block here, so a failed task, or a
     * ClassCastException when the reply is not a HashMap or storeId is not a String, reaches the
     * caller.
     */
    suspend fun fetchSessionTokenCall(phoneNumber: String): String {
        Logger.tag(AppContextProvider.get()).d("item here ...$phoneNumber")
        // The number is sent with +91 prepended, so callers pass it without that prefix: 12345 is
        // sent as +9112345.
        val data = mapOf(
            "phoneNumber" to "+91$phoneNumber"
        )
        val function = FirebaseFunctions.getInstance()
            .getHttpsCallable("findCustomerByPhoneNumber")

        // continueWith maps the task to its data; reading result on a failed task throws inside
        // the continuation, and await rethrows it.
        return function.call(data).continueWith { task -> task.result?.data }.await()
            .let { result -> (result as HashMap<*, *>)["storeId"] ?: "" } as String
    }

    /**
     * Blocking and non-suspending: it POSTs amount, currency and storeId to initiateOrder and
     * returns the id field of the parsed order response. A missing body makes Gson return null, so
     * reading id throws and the catch-all logs and returns null; an unknown host returns null
     * without logging.
     */
    override fun computeHash(storeId: String, currency: String, amount: Int): String? {
        val client = OkHttpClient()
        val data = hashMapOf(
            "amount" to amount,
            "currency" to currency,
            "storeId" to storeId
        )
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/initiateOrder")
                .post(requestBody)
                .build()

        return try {
            val result = client.newCall(sendDailyNotification).execute().body?.string()
            val payment = Gson().fromJson(result, RazorpayOrderResponse::class.java)
            payment.id
        } catch (e: UnknownHostException) {
            null
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for cart_checkout", e.message ?: "")
            null
        }
    }

    /**
     * Posts phoneNumber, name and the stored storeId to the createProfile function and returns the
     * userProfile map from the parsed reply. A non-2xx reply logs response.message and yields an
     * empty map, and so does any exception, so an empty map marks failure.
     */
    suspend fun fetchSettingsCall(phoneNumber: String?, name: String): HashMap<String, String>? {
        val client = OkHttpClient()
        val data = hashMapOf(
            "phoneNumber" to phoneNumber,
            "name" to name,
          "storeId" to Authenticator.getStoreId()
        )
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.asiaCloudFunctionsUrl}/userProfileFunctions-createProfile")
                .post(requestBody)
                .build()

        return try {
            val response = client.newCall(sendDailyNotification).execute()
            // A missing body becomes the text null through toString rather than a Kotlin null;
            // Gson parses that text to a null object, reading userProfile then throws, and the
            // catch returns an empty map.
            val result = response.body?.string().toString()
            if (response.isSuccessful) {
                val payment = Gson().fromJson(result, CreateProfileResponse::class.java)
                payment.userProfile
            } else {
                Analytics.Logger.log("customer-error", response.message)
                HashMap()
            }
        } catch (e: Exception) {
            Analytics.Logger.log("hello $e", e.message ?: "")
            HashMap()
        }
    }

    /**
     * Returns the raw response text from the media details function on a 2xx reply and an empty
     * string on any failure, leaving all parsing to the caller.
     */
    suspend fun fetchUploadUrlCall(videoId: String): String {
        val client = OkHttpClient()
        val data = hashMapOf(
            "videoId" to videoId
        )
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.asiaCloudFunctionsUrl}/mediaFunctions-fetchVimeoVideoDetails")
                .post(requestBody)
                .build()

        return try {
            val response = client.newCall(sendDailyNotification).execute()
            val uploadVideo = response.body?.string().toString()
            if (response.isSuccessful) {
                uploadVideo
            } else {
                ""
            }
        } catch (e: UnknownHostException) {
            ""
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for fetchVimeoVideoDetails", e.message ?: "")
            ""
        }
    }

    /**
     * Returns true only when the reply is 2xx and its body equals success exactly; any other
     * status or body text, even one with trailing whitespace, gives false.
     */
    suspend fun generateOTPCall(identifier: String, isPhoneNumber: Boolean): Boolean {
        val client = OkHttpClient()
        // The flag picks which single key carries the identifier, and the request holds only that
        // one field.
        val data = when (isPhoneNumber) {
            true -> hashMapOf(
                "email" to identifier
            )
            false -> hashMapOf(
                "phone" to identifier
            )
        }
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/generateOTP")
                .post(requestBody)
                .build()

        return try {
            Logger.tag(AppContextProvider.get()).d("fetching otp")
            val response = client.newCall(sendDailyNotification).execute()
            val responseStr = response.body?.string().toString()
            if (response.isSuccessful && responseStr == "success") {
                true
            } else {
                false
            }
        } catch (e: UnknownHostException) {
            // Both exception branches log the same tag with e.toString(), so host failures are
            // recorded here, which most other methods skip.
            Analytics.Logger.log("cloud_function for get_otp_code", e.toString())
            false
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for get_otp_code", e.toString())
            false
        }
    }

    /**
     * Calls the installAppPlatformApi callable on the asia-south1 instance with appId and the
     * stored storeId. The reply data's toString text is handed to Gson, and any failure, parsing
     * included, is logged and returns null.
     */
    suspend fun getPlatformAppInstallCall(appId: String): PlatformAppInstallResponse? {
        val data = hashMapOf(
            "appId" to appId,
            "storeId" to Authenticator.getStoreId()
        )
        return try {
            val function = FirebaseFunctions.getInstance("asia-south1")
                .getHttpsCallable("platformMerchantFunctions-installAppPlatformApi")
            val result = function.call(data).await()
            val payment = Gson().fromJson(
                result.data?.toString(),
                PlatformAppInstallResponse::class.java
            )
            payment
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for platform_app_install", e.message ?: "")
            null
        }
    }

    /**
     * Requests the upgrade discount for the fixed ULTIMATE_12_MONTHS value and returns the
     * discount field. Non-2xx replies and exceptions return null, and only exceptions other than
     * an unknown host are logged.
     */
    suspend fun getWalletBalanceCall(): Double? {
        val client = OkHttpClient()
        val data = hashMapOf(
            "storeId" to Authenticator.getStoreId(),
            "premiumSubscription" to "ULTIMATE_12_MONTHS"
        )
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.asiaCloudFunctionsUrl}/subscriptionFunctions-getDiscountForUpgrade")
                .post(requestBody)
                .build()

        return try {
            val response = client.newCall(sendDailyNotification).execute()
            val result = response.body?.string().toString()
            if (response.isSuccessful) {
                val payment = Gson().fromJson(result, UltimateDiscountResponse::class.java)
                payment.discount
            } else {
                null
            }
        } catch (e: UnknownHostException) {
            null
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for getDiscountForUpgrade", e.message ?: "")
            null
        }
    }

    /**
     * Returns the token from the parsed OtpResponse only when its message equals success; any
     * other message, a non-2xx status or an exception returns null.
     */
    suspend fun verifyOtpCall(identifier: String, otp: String, isPhoneNumber: Boolean): String? {
        val client = OkHttpClient()
        // As in generateOTPCall, the flag decides which key carries the identifier, and otp is
        // always sent alongside it.
        val data = when (isPhoneNumber) {
            true -> hashMapOf(
                "email" to identifier,
                "otp" to otp
            )
            false -> hashMapOf(
                "phone" to identifier,
                "otp" to otp
            )
        }
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/verifyOTP")
                .post(requestBody)
                .build()

        return try {
            val response = client.newCall(sendDailyNotification).execute()
            val result = response.body?.string().toString()
            if (response.isSuccessful) {
                val payment = Gson().fromJson(
                    result,
                    OtpResponse::class.java
                )
                when(payment.message) {
                    "success" -> payment.token
                    else -> null
                }
            } else {
                null
            }
        } catch (e: UnknownHostException) {
            Analytics.Logger.log("cloud_function for verify_otp_code", e.message ?: "")
            null
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for verify_otp_code", e.message ?: "")
            null
        }

    }

    /**
     * Picks the callable by the provider flag and, when the reply map has a token entry, stores
     * that token through the matching Authenticator setter. A reply without token leaves the
     * stored tokens as they were, and every exception is caught without logging, including a
     * failed call and a reply that is not a HashMap.
     */
    suspend fun generateTokenCall(isPrimaryProvider: Boolean) {
        return try {
            val function = FirebaseFunctions.getInstance().getHttpsCallable(
                if (isPrimaryProvider) "signIntoMainProvider" else "signIntoDifferentProvider"
            )
            val result =
                function.call().continueWith { task -> task.result?.data }.await()
            (result as HashMap<*, *>).takeIf { it.containsKey("token") }?.let {
                if (isPrimaryProvider) {
                    Authenticator.setMainProviderToken(it["token"] as String)
                } else Authenticator.setSecondaryProviderToken(it["token"] as String)
            } ?: Unit
        } catch (e: Exception) {
            Unit
        }

    }

    /**
     * Posts the referrer details, appName under the storeUsername key and the stored storeId. It
     * returns the whole parsed CreateReferralResponse, or null on a non-2xx reply or an exception.
     */
    suspend fun createReferralCall(
        referrerId: String,
        referrerName: String,
        appName: String
    ): CreateReferralResponse? {
        val client = OkHttpClient()
        val data = hashMapOf(
            "referrerId" to referrerId,
            "referrerName" to referrerName,
            "storeUsername" to appName,
            "storeId" to Authenticator.getStoreId()
        )
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.asiaCloudFunctionsUrl}/referralsApiFunctions-generateReferralCode")
                .post(requestBody)
                .build()

        return try {
            val response = client.newCall(sendDailyNotification).execute()
            val result = response.body?.string().toString()
            if (response.isSuccessful) {
                val payment = Gson().fromJson(result, CreateReferralResponse::class.java)
                payment
            } else {
                null
            }
        } catch (e: Exception) {
            Analytics.Logger.log("hello $e", e.message ?: "")
            null
        }
    }

    /**
     * Sends the username to the changeUsername callable and reads the text form of the reply as a
     * boolean. String.toBoolean accepts true in any letter case, so True gives true, while null
     * data, a map or any other text gives false.
     */
    suspend fun checkUsernameAvailableCall(username: String): Boolean {
        return try {
            val data = mapOf("username" to username)
            val updateEndpoint = FirebaseFunctions.getInstance()
                .getHttpsCallable("changeUsername")
            val result = updateEndpoint.call(data).await()
            result.data.toString().toBoolean()
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Calls logoutFromAllDevices on the asia-south1 instance and reports only whether that task
     * succeeded; the reply data is not read. continueWith turns a failed task into false rather
     * than an exception, so the catch mainly covers errors thrown while setting up the call.
     */
    suspend fun isSubscribedCall(): Boolean {
        val data = hashMapOf(
            "storeId" to Authenticator.getStoreId()
        )
        return try {
            FirebaseFunctions.getInstance("asia-south1")
                .getHttpsCallable("revokeRefreshToken-logoutFromAllDevices")
                .call(data).continueWith { task -> task.isSuccessful }.await()
        } catch(e: Exception) {
            Analytics.Logger.log("cloud_function for platform_app_install", e.message ?: "")
            false
        }
    }

    /**
     * Posts merchantId, merchantSecret, the current ID token, service and the stored storeId to
     * activatePaymentGateway. Success is judged only by a 2xx status; the body is never read.
     */
    suspend fun updateProfileCall(
        merchantId: String,
        merchantSecret: String,
        service: String
    ): Boolean {
        val client = OkHttpClient()
        val token = Authenticator.getIdToken()
        val data = hashMapOf(
            "merchantId" to merchantId,
            "merchantSecret" to merchantSecret,
            "token" to token,
            "service" to service,
            "storeId" to Authenticator.getStoreId()
        )
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val createProfile = Request.Builder()
                .url("${functionsEndpoints.value.asiaCloudFunctionsUrl}/paymentsFunctions-activatePaymentGateway")
                .post(requestBody)
                .build()

        return try {
            val response = client.newCall(createProfile).execute()
            if (response.isSuccessful) true
            else false
        } catch (e: UnknownHostException) {
            false
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function", e.toString())
            false
        }
    }

    /**
     * Blocking POST of storeId to syncStore. The response is not inspected, and failures are
     * caught, with only exceptions other than an unknown host logged.
     */
    override fun logout(storeId: String) {
        val client = OkHttpClient()
        val data = hashMapOf("storeId" to storeId)
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)

        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/syncStore")
                .post(requestBody)
                .build()

        try {
            client.newCall(sendDailyNotification).execute()
        } catch (e: UnknownHostException) {

        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for send_daily_notification", e.message ?: "")
        }
    }

    /**
     * Loads images from the images callable on the asia-south1 instance. The reply map is wrapped
     * in a JSONObject so its photos array can be walked, and each entry becomes a RecommendedImage
     * whose first flag starts as false.
     */
    suspend fun fetchRecommendedImagesCall(searchContent: String): List<RecommendedImage> {
        val data = hashMapOf(
            "searchContent" to searchContent
            )
        return try {
            val function = FirebaseFunctions.getInstance("asia-south1")
                .getHttpsCallable("bingApiFunctions-getImages")
            val result = function.call(data).await()
            val images = result.data as Map<String, RecommendedImage>

            // JSONObject copies the map into JSON. A missing photos key, or an entry without id,
            // thumbnailUrl, originalUrl or the last boolean field, throws; the catch then returns
            // an empty list, dropping any entries already built.
            val result1 = JSONObject(images)
            val photos = result1.getJSONArray("photos")

            val finalList = arrayListOf<RecommendedImage>()

            for (i in 0 until photos.length()) {
                finalList.add(
                    RecommendedImage(
                        false,
                        photos.getJSONObject(i).getInt("id"),
                        photos.getJSONObject(i).getString("thumbnailUrl"),
                        photos.getJSONObject(i).getString("originalUrl"),
                        photos.getJSONObject(i).getBoolean("isPexelImage")
                    )
                )
            }

            finalList
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for getImages", e.message ?: "")
            arrayListOf()
        }
    }

    /**
     * Same shape as logout but posts storeId to sendDailyNotification; nothing from the reply is
     * used, and errors are caught.
     */
    override fun cancelRequest(storeId: String) {
        val client = OkHttpClient()
        val data = hashMapOf("storeId" to storeId)
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)
        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/sendDailyNotification")
                .post(requestBody)
                .build()

        try {
            client.newCall(sendDailyNotification).execute()
        } catch (e: UnknownHostException) {

        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function for send_daily_notification", e.message ?: "")
        }
    }

    /**
     * Checks the inputs before any network call and returns the string 404 on the first failed
     * check. A missing name always fails, type vpa needs a non-empty vpa, and type bank_account
     * needs both accountNumber and ifsc; any other type passes with only storeId, name and type.
     */
    override fun linkBankAccount(
        storeId: String,
        type: String,
        accountNumber: String?,
        name: String?,
        ifsc: String?,
        vpa: String?
    ): String {
        val client = OkHttpClient()
        if (name.isNullOrEmpty())
            return "404"
        // Inferred as HashMap<String, String>, since the isNullOrEmpty return above smart-casts
        // name to String; the later fields must be non-null strings too, which the checks around
        // them ensure.
        val data = hashMapOf("storeId" to storeId, "name" to name, "type" to type)
        // Example: type vpa with an empty vpa returns 404, while type vpa with a value adds a vpa
        // field and skips the bank_account block.
        if (type == "vpa"){
            if (!vpa.isNullOrEmpty())
                data["vpa"] = vpa
            else
                return "404"
        }
        if (type == "bank_account") {
            if (!accountNumber.isNullOrEmpty() && !ifsc.isNullOrEmpty()) {
                data["number"] = accountNumber
                data["ifsc"] = ifsc
            } else {
                return "404"
            }
        }


        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)
        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/addBankAccount")
                .post(requestBody)
                .build()

        // On success the raw body text is returned. Non-2xx replies and exceptions give an empty
        // string, unlike the 404 used for failed input checks.
        return try {
            val response = client.newCall(sendDailyNotification).execute()
            val status = response.body?.string().toString()
            if (response.isSuccessful) {
                status
            } else {
                ""
            }
        } catch (e: UnknownHostException) {
            ""
        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function", e.message ?: "")
            ""
        }
    }

    /**
     * Posts the stored storeId, with subscriptionType as packageType, to startTrialPackage. The
     * body is read but not returned, and every path, success or failure, returns an empty string.
     */
    override fun getReferralCode(subscriptionType: String): String {
        val data = hashMapOf("storeId" to Authenticator.getStoreId(), "packageType" to
                subscriptionType)
        val client = OkHttpClient()
        val jsonData = GsonBuilder().create().toJson(data)
        val requestBody = jsonData.toRequestBody(jsonMediaType)
        val sendDailyNotification = Request.Builder()
                .url("${functionsEndpoints.value.cloudFunctionsUrl}/startTrialPackage")
                .post(requestBody)
                .build()

        try {
            val response = client.newCall(sendDailyNotification).execute()
            response.body?.string()
        } catch (e: UnknownHostException) {

        } catch (e: Exception) {
            Analytics.Logger.log("cloud_function", e.message ?: "")
        }
        return ""
    }

    // AuthService is a Java interface, so each suspending call above is exposed in the
    // continuation-passing form its callers use.
    private fun <T> bridge(completion: Continuation<in T>, block: suspend () -> T): Any? =
        block.startCoroutineUninterceptedOrReturn(completion)

    /**
     * Each override hands its suspending call to bridge. startCoroutineUninterceptedOrReturn
     * returns the value directly when the call finishes without suspending; otherwise it returns
     * COROUTINE_SUSPENDED and later resumes completion with the result or an exception.
     */
    override fun sendOtp(uid: String, role: String, claim: Boolean, completion: Continuation<in Int>): Any? =
        bridge(completion) { sendOtpCall(uid, role, claim) }

    /**
     * fetchSessionTokenCall catches nothing, so its exceptions resume completion as a failure
     * rather than a value.
     */
    override fun fetchSessionToken(phoneNumber: String, completion: Continuation<in String>): Any? =
        bridge(completion) { fetchSessionTokenCall(phoneNumber) }

    override fun fetchSettings(phoneNumber: String?, name: String, completion: Continuation<in HashMap<String, String>?>): Any? =
        bridge(completion) { fetchSettingsCall(phoneNumber, name) }

    override fun fetchUploadUrl(videoId: String, completion: Continuation<in String>): Any? =
        bridge(completion) { fetchUploadUrlCall(videoId) }

    override fun generateOTP(identifier: String, isPhoneNumber: Boolean, completion: Continuation<in Boolean>): Any? =
        bridge(completion) { generateOTPCall(identifier, isPhoneNumber) }

    override fun getPlatformAppInstall(appId: String, completion: Continuation<in PlatformAppInstallResponse?>): Any? =
        bridge(completion) { getPlatformAppInstallCall(appId) }

    override fun getWalletBalance(completion: Continuation<in Double?>): Any? =
        bridge(completion) { getWalletBalanceCall() }

    override fun verifyOtp(identifier: String, otp: String, isPhoneNumber: Boolean, completion: Continuation<in String?>): Any? =
        bridge(completion) { verifyOtpCall(identifier, otp, isPhoneNumber) }

    /**
     * generateTokenCall returns Unit, so the caller's continuation learns only that the call
     * finished, not whether a token was stored.
     */
    override fun generateToken(isPrimaryProvider: Boolean, completion: Continuation<in Unit>): Any? =
        bridge(completion) { generateTokenCall(isPrimaryProvider) }

    override fun createReferral(referrerId: String, referrerName: String, appName: String, completion: Continuation<in CreateReferralResponse?>): Any? =
        bridge(completion) { createReferralCall(referrerId, referrerName, appName) }

    override fun checkUsernameAvailable(username: String, completion: Continuation<in Boolean>): Any? =
        bridge(completion) { checkUsernameAvailableCall(username) }

    override fun isSubscribed(completion: Continuation<in Boolean>): Any? =
        bridge(completion) { isSubscribedCall() }

    override fun updateProfile(merchantId: String, merchantSecret: String, service: String, completion: Continuation<in Boolean>): Any? =
        bridge(completion) { updateProfileCall(merchantId, merchantSecret, service) }

    override fun fetchRecommendedImages(searchContent: String, completion: Continuation<in List<RecommendedImage>>): Any? =
        bridge(completion) { fetchRecommendedImagesCall(searchContent) }
}
