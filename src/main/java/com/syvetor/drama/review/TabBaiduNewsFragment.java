/*
 * Shows a tab strip over a ViewPager with one news item page per accepted channel entry.
 * newInstance stores a status-bar flag in the arguments, and onViewCreated reads it to size a
 * spacer view. onViewCreated then asks the content provider from ComponentManager to load
 * channels, passing a FragmentCallback built around this fragment. handleChannels is the public
 * entry for a channel list: it rebuilds SHOW_TABS, sets a new adapter on the pager and links the
 * TabLayout to it. The list must arrive after onViewCreated, because setupTabs uses the viewPager
 * and newTopTab bound there.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.FragmentCallback;
import unnamed.LoadRequest;
import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;
import unnamed.ValueHolder;

public class TabBaiduNewsFragment extends LayoutBaseFragment {

    /**
     * Tab descriptors in page order; each adapter built in setupTabs holds this same list by
     * reference, so its count and titles come from here.
     */
    private final List<TabBaiduNewsTabInfo> SHOW_TABS = new ArrayList<>();

    private TabLayout newTopTab;
    private ViewPager viewPager;


    /**
     * Defaults to no status-bar spacer.
     */
    public static TabBaiduNewsFragment newInstance() {
        return newInstance(false);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);
        View viewDivider = view.findViewById(R.id.v_divider);
        // With no arguments the spacer keeps its height from the layout.
        if (getArguments() != null) {
            boolean topMarginStatusBar = getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
            if (topMarginStatusBar) {
                // 设置沉浸式statusBar, 高度等于status bar高度
                View statusView = view.findViewById(R.id.status_bar);
                // Stretches the spacer to the status bar height so the tabs start below the status
                // bar.
                statusView.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(getActivity());
            }
        }
        viewDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        // The request's key and value choose which channels to load; the result goes to the
        // callback built around this fragment.
        LoadRequest loaderRequest = new LoadRequest();
        loaderRequest.key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        loaderRequest.value = ValueHolder.Companion.getValue();
        ComponentManager.Companion.getInstance().getContentProvider().loadChannels(getContext(), loaderRequest, new FragmentCallback(this));
    }

    /**
     * Stores the flag under the same key that onViewCreated reads; true makes the view pad its top
     * by the status bar height.
     */
    public static TabBaiduNewsFragment newInstance(boolean topMarginStatusBar) {
        TabBaiduNewsFragment fragment = new TabBaiduNewsFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), topMarginStatusBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * A null list leaves the current tabs and adapter untouched; the method returns null to
     * satisfy the Unit return type.
     */
    private Unit setupTabs(List channels) {
        if (channels != null) {
            SHOW_TABS.clear();
            for (String channel : (List<String>) channels) {
                // Only entries that contain the separator become tabs; the part before it is the
                // title and the part after it is the channel.
                if (channel.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    String[] strings = channel.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    TabBaiduNewsTabInfo tabInfo = new TabBaiduNewsTabInfo(strings[0], strings[1]);
                    // Each page gets its own item fragment, built from the whole entry string with
                    // refresh enabled.
                    tabInfo.fragment = TabBaiduNewsItemFragment.newInstance(channel, true, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    SHOW_TABS.add(tabInfo);
                }
            }
            // A new adapter is built over the refilled list and set on the pager.
            TabBaiduNewsTabAdapter adapter = new TabBaiduNewsTabAdapter(this, SHOW_TABS);
            viewPager.setAdapter(adapter);
            // The limit comes from the size of the input list, not from the number of tabs kept:
            // with 6 entries, 5 pages on each side of the current one stay loaded.
            viewPager.setOffscreenPageLimit(channels.size() - 1);
            // The tab labels come from the adapter's getPageTitle.
            newTopTab.setupWithViewPager(viewPager);
        }
        return null;
    }

    /**
     * Hands the list to setupTabs and returns null to satisfy the Unit return type.
     */
    public Unit handleChannels(List channels) {
        setupTabs(channels);
        return null;
    }

    /**
     * Pairs a tab title and channel with the page fragment built for that tab.
     */
    public static class TabBaiduNewsTabInfo {
        public String channel;
        public String title;
        public Fragment fragment;

        /**
         * Arguments come as title then channel, the same order as the split parts in setupTabs.
         */
        public TabBaiduNewsTabInfo(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }

    /**
     * Serves the prebuilt fragments through the host's child fragment manager, so the pages live
     * inside the host fragment.
     */
    public static class TabBaiduNewsTabAdapter extends FragmentStatePagerAdapter {
        private final List<TabBaiduNewsTabInfo> tabs;

        public TabBaiduNewsTabAdapter(@NonNull Fragment fragment, List<TabBaiduNewsTabInfo> tabs) {
            super(fragment.getChildFragmentManager());
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already stored on the tab instead of creating one.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getTabs().get(position).title;
        }

        public List<TabBaiduNewsTabInfo> getTabs() {
            return tabs;
        }


    }
}
