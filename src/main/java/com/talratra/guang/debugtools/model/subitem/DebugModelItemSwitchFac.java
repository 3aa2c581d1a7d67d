package com.talratra.guang.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * Makes switch rows: the switch starts at the setting's value and writes each change back to it.
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;

        public DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, setting.showTitle());
            Switch switchView = new Switch(context);
            switchView.setChecked(setting.defaultValue());
            switchView.setEnabled(setting.canClick());
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(context, isChecked));
            row.addView(switchView);
            return row;
        }

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            String showTitle();

            boolean canClick();
        }
    }
}
