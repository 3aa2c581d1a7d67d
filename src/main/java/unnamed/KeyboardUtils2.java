/*
 * Shows, checks and hides the soft keyboard through the InputMethodManager from
 * context.getSystemService.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils2 {

    public static void showKeyboard(Context context,View view){
        // Show flags 0 means no special request options.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        inputMethodManager.showSoftInput(view, 0);
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Returns false when the service is unavailable.
        return inputMethodManager != null && inputMethodManager.isActive();
    }

    public static void hideKeyboard(Context context, View view){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The view supplies the window token. Show and hide do not null-check the manager.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardIfShown(Context context,View view){
        // The hide runs only when isKeyboardActive reports an active input method.
        if (isKeyboardActive(context)){
            hideKeyboard(context, view);
        }
    }
}
