/*
 * Adapter for the minified name com.facebook.r0.o = com.facebook.react.ReactFragment (stand-in in
 * stubs/com/facebook/react).
 */
package com.facebook.r0;

import com.facebook.react.ReactFragment;

public class o extends ReactFragment {
}
