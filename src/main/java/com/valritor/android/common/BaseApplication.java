/*
 * Hilt base class for App. It builds the application component from a supplier that receives the
 * application context, and injects App before Application.onCreate runs.
 */
package com.valritor.android.common;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
   /**
    * The supplier builds DaggerAppComponent with an ApplicationContextModule wrapping this
    * application. It runs when generatedComponent first asks the manager for the component.
    */
   private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
         AppComponent.AppComponentBuilder builder = AppComponent.builder();
         builder.applicationModule(new ApplicationContextModule(BaseApplication.this));
         return builder.build();
      }
   });

   public final ApplicationComponentManager getComponentManager() {
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public void onCreate() {
      AppInjector injector = (AppInjector) this.generatedComponent();
      UnsafeCasts.unsafeCast(this);
      // The cast means any subclass other than App would throw ClassCastException here.
      injector.inject((App) this);
      super.onCreate();
   }
}
