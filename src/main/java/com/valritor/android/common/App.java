/*
 * Starts up the whole process: onCreate stores the application context, loads native libraries and
 * fonts, runs the image, Firebase and MoEngage setup, creates the storage folders and registers an
 * activity lifecycle hook. The React Native host gives the bridge its packages and the "index"
 * entry module. The hook locks each activity to portrait. When an AppCompatActivity resumes, the
 * hook sends it to RNModuleActivity if its simple class name is not in excludedActivities and
 * neither the repository nor the channel data store reports native mode. The context field must be
 * set before initImagePipeline and initFilesDir run, because both read it.
 */
package com.valritor.android.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.ChannelDataStore;
import com.valritor.android.R;
import com.valritor.android.YoutubeVideoActivity;
import com.valritor.android.chat.FirestoreHelper;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.logging.CrashlyticsTree;
import com.valritor.android.onboarding.OnboardingActivity;
import com.valritor.android.onboarding.StoreCreatedAnimationActivity;
import com.valritor.android.react_native.BridgeReactPackage;
import com.valritor.android.react_native.RNModuleActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.views.text.ReactFontManager;
import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.moengage.core.MoEngage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class App extends BaseApplication implements ReactApplication {
   /**
    * Set once Firebase Database persistence has been turned on. It is static, so a later call of
    * initImagePipeline in the same process skips setPersistenceEnabled, which Firebase allows only
    * before the database is first used.
    */
   private static boolean initialized;
   /**
    * Assigned from getApplicationContext at the start of onCreate and null before that.
    */
   public Context context;
   private final StoreRepository repository = StoreRepository.Companion.getInstance();
   // Screens that must not be redirected to the React Native module.
   private final List<String> excludedActivities = CollectionsKt.listOf(new String[]{"LoginActivity", "LoadingActivity",
           "IntroductionActivity", "OnboardingActivity", "StoreCreatedAnimationActivity", "OnboardingVideoPlayer",
           "RNModuleActivity"});
   /**
    * The ChannelDataStore is not fetched when App is constructed; ServiceInitializer supplies it
    * on the first getService call.
    */
   private final Lazy<ChannelDataStore> lazyService = LazyKt.lazy(ServiceInitializer.instance);
   /**
    * Every React Native screen in the process shares this one host.
    */
   private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
      @Override
      protected JSIModulePackage getJSIModulePackage() {
         // Gives the bridge Reanimated's JSI modules.
         return new ReanimatedJSIModulePackage();
      }

      @Override
      protected List<ReactPackage> getPackages() {
         // PackageList returns the autolinked packages, and the three below are added by hand to
         // that mutable list.
         ArrayList<ReactPackage> packages = new PackageList(this).getPackages();
         packages.add(new BridgeReactPackage());
         packages.add(new ReactNativeContacts());
         packages.add(new SplashScreenReactPackage());
         return packages;
      }

      @Override
      protected String getJSMainModuleName() {
         // Name of the JavaScript entry module the host loads.
         return "index";
      }

      @Override
      public boolean getUseDeveloperSupport() {
         // Always false, so the host never uses a development server.
         return false;
      }
   };

   /**
    * Static route to the private lazy service, used by the lifecycle callback below.
    */
   public static final ChannelDataStore serviceOf(App app) {
      return app.getService();
   }

   // Creates the app's working folders below the storage base path.
   private final void setupDirectories() {
      // The empty-string entry creates the base folder itself. mkdirs also creates missing
      // parents. This needs the base path that initFilesDir sets.
      for (String dirName : CollectionsKt.listOf(new String[]{"", "videos", "trash", "carousel", "temp", "cached", "stickers"})) {
         File dir = new File(AppStorage.INSTANCE.getBasePath(), dirName);
         if (!dir.exists()) {
            dir.mkdirs();
         }
      }

      // Runs only after every folder above exists.
      CatalogFileDownloader.initialize();
   }

   private final void initFilesDir() {
      AppStorage storage = AppStorage.INSTANCE;
      StringBuilder builder = new StringBuilder();
      File filesDir = this.context.getFilesDir();
      // For example, a files dir of "<filesDir>" gives the base path "<filesDir>/acme", and every
      // folder in setupDirectories is created under it.
      storage.setBasePath(builder.append(filesDir.getAbsolutePath()).append("/acme").toString());
   }

   @Override
   public ReactNativeHost getReactNativeHost() {
      return this.reactNativeHost;
   }

   /**
    * Read by the resume callback to decide which screens stay where they are.
    */
   public final List<String> getExcludedActivities() {
      return this.excludedActivities;
   }

   public final StoreRepository getRepository() {
      return this.repository;
   }

   /**
    * The first call runs ServiceInitializer.invoke; later calls return the same object.
    */
   private final ChannelDataStore getService() {
      return (ChannelDataStore) this.lazyService.getValue();
   }

   /**
    * Besides Fresco, this method also loads fonts, sets up Firebase and configures MoEngage. An
    * exception thrown at any step skips the steps after it, and onCreate drops the exception.
    */
   public final void initImagePipeline() {
      ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this.getApplicationContext());
      builder.setDownsampleEnabled(true);
      ImagePipelineConfig config = builder.build();
      // Uses this.context, so this line needs onCreate to have assigned it first.
      Fresco.initialize(this.context, config);
      FontManager.FontAccessor fontAccessor = FontManager.accessor;
      // Reloads only when an icon font is still null, so calling this method again does not
      // recreate them.
      fontAccessor.loadFonts(this.getAssets(), this);
      Collection apps = FirebaseApp.getApps(this);
      // Runs only when at least one FirebaseApp exists and this step has not already run in the
      // process.
      if (!apps.isEmpty() && !initialized) {
         initialized = true;
         FirebaseDatabase.getInstance().setPersistenceEnabled(true);
         FirestoreHelper.INSTANCE.initialize(this.getApplicationContext());
      }

      List activityList = new ArrayList();
      activityList.addAll(CollectionsKt.listOf(new Class[]{OnboardingActivity.class, StoreCreatedAnimationActivity.class, RNModuleActivity.class}));
      MoEngage.Builder moEngageBuilder = new MoEngage.Builder(this, "YOUR_MOENGAGE_APP_ID");
      moEngageBuilder.optOutInAppOnActivity(activityList);
      moEngageBuilder.setNotificationSmallIcon(R.mipmap.bikayiround);
      moEngageBuilder.setNotificationLargeIcon(R.drawable.bikayilogo);
      moEngageBuilder.optOutTokenRegistration();
      MoEngage.initialise(moEngageBuilder.build());
   }

   @Override
   public void onCreate() {
      // BaseApplication.onCreate injects dependencies before the Application callback runs, so
      // injected fields are ready for the steps below.
      super.onCreate();
      Context applicationContext = this.getApplicationContext();
      // Must come before initImagePipeline and initFilesDir, which both dereference context.
      this.context = applicationContext;
      Timber.plant(new CrashlyticsTree());
      // Loads the native libraries React Native needs. The false argument turns native exopackage
      // off.
      SoLoader.init(this, false);
      ReactFontManager reactFonts = ReactFontManager.getInstance();
      // Registers the Inter font for React Native text under the family name "Inter".
      reactFonts.addCustomFont(this.context, "Inter", R.font.inter);
      try {
         // Any exception from this call is caught and ignored, so the storage setup below always
         // runs.
         this.initImagePipeline();
      } catch (Exception e) {
      }

      // Sets the base path, which setupDirectories then uses, so the order of these two calls
      // matters.
      this.initFilesDir();
      this.setupDirectories();
      this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         @Override
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // YoutubeVideoActivity is the only screen that keeps its own orientation.
            if (!(activity instanceof YoutubeVideoActivity)) {
               // Lock to portrait, except on API 26.
               if (Build.VERSION.SDK_INT != 26) {
                  // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                  activity.setRequestedOrientation(1);
               }
            }
         }

         @Override
         public void onActivityStarted(Activity p0) {
         }

         @Override
         public void onActivityStopped(Activity p0) {
         }

         @Override
         public void onActivityDestroyed(Activity p0) {
         }

         @Override
         public void onActivitySaveInstanceState(Activity p0, Bundle p1) {
         }

         @Override
         public void onActivityPaused(Activity p0) {
         }

         @Override
         public void onActivityResumed(Activity activity) {
            try {
               // Gives the class name relative to the app package, for example
               // "onboarding.OnboardingActivity".
               String localClassName = activity.getLocalClassName();
               if (localClassName == null) {
                  return;
               }

               // Keeps the part after the last dot: "onboarding.OnboardingActivity" becomes
               // "OnboardingActivity". That name is in the list, so that screen is not redirected.
               String simpleName = (String) CollectionsKt.last(StringsKt.split(localClassName, new char[]{'.'}, false, 0));
               boolean excluded = App.this.getExcludedActivities().contains(simpleName);
               // Only an AppCompatActivity can be handed to Navigator. Other activities are never
               // redirected.
               if (activity instanceof AppCompatActivity) {
                  // Screens outside the excluded list are handed over to the React Native module.
                  if (!excluded && !App.this.getRepository().isNativeModeEnabled() && !App.serviceOf(App.this).isNativeModeEnabled()) {
                     // Runs on every resume of a screen that is not excluded. RNModuleActivity is
                     // in the list, so it never redirects to itself.
                     ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, (AppCompatActivity) activity, RNModuleActivity.class, true, 0, null, null, 56, null);
                  }
               }
            } catch (Exception e) {
            }
         }
      });
   }
}
