package com.talratra.guang.content.baidu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talratra.guang.content.base.model.ContentConfig;

import unnamed.ContentLogger;
import unnamed.LoadStateListener;

/**
 * The Baidu info (news) feed of a content position, configured by the {@link ContentConfig} in its arguments
 * ("intent_extra_data"); tells the hosting page when loading starts and when it failed.
 */
public class ContentBaiduInfoFragment extends Fragment {
    private LoadStateListener mLoadStateListener;

    public void setLoading(LoadStateListener listener) {
        mLoadStateListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ContentConfig config = getArguments() == null ? null
                : (ContentConfig) getArguments().getSerializable("intent_extra_data");
        // 开始loading
        if (mLoadStateListener != null) {
            mLoadStateListener.changeLoading(0);
        }
        // The Baidu content SDK is not part of this build, so the position has no feed to show: report the
        // error, and the page offers its retry.
        ContentLogger.log("" + (config == null ? null : config.contentPosId));
        if (mLoadStateListener != null) {
            mLoadStateListener.changeError(0);
        }
    }
}
