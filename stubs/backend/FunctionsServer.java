/*
 * Stand-in for the backend's functions that common/network/ProdFirebaseFunctions calls (the real
 * backend can't be had here). A small server on this machine, at the address the setting
 * valritor.functionsUrl gives (default http://localhost:8787; the asia functions reach it too
 * while valritor.asiaFunctionsUrl is unset). It serves:
 * - generateOTP, which issues a six-digit code for a phone number or email (kept here, where the
 *   SMS or mail would carry it), and verifyOTP, which accepts only that code and answers with a
 *   custom token that the Auth stand-in signs in with;
 * - userProfileFunctions-createProfile: the user of a phone number (user/<id>) and the store's
 *   customer for that user (customers/<id>), found or made;
 * - referralsApiFunctions-generateReferralCode: a referral code for a store's customer, kept on
 *   the customer;
 * - initiateOrder: a payment order for an amount (paymentOrders/<id>), created and left unpaid;
 * - the callable changeUsername (registered with the Functions stand-in): a store link name,
 *   reserved for the signed-in caller's store unless another store holds it (usernames/<name>);
 * - the callable signIntoMainProvider: a token for the signed-in caller, which the app sends
 *   with its calls to the functions below; and signIntoDifferentProvider: a token for the same
 *   user, with which the app signs in to its secondary Firebase app;
 * - the callable findCustomerByPhoneNumber: the store id of the account of a phone number (the
 *   same user that signs in with it), when that account has made its store (store-meta/<id>);
 * - addOrRemoveRole: a store owner (the token's user) grants or takes back a role claim named
 *   <ownerStoreId>_<ROLE> on a staff account (claims/<uid>, one field per claim);
 * - subscriptionFunctions-getDiscountForUpgrade: what is left unused of a store's running VIP plans
 *   (subscriptions/<id>), at the plan prices of Remote Config's paymentConfig in the store's
 *   currency, and at most the price of the plan it upgrades to;
 * - startTrialPackage: a bought plan (a package type as the app sends it: VIP_1_MONTH, or
 *   VIP-12-MONTHS for a dotted SKU) starts now: a subscription for its months, and the store's meta
 *   marked premium until its end;
 * - addBankAccount: a store's payout account, a UPI id or a bank account number with its IFSC,
 *   checked for form and written to the store's payment info (store/<id>/meta/pI) in the Realtime
 *   Database; it answers the new account's id;
 * - paymentsFunctions-activatePaymentGateway: the store owner's own Razorpay or Paytm gateway,
 *   its key written to the store's meta (store/<id>/meta/extraConfiguration), the secret kept here.
 * - mediaFunctions-fetchVimeoVideoDetails: answers every video id as one Vimeo can't find (no thumbnail).
 * - the callable platformMerchantFunctions-installAppPlatformApi: a platform app (apps/<appId>)
 *   installed for the caller's own store, once (app_installs/<merchantId>, with appId, storeId and
 *   date); it answers, as JSON, the store's merchant id with the app, or an error.
 * - the trigger on orders that the app writes to the Realtime Database (orders/<storeId>/<key>, as a
 *   manual order is): each new one is carried over to Firestore's orders/<key>, where the orders list
 *   and an order's detail read it, with its id, its store, its customer (the user of its phone
 *   number, as createProfile makes them) and the time it came in.
 * - the callable bingApiFunctions-getImages: the stock images of stock_images.json beside this file
 *   (a title and tags with an image file each) that match every word of the searchContent, as
 *   photos whose URLs are this server's; it serves those images, plain files in stock/ beside this
 *   file, at /stock/<file>.
 * They work on the Firestore and Realtime Database the app reads. Other functions answer 404, so
 * the app takes its own failure paths.
 */
