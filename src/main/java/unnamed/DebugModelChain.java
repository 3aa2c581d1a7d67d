package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the debug menu, gathered one by one and shown as a list; picking one opens that page.
 */
public class DebugModelChain {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    DebugModelChain(Context context) {
        this.context = context;
    }

    public DebugModelChain add(DebugModel model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    /** Shows the menu over the top activity (the context given may be the application). */
    public void show() {
        final Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing() || models.isEmpty()) {
            return;
        }
        String[] titles = new String[models.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = models.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> models.get(which).show(activity))
                .show();
    }
}
