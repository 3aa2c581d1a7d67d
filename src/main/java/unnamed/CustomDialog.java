/*
 * Dialog that inflates its layout once in the constructor, installs that view in onCreate, and
 * exposes it so callers can reach child views before showing. show and dismiss swallow exceptions
 * from the base dialog, and show logs them only in debug builds. onStop sets a flag that callers
 * can poll through isStopped.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.basis.R;

public class CustomDialog extends Dialog {

    public View contentView;
    private int layoutResId;
    private boolean stopped;


    public CustomDialog(Activity context, int layoutResId) {
        this(context, R.style.customDialog, layoutResId);
    }

    public CustomDialog(Activity context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
        // Inflated with no parent, so layout parameters declared on the resource's root are
        // dropped.
        this.contentView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
    }


    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }

    }

    public boolean isStopped() {
        return this.stopped;
    }

    public View getContentView() {
        return this.contentView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
    }

    @Override
    public void onStop() {
        this.stopped = true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                LogFacade.info(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), e.getMessage());
            }
        }

    }


}