package backend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.Config;
import com.valritor.android.models.Subscription;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FunctionsServer {
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The secret of each store's own gateway, which the gateway would hold and the app never reads. */
    private final Map<String, String> gatewaySecrets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    /** Where this server's stock images are served: http://localhost:<port>/stock/. */
    private final String stockImages;

    private FunctionsServer(HttpServer server) {
        this.server = server;
        this.stockImages = "http://localhost:" + server.getAddress().getPort() + "/stock/";
    }

    /** Starts the server at the port of the setting valritor.functionsUrl. */
    public static FunctionsServer start() throws IOException {
        URI url = URI.create(System.getProperty("valritor.functionsUrl", "http://localhost:8787"));
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        FunctionsServer functions = new FunctionsServer(http);
        http.createContext("/generateOTP", functions::generateOtp);
        http.createContext("/verifyOTP", functions::verifyOtp);
        http.createContext("/initiateOrder", functions::initiateOrder);
        http.createContext("/userProfileFunctions-createProfile", functions::createProfile);
        http.createContext("/referralsApiFunctions-generateReferralCode", functions::generateReferralCode);
        http.createContext("/addOrRemoveRole", functions::addOrRemoveRole);
        http.createContext("/subscriptionFunctions-getDiscountForUpgrade", functions::getDiscountForUpgrade);
        http.createContext("/startTrialPackage", functions::startTrialPackage);
        http.createContext("/addBankAccount", functions::addBankAccount);
        http.createContext("/paymentsFunctions-activatePaymentGateway", functions::activatePaymentGateway);
        // mediaFunctions-fetchVimeoVideoDetails: a Vimeo video's thumbnail comes from Vimeo, which can't
        // be reached here, so a video id is answered as for a video Vimeo can't find (no thumbnail).
        http.createContext("/mediaFunctions-fetchVimeoVideoDetails", exchange -> {
            String videoId = text(read(exchange), "videoId");
            answer(exchange, videoId.isEmpty() ? 400 : 404, videoId.isEmpty() ? "missing videoId" : "video not found");
        });
        http.createContext("/stock/", FunctionsServer::stockImage);
        FirebaseFunctions.setHandler("changeUsername", functions::changeUsername);
        FirebaseFunctions.setHandler("signIntoMainProvider", functions::signIntoMainProvider);
        FirebaseFunctions.setHandler("signIntoDifferentProvider", functions::signIntoMainProvider);
        FirebaseFunctions.setHandler("findCustomerByPhoneNumber", functions::findCustomerByPhoneNumber);
        FirebaseFunctions.setHandler("platformMerchantFunctions-installAppPlatformApi", functions::installAppPlatformApi);
        FirebaseDatabase.getInstance().getReference("orders").addValueEventListener(functions.ordersTrigger);
        FirebaseFunctions.setHandler("bingApiFunctions-getImages", functions::getImages);
        http.start();
        return functions;
    }

    public void stop() {
        FirebaseFunctions.setHandler("changeUsername", null);
        FirebaseFunctions.setHandler("signIntoMainProvider", null);
        FirebaseFunctions.setHandler("signIntoDifferentProvider", null);
        FirebaseFunctions.setHandler("findCustomerByPhoneNumber", null);
        FirebaseFunctions.setHandler("platformMerchantFunctions-installAppPlatformApi", null);
        FirebaseDatabase.getInstance().getReference("orders").removeEventListener(ordersTrigger);
        FirebaseFunctions.setHandler("bingApiFunctions-getImages", null);
        server.stop(0);
    }

    /** Carries each order written at orders/<storeId>/<key> over to Firestore's orders/<key>, once. */
    private final ValueEventListener ordersTrigger = new ValueEventListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onDataChange(DataSnapshot stores) {
            for (DataSnapshot store : stores.getChildren()) {
                for (DataSnapshot written : store.getChildren()) {
                    DocumentReference order = firestore().collection("orders").document(written.getKey());
                    if (order.get().getResult().exists()) {
                        continue;
                    }
                    Map<String, Object> fields = new HashMap<>((Map<String, Object>) written.getValue());
                    fields.put("id", written.getKey());
                    fields.put("storeId", store.getKey());
                    fields.put("userId", userId(String.valueOf(fields.get("phoneNumber"))));
                    fields.put("timestamp", new Date());
                    order.set(fields);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    /** The code last issued for a phone number or email, as the SMS or mail would bring it. */
    public String codeSentTo(String identifier) {
        return codes.get(identifier);
    }

    private void generateOtp(HttpExchange exchange) throws IOException {
        String identifier = identifier(read(exchange));
        if (identifier.isEmpty()) {
            answer(exchange, 400, "missing phone or email");
            return;
        }
        codes.put(identifier, String.format("%06d", random.nextInt(1_000_000)));
        answer(exchange, 200, "success");
    }

    private void verifyOtp(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String identifier = identifier(body);
        String otp = body.has("otp") ? body.get("otp").getAsString() : "";
        JsonObject reply = new JsonObject();
        if (!otp.isEmpty() && otp.equals(codes.get(identifier))) {
            codes.remove(identifier);
            reply.addProperty("message", "success");
            reply.addProperty("token", customToken(identifier));
        } else {
            reply.addProperty("message", "invalid otp");
            reply.addProperty("token", "");
        }
        answer(exchange, 200, reply.toString());
    }

    /** An order for the amount (in the currency's smallest unit), created and not paid. */
    private void initiateOrder(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String storeId = text(body, "storeId");
        if (storeId.isEmpty() || !body.has("amount") || body.get("amount").getAsLong() <= 0) {
            answer(exchange, 400, "missing storeId or amount");
            return;
        }
        DocumentReference order = firestore().collection("paymentOrders").document();
        Map<String, Object> fields = new HashMap<>();
        fields.put("amount", body.get("amount").getAsLong());
        fields.put("currency", text(body, "currency"));
        fields.put("storeId", storeId);
        fields.put("status", "created");
        order.set(fields);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", order.getId());
        answer(exchange, 200, reply.toString());
    }

    /** The customer of the store for the phone number, made with its user if there is none. */
    private void createProfile(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String phone = text(body, "phoneNumber");
        String storeId = text(body, "storeId");
        if (phone.isEmpty() || storeId.isEmpty()) {
            answer(exchange, 400, "missing phoneNumber or storeId");
            return;
        }
        String userId = userId(phone);
        Map<String, Object> user = new HashMap<>();
        user.put("id", userId);
        user.put("phoneNumber", phone);
        firestore().collection("user").document(userId).set(user, SetOptions.merge());
        List<DocumentSnapshot> found = firestore().collection("customers").whereEqualTo("storeId", storeId)
                .whereEqualTo("userId", userId).get().getResult().getDocuments();
        DocumentReference customer;
        if (!found.isEmpty()) {
            customer = found.get(0).getReference();
        } else {
            customer = firestore().collection("customers").document();
            Map<String, Object> fields = new HashMap<>();
            fields.put("id", customer.getId());
            fields.put("userId", userId);
            fields.put("storeId", storeId);
            fields.put("phone", phone);
            fields.put("name", text(body, "name"));
            customer.set(fields);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", userId);
        profile.addProperty("newCustomerId", customer.getId());
        profile.addProperty("storeId", storeId);
        JsonObject reply = new JsonObject();
        reply.add("userProfile", profile);
        answer(exchange, 200, reply.toString());
    }

    /** The customer's referral code (letters of the name and four digits), made once and kept on it. */
    private void generateReferralCode(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String storeId = text(body, "storeId");
        DocumentSnapshot customer = text(body, "referrerId").isEmpty() ? null
                : firestore().collection("customers").document(text(body, "referrerId")).get().getResult();
        JsonObject reply = new JsonObject();
        if (customer == null || !customer.exists() || !storeId.equals(customer.getString("storeId"))) {
            reply.addProperty("status", 403);
            answer(exchange, 403, reply.toString());
            return;
        }
        String code = customer.getString("referralDetails.referralCode");
        if (code == null || code.isEmpty()) {
            String letters = text(body, "referrerName").toUpperCase().replaceAll("[^A-Z]", "");
            String prefix = letters.isEmpty() ? "REF" : letters.substring(0, Math.min(6, letters.length()));
            do {
                code = prefix + String.format("%04d", random.nextInt(10_000));
            } while (!firestore().collection("customers").whereEqualTo("storeId", storeId)
                    .whereEqualTo("referralDetails.referralCode", code).get().getResult().isEmpty());
            Map<String, Object> fields = new HashMap<>();
            fields.put("referralDetails.referralCode", code);
            fields.put("referralProgramEnabled", true);
            customer.getReference().update(fields);
        }
        reply.addProperty("referralCode", code);
        reply.addProperty("status", 200);
        answer(exchange, 200, reply.toString());
    }

    /** True when the name is free or already the caller's store's; it then becomes that store's only name. */
    private Object changeUsername(Object data) throws FirebaseFunctionsException {
        FirebaseUser caller = FirebaseAuth.getInstance().getCurrentUser();
        if (caller == null) {
            throw new FirebaseFunctionsException("UNAUTHENTICATED: sign in first");
        }
        Object username = data instanceof Map ? ((Map<?, ?>) data).get("username") : null;
        if (username == null || username.toString().isEmpty()) {
            return false;
        }
        DocumentSnapshot holder = firestore().collection("usernames").document(username.toString()).get().getResult();
        if (holder.exists() && !caller.getUid().equals(holder.getString("storeId"))) {
            return false;
        }
        for (DocumentSnapshot old : firestore().collection("usernames").whereEqualTo("storeId", caller.getUid())
                .get().getResult().getDocuments()) {
            old.getReference().delete();
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("storeId", caller.getUid());
        holder.getReference().set(fields);
        return true;
    }

    /** A token for the signed-in caller, as the main or the secondary sign-in provider would issue it. */
    private Object signIntoMainProvider(Object data) throws FirebaseFunctionsException {
        FirebaseUser caller = FirebaseAuth.getInstance().getCurrentUser();
        if (caller == null) {
            throw new FirebaseFunctionsException("UNAUTHENTICATED: sign in first");
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("token", tokenFor(caller.getUid()));
        return reply;
    }

    /** The store id of the phone number's account, or "" when it has no store yet. */
    private Object findCustomerByPhoneNumber(Object data) {
        Object phone = data instanceof Map ? ((Map<?, ?>) data).get("phoneNumber") : null;
        String storeId = "";
        if (phone != null && !phone.toString().isEmpty()) {
            String id = userId(phone.toString());
            if (firestore().collection("store-meta").document(id).get().getResult().exists()) {
                storeId = id;
            }
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("storeId", storeId);
        return reply;
    }

    /**
     * Grants (value true) or takes back a role claim on a staff account. Only the owner of the
     * store the claim names may; 208 when the claim already is as asked.
     */
    private void addOrRemoveRole(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String caller = uidOf(text(body, "token"));
        String uid = text(body, "uid");
        JsonObject claim = body.has("claim") && body.get("claim").isJsonObject() ? body.getAsJsonObject("claim") : new JsonObject();
        String role = text(claim, "role");
        if (uid.isEmpty() || role.isEmpty() || !claim.has("value")) {
            answer(exchange, 400, "missing uid or claim");
            return;
        }
        if (caller.isEmpty() || !role.startsWith(caller + "_")) {
            answer(exchange, 403, "not the store's owner");
            return;
        }
        boolean value = claim.get("value").getAsBoolean();
        DocumentSnapshot claims = firestore().collection("claims").document(uid).get().getResult();
        if (Boolean.TRUE.equals(claims.getBoolean(role)) == value) {
            answer(exchange, 208, "unchanged");
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put(role, value);
        claims.getReference().set(fields, SetOptions.merge());
        answer(exchange, 200, "success");
    }

    /**
     * The unused part of each running VIP plan of the store, valued at its price by the share of its
     * time still to run; in all at most the price of the premiumSubscription plan.
     */
    private void getDiscountForUpgrade(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String storeId = text(body, "storeId");
        if (storeId.isEmpty()) {
            answer(exchange, 400, "missing storeId");
            return;
        }
        Config.PaymentConfig prices = FirebaseManager.getInstance().getPaymentConfig();
        boolean local = "INR".equals(databaseValue("store/" + storeId + "/meta/currency"));
        long now = System.currentTimeMillis();
        double discount = 0;
        for (DocumentSnapshot document : firestore().collection("subscriptions").whereEqualTo("storeId", storeId)
                .get().getResult().getDocuments()) {
            Subscription plan = document.toObject(Subscription.class);
            long start = plan.getStartTime().getTime();
            long end = plan.getEndTime().getTime();
            if (!plan.getSubscriptionType().startsWith("VIP_") || end <= now) continue;
            int price = plan.getSubscriptionType().equals("VIP_1_MONTH") ? (local ? prices.getVipPrice() : prices.getVipUSDPrice())
                    : (local ? prices.getVipYearlyPrice() : prices.getVipYearlyUSDPrice());
            long length = Math.max(1, end - start);
            discount += price * (double) Math.min(length, end - now) / length;
        }
        int upgradePrice = local ? prices.getUltimatePrice() : prices.getUltimateUSDPrice();
        JsonObject reply = new JsonObject();
        reply.addProperty("discount", Math.round(Math.min(discount, upgradePrice)));
        answer(exchange, 200, reply.toString());
    }

    /** Starts the package type's plan (PREMIUM_N_MONTHS, or with hyphens) for the store from now. */
    private void startTrialPackage(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String storeId = text(body, "storeId");
        Matcher plan = Pattern.compile("(VIP|PRO|ULTIMATE)_(\\d+)_MONTHS?").matcher(text(body, "packageType").replace('-', '_'));
        if (storeId.isEmpty() || !plan.matches()) {
            answer(exchange, 400, "missing storeId or unknown packageType");
            return;
        }
        Calendar end = Calendar.getInstance();
        Date start = end.getTime();
        end.add(Calendar.MONTH, Integer.parseInt(plan.group(2)));
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("storeId", storeId);
        subscription.put("subscriptionType", plan.group());
        subscription.put("startTime", start);
        subscription.put("endTime", end.getTime());
        firestore().collection("subscriptions").document().set(subscription);
        Map<String, Object> meta = new HashMap<>();
        meta.put("isP", true);
        meta.put("eD", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(end.getTime()));
        meta.put("packageType", plan.group(1).toLowerCase(Locale.US));
        FirebaseDatabase.getInstance().getReference("store/" + storeId + "/meta").updateChildren(meta);
        answer(exchange, 200, "success");
    }

    /** The value at a Realtime Database path; the database answers on the app's main thread. */
    private static Object databaseValue(String path) throws IOException {
        CountDownLatch read = new CountDownLatch(1);
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read.countDown();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                read.countDown();
            }
        });
        try {
            if (!read.await(10, TimeUnit.SECONDS)) throw new IOException("no answer from the database");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return value[0];
    }

    /**
     * Links a store's payout account: type "vpa" with a UPI id (name@handle), or "bank_account"
     * with an account number of 9 to 18 digits and an IFSC (four letters, 0, six letters or
     * digits). Answers "404" for an account that has made no store (store-meta/<id>), 400 for
     * details of the wrong form.
     */
    private void addBankAccount(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String storeId = text(body, "storeId");
        String type = text(body, "type");
        String name = text(body, "name");
        String paymentInfo = "store/" + storeId + "/meta/pI";
        if (storeId.isEmpty() || !firestore().collection("store-meta").document(storeId).get().getResult().exists()) {
            answer(exchange, 404, "404");
            return;
        }
        Map<String, Object> account = new HashMap<>();
        account.put("bN", name);
        if (type.equals("vpa") && text(body, "vpa").matches("[^@\\s]+@[^@\\s]+")) {
            account.put("vpa", text(body, "vpa"));
            account.put("aNo", null);
            account.put("ifsc", null);
        } else if (type.equals("bank_account") && text(body, "number").matches("[0-9]{9,18}")
                && text(body, "ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            account.put("aNo", text(body, "number"));
            account.put("ifsc", text(body, "ifsc"));
            account.put("vpa", null);
        } else {
            answer(exchange, 400, "");
            return;
        }
        FirebaseDatabase.getInstance().getReference(paymentInfo).updateChildren(account);
        answer(exchange, 200, "fa_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
    }

    /**
     * Puts the store on the owner's own gateway: service PERSONAL_RAZORPAY (a key id starting
     * rzp_live_ or rzp_test_) or PERSONAL_PAYTM, with a merchant id and secret. Only the store's
     * owner (the token's user) may; 403 otherwise, 400 for credentials the gateway would refuse.
     */
    private void activatePaymentGateway(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String storeId = text(body, "storeId");
        String service = text(body, "service");
        String merchantId = text(body, "merchantId");
        String secret = text(body, "merchantSecret");
        if (storeId.isEmpty() || !storeId.equals(uidOf(text(body, "token")))) {
            answer(exchange, 403, "not the store's owner");
            return;
        }
        boolean known = service.equals("PERSONAL_PAYTM")
                || (service.equals("PERSONAL_RAZORPAY") && merchantId.matches("rzp_(live|test)_[A-Za-z0-9]+"));
        if (!known || merchantId.isEmpty() || secret.isEmpty()) {
            answer(exchange, 400, "invalid credentials");
            return;
        }
        gatewaySecrets.put(storeId, secret);
        Map<String, Object> gateway = new HashMap<>();
        gateway.put("paymentGatewayType", service);
        gateway.put("paymentGatewayKey", merchantId);
        FirebaseDatabase.getInstance().getReference("store/" + storeId + "/meta/extraConfiguration").updateChildren(gateway);
        answer(exchange, 200, "success");
    }

    /**
     * Installs the platform app data.appId for the store data.storeId, which must be the caller's
     * own. A store has one install of an app: asked again, the same merchant id is answered.
     */
    private Object installAppPlatformApi(Object data) throws FirebaseFunctionsException {
        FirebaseUser caller = FirebaseAuth.getInstance().getCurrentUser();
        if (caller == null) {
            throw new FirebaseFunctionsException("UNAUTHENTICATED: sign in first");
        }
        Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        String appId = args.get("appId") == null ? "" : args.get("appId").toString();
        String storeId = args.get("storeId") == null ? "" : args.get("storeId").toString();
        Map<String, Object> reply = new HashMap<>();
        if (!caller.getUid().equals(storeId)) {
            reply.put("status", 403);
            reply.put("error", "Only the store's owner can install apps");
        } else if (appId.isEmpty() || !firestore().collection("apps").document(appId).get().getResult().exists()) {
            reply.put("status", 404);
            reply.put("error", "This app is not available");
        } else {
            List<DocumentSnapshot> installs = firestore().collection("app_installs").whereEqualTo("appId", appId)
                    .whereEqualTo("storeId", storeId).get().getResult().getDocuments();
            String merchantId = installs.isEmpty() ? UUID.randomUUID().toString() : installs.get(0).getId();
            if (installs.isEmpty()) {
                Map<String, Object> install = new HashMap<>();
                install.put("appId", appId);
                install.put("storeId", storeId);
                install.put("date", new Date());
                firestore().collection("app_installs").document(merchantId).set(install);
            }
            reply.put("status", 200);
            reply.put("merchantId", merchantId);
        }
        return new Gson().toJson(reply);
    }

    /**
     * The stock images whose title or tags hold every word of data.searchContent: photos, each with
     * its id (its place in the file, from 1), thumbnail and original URL, and isPexelImage false.
     */
    private Object getImages(Object data) throws IOException {
        Object query = data instanceof Map ? ((Map<?, ?>) data).get("searchContent") : null;
        String[] words = (query == null ? "" : query.toString()).toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Map<String, Object>> photos = new ArrayList<>();
        try (InputStreamReader file = new InputStreamReader(
                FunctionsServer.class.getResourceAsStream("stock_images.json"), StandardCharsets.UTF_8)) {
            JsonArray images = new Gson().fromJson(file, JsonArray.class);
            for (int i = 0; i < images.size(); i++) {
                JsonObject image = images.get(i).getAsJsonObject();
                StringBuilder text = new StringBuilder(text(image, "title").toLowerCase(Locale.ROOT));
                for (JsonElement tag : image.getAsJsonArray("tags")) text.append(' ').append(tag.getAsString().toLowerCase(Locale.ROOT));
                boolean matches = !words[0].isEmpty();
                for (String word : words) matches &= text.indexOf(word) >= 0;
                if (!matches) continue;
                Map<String, Object> photo = new HashMap<>();
                photo.put("id", i + 1);
                photo.put("thumbnailUrl", stockImages + text(image, "file"));
                photo.put("originalUrl", stockImages + text(image, "file"));
                photo.put("isPexelImage", false);
                photos.add(photo);
            }
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("photos", photos);
        return reply;
    }

    /** The stock image file of stock/ that the path names, or 404. */
    private static void stockImage(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/stock/".length());
        try (java.io.InputStream image = FunctionsServer.class.getResourceAsStream("stock/" + file)) {
            if (image == null) {
                answer(exchange, 404, "no such image");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            answer(exchange, 200, image.readAllBytes());
        }
    }

    /** The project's Firestore, as the app opens it. */
    private static FirebaseFirestore firestore() {
        return FirestoreProvider.getFirestore();
    }

    /** The same user for the same phone number or email, whether they sign in or a store adds them. */
    private static String userId(String identifier) {
        return UUID.nameUUIDFromBytes(identifier.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** An unsigned token whose "uid" claim is the same user for the same phone number or email. */
    private static String customToken(String identifier) {
        return tokenFor(userId(identifier));
    }

    /** An unsigned token whose "uid" claim is uid. */
    private static String tokenFor(String uid) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", uid);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The "uid" claim of a token made by tokenFor, or "" when it is not one. */
    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return "";
        try {
            JsonObject claims = new Gson().fromJson(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
            return claims == null ? "" : text(claims, "uid");
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String identifier(JsonObject body) {
        String key = body.has("phone") ? "phone" : "email";
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = new Gson().fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        answer(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
