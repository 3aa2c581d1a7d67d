package com.talratra.guang.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Makes button rows: a button with the setting's title that runs its action.
 */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(MISettingButton setting) {
        return new DebugModelItem() {
            @Override
            public String getTitle() {
                return setting.getTitle();
            }

            @Override
            public View createView(Context context) {
                Button button = new Button(context);
                button.setText(setting.getTitle());
                button.setOnClickListener(v -> setting.onClick(context));
                return button;
            }
        };
    }

    public abstract static class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }
}
