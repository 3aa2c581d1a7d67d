/*
 * Shows a row of tabs above a swipeable pager, one child page per channel. The instance
 * initializer fills GREEN_TABS with eleven title and channel entries. Each time the view is
 * created, onViewCreated copies them into SHOW_TABS and gives every entry a new
 * TabNewsItemFragment. It then wraps that list in a TabPagerAdapter and links the TabLayout to the
 * ViewPager, so tab labels come from getPageTitle. newInstance(boolean) stores a flag in the
 * arguments, and when it is true the status_bar view is resized to the system status bar height.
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
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;

public class TabNewsFragment extends LayoutBaseFragment {

    private TabLayout             newTopTab;

    private ViewPager             viewPager;

    /**
     * Pairs a tab label with the channel handed to its page; fragment stays null until
     * onViewCreated assigns it, and the adapter is only built after that.
     */
    public static class TabEntry {

        public String title;

        public String channel;

        public Fragment fragment;

        public TabEntry(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }


    /**
     * Holds the given list by reference, not a copy, so later changes to that list change the
     * count, pages and titles it reports.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter{

        private final List<TabEntry> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment,List<TabEntry> tabs) {
            // Uses the host's child fragment manager so the pages are nested inside this fragment
            // and follow its lifecycle.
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
            // Hands back the instance already stored on the entry instead of building a new page
            // here.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public List<TabEntry> getTabs() {
            return tabs;
        }
    }

    /**
     * Master list of tabs, filled once per instance by the initializer below and never changed
     * afterwards.
     */
    private final List<TabEntry>         GREEN_TABS    = new ArrayList<>();

    /**
     * List actually shown; it is rebuilt from GREEN_TABS on every view creation and is the list
     * the adapter reads.
     */
    private final List<TabEntry>         SHOW_TABS     = new ArrayList<>();

    {
        // Runs once per instance, before the constructor body; entries are added in the order the
        // tabs appear, each with a title and a channel.
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    public TabNewsFragment(){

    }

    /**
     * Defaults to no extra space for the status bar.
     */
    public static TabNewsFragment newInstance(){
        return newInstance(false);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);

        View vDivider = view.findViewById(R.id.v_divider);
        // Reads the flag written by newInstance(boolean) under the same key; with no arguments or
        // no such key the result is false and status_bar keeps its layout height.
        if(getArguments() != null && getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)){
            view.findViewById(R.id.status_bar).getLayoutParams().height = SystemBarUtils.getStatusBarHeight(getActivity());
        }
        vDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        // Clearing first keeps a recreated view from doubling the tabs: with eleven entries, a
        // second onViewCreated would otherwise leave 22.
        SHOW_TABS.clear();
        SHOW_TABS.addAll(GREEN_TABS);
        // SHOW_TABS holds the same TabEntry objects as GREEN_TABS, so each pass replaces the
        // fragment on those shared entries with a fresh page created with refresh set to true.
        for (int i = 0; i < SHOW_TABS.size(); i++) {
            TabEntry tab = SHOW_TABS.get(i);
            tab.fragment  = TabNewsItemFragment.newInstance(tab.channel, true);
        }

        // 设置适配器
        TabPagerAdapter adapter = new TabPagerAdapter(this, SHOW_TABS);
        viewPager.setAdapter(adapter);
        // 关联 ViewPager
        newTopTab.setupWithViewPager(viewPager);
    }

    /**
     * The key used here must match the one read in onViewCreated, or the flag is always read as
     * false.
     */
    public static TabNewsFragment newInstance(boolean needStatusView){
        TabNewsFragment taskFragment = new TabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), needStatusView);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }

}
