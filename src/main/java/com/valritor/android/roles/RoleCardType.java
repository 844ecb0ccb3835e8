/*
 * Enumerates three card kinds, CAROUSEL, ROLE and EMPTY_ROLE_CARD, with no fields or behaviour.
 */
package com.valritor.android.roles;

public enum RoleCardType {
  CAROUSEL,
  ROLE,
  EMPTY_ROLE_CARD;
}
