package unnamed;

/**
 * Called when a scheduled step is called off.
 */
public interface CancelCallback {

    void onCancel();
}
