/*
 * Customizes the load-more footer by giving SimpleLoadMoreView2 its own layout and view IDs. It
 * also keeps the no-more-data and failure texts so convert can write them into the footer before
 * the parent's binding runs.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.syhsdk.R;

/**
 * 功能描述：加载更多
 */
public class SimpleLoadMoreView extends SimpleLoadMoreView2 {

    @Override
    public int getLayoutId() {
        // 返回自定义的布局资源
        return R.layout.syh_content_cpu_view_simple_load_more2;
    }

    @Override
    public int getLoadingViewId() {
        // 返回加载状态的视图
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        // 返回加载失败的视图
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        // 返回加载结束的视图
        return R.id.load_more_load_end_view;
    }

    private String noMoreDataText;
    private String failPrompt2;

    /**
     * Keeps a copy for convert and also forwards the text to the parent.
     */
    @Override
    public void setNoMoreText(String noMoreDataText){
        this.noMoreDataText = noMoreDataText;
        super.setNoMoreText(noMoreDataText);
    }

    @Override
    public void setFailPrompt(String failPrompt2){
        this.failPrompt2 = failPrompt2;
        super.setFailPrompt(failPrompt2);
    }

    /**
     * If a text is null or empty, its setText call is skipped.
     */
    @Override
    public void convert(BaseViewHolder holder) {
        // 设置自定义的文本或其他内容
        if (!TextUtils.isEmpty(noMoreDataText)) {
            holder.setText(R.id.tv_no_more_data, noMoreDataText);
        }
        if (!TextUtils.isEmpty(failPrompt2)) {
            // The stored prompt has the result of StringDecryptor.decrypt appended before it is
            // shown.
            holder.setText(R.id.tv_fail_prompt,
                    failPrompt2 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // The parent binds last, so anything it writes to the same views wins.
        super.convert(holder);
    }
}
