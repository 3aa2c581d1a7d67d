/*
 * Keeps an ordered list of search tag strings and shows one clickable TagTextView per tag inside
 * this FlowLayout. setTags and addTag update the string list at once. The matching view changes
 * are posted to the view's message queue, so tagViews and the child views can briefly trail tags.
 * addTag puts new tags first and caps the list at ten. Each TagTextView forwards its click to the
 * listener that was set when the view was built.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.drama.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DimenUtils;
import unnamed.StringDecryptor;

public class SearchFlowLayout extends FlowLayout {

    /**
     * The newest tag sits at index 0. Copy-on-write lets addTag loop over a snapshot without
     * ConcurrentModificationException if the list changes during the loop.
     */
    private List<String> tags = new CopyOnWriteArrayList<>();
    /**
     * Kept in the same order as the child views; it is written only from posted runnables and from
     * the cap branch of addTag.
     */
    private List<TagTextView> tagViews = new CopyOnWriteArrayList<>();
    private OnTagClickListener tagClickListener;

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private void addTagView(String tag) {
        // Passes the current listener, so a listener set later does not reach views already built.
        TagTextView tagTextView = new TagTextView(getContext(), tag, getOnTagClickListener());
        // Inserting at 0 both here and in the layout keeps the views newest-first, matching tags.
        tagViews.add(0, tagTextView);
        addView(tagTextView, 0);
    }

    private void rebuildTagViews() {
        // Clears both before rebuilding so no old view survives a replacement through setTags.
        tagViews.clear();
        removeAllViews();
        for (int index = 0; index < tags.size(); index++) {
            TagTextView tagTextView = new TagTextView(getContext(), tags.get(index), getOnTagClickListener());
            tagViews.add(tagTextView);
            addView(tagTextView);
        }
    }

    private void removeTagView(TagTextView tagTextView) {
        removeView(tagTextView);
    }

    public OnTagClickListener getOnTagClickListener() {
        return tagClickListener;
    }

    /**
     * Returns the live list, so a caller's edits change the tag data without touching the views.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> flowLayoutTagList) {
        // A null list is ignored and the current tags stay; an empty list clears all tags and
        // views.
        if (flowLayoutTagList == null) {
            return;
        }
        tags.clear();
        tags.addAll(flowLayoutTagList);
        // Posted so the view work runs on the UI thread after any view changes already queued.
        post(() -> rebuildTagViews());
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }


    public boolean addTag(String flowLayoutTag) {
        // Rejects null, empty and whitespace-only text by returning false.
        if (TextUtils.isEmpty(flowLayoutTag) || flowLayoutTag.trim().length() == 0) {
            return false;
        }

        //已存在的标签不重复添加
        for (String tagName : tags) {
            // The match is exact and case-sensitive; a duplicate is refused and leaves the order
            // unchanged.
            if (flowLayoutTag.equals(tagName)) {
                return false;
            }
        }

        int size = tags.size();

        //最多保留10个标签，超出时移除最后一个
        if (size >= 10) {
            // Example: with ten tags, index 9 (the oldest) is dropped before the new tag goes in,
            // so the list stays at ten.
            tags.remove(size - 1);
            // A view is taken out only when tagViews already holds at least size entries; if
            // posted additions have not run yet, no view is removed here.
            TagTextView tagTextView = size <= tagViews.size() ? tagViews.remove(size - 1) : null;
            if (tagTextView != null) {
                post(() -> removeTagView(tagTextView));
            }
        }

        tags.add(0, flowLayoutTag);

        // The lambda captures the parameter, so the posted view shows this exact tag.
        post(() -> addTagView(flowLayoutTag));

        return true;
    }

    public static class TagTextView extends AppCompatTextView {

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            // Constructors without a tag bind nulls, giving a styled view with no text and no
            // click handler.
            bind(null, null);
        }

        public TagTextView(@NonNull Context context, String flowLayoutTag, OnTagClickListener onTagClickListener) {
            super(context);
            bind(flowLayoutTag, onTagClickListener);
        }

        public TagTextView(@NonNull Context context) {
            super(context);
            bind(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            bind(null, null);

        }

        private void bind(String flowLayoutTag, OnTagClickListener onTagClickListener) {
            applyStyle();
            if (onTagClickListener != null) {
                setOnClickListener(view -> {
                    onTagClickListener.onTagClick(flowLayoutTag);
                    // Reports the click to the Sensors Data auto-track helper after the listener
                    // has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            if (flowLayoutTag != null) {
                setText(flowLayoutTag);
            }
        }

        private void applyStyle() {
            // The text color is a decoded string passed to Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse as a color.
            setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{},
                    new byte[]{})));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            setGravity(Gravity.CENTER);
            // Left and right padding share one dimension resource, and top and bottom share
            // another.
            setPadding(DimenUtils.getDimenPx(R.dimen.gz_dp_8)
                    , DimenUtils.getDimenPx(R.dimen.gz_dp_4)
                    , DimenUtils.getDimenPx(R.dimen.gz_dp_8)
                    , DimenUtils.getDimenPx(R.dimen.gz_dp_4));
            setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drama_corner_14_solid_ffffff));
        }
    }
}
