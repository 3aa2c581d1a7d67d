/*
 * Shows one news channel by getting a page fragment from the content provider and embedding it as
 * a child. newInstance packs the channel, refresh flag, content position name and id into
 * arguments, and onViewCreated unpacks them before calling refreshData. refreshData either runs
 * the stored refresh action, when an embedded fragment is already added, or requests a new
 * fragment through loadNewsFragment with an ItemFragmentCallback built around this fragment.
 * attachDpFragment embeds the given fragment and keeps its refresh action for later calls.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import kotlin.Unit;
import unnamed.ItemFragmentCallback;
import unnamed.StringDecryptor;

public class TabBaiduNewsItemFragment extends LayoutBaseFragment {

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    private static final String CHANNEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String NEED_REFRESH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String CONTENT_POS_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String CONTENT_POS_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private String channel;
    private boolean needRefresh;
    private String contentPosName;
    private String contentPosId;

    /**
     * The embedded child fragment, and the action that refreshes it in place.
     */
    private Fragment dpFragment;
    private Runnable refreshFragmentRunnable;

    public static TabBaiduNewsItemFragment newInstance(String channle, boolean needRefresh, String contentPosName, String contentPosId) {
        Bundle args = new Bundle();
        args.putString(CHANNEL, channle);
        args.putBoolean(NEED_REFRESH, needRefresh);
        args.putString(CONTENT_POS_NAME, contentPosName);
        args.putString(CONTENT_POS_ID, contentPosId);
        TabBaiduNewsItemFragment fragment = new TabBaiduNewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the fragment before storing the runnable, so refreshData reuses the runnable only
     * after the child is set.
     */
    private Unit bindDpFragment(Fragment f, Runnable r) {
        showDpFragment(f);
        refreshFragmentRunnable = r;
        return null;
    }

    private void showDpFragment(Fragment f) {
        // The reference is stored even when this fragment is not added, and refreshData then
        // checks dpFragment.isAdded before reusing it.
        dpFragment = f;
        // The transaction runs only while this fragment is attached, and it swallows any
        // exception.
        if (isAdded()) {
            try {
                String key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String fi = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // replace swaps out any earlier child in id_dp_content; commitNowAllowingStateLoss
                // applies the change at once, even after state has been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, f).commitNowAllowingStateLoss();

            } catch(Exception e) {    }
        } else if (getView() != null) {
        }
    }


    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fields stay unset and nothing is loaded.
        if (getArguments() == null) {
            return;
        }
        channel = getArguments().getString(CHANNEL);
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        contentPosName = getArguments().getString(CONTENT_POS_NAME);
        contentPosId = getArguments().getString(CONTENT_POS_ID);
        refreshData();
    }

    public void refreshData() {
        // Refreshes in place only when the child is attached and an action was supplied; otherwise
        // it falls through to a fresh load.
        if (dpFragment != null && dpFragment.isAdded()) {
            if (refreshFragmentRunnable != null) {
                refreshFragmentRunnable.run();
                return;
            }
        }
        // A null or empty channel means no request is sent.
        if (!TextUtils.isEmpty(channel)) {
            ComponentManager.Companion.getInstance().getContentProvider().loadNewsFragment(getContext(), contentPosId, channel, needRefresh, 2,
                    new ItemFragmentCallback(this));
        }
    }

    /**
     * Public entry for the supplied fragment and its refresh action; returns null to satisfy the
     * Unit return type.
     */
    public Unit attachDpFragment(Fragment f, Runnable r) {
        bindDpFragment(f, r);
        return null;
    }

    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        // Saved state is deliberately ignored.
    }
}
