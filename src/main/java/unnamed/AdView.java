package unnamed;

import android.view.View;

/**
 * The view of a native ad made by a view factory; {@link #getContentView()} is what goes into the container.
 */
public interface AdView {
    View getContentView();
}
