/*
 * Debounces one fixed Runnable on the inherited handler: each scheduleCheck call restarts a 100 ms
 * delay before it runs.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class CheckScheduler extends HandlerTask {
   public final Runnable checkTask;

   @Override
   public void scheduleCheck() {
      // Drop any pending run so only the latest request fires.
      handler.removeCallbacks(this.checkTask);
      handler.postDelayed(this.checkTask, 100L);
   }

   public CheckScheduler(@NotNull Runnable checkTask) {
      super();
      // Rejects a null task up front with Kotlin's standard null-parameter exception.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkTask, "checkTask");
      this.checkTask = checkTask;
   }
}
