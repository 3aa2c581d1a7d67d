/*
 * Builds a tabbed screen in which a ViewPager of child fragments is driven by a one-row
 * RecyclerView tab bar, with three tabs or four when a news tab is allowed. A single list of
 * TabInfo objects feeds both the pager's fragment adapter and the tab bar's adapter. Each tab's
 * mutable selected flag is the shared state that decides how its row looks. Page swipes and tab
 * clicks both end in refreshTabUI, which flips those flags and rebinds only the rows that changed.
 * initView must run before initData, since initData uses both views it finds.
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

import unnamed.AppConstants2;
import unnamed.ChannelGate;
import unnamed.DebugFlags;
import unnamed.FragmentTab;
import unnamed.RequestUtils;
import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;

@Route(path = "/Drama/ReviewFragment4")
public class ReviewFragment4 extends LayoutBaseFragment {
    private ViewPager viewPager;
    private RecyclerView rlTab;
    private TabAdapter tabAdapter;
    /**
     * Shared by the tab bar adapter and the fragment pager adapter, so a tab's index is both its
     * row and its page position; the selected flags are changed in place here.
     */
    private final List<TabInfo<LayoutBaseFragment>> tabs = new ArrayList<>();
    private AsyncListDiffer<TabInfo<LayoutBaseFragment>> diffUtil;

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setLightStatusBar(getActivity());
        initView(view);
        initData();
    }

    private void initData() {
        // Fields outlive the fragment's view, so onViewCreated can run again on the same instance;
        // clearing first keeps a second pass from adding each tab twice.
        tabs.clear();

        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);

        // ARouter's navigation() returns the instance built for a fragment route, so it is cast to
        // LayoutBaseFragment and used directly as the page content.
        LayoutBaseFragment topicFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        RequestUtils.getCachedId(DebugFlags.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                )
                .withBoolean(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false
                )
                .withBoolean(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true
                )
                .navigation();
        TabInfo<LayoutBaseFragment> tabInfo1 = new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), topicFragment);
        tabInfo1.selectedIconRes = R.drawable.review4_topic_sel;
        tabInfo1.normalIconRes = R.drawable.review4_topic_nor;
        tabs.add(tabInfo1);

        // The news tab is skipped in channel group three or when isKsdjZiXunHideChannel is true,
        // so the list ends with three or four tabs.
        if (!ChannelGate.isChannelGroupThree(getContext()) && !isKsdjZiXunHideChannel()) {
            TabInfo<LayoutBaseFragment> tabInfoNews = new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), TabBaiduNewsFragment4.newInstance());
            tabInfoNews.selectedIconRes = R.drawable.review4_new_sel;
            tabInfoNews.normalIconRes = R.drawable.review4_new_nor;
            tabs.add(tabInfoNews);
        }

        LayoutBaseFragment textFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        RequestUtils.getCachedId(DebugFlags.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                )
                .withBoolean(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false
                )
                .withBoolean(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true
                )
                .navigation();
        TabInfo<LayoutBaseFragment> tabInfo2 = new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), textFragment);
        tabInfo2.selectedIconRes = R.drawable.review4_text_sel;
        tabInfo2.normalIconRes = R.drawable.review4_text_nor;
        tabs.add(tabInfo2);

        LayoutBaseFragment mineFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        RequestUtils.getCachedId(DebugFlags.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                )
                .withBoolean(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true
                )
                .withBoolean(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false
                )
                .navigation();
        TabInfo<LayoutBaseFragment> tabInfo3 = new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mineFragment);
        tabInfo3.selectedIconRes = R.drawable.review4_mine_sel;
        tabInfo3.normalIconRes = R.drawable.review4_mine_nor;
        tabs.add(tabInfo3);

        // One span per tab puts every tab in a single row of equal columns; with four tabs the
        // grid has four columns.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));

        // The adapter starts with an empty list, so this first diff inserts every tab. Both
        // callbacks use TabInfo.equals, which includes the selected flag, so a tab whose selection
        // changed would not count as the same item in a later diff.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabInfo<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabInfo<LayoutBaseFragment> oldItem, @NonNull TabInfo<LayoutBaseFragment> newItem) {
                return Objects.equals(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabInfo<LayoutBaseFragment> oldItem, @NonNull TabInfo<LayoutBaseFragment> newItem) {
                return Objects.equals(oldItem, newItem);
            }
        });


        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of size minus one keeps every page alive. With four tabs the limit is three, so
        // the other three pages are retained from any position and their fragments are not rebuilt
        // on a switch.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes pages rather than tapping a tab.
                refreshTabUI(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });
        // Goes through setCurrentItem so the first tab is marked selected even if the pager fires
        // no page-selected callback for position zero.
        setCurrentItem(0);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }
    /**
     * True only when AppConstants2.AUTH_TOKEN equals the decrypted value and the context belongs
     * to any of channel groups one to four. Group three is already excluded by the caller's first
     * check.
     */
    private boolean isKsdjZiXunHideChannel() {
        return AppConstants2.AUTH_TOKEN.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                (ChannelGate.isChannelGroupTwo(getContext())
                            || ChannelGate.isChannelGroupThree(getContext())
                        || ChannelGate.isChannelGroupFour(getContext())
                            || ChannelGate.isChannelGroupOne(getContext())
                );
    }


    /**
     * Touches only rows whose flag must change, so at most two rows are rebound per call. Moving
     * from tab 0 to tab 2 notifies rows 0 and 2, and selecting the tab already shown notifies
     * none. A position outside the list clears every flag.
     */
    private void refreshTabUI(int selectPosition) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == selectPosition) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    // A null payload makes the adapter rebind the row through convert rather than
                    // convertPayloads.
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
     * Moves the pager and repaints the bar directly. If the pager's page-selected callback also
     * fires, its second refreshTabUI call finds the flags already correct and does nothing.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }

    /**
     * Pairs a page fragment with its title, its two icon resources and its selection state.
     * FragmentTab lets CommonFragmentAdapter read the fragment and title from it.
     */
    public static final class TabInfo<T extends BaseFragment> implements FragmentTab {
        public final String title;
        private final T fragment;
        @DrawableRes
        public int selectedIconRes;
        @DrawableRes
        public int normalIconRes;
        /**
         * Changed only through refreshTabUI; the tab bar reads it to choose the text colour and
         * the icon.
         */
        public boolean selected;

        public TabInfo(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }

        /**
         * Compares all five fields, including the mutable selected flag, so the same tab before
         * and after a selection change is not equal. The diff callbacks above rely on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TabInfo tabInfo = (TabInfo) o;

            if (selectedIconRes != tabInfo.selectedIconRes) return false;
            if (normalIconRes != tabInfo.normalIconRes) return false;
            if (selected != tabInfo.selected) return false;
            if (!Objects.equals(title, tabInfo.title)) return false;
            return Objects.equals(fragment, tabInfo.fragment);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, so the hash changes whenever selected
            // flips.
            return Objects.hash(title, fragment, selectedIconRes, normalIconRes, selected);
        }
    }

    /**
     * Renders each tab as text over an icon, using the item layout passed to the base class and
     * starting from an empty list that setNewDiffData fills.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabInfo<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_4_tab, new ArrayList<>());
        }

        /**
         * Runs when a row is rebound with a non-empty payload. It ignores the payload contents and
         * rebinds title, colour and icon exactly as convert does.
         */
        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabInfo<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // both decrypted values must be valid colour strings. Which one is used depends on
            // selected.
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.normalIconRes);
        }

        /**
         * Full bind, used when a row is first shown and for the null-payload notifications from
         * refreshTabUI.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, TabInfo item) {
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.normalIconRes);
        }
    }
}
