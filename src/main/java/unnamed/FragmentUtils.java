/*
 * Reports a Fragment as unusable when it has no host activity, its activity is destroyed, it is
 * detached, or it is not added; any one of these is enough.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 判断 Fragment 是否已不可用
 */
public class FragmentUtils {
    public static boolean isFragmentInvalid(Fragment fragment) {
        if (fragment.getActivity() == null) {
            return true;
        }

        if (fragment.getActivity().isDestroyed()) {
            return true;
        }

        if (fragment.isDetached()) {
            return true;
        }

        if (!fragment.isAdded()) {
            return true;
        }

        return false;
    }
}
