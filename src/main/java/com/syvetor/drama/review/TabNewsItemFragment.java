/*
 * Shows the content of one channel inside the id_dp_content container. newInstance stores the
 * channel and a refresh flag in the arguments. onViewCreated reads them back and asks the DP
 * provider from ComponentManager to load a fragment for that channel. The callback passes the
 * result to showDpFragment, which prepares it with the refresh flag and swaps it into the
 * container through a child transaction.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import unnamed.Callback2;
import unnamed.DpParams;
import unnamed.StringDecryptor;
import kotlin.Unit;

public class TabNewsItemFragment extends LayoutBaseFragment {

    /**
     * Argument keys shared by newInstance and onViewCreated; both sides must use these same
     * constants.
     */
    private static final String CHANNEL      = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String NEED_REFRESH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private int              retryCount;

    private boolean          needRefresh;

    private boolean          hasDoneReplaceDpRefresh;

    /**
     * 创建一个TabNewsItemFragment
     */
    public static TabNewsItemFragment newInstance(String channle, boolean needRefresh) {
        // Packing the values into arguments lets them survive when the system recreates the
        // fragment, since arguments are restored with it.
        Bundle           bundle           = new Bundle();
        bundle.putString(CHANNEL, channle);
        bundle.putBoolean(NEED_REFRESH, needRefresh);
        TabNewsItemFragment tabNewsItemFragment = new TabNewsItemFragment();
        tabNewsItemFragment.setArguments(bundle);
        return tabNewsItemFragment;
    }

    /**
     * This override is empty, so any saved state passed in before the fragment is added is dropped
     * and the page starts fresh. FragmentStatePagerAdapter passes state this way when it restores
     * a page.
     */
    @Override
    public void setInitialSavedState(@Nullable SavedState state) {

    }

    // 显示DP的Fragment
    private void showDpFragment(Fragment dpFragment) {
        // When the fragment is not added, the loaded fragment is never shown, because the child
        // fragment manager cannot be used then.
        if (!isAdded()) {
            if (getView() != null) {
                return;
            }
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            try {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(this).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toString();

                // The page is configured with the refresh flag read in onViewCreated before it is
                // attached.
                ComponentManager.Companion.getInstance().getDpProvider().prepareFragment(dpFragment, needRefresh, 1);
                // Replace rather than add, so a later callback swaps out earlier content instead
                // of stacking it. Committing now applies the change at once and does not throw if
                // state was already saved.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.id_dp_content, dpFragment)
                        .commitNowAllowingStateLoss();
                StringDecryptor.decrypt(new byte[]{-44, -83, -120, -34, -92, -87}, new byte[]{49, 54, 50, 57, 56, 54, 55, 54, 56, 48});
                new StringBuilder().append(this).append(StringDecryptor.decrypt(new byte[]{101, 87, 80, 119, 93, 65, 68, 127, 76, 85, 92, 112, 64, 88, 95, 91, 82, 88, 76, 16, 80, 82, 86, 25, 75, 94, 88, 65, 124, 64, 119, 68, 83, 94, 85, 83, 89, 66, 24, 84, 94, 88, 87, 23}, new byte[]{49, 54, 50, 57, 56, 54, 55, 54, 56, 48})).toString();
            } catch (Exception e) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }

    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no channel is known, so nothing is loaded and the container stays
        // empty.
        if (getArguments() == null) {
            return;
        }

        final String  channle            = getArguments().getString(CHANNEL);
        // Stored in a field before the load request so showDpFragment can read it when the
        // callback arrives.
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(getView() == null).toString();
        ComponentManager.Companion.getInstance().getDpProvider()
                .loadChannelFragment(getContext(), channle, new DpParams("", ""), new Callback2<Fragment, Unit>() {
                    @Override
                    public Unit invoke(Fragment fragment) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String message = TabNewsItemFragment.this + channle + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        showDpFragment(fragment);
                        return null;
                    }
                });
    }
}
