/*
 * Forwards each callback value to MainActivity.handleResult after casting it to String, so a
 * non-String value throws ClassCastException; invoke always returns null.
 */
package unnamed;

import com.syvetor.main.MainActivity;

public final class MainActivityCallback implements Callback2 {
   public final MainActivity activity;

   public MainActivityCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      this.activity.handleResult((String) value);
      return null;
   }
}
