/*
 * Gives each Permission a case number from 1 to 5 in declaration order, indexed by ordinal, in two
 * arrays filled with the same values.
 */
package com.valritor.android.common.ui;

/** Ordinal lookup tables used when switching over {@link Permission}. */
public final class PermissionMap {
  /**
   * Slots start at 0; the static block assigns every one of the five constants.
   */
  public static final int[] FIRST_CASES = new int[Permission.values().length];
  public static final int[] SECOND_CASES;

  static {
    Permission writeStorage = Permission.WRITE_EXTERNAL_STORAGE;
    FIRST_CASES[writeStorage.ordinal()] = 1;
    Permission readStorage = Permission.READ_EXTERNAL_STORAGE;
    FIRST_CASES[readStorage.ordinal()] = 2;
    Permission internet = Permission.INTERNET;
    FIRST_CASES[internet.ordinal()] = 3;
    Permission camera = Permission.CAMERA;
    FIRST_CASES[camera.ordinal()] = 4;
    Permission readContacts = Permission.READ_CONTACTS;
    FIRST_CASES[readContacts.ordinal()] = 5;
    // SECOND_CASES is sized the same way and repeats the numbering, so CAMERA maps to 4 in both
    // arrays.
    SECOND_CASES = new int[Permission.values().length];
    SECOND_CASES[writeStorage.ordinal()] = 1;
    SECOND_CASES[readStorage.ordinal()] = 2;
    SECOND_CASES[internet.ordinal()] = 3;
    SECOND_CASES[camera.ordinal()] = 4;
    SECOND_CASES[readContacts.ordinal()] = 5;
  }
}
