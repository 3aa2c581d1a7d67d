/*
 * Holds a fragment, a grid flag, a span count and three colors resolved at construction for a
 * RecyclerView list. findRecyclerView searches a view tree for a RecyclerView. updateDecoration
 * makes one reusable SpaceItemDecoration the first decoration on the recyclerView field, which
 * must be set before the call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.widget.SpaceItemDecoration;
import com.hh.dsfgg.R;

/******************************************************
 * @类名描述： 列表 item 间距辅助类
 ******************************************************/
public class RecyclerSpaceHelper {

    private static final int MIN_SPAN = 1;
    private static final int DEFAULT_SPAN = 2;
    private final Fragment fragment;
    private final boolean isGrid;
    private RecyclerView recyclerView;
    private int spanCount;
    private SpaceItemDecoration spaceDecoration;
    private boolean initialized;
    private boolean enabled;
    private final int transparentColor;
    private final int whiteColor;
    private final int semiWhiteColor;


    public RecyclerSpaceHelper(Fragment fragment, boolean isGrid, int spanCount) {
        this.fragment = fragment;
        this.isGrid = isGrid;
        this.spanCount = spanCount;
        transparentColor = AppHelper.getApplication().getColor(R.color.color_00000000);
        whiteColor = AppHelper.getApplication().getColor(R.color.color_ffffff);
        semiWhiteColor = AppHelper.getApplication().getColor(R.color.color_80ffffff);
    }

    public static RecyclerSpaceHelper create( Fragment fragment,boolean isGrid,int spanCount) {

        return new RecyclerSpaceHelper(fragment, isGrid, spanCount);
    }


    public void onAttach() {

    }

    private void onDetach() {

    }

    private void onPause() {

    }

    /**
     * Searches pre-order in child order and returns the first RecyclerView without looking inside
     * it. Returns null for a null or empty group, or when no descendant matches.
     */
    private RecyclerView findRecyclerView(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof RecyclerView) {
                    return (RecyclerView) child;
                } else if (child instanceof ViewGroup) {
                    RecyclerView result = findRecyclerView((ViewGroup) child);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }



    private void updateDecoration() {
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            if (spaceDecoration != null) {
                // Returns early if spaceDecoration is already first, leaving later decorations in
                // place. If there are two decorations and another one is first, both are removed
                // and spaceDecoration is added, so the next call returns here.
                if (recyclerView.getItemDecorationAt(0) == spaceDecoration) {
                    return;
                }
            }
            // remove all existing decorations; the list shifts after each removal
            for (int i = 0; i < itemDecorationCount; i++) {
                recyclerView.removeItemDecorationAt(0);
            }
        }
        // Created once with a 0.5 dp gap rounded to pixels and then reused, so the identity check
        // above can recognise it.
        if (spaceDecoration == null) {
            spaceDecoration = new SpaceItemDecoration(ScreenBitmapUtils.dpToPxRounded(0.5f), 0, 0);
        }
        recyclerView.addItemDecoration(spaceDecoration);
    }
}
