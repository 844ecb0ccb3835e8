/*
 * Declares the account-related calls the app makes: OTP sending and verification, session tokens
 * and hashes, settings, upload URLs, referrals, profile, subscription, wallet and bank linking.
 * Fourteen methods take a Continuation and follow Kotlin's suspend convention, so the returned
 * Object is either the result or a suspension marker. computeHash, logout, cancelRequest,
 * linkBankAccount and getReferralCode return directly. The nested AuthApiCallbacks fills in
 * default argument values chosen by a bitmask, then delegates to the same service instance.
 */
package com.valritor.android.common.api;

import com.valritor.android.models.CreateReferralResponse;
import com.valritor.android.models.PlatformAppInstallResponse;
import com.valritor.android.models.RecommendedImage;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AuthService {

  Object sendOtp(String phoneNumber, String hash, boolean isLogin,
      Continuation<? super Integer> $completion);

  Object fetchSessionToken(String hash, Continuation<? super String> $completion);

  String computeHash(String storeId, String phoneNumber, int expirationDate);

  Object fetchSettings(String pathToValritor, String hash,
      Continuation<? super HashMap<String, String>> $completion);

  Object fetchUploadUrl(String storeId, Continuation<? super String> $completion);

  Object generateOTP(String phoneNumber, boolean isLogin,
      Continuation<? super Boolean> $completion);

  Object getPlatformAppInstall(String sessionId,
      Continuation<? super PlatformAppInstallResponse> $completion);

  Object getWalletBalance(Continuation<? super Double> $completion);

  Object verifyOtp(String signature, String code, boolean isNewUser,
      Continuation<? super String> $completion);

  Object generateToken(boolean force, Continuation<? super Unit> $completion);

  Object createReferral(String storeName, String name, String phone,
      Continuation<? super CreateReferralResponse> $completion);

  Object checkUsernameAvailable(String username, Continuation<? super Boolean> $completion);

  Object isSubscribed(Continuation<? super Boolean> $completion);

  Object updateProfile(String storeName, String ownerName, String owerPhone,
      Continuation<? super Boolean> $completion);

  void logout(String profilePicUrl);

  Object fetchRecommendedImages(String phone,
      Continuation<? super List<RecommendedImage>> $completion);

  void cancelRequest(String storeName);

  String linkBankAccount(String accountNumber, String bankAccountIfsc, String accountHolder,
      String upiId, String bankName, String bankAccountIfso);

  String getReferralCode(String storeName);

  /**
   * Calls with default arguments; each set bit in {@code mask} marks an argument left at its default.
   */
  final class AuthApiCallbacks {
    /**
     * isLogin is the only parameter here that can take a default. Bit value 2 replaces it with
     * false, so mask 2 with isLogin true still calls generateOTP(phone, false, continuation).
     */
    public static Object generateOTPWithDefaults(AuthService service, String phoneNumber, boolean isLogin,
        Continuation continuation, int mask, Object superCall) {
      // A non-null superCall is rejected with UnsupportedOperationException before the service is
      // called; the same check opens each helper below.
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateOTP");
      }
      return service.generateOTP(phoneNumber, (mask & 2) != 0 ? false : isLogin, continuation);
    }

    public static Object generateTokenWithDefaults(AuthService service, boolean force, Continuation continuation,
        int mask, Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateToken");
      }
      // Bit value 1 forces force to false; mask 0 passes the caller's value unchanged.
      return service.generateToken((mask & 1) != 0 ? false : force, continuation);
    }

    public static String linkBankAccountWithDefaults(AuthService service, String accountNumber,
        String bankAccountIfsc, String accountHolder, String upiId, String bankName, String bankAccountIfso,
        int mask, Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: linkBankAccount");
      }
      // accountNumber and bankAccountIfsc are always passed through, while bits 4, 8, 0x10 and
      // 0x20 null out the remaining four in order. For example, mask 0x0C sends null accountHolder
      // and upiId but keeps bankName and bankAccountIfso.
      return service.linkBankAccount(accountNumber, bankAccountIfsc, (mask & 4) != 0 ? null : accountHolder,
          (mask & 8) != 0 ? null : upiId, (mask & 0x10) != 0 ? null : bankName,
          (mask & 0x20) != 0 ? null : bankAccountIfso);
    }

    public static Object verifyOtpWithDefaults(AuthService service, String signature, String code,
        boolean isNewUser, Continuation continuation, int mask, Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyOtp");
      }
      // Bit value 4 forces isNewUser to false; signature and code are always passed as given.
      return service.verifyOtp(signature, code, (mask & 4) != 0 ? false : isNewUser, continuation);
    }
  }
}
