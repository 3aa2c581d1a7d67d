package com.talratra.guang.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Makes edit rows: the row shows the setting's value; its button opens a dialog to type a new one, which is
 * written back to the setting (and shown when the setting accepts it).
 */
public class DebugModelItemEditFac {

    public DebugModelItem createItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEdit setting;

        public DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, setting.showTitle());
            TextView valueView = new TextView(context);
            valueView.setText(setting.defaultValue());
            row.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button button = new Button(context);
            button.setText(setting.rightButtonShow());
            button.setOnClickListener(v -> {
                EditText input = new EditText(context);
                input.setText(valueView.getText());
                new AlertDialog.Builder(context)
                        .setTitle(setting.editDialogTitleShow())
                        .setView(input)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            String value = input.getText().toString();
                            if (setting.onChangeValue(context, value)) {
                                valueView.setText(value);
                            }
                        })
                        .show();
            });
            row.addView(button);
            return row;
        }

        public interface ISettingEdit {
            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String value);

            String showTitle();
        }
    }
}
