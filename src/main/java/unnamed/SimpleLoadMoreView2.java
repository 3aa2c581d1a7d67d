/*
 * Load-more footer for the adapter library's list. The getters map the base class's loading,
 * failure and end states onto views in view_simple_load_more. convert fills in their texts before
 * handing off to the base class for the current state.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.basis.R;

/**
 * 加载更多
 */
public class SimpleLoadMoreView2 extends LoadMoreView {
    private String noMoreText;
    private String failPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Default texts are set first on every bind, so cleared custom text falls back to them.
        holder.setText(R.id.loading_text, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        holder.setText(R.id.tv_fail_prompt, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        holder.setText(R.id.tv_no_more_data, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Custom text replaces a default only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(noMoreText)) {
            holder.setText(R.id.tv_no_more_data, noMoreText);
        }
        if (!TextUtils.isEmpty(failPrompt)) {
            // The custom fail prompt is shown with a decoded suffix appended.
            holder.setText(R.id.tv_fail_prompt, failPrompt + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // The base class runs after the texts are set and handles the views for the current load
        // state.
        super.convert(holder);
    }

    /**
     * Takes effect the next time convert binds the footer.
     */
    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setFailPrompt(String failPrompt) {
        this.failPrompt = failPrompt;
    }
}
