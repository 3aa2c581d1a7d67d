/*
 * Builds a screen with a ViewPager of content fragments and a one-row RecyclerView of
 * icon-and-title tabs that stay in step with it. initData fills the shared tabs list in display
 * order: four fragments from ARouter routes, plus a locally created news fragment third when a
 * push token is set and the context is in neither channel group. The same list feeds the tab
 * adapter and the pager adapter, so a tab's index is its page index. Selection lives in each
 * TabModel's selected flag and is changed only by refreshTabUI, which runs both on page swipes and
 * on tab clicks.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import unnamed.RequestUtils;
import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;
import unnamed.FragmentTab;

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment by route
 * instead of by class.
 */
@Route(path = "/Drama/ReviewFragment3")
public class ReviewFragment3 extends LayoutBaseFragment {

    /**
     * Single source of truth for both adapters; its order is the tab order and the page order, and
     * it is cleared at the start of each initData run.
     */
    private List<TabModel<LayoutBaseFragment>> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    private RecyclerView rlTab;
    private AsyncListDiffer<TabModel<LayoutBaseFragment>> diffUtil;
    private ViewPager viewPager;

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_3;
    }

    /**
     * Views are looked up before initData because initData immediately attaches adapters to rlTab
     * and viewPager.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setLightStatusBar(getActivity());
        initView(view);
        initData();
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        rlTab = (RecyclerView) view.findViewById(R.id.rl_tab);
    }

    /**
     * Must run after initView; calling it again rebuilds the tabs from scratch, because the list
     * is cleared and fresh adapters and listeners are attached.
     */
    private void initData() {
        tabs.clear();
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);

        // Route path, extra keys and one extra-value suffix come from StringDecryptor.decrypt; the
        // string extra is the cached id for DebugFlags.getCacheKey() plus that suffix. This first
        // tab is the only one given false then true for its two boolean extras; the other routed
        // tabs get true then false.
        LayoutBaseFragment realContentTab = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RequestUtils.getCachedId(DebugFlags.getCacheKey()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .navigation();
        // The title and both icons are set before the model is added, so the first bind already
        // has them.
        TabModel<LayoutBaseFragment> realContentTabFragment = new TabModel<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), realContentTab);
        realContentTabFragment.selectedIconRes = R.drawable.review2_tab_look_tq_select;
        realContentTabFragment.unselectedIconRes = R.drawable.review2_tab_look_tq_unselect;
        tabs.add(realContentTabFragment);

        LayoutBaseFragment quLewaTab = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RequestUtils.getCachedId(DebugFlags.getCacheKey()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabModel<LayoutBaseFragment> quLewaFragment = new TabModel<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), quLewaTab);
        quLewaFragment.selectedIconRes = R.drawable.review2_tab_look_ys_select;
        quLewaFragment.unselectedIconRes = R.drawable.review2_tab_look_ys_unselect;
        tabs.add(quLewaFragment);
        // The news tab is added only when AppConstants2.PUSH_TOKEN is non-empty and ChannelGate
        // rejects both channel groups; otherwise it is left out and later tabs shift up one index.
        if (!TextUtils.isEmpty(AppConstants2.PUSH_TOKEN)) {
            if (!ChannelGate.isChannelGroupOne(getContext())
                    && !ChannelGate.isChannelGroupTwo(getContext())) {
                // Unlike the others, this page is created directly through
                // TabBaiduNewsFragment.newInstance(true) rather than through ARouter.
                TabModel<LayoutBaseFragment> newsFragment = new TabModel<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), TabBaiduNewsFragment.newInstance(true));
                newsFragment.selectedIconRes = R.drawable.review2_tab_look_sj_select;
                newsFragment.unselectedIconRes = R.drawable.review2_tab_look_sj_unselect;
                tabs.add(newsFragment);
            }

        }

        LayoutBaseFragment lookFragmentTab = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RequestUtils.getCachedId(DebugFlags.getCacheKey()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabModel<LayoutBaseFragment> lookFragment = new TabModel<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), lookFragmentTab);
        lookFragment.selectedIconRes = R.drawable.review2_tab_look_mw_select;
        lookFragment.unselectedIconRes = R.drawable.review2_tab_look_mw_unselect;
        tabs.add(lookFragment);

        LayoutBaseFragment burstSceneTab = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RequestUtils.getCachedId(DebugFlags.getCacheKey()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabModel<LayoutBaseFragment> burstSceneFragment = new TabModel<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), burstSceneTab);
        burstSceneFragment.selectedIconRes = R.drawable.review2_tab_look_wd_select;
        burstSceneFragment.unselectedIconRes = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(burstSceneFragment);

        // The span count equals the tab count, so all tabs share one row: four columns without the
        // news tab, five with it.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));

        // Hands the list to the adapter through a diff callback. Both checks use TabModel.equals,
        // which includes the selected flag and icon ids, so an item whose flag changed compares as
        // a different item.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabModel<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabModel<LayoutBaseFragment> oldItem, @NonNull TabModel<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabModel<LayoutBaseFragment> oldItem, @NonNull TabModel<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });


        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // to the activity's.
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        // Keeps every page alive: with five tabs the limit is 4, so each fragment stays in memory
        // and keeps its state while off screen.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);

        // Swipes update tab highlighting through onPageSelected; the other two callbacks do
        // nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTabUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The clicked row position is used directly as the page index, which holds because both
        // adapters read the same list in the same order.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // Calls refreshTabUI directly, because moving the pager to the page it is already on may
        // not fire onPageSelected, and the first tab would otherwise start unhighlighted.
        setCurrentItem(0);
    }

    /**
     * Only rows whose flag actually flips are rebound. Example: going from tab 1 to tab 3 notifies
     * rows 1 and 3 alone, and a second call for the same position (click plus onPageSelected)
     * notifies nothing.
     */
    private void refreshTabUI(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else if (tabs.get(i).selected) {
                tabs.get(i).selected = false;
                tabAdapter.notifyItemChanged(i, null);
            }
        }
    }

    /**
     * Moves the pager, then applies the highlighting itself so the tabs are correct even when no
     * page-change callback arrives.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }


    /**
     * Holds a page fragment with the title and two icon resources for its tab; the FragmentTab
     * methods give the pager adapter the fragment and title.
     */
    public static final class TabModel<T extends BaseFragment> implements FragmentTab {

        /**
         * Mutable selection state, written by refreshTabUI and read by TabAdapter when binding.
         */
        public boolean selected;
        public final String titleText;

        @DrawableRes
        public int selectedIconRes;

        @DrawableRes
        public int unselectedIconRes;
        private final T fragment;

        public TabModel(String titleText,
                        T fragment) {
            this.titleText = titleText;
            this.fragment = fragment;
        }


        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return titleText;
        }

        /**
         * Equality covers all fields, including the mutable selected flag, so two models differ as
         * soon as either one's selection changes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabModel<?> tabModel = (TabModel<?>) o;
            return selectedIconRes == tabModel.selectedIconRes
                    && unselectedIconRes == tabModel.unselectedIconRes
                    && selected == tabModel.selected
                    && Objects.equals(titleText, tabModel.titleText)
                    && Objects.equals(fragment, tabModel.fragment);
        }

        /**
         * Hashes the same fields equals compares, keeping the equals/hashCode contract; the result
         * changes whenever selected is toggled.
         */
        @Override
        public int hashCode() {
            return Objects.hash(titleText, fragment, selectedIconRes, unselectedIconRes, selected);
        }
    }

    /**
     * Renders each TabModel as a row from video_fragment_audit_review_3_tab, with a text view and
     * an icon view.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabModel<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            // Starts with an empty list; rows come only from the setNewDiffData call in initData.
            super(R.layout.video_fragment_audit_review_3_tab, new ArrayList<>());
        }

        /**
         * Called for partial rebinds; after the superclass call it redraws the text, color and
         * icon in full, so the result matches convert whatever the payload holds.
         */
        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper,
                                    TabModel<LayoutBaseFragment> item,
                                    @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            int id = R.id.tv_tab_text;
            helper.setText(id, item.titleText);
            // Color.parseColor needs a color string it can parse, so each decrypted value here
            // must be one, or the bind throws IllegalArgumentException.
            helper.setTextColor(id, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }

        /**
         * Full bind for a new or recycled row, producing the same title, color and icon as
         * convertPayloads from the item's selected flag.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper,
                            TabModel item) {
            int id = R.id.tv_tab_text;
            helper.setText(id, item.titleText);
            helper.setTextColor(id, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }
    }

}
