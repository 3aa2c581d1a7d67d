package com.talratra.guang.debugtools.model;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the debug menu: a title and its rows (switches, edit fields, buttons), or a title with an action
 * that runs when the page is opened.
 */
public class DebugModel {
    private final Context context;
    private final String title;
    private final List<DebugModelItem> items = new ArrayList<>();
    private final OnOpenAction openAction;

    private DebugModel(Context context, String title, OnOpenAction openAction) {
        this.context = context;
        this.title = title;
        this.openAction = openAction;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(context, title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, OnOpenAction openAction) {
        return new DebugModel(context, title, openAction);
    }

    public DebugModel appendItem(DebugModelItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }

    /**
     * Opens the page: runs its action if it has one, otherwise shows its rows in a dialog. The context must be an
     * Activity.
     */
    public void show(Context activityContext) {
        if (openAction != null) {
            openAction.onOpen();
            return;
        }
        LinearLayout list = new LinearLayout(activityContext);
        list.setOrientation(LinearLayout.VERTICAL);
        for (DebugModelItem item : items) {
            list.addView(item.createView(activityContext));
        }
        ScrollView scrollView = new ScrollView(activityContext);
        scrollView.addView(list);
        new AlertDialog.Builder(activityContext)
                .setTitle(title)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public interface OnOpenAction {
        void onOpen();
    }
}
