/*
 * Supplies React Native with this app's native modules and no custom views. createNativeModules
 * builds a fresh instance of each bridge module from the given application context. Every module
 * gets that same context, but no module instance is reused between calls. A module reaches
 * JavaScript only if it is added to this list.
 */
package com.valritor.android.react_native;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public final class BridgeReactPackage implements ReactPackage {
    @Override
    public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native views are exposed, so the list is empty.
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates new module instances, so a second React context gets its own set
        // rather than sharing the first one's.
        ArrayList<NativeModule> arrayList = new ArrayList<>();
        arrayList.add(new ReactNativeAuthModule(reactContext));
        arrayList.add(new ReactNativeContactSupportModule(reactContext));
        arrayList.add(new ReactNativeRoutingConfigModule(reactContext));
        arrayList.add(new ProductBridgeModule(reactContext));
        arrayList.add(new PremiumBridgeModule(reactContext));
        arrayList.add(new BuildConfigBridgeModule(reactContext));
        arrayList.add(new StoreBridgeModule(reactContext));
        arrayList.add(new InventoryBridgeModule(reactContext));
        arrayList.add(new StoreIdentityBridge(reactContext));
        arrayList.add(new IntentBridge(reactContext));
        arrayList.add(new OrderBridgeModule(reactContext));
        arrayList.add(new CatalogBridgeModule(reactContext));
        arrayList.add(new ReactNativeFirebaseConfigModule(reactContext));
        return arrayList;
    }
}
