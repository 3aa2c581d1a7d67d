/*
 * Holds either a ViewTarget or a BitmapTarget; each constructor sets one field and leaves the
 * other null.
 */
package unnamed;

/**
 * 目标持有器
 */
public class TargetHolder {
    public ViewTarget viewTarget;
    public BitmapTarget bitmapSource;

    public TargetHolder(ViewTarget viewTarget) {
        this.viewTarget = viewTarget;
    }

    public TargetHolder(BitmapTarget bitmapSource) {
        this.bitmapSource = bitmapSource;
    }
}
