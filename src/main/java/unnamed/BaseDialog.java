package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog over an activity: takes its layout from {@link #getLayoutId()}, lets subclasses find their views,
 * then runs the show / dismiss hooks around the platform calls. Carries the user's profile to show.
 */
public abstract class BaseDialog extends Dialog {

    private UserProfile userProfile;

    public BaseDialog(Activity activity) {
        super(activity);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initView();
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void onShow() {
    }

    protected void onDialogShown() {
    }

    protected void startAnimation() {
    }

    protected void onBeforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void onDismissed() {
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public void show() {
        super.show();
        onShow();
        onDialogShown();
        startAnimation();
    }

    @Override
    public void dismiss() {
        onBeforeDismiss();
        callDismiss();
    }

    /** Closes the dialog; subclasses may hold it back (e.g. until an animation ends) and call super later. */
    protected void callDismiss() {
        if (isShowing()) {
            super.dismiss();
        }
        onDismiss();
        onDismissed();
    }
}
