package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dialog over an activity: takes its layout from {@link #getLayoutId()}, lets subclasses find their views,
 * then runs the show / dismiss hooks around the platform calls. Carries the user's profile to show.
 */
public abstract class BaseDialog extends Dialog {

    private UserProfile userProfile;
    /** Called with the (from, to) view bounds when the dialog closes by its go / close button. */
    private Function2<? super int[], ? super int[], Unit> openCallback;
    private Function2<? super int[], ? super int[], Unit> closeCallback;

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

    public void setGoResult(Function2<? super int[], ? super int[], Unit> callback) {
        this.openCallback = callback;
    }

    public void setCloseResult(Function2<? super int[], ? super int[], Unit> callback) {
        this.closeCallback = callback;
    }

    /** The callback for the go button, for subclasses to run when they close. */
    public TwoArgCallback<int[], int[], Unit> getGoCallback() {
        Function2<? super int[], ? super int[], Unit> callback = openCallback;
        return callback == null ? null : callback::invoke;
    }

    /** The callback for the close button, for subclasses to run when they close. */
    public TwoArgCallback<int[], int[], Unit> getCloseCallback() {
        Function2<? super int[], ? super int[], Unit> callback = closeCallback;
        return callback == null ? null : callback::invoke;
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
