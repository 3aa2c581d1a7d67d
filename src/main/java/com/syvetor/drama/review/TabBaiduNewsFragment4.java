/*
 * Builds a titled tab screen with one news item page per accepted channel entry, on its own
 * layout. newInstance stores a status-bar flag in the arguments, and onViewCreated sets the title
 * text, sizes a spacer view when the flag is true, and asks the content provider from
 * ComponentManager to load channels through a Fragment4Callback built around this fragment.
 * handleChannels passes the list to setupTabs, which refills SHOW_TABS, sets a fresh adapter on
 * the pager and links the TabLayout to it. The view fields bound in onViewCreated must exist
 * before a channel list is handled.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import unnamed.Fragment4Callback;
import unnamed.LoadRequest;
import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;
import unnamed.ValueHolder;

public class TabBaiduNewsFragment4 extends LayoutBaseFragment {

    /**
     * Tab descriptors in display order, shared by reference with the adapter that setupTabs
     * builds.
     */
    private final List<TabBaiduNewsFragment4TabInfo> SHOW_TABS = new ArrayList<>();

    private TabLayout newTopTab;
    private ViewPager viewPager;

    /**
     * Convenience factory with the status-bar spacer turned off.
     */
    public static TabBaiduNewsFragment4 newInstance() {
        return newInstance(false);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout_4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);
        View viewDivider = view.findViewById(R.id.v_divider);
        TextView viewTitle = view.findViewById(R.id.tv_title);
        // Sets the heading text shown above the tabs in this layout.
        viewTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Missing arguments leave the spacer at its layout height.
        if (getArguments() != null) {
            boolean topMarginStatusBar = getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
            if (topMarginStatusBar) {
                // 设置沉浸式statusBar, 高度等于status bar高度
                View statusView = view.findViewById(R.id.status_bar);
                // The spacer takes the status bar height so the content sits below it.
                statusView.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(getActivity());
            }
        }
        viewDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        // Key and value select the channel set; the loaded list goes to the Fragment4Callback
        // built around this fragment.
        LoadRequest loaderRequest = new LoadRequest();
        loaderRequest.key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        loaderRequest.value = ValueHolder.Companion.getValue();
        ComponentManager.Companion.getInstance().getContentProvider().loadChannels(getContext(), loaderRequest, new Fragment4Callback(this));
    }

    /**
     * Stores the flag under the key that onViewCreated reads back.
     */
    public static TabBaiduNewsFragment4 newInstance(boolean topMarginStatusBar) {
        TabBaiduNewsFragment4 fragment = new TabBaiduNewsFragment4();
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
     * A null list changes nothing; otherwise the tabs are rebuilt from scratch, and the method
     * returns null to satisfy the Unit return type.
     */
    private Unit setupTabs(List channels) {
        if (channels != null) {
            SHOW_TABS.clear();
            for (String item : (List<String>) channels) {
                // Entries without the separator are skipped; for those kept, the first part is the
                // title and the second is the channel.
                if (item.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    String[] strings = item.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    TabBaiduNewsFragment4TabInfo tabInfo = new TabBaiduNewsFragment4TabInfo(strings[0], strings[1]);
                    // Each page fragment gets the full entry string as its channel, with refresh
                    // enabled.
                    tabInfo.fragment = TabBaiduNewsItemFragment.newInstance(item, true, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    SHOW_TABS.add(tabInfo);
                }
            }
            // The adapter wraps SHOW_TABS itself, so it reports exactly the tabs just added.
            TabBaiduNewsFragment4TabAdapter adapter = new TabBaiduNewsFragment4TabAdapter(this, SHOW_TABS);
            viewPager.setAdapter(adapter);
            // The limit is derived from the full input size: 4 entries keep 3 pages on each side
            // in memory, even if fewer tabs were kept.
            viewPager.setOffscreenPageLimit(channels.size() - 1);
            // The tab labels are read from the adapter's page titles.
            newTopTab.setupWithViewPager(viewPager);
        }
        return null;
    }

    /**
     * Public entry for a channel list; it delegates to setupTabs and returns null to satisfy the
     * Unit return type.
     */
    public Unit handleChannels(List channels) {
        setupTabs(channels);
        return null;
    }

    /**
     * Holds a tab's title, its channel and the page fragment made for it.
     */
    public static class TabBaiduNewsFragment4TabInfo {
        public String channel;
        public String title;
        public Fragment fragment;

        /**
         * Parameters come title first, matching the order of the split parts in setupTabs.
         */
        public TabBaiduNewsFragment4TabInfo(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }

    /**
     * Pager adapter that hands out stored fragments through the host's child fragment manager, so
     * the pages are children of the host.
     */
    public static class TabBaiduNewsFragment4TabAdapter extends FragmentStatePagerAdapter {
        private final List<TabBaiduNewsFragment4TabInfo> tabs;

        public TabBaiduNewsFragment4TabAdapter(@NonNull Fragment fragment, List<TabBaiduNewsFragment4TabInfo> tabs) {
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
            // Returns the stored fragment; no page is created here.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads through getTabs, the same list that getItem uses.
            return getTabs().get(position).title;
        }

        public List<TabBaiduNewsFragment4TabInfo> getTabs() {
            return tabs;
        }


    }
}
