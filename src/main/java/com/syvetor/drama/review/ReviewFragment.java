/*
 * Hosts a bottom-tab screen whose three tabs are backed by pages in a ViewPager, with the middle
 * tab left out on some channels. onViewCreated binds the tab views, builds the page fragments
 * through ARouter, fills the pager and wires both directions of sync: a tab click moves the pager
 * through setCurrentItem, and a page swipe updates the highlight through refreshUI. Both paths use
 * the tab index 0..2, so the pager index has to be remapped when the middle page is absent.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelGate;
import unnamed.DebugFlags;
import unnamed.RequestUtils;
import unnamed.StringDecryptor;
import unnamed.SystemBarUtils;
import unnamed.TabEntry;

@Route(path = "/Drama/ReviewFragment")
public class ReviewFragment extends LayoutBaseFragment {

    private LinearLayout shoutianxia;
    private ImageView    ivShoutianxia;
    private TextView     tvShoutianxia;
    private LinearLayout shouzixun;
    private ImageView    ivShouzixun;
    private TextView     tvShouzixun;
    private LinearLayout mine;
    private ImageView    ivMine;
    private TextView     tvMine;
    private ViewPager    viewPager;

    private CommonFragmentAdapter<TabEntry<LayoutBaseFragment>> commonFragmentAdapter;

    /**
     * Must run before any listener is attached, because the click handlers and refreshUI use these
     * fields without null checks. Each label is set here from StringDecryptor output rather than
     * from the layout.
     */
    private void initView(View view) {
        shoutianxia = (LinearLayout) view.findViewById(R.id.shoutianxia);
        ivShoutianxia = (ImageView) view.findViewById(R.id.iv_shoutianxia);
        tvShoutianxia = view.findViewById(R.id.tv_shoutianxia);
        tvShoutianxia.setText(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        shouzixun = (LinearLayout) view.findViewById(R.id.shouzixun);
        ivShouzixun = (ImageView) view.findViewById(R.id.iv_shouzixun);
        tvShouzixun = view.findViewById(R.id.tv_shouzixun);
        tvShouzixun.setText(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        mine = (LinearLayout) view.findViewById(R.id.mine);
        ivMine = (ImageView) view.findViewById(R.id.iv_mine);
        tvMine = view.findViewById(R.id.tv_mine);
        tvMine.setText(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    /**
     * Takes a tab index, not a pager index: 0 is the first tab, 1 the middle one and 2 the last.
     * The icon and the label of the chosen tab are set to selected and the other four views are
     * cleared, so selector drawables and colours follow. Any other value matches no case and
     * leaves the current highlight as it is.
     */
    private void refreshUI(int position) {
        switch (position) {
            case 0:
                ivShoutianxia.setSelected(true);
                tvShoutianxia.setSelected(true);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 1:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(true);
                tvShouzixun.setSelected(true);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 2:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(true);
                tvMine.setSelected(true);
                break;
        }
    }

    /**
     * Highlights first and then moves the pager. The highlight must be applied here because
     * ViewPager does not call onPageSelected when the requested page is already showing.
     */
    private void setCurrentItem(int position) {
        refreshUI(position);
        viewPager.setCurrentItem(position);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // The top margin is applied to the root view so the content sits below the status bar.
        SystemBarUtils.setLightStatusBar(getActivity());
        SystemBarUtils.setViewTopMargin(getActivity(), view);
        viewPager = view.findViewById(R.id.viewPager);
        // The order in which pages are added is the pager index: first page, then the optional
        // middle page, then the last page.
        List<TabEntry<LayoutBaseFragment>> list = new ArrayList<>();

        // ARouter's navigation() on a fragment route returns a new instance; the cast fails at
        // runtime if the route does not resolve to a LayoutBaseFragment. The string argument is
        // the cached id, chosen by the debug flag, with a fixed suffix appended.
        LayoutBaseFragment reaFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(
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
                        new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}), false)
                .navigation();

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
                        new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}), false)
                .navigation();

        list.add(new TabEntry<>(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), reaFragment));

        // The visibility set here is what onPageSelected reads later to decide whether pager
        // indexes need remapping, so the two must stay in step.
        if (ChannelGate.isNewsHidden(getContext())) {
            shouzixun.setVisibility(View.GONE);
        } else {
            shouzixun.setVisibility(View.VISIBLE);
            list.add(new TabEntry<>(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}), TabBaiduNewsFragment.newInstance()));
        }
        list.add(new TabEntry<>(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), mineFragment));
        commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), list);
        viewPager.setAdapter(commonFragmentAdapter);
        // Keeps every other page alive. With three pages the limit is 2, and with the middle page
        // hidden it is 1, so no page is ever destroyed when swiping.
        viewPager.setOffscreenPageLimit(list.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // With the middle page shown, pager and tab indexes match, so page 2 highlights tab 2
            // unchanged.
            @Override
            public void onPageSelected(int position) {
                // Without the news tab, page 1 is the mine tab
                refreshUI(shouzixun.getVisibility() == View.GONE && position == 1 ? 2 : position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab index passed to setCurrentItem is also used as the pager index. The click is
        // forwarded to the analytics helper after the page change.
        shoutianxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentItem(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        shouzixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentItem(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The pager starts on page 0 without firing onPageSelected, so the first tab is
        // highlighted by hand.
        refreshUI(0);
    }
}
