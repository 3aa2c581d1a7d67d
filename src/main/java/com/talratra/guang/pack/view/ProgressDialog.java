package com.talratra.guang.pack.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A dialog showing only a spinning progress indicator, while the caller waits on work.
 */
public class ProgressDialog extends AlertDialog {

    public ProgressDialog(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        setView(new ProgressBar(context), padding, padding, padding, padding);
    }
}
