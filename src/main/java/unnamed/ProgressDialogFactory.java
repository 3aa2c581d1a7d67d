/*
 * Builds a progress dialog that setCancelable(false) keeps from closing on back press or outside
 * touch; callers must dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class ProgressDialogFactory {
    /**
     * 创建一个ProgressDialog
     */
    public static AlertDialog createProgressDialog(Context context){
        AlertDialog dialog = new com.talratra.guang.pack.view.ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }
}
