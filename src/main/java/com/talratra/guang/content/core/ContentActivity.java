/*
 * Shows one piece of content named by the launching intent's extras. It reads a title, content id
 * and session id, fetches that content's config over the network, and swaps in a fragment chosen
 * by the config's type and platform. A loading view covers the request, and a failure shows an
 * error view whose refresh button retries. The activity is also the LoadStateListener of the
 * fragments it creates, so they drive the same two views afterwards.
 */
package com.talratra.guang.content.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.base.BaseActivity;
import com.talratra.guang.content.R;
import com.talratra.guang.content.baidu.ContentBaiduInfoFragment;
import com.talratra.guang.content.base.model.ContentConfig;
import com.talratra.guang.content.base.model.ContentConfigPlatform;
import com.talratra.guang.content.base.model.ContentConfigType;
import com.talratra.guang.content.base.network.ContentNetworkController;
import com.talratra.guang.pack.view.CommonActionBar;
import com.talratra.guang.pack.view.CommonErrorView;

import unnamed.AdRequestBuilder;
import unnamed.ContentLogger;
import unnamed.HotSearchLoader;
import unnamed.LoadStateListener;
import unnamed.LoadableFragment;
import unnamed.RequestCallbacks;
import unnamed.ServiceLocator;
import unnamed.ViewVisibility;

public class ContentActivity extends BaseActivity implements LoadStateListener {
    // title
    private String mTitle;
    // content id
    private String mContentId;
    // 会话ID
    private String mSessionId;
    // action bar
    private CommonActionBar mActionBar;
    // loading
    private View mLayoutLoading;
    // 加载出错
    private CommonErrorView mLayoutError;

    /**
     * Looks up views in content_sdk_activity_content; each lookup returns null unless
     * setContentView has already run, which onCreate ensures.
     */
    private void initView() {
        mActionBar = (CommonActionBar) findViewById(R.id.content_sdk_content_layout_actionbar);
        mLayoutLoading = findViewById(R.id.content_sdk_content_layout_loading);
        mLayoutError = (CommonErrorView) findViewById(R.id.content_sdk_content_layout_error);
    }

    /**
     * Wires the back button to finish and the error view's refresh button to a new request, then
     * runs reset for the first display; reset must come last because it uses the views bound in
     * initView.
     */
    private void initSetup() {
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ContentActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLayoutError.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadDataFromNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reset();
    }

    private void initData() {
        parseData(getIntent());
    }

    /**
     * A null intent keeps the previous values. Any other intent overwrites all three fields and
     * leaves null for a missing extra, so a new intent without a title sets mTitle to null and
     * reset leaves the old title on screen.
     */
    private void parseData(Intent intent) {
        if (intent == null) {
            return;
        }
        // title
        mTitle = intent.getStringExtra("intent_extra_title");
        // content id
        mContentId = intent.getStringExtra("intent_extra_content_id");
        // 会话ID
        mSessionId = intent.getStringExtra("intent_extra_session_id");
    }

