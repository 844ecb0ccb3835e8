/*
 * Stand-in for React Native's com.facebook.react.bridge.JSIModulePackage: a package of JSI modules.
 * This host has no JS engine, so a host only keeps the package it is given.
 */
package com.facebook.react.bridge;

public interface JSIModulePackage {
}
