/*
 * Holds the single next-step string from an onboarding bootstrap, with companion factories for the
 * fixed "ABORTED" and "SUCCESS" values. Two responses are equal, and hash alike, exactly when
 * their step strings are equal.
 */
package com.valritor.android.bootstrap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingBootstrapResponse {
    public static final Companion Companion = new Companion(null);
    private final String nextStep;

    public static final class Companion {
        private Companion() {
        }

        public final OnboardingBootstrapResponse abortedResponse() {
            return new OnboardingBootstrapResponse("ABORTED");
        }

        public final OnboardingBootstrapResponse successResponse() {
            return new OnboardingBootstrapResponse("SUCCESS");
        }

        /**
         * The marker argument is ignored; it only gives the static Companion field a constructor
         * it can call with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Throws through Intrinsics when nextStep is null, so the stored field is never null.
     */
    public OnboardingBootstrapResponse(String nextStep) {
        Intrinsics.checkNotNullParameter(nextStep, "nextStep");
        this.nextStep = nextStep;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OnboardingBootstrapResponse) && Intrinsics.areEqual(this.nextStep, ((OnboardingBootstrapResponse) obj).nextStep);
        }
        return true;
    }

    public final String getNextStep() {
        return this.nextStep;
    }

    public int hashCode() {
        String str = this.nextStep;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "OnboardingBootstrapResponse(nextStep=" + this.nextStep + ")";
    }
}