    /**
     * Without a content id no request is sent, so the loading and error views keep the state the
     * layout or the last request left them in.
     */
    private void reset() {
        // reset title
        if (!TextUtils.isEmpty(mTitle)) {
            mActionBar.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mContentId)) {
            // 当contentId不为空时才可以加载数据
            loadDataFromNetwork();
        }
    }

    /**
     * Order matters: extras are parsed before the layout is set, views are bound after it, and
     * initSetup, which may start a request, runs last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.content_sdk_activity_content);
        initView();
        initSetup();
    }

    /**
     * For a relaunch of an existing instance, the new extras replace the old fields and content is
     * requested again; getIntent() still returns the first intent because setIntent is not called.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseData(intent);
        reset();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Each call builds a new controller that carries the current session id and requests the
     * config for mContentId. On success the loading view stays up; showContent or the fragment,
     * through changeLoading or changeError, hides it later.
     */
    private void loadDataFromNetwork() {
        // 隐藏出错
        ViewVisibility.hide(mLayoutError);
        // loading
        ViewVisibility.show(mLayoutLoading);
        // init network
        ContentNetworkController mNetworkController = new ContentNetworkController(this);
        // 会话ID
        mNetworkController.setSessionId(mSessionId);
        mNetworkController.getContentConfig(mContentId)
                .setSuccessCallback(new RequestCallbacks.JsonCallback<ContentConfig>() {
                    @Override
                    public void onResponse(ContentConfig contentConfig) {
                        // A null config is handled the same as a network error.
                        if (contentConfig == null) {
                            // 隐藏loading
                            ViewVisibility.hide(mLayoutLoading);
                            // show error
                            ViewVisibility.show(mLayoutError);
                        } else {
                            // 会话ID
                            contentConfig.setSessionId(mSessionId);
                            // show content
                            showContent(contentConfig);
                        }
                    }
                })
                .setErrorListener(new RequestCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 隐藏loading
                        ViewVisibility.hide(mLayoutLoading);
                        // show error
                        ViewVisibility.show(mLayoutError);
                        // log error
                        ContentLogger.logError(error);
                    }
                })
                .execute();
    }

    /**
     * Type INFO with platform BAIDU shows ContentBaiduInfoFragment, and HOT_SEARCH with BAIDU
     * shows a fragment from the HotSearchLoader service. Any other pair only logs the type and
     * leaves the loading view up. Comparisons call equals on the enum values, so a null type or
     * platform matches nothing.
     */
    private void showContent(ContentConfig contentConfig) {
        if (contentConfig == null) {
            // 隐藏loading
            ViewVisibility.hide(mLayoutLoading);
            // show error
            ViewVisibility.show(mLayoutError);
            return;
        }
        String type = contentConfig.type;
        // 平台
        String platform = contentConfig.platform;
        // content pos id
        String positionId = contentConfig.contentPosId;
        if (ContentConfigType.INFO.getType().equals(type)) {
            // 百度平台
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                ContentBaiduInfoFragment contentBaiduInfoFragment
                        = new ContentBaiduInfoFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the whole config as a Serializable under intent_extra_data.
                bundle.putSerializable("intent_extra_data", contentConfig);
                contentBaiduInfoFragment.setArguments(bundle);

                // Makes the fragment report its load state here, so it controls the loading and
                // error views from now on.
                contentBaiduInfoFragment.setLoading(this);

                // load data
                FragmentTransaction fragmentTransaction
                        = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_sdk_content_layout_content, contentBaiduInfoFragment);
                // commitAllowingStateLoss lets the replace go through when the response arrives
                // after the activity saved its state, where commit would throw; the change may
                // then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                // log
                ContentLogger.log("" + type);
            }
        } else if (ContentConfigType.HOT_SEARCH.getType().equals(type)) {
            // 百度平台
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                AdRequestBuilder builder = AdRequestBuilder.of(positionId).build();

                Fragment fragment = ServiceLocator.get(HotSearchLoader.class)
                        .createLoader(this, builder, contentConfig)
                        .getFragment(String.valueOf(1090));

                // load data
                FragmentTransaction fragmentTransaction
                        = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_sdk_content_layout_content, fragment);
                fragmentTransaction.commitAllowingStateLoss();
                // Only a LoadableFragment can report load state; for any other fragment the
                // loading view is hidden here, since nothing else would hide it.
                if (fragment instanceof LoadableFragment) {
                    ((LoadableFragment) fragment).setLoading(this);
                } else {
                    // 隐藏loading
                    ViewVisibility.hide(mLayoutLoading);
                }
            } else {
                // log
                ContentLogger.log("" + type);
            }
        } else {
            // log
            ContentLogger.log("" + type);
        }
    }

    /**
     * @param state 状态 0:展示出错 其他:隐藏出错
     **/
    @Override
    public void changeError(int state) {
        // 隐藏loading
        ViewVisibility.hide(mLayoutLoading);
        // Loading is hidden first in every case, so changeError(0) leaves only the error view and
        // any other state hides both.
        if (state == 0) {
            ViewVisibility.show(mLayoutError);
        } else {
            ViewVisibility.hide(mLayoutError);
        }
    }

    /**
     * @param state 状态 0:展示loading 其他:隐藏loading
     **/
    @Override
    public void changeLoading(int state) {
        // 隐藏出错
        ViewVisibility.hide(mLayoutError);
        // state
        if (state == 0) {
            // 开始loading
            ViewVisibility.show(mLayoutLoading);
        } else {
            // 隐藏loading
            ViewVisibility.hide(mLayoutLoading);
        }
    }
}
