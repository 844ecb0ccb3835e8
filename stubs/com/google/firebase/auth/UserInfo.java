/*
 * Stand-in for com.google.firebase.auth.UserInfo (firebase-auth, not served): one provider's view
 * of the signed-in user.
 */
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getPhoneNumber();

    String getEmail();
}
