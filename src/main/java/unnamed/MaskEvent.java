package unnamed;

import android.view.View;

/** EventBus message: show the new-user guide mask over itemView with the given corner size. */
public class MaskEvent {
    public final View itemView;
    public final int powerMask;

    public MaskEvent(View itemView, int powerMask) {
        this.itemView = itemView;
        this.powerMask = powerMask;
    }
}
