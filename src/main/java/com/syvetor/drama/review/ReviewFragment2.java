/*
 * Shows a two-page ViewPager with a RecyclerView tab bar laid out as one equal-width column per
 * tab. Every part works from the single shared tabs list: the diff data, the fragment adapter and
 * refreshTabUI all read it, and selection is kept as a mutable flag on each TabItem. Clicking a
 * row and swiping a page both end in setCurrentItem, which resumes or pauses the first video
 * fragment, moves the pager and then re-renders only the rows whose flag changed.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DebugFlags;
import unnamed.RequestUtils;
import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;
import unnamed.FragmentTab;

@Route(path = "/Drama/ReviewFragment2")
public class ReviewFragment2 extends LayoutBaseFragment {

    private ViewPager viewPager;
    private RecyclerView rlTab;

    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;
    /**
     * Holds the tab entries in display order. A row position, a page index and a list index are
     * the same number, and the selected flags are mutated in place.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;

    /**
     * Called once per view creation. The clear stops a recreated view from appending a second set
     * of tabs to the list the fragment keeps.
     */
    private void initData() {
        tabs.clear();
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);


        // This page is built with no extra arguments, unlike the second page below.
        LayoutBaseFragment reaFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{})).navigation();

        TabItem<LayoutBaseFragment> tabItem = new TabItem<>(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), reaFragment);
        // Icons are drawable resource ids that TabAdapter swaps on the selected flag.
        tabItem.selectedIcon = R.drawable.review2_tab_look_sj_select;
        tabItem.unselectedIcon = R.drawable.review2_tab_look_sj_unselect;
        tabs.add(tabItem);

        LayoutBaseFragment mineFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}))
                .withString(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}),
                        RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}), false).navigation();
        tabItem = new TabItem<>(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), mineFragment);
        tabItem.selectedIcon = R.drawable.review2_tab_look_wd_select;
        tabItem.unselectedIcon = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(tabItem);

        // The span count equals the number of tabs, so the two tabs get one row of two equal
        // cells. It must be read after every tab is added and must be at least 1.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));

        // Both callbacks use equals, which includes the mutable selected flag, so an item counts
        // as a different item once its selection changes.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });
        CommonFragmentAdapter<TabItem<LayoutBaseFragment>> commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(commonFragmentAdapter);
        // With two tabs the limit is 1, so both pages stay attached.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        // A click calls setCurrentItem, and the pager then calls it again from here with the same
        // position. The repeat changes no rows, because refreshTabUI only touches entries whose
        // flag differs.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The clicked row position is used directly as the page index, which holds because the
        // rows come from the same tabs list.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // Marks the first tab selected and resumes its video if it is the video fragment, since
        // the initial page fires no onPageSelected.
        setCurrentItem(0);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    /**
     * Only rows whose flag actually flips are rebound. For example, moving from 0 to 1 updates
     * rows 0 and 1, and reselecting 1 updates nothing.
     */
    private void refreshTabUI(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else {
                if (tabs.get(i).selected) {
                    tabs.get(i).selected = false;
                    tabAdapter.notifyItemChanged(i, null);
                }
            }
        }
    }

    /**
     * Pause and resume reach only the first CSJVideoFragment found; the loop stops there whether
     * or not it is the chosen page. The order then moves the pager before redrawing the tab bar.
     */
    private void setCurrentItem(int position) {
        // Resume the first video tab when it is selected, pause it otherwise
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment baseFragment = TabItem.fragmentOf(tabs.get(i));
            if (baseFragment instanceof CSJVideoFragment) {
                if (position == i) {
                    ((CSJVideoFragment) baseFragment).onVideoResume();
                } else {
                    ((CSJVideoFragment) baseFragment).onVideoPause();
                }
                break;
            }
        }
        viewPager.setCurrentItem(position);

        refreshTabUI(position);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setLightStatusBar(getActivity());
        initView(view);
        initData();
    }

    /**
     * Pairs a page fragment with its tab title, icons and selected state, and exposes the fragment
     * and title to CommonFragmentAdapter through FragmentTab.
     */
    public static final class TabItem<T extends BaseFragment> implements FragmentTab {
        public final String title;

        private final T fragment;

        @DrawableRes
        public int selectedIcon;

        @DrawableRes
        public int unselectedIcon;

        /**
         * Written only by refreshTabUI and read by TabAdapter when binding.
         */
        public boolean selected;

        public TabItem(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        /**
         * Gives raw access to the fragment so setCurrentItem can test its concrete type.
         */
        public static BaseFragment fragmentOf(TabItem tabItem) {
            return tabItem.fragment;
        }

        /**
         * Compares all five fields, with the same set hashed in hashCode, so toggling selected
         * changes both equality and hash.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TabItem<?> tabItem = (TabItem<?>) o;

            if (selectedIcon != tabItem.selectedIcon) return false;
            if (unselectedIcon != tabItem.unselectedIcon) return false;
            if (selected != tabItem.selected) return false;
            if (!Objects.equals(title, tabItem.title)) return false;
            return Objects.equals(fragment, tabItem.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIcon, unselectedIcon, selected);
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }
    }

    /**
     * Starts empty; rows arrive through setNewDiffData in initData.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_2_tab, new ArrayList<>());
        }

        /**
         * Rebinds the whole row from the item, the same way convert does, so a payload update and
         * a full bind render alike.
         */
        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text,
                    Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) :
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon,
                    item.selected ? item.selectedIcon : item.unselectedIcon);
        }

        /**
         * Label colour and icon both follow the selected flag; Color.parseColor throws
         * IllegalArgumentException if a string is not a recognised colour.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, TabItem item) {
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text,
                    Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) :
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon,
                    item.selected ? item.selectedIcon : item.unselectedIcon);
        }
    }
}
