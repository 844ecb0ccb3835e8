/*
 * Stand-in for react-native-reanimated's com.swmansion.reanimated.ReanimatedJSIModulePackage (its AAR
 * holds native libraries for a JS engine that this host does not have): the JSI package a React host
 * is given; nothing runs it here.
 */
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;

public class ReanimatedJSIModulePackage implements JSIModulePackage {
}
