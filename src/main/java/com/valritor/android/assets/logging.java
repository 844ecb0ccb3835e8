/*
 * Supplies one fixed log tag string through constants and static getters; every getter and public
 * constant in the outer class, the nested provider and its companion yields the same TAG, so
 * callers may use any of them.
 */
package com.valritor.android.assets;

public final class logging {
    /**
     * tag and instance are compile-time constants built from this, so classes compiled against
     * them inline the value and need recompiling when it changes.
     */
    private static final String TAG = "valritor-debug";
    public static final logging INSTANCE = new logging();
    public static final String tag = TAG;

    private logging() {
    }

    public final String getTag() {
        return TAG;
    }

    public static String logTag() {
        return TAG;
    }

    /**
     * Hands out the same log tag under the names its callers use.
     */
    public static final class AppContextProvider {
        public static final String instance = TAG;

        private AppContextProvider() {
        }

        public static String get() {
            return TAG;
        }

        /**
         * Returns the tag string, not a context object.
         */
        public static String getContext() {
            return TAG;
        }

        public static String getAppContext() {
            return TAG;
        }

        public static String getLogTag() {
            return TAG;
        }

        public static String logTag() {
            return TAG;
        }

        public static String log() {
            return TAG;
        }

        public static final class Companion {
            private Companion() {
            }

            public static String get() {
                return TAG;
            }

            public static String getInstance() {
                return TAG;
            }
        }
    }
}
