/*
 * Carries the outcome of an operation: either a success value, or a ResultError kind with an
 * optional message. Success depends only on failure being null, so a failure may still hold a
 * value and a success may hold null. Instances come from Factory, reachable under four names.
 * Factory uses the mask constructor to leave out the value or the message, and the static methods
 * here forward to it.
 */
package com.valritor.android.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<B> {
    private final ResultError failure;
    private final B value;
    private final String message;

    public static final Factory FACTORY = new Factory(null);
    public static final Factory ResultFactory = FACTORY;
    public static final Factory Companion = FACTORY;
    public static final Factory Builder = FACTORY;

    /**
     * No check ties the fields together; isSuccess reads only resultError.
     */
    public Result(ResultError resultError, B b, String str) {
        this.failure = resultError;
        this.value = b;
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }

    public final B getValue() {
        return this.value;
    }

    /**
     * Like getValue, these return the stored value even on failure, where factory-built results
     * hold null.
     */
    public final B getData() {
        return this.value;
    }

    public final B data() {
        return this.value;
    }

    public final B value() {
        return this.value;
    }

    /** The value on success, null on failure. */
    public final B getOrNull() {
        return isSuccess() ? this.value : null;
    }

    /**
     * The message of a failure, or the failure's name when it has none; null on success.
     */
    public final String getError() {
        if (this.failure == null) {
            return null;
        }
        // networkRequestFailed("timeout") gives "timeout", while dismissed() gives "DISMISSED"
        // from the enum's toString.
        return this.message != null ? this.message : this.failure.toString();
    }

    public static <B> Result<B> success(B b) {
        return FACTORY.success(b);
    }

    /**
     * Both error and failure build a NETWORK_REQUEST_FAILED result, whatever actually went wrong.
     */
    public static <B> Result<B> error(String str) {
        return FACTORY.error(str);
    }

    public static <B> Result<B> failure(String str) {
        return FACTORY.error(str);
    }

    public static <B> Result<B> notImplemented() {
        return FACTORY.notImplemented();
    }

    public final boolean isSuccess() {
        return this.failure == null;
    }

    // Default-argument constructor: bit 2 leaves out the value, bit 4 leaves out the message
    public Result(ResultError resultError, Object obj, String str, int mask, DefaultConstructorMarker marker) {
        // Mask 6 (2|4) drops both and keeps only the kind. Mask 2 keeps the message, and mask 4
        // keeps the value.
        this(resultError, (B) ((mask & 2) != 0 ? null : obj), (mask & 4) != 0 ? null : str);
    }

    public enum ResultError {
        NETWORK_REQUEST_FAILED,
        NOT_LOADED,
        PERMISSION_DENIED,
        DOES_NOT_EXIST,
        DISMISSED
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final <B> Result<B> dismissed() {
            return new Result<>(ResultError.DISMISSED, null, null, 6, null);
        }

        public final <B> Result<B> doesNotExist() {
            return new Result<>(ResultError.DOES_NOT_EXIST, null, null, 6, null);
        }

        public final <B> Result<B> networkRequestFailed(String str) {
            Intrinsics.checkNotNullParameter(str, "message");
            return new Result<>(ResultError.NETWORK_REQUEST_FAILED, null, str, 2, null);
        }

        public final <B> Result<B> permissionDenied() {
            return new Result<>(ResultError.PERMISSION_DENIED, null, null, 6, null);
        }

        public final <B> Result<B> error(String str) {
            // Same kind as networkRequestFailed, but without its null check. A null message
            // therefore falls back to "NETWORK_REQUEST_FAILED" in getError.
            return new Result<>(ResultError.NETWORK_REQUEST_FAILED, null, str, 2, null);
        }

        /** A failure with no message: what was asked for is not loaded. */
        public final <B> Result<B> failure() {
            return new Result<>(ResultError.NOT_LOADED, null, null, 6, null);
        }

        public final <B> Result<B> networkFailed(String str) {
            return networkRequestFailed(str);
        }

        /** A success carrying the value, or empty() when there is none. */
        public final <B> Result<B> of(B b) {
            // So of(null) is a DISMISSED failure, not a success holding null; success(null) gives
            // the latter.
            return b == null ? empty() : success(b);
        }

        public final <B> Result<B> fromNullable(B b) {
            return of(b);
        }

        public final <B> Result<B> createResult(B b) {
            return of(b);
        }

        public final <B> Result<B> notImplemented() {
            // Reported as a network failure with the message "not implemented".
            return error("not implemented");
        }

        public final <B> Result<B> success(B b) {
            // Mask 4 keeps the value and drops the message; a null value still counts as success.
            return new Result<>(null, b, null, 4, null);
        }

        // for g2
        public final <B> Result<B> empty() {
            return dismissed();
        }
    }

    // for g2
    /** What a picker sheet answers when it was closed without a pick. */
    public static <B> Result<B> empty() {
        return FACTORY.dismissed();
    }
}
