package com.valritor.android.common.api;

public final class AuthServiceProvider {
  private static AuthService instance = new AuthServiceImpl();

  public static final AuthService getInstance() {
    return instance;
  }
}
