/*
 * Holds one AuthService created when the class loads and returns that same object from every
 * getInstance call.
 */
package com.valritor.android.common.api;

public final class AuthServiceProvider {
  private static AuthService instance = new com.valritor.android.common.network.ProdFirebaseFunctions();

  public static final AuthService getInstance() {
    return instance;
  }
}
