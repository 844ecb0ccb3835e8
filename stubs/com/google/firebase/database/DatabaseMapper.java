/*
 * Part of the Realtime Database stand-in (firebase-database, not served): the mapper with the
 * Realtime Database's annotations.
 */
package com.google.firebase.database;

import com.google.firebase.ModelMapper;

final class DatabaseMapper {
    static final ModelMapper INSTANCE = new ModelMapper(PropertyName.class, Exclude.class);

    private DatabaseMapper() {
    }
}
