/*
 * Tracks whether the app is in the foreground by counting started activities through
 * application-wide lifecycle callbacks. When the count drops to zero it records the background
 * time, tells the ad provider and may schedule delayed tasks. When it rises back to one it cancels
 * those tasks, tells the ad provider again and, if the app was away longer than a configured
 * interval, routes to a decrypted path unless a splash is already showing. None of this runs until
 * registerLifecycle is called with the Application, and all state lives in the one shared
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleManager {
   /**
    * Taken from InstanceHolder, so both getInstance methods return the same object.
    */
   private static final AppLifecycleManager instance = AppLifecycleManager.InstanceHolder.getInstance();
   /**
    * Local class names filled in by the static block; shouldIgnoreActivity treats any activity
    * listed here as exempt.
    */
   private static final List<String> ignoredActivityNames = new ArrayList<>();
   /**
    * Number of activities currently between onActivityStarted and onActivityStopped; 1 means the
    * app has just come to the foreground, 0 that it has just left it.
    */
   private int activeCount;
   private long startTime = System.currentTimeMillis();
   /**
    * -1 means no background period is pending; it is set when the count reaches 0 and reset to -1
    * after the next foreground check or when MainActivity is created.
    */
   private long backgroundTime = -1L;
   private int logCounter = 0;
   /**
    * A task that does nothing; it is scheduled and removed by reference, so it must remain the
    * same instance.
    */
   private Runnable pendingAdTask = () -> {
   };
   /**
    * Runs runPeriodicCheck, which posts this same task again, until onActivityStarted cancels it.
    */
   private Runnable periodicTask = () -> {
      this.runPeriodicCheck();
   };

   /**
    * Adds 10 to logCounter on each run, so after three runs it reads 30, then posts periodicTask
    * again after 10000 ms to keep the loop going.
    */
   private void runPeriodicCheck() {
      this.logCounter += 10;
      StringDecryptor.decrypt(new byte[]{}, new byte[]{});
      String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.logCounter;
      BackgroundExecutor.postDelayed(this.periodicTask, 10000L);
   }

   private AppLifecycleManager() {
   }

   public static AppLifecycleManager getInstance() {
      return instance;
   }

   /**
    * Returns true when the activity's local class name is in the list, or when its full class name
    * contains AppConstants2.INSTANCE_ID and the reflective checker returns true.
    */
   private boolean shouldIgnoreActivity(Activity activity) {
      if (ignoredActivityNames.contains(activity.getLocalClassName())) {
         return true;
      }

      if (activity.getClass().getName().contains(AppConstants2.INSTANCE_ID)) {
         // The decision for these activities is made by a static method looked up by reflection
         try {
            return (Boolean) Class.forName(AppConstants2.ACTIVITY_CHECKER_CLASS)
                    .getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Activity.class)
                    .invoke(null, activity);
         } catch (Exception e) {
            e.printStackTrace();
            // A missing class or method counts as not ignored, so the foreground handling still
            // runs for that activity.
            return false;
         }
      }
      return false;
   }

   public void registerLifecycle(Application application) {
      application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         @Override
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

            String className = activity.getLocalClassName();
            // Only activities whose local class name contains one of two decrypted fragments are
            // added to ActivityTracker; the splash class named by the app provider is skipped, and
            // returning here also skips the MainActivity check below.
            if (className.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || className.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
               if (TextUtils.equals(ComponentManager.Companion.getInstance().getAppProvider().getSplashClassName(), className)) {
                  return;
               }

               ActivityTracker.getInstance().addActivity(activity);
            }

            if (activity instanceof MainActivity) {
               // Creating MainActivity clears any recorded background time, so the next start is
               // not treated as a hot start.
               AppLifecycleManager.this.backgroundTime = -1L;
               // If This_his_are reports it is not initialized, StartupManager is started from
               // here.
               if (!This_his_are.getInstance().isInitialized()) {
                  StartupManager.getInstance().start();
               }
            }

         }

         @Override
         public void onActivityStarted(Activity activity) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
            ++AppLifecycleManager.this.activeCount;
            // Only the first started activity counts as coming to the foreground; later starts
            // just raise the count.
            if (AppLifecycleManager.this.activeCount == 1) {
               ForegroundTimer.getInstance().resume();
               AppLifecycleManager.this.startTime = System.currentTimeMillis();
               if (AppLifecycleManager.this.backgroundTime != -1L) {
                  String msg2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppLifecycleManager.this.shouldIgnoreActivity(activity);
                  if (!AppLifecycleManager.this.shouldIgnoreActivity(activity)) {
                     // An interval of 30 seconds gives 30000 ms; a negative interval falls back to
                     // AppConstants2.INSTALL_TIME as the threshold.
                     long intervalMillis = This_his_are.getInstance().getHotStartIntervalSeconds() * 1000L;
                     long threshold = intervalMillis < 0L ? AppConstants2.INSTALL_TIME : intervalMillis;

                     // All three conditions must hold; for example, leaving at 1000 ms and
                     // returning at 40000 ms with a 30000 ms threshold gives a gap of 39000, which
                     // passes.
                     if (AppLifecycleManager.this.startTime - AppLifecycleManager.this.backgroundTime > threshold
                             && This_his_are.getInstance().isHotStartEnabled()
                             && This_his_are.getInstance().isInitialized()) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        if (!ComponentManager.Companion.getInstance().getAdProvider().isSplashShowing()) {
                           ARouter.getInstance()
                                   .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                   .withTransition(0, 0)
                                   .navigation(activity);
                        }
                     }
                  }

                  // Reset whether or not a hot start fired, so one background period triggers at
                  // most one check.
                  AppLifecycleManager.this.backgroundTime = -1L;
               }

               // Returning to the foreground cancels whatever the background transition scheduled.
               BackgroundExecutor.removeTask(AppLifecycleManager.this.pendingAdTask);
               BackgroundExecutor.cancelTask(AppLifecycleManager.this.periodicTask);
               if (!AppLifecycleManager.this.shouldIgnoreActivity(activity)) {
                  ComponentManager.Companion.getInstance().getAdProvider().onAppForeground();
               }
            }

         }

         @Override
         public void onActivityPaused(Activity activity) {
         }

         @Override
         public void onActivityResumed(Activity activity) {
            // Marks the resumed activity as the current one in ActivityTracker.
            ActivityTracker.getInstance().setCurrentActivity(activity);
         }

         @Override
         public void onActivityStopped(Activity activity) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
            --AppLifecycleManager.this.activeCount;
            // The last started activity has stopped, so the app is now in the background.
            if (AppLifecycleManager.this.activeCount == 0) {
               ForegroundTimer.getInstance().stop();
               AppLifecycleManager.this.backgroundTime = System.currentTimeMillis();
               PreferencesHelper prefs = PreferencesHelper.getAppSettings(AppHelper.getApplication());
               // A boolean flag and a delay in seconds are read from app settings under decrypted
               // keys, defaulting to false and 0.
               boolean flag = prefs.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
               int delaySec = prefs.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
               StringDecryptor.decrypt(new byte[]{}, new byte[]{});
               String msg2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + flag + delaySec;
               // Tasks are scheduled only when the flag is false, This_his_are is not in review
               // mode and the delay is positive; a delay of 5 runs pendingAdTask after 5000 ms,
               // and periodicTask first runs after 10000 ms.
               if (!flag && !This_his_are.getInstance().isReviewMode() && delaySec > 0) {
                  BackgroundExecutor.runDelayed(AppLifecycleManager.this.pendingAdTask, delaySec * 1000);
                  BackgroundExecutor.postDelayed(AppLifecycleManager.this.periodicTask, 10000L);
               }

               ComponentManager.Companion.getInstance().getAdProvider().onAppBackground();
            }

         }

         @Override
         public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         }

         @Override
         public void onActivityDestroyed(Activity activity) {
            // Removal happens for every destroyed activity, whether or not onActivityCreated added
            // it.
            ActivityTracker.getInstance().removeActivity(activity);
         }
      });
   }

   static {
      // Fills the ignore list with seven decrypted names when the class loads.
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ignoredActivityNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
   }

   /**
    * Creates the single instance when this holder class is first initialized; the outer class
    * reads it during its own initialization.
    */
   public static class InstanceHolder {
      private static final AppLifecycleManager instance = new AppLifecycleManager();

      private InstanceHolder() {
      }

      public static AppLifecycleManager getInstance() {
         return instance;
      }
   }
}
