/*
 * Stores one string under KEY_EDIT_VALUE. The edit row writes a checked number, the button writes
 * the empty string, and getEditValue reads it, where empty means nothing was entered. The page
 * holds the edit row first, then the clear button.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemButtonFac;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.MediaPropertyStore;

/**
 * Debug entry of an ad value (ecpm): in debug mode a value typed here is reported in place of a real ad request.
 */
public class InformationEdit {
    /**
     * Key read and written in MediaPropertyStore.
     */
    private static final String KEY_EDIT_VALUE = "debug_information_edit_value";

    /**
     * Returns the empty string when nothing was stored or the value was cleared.
     */
    public static String getEditValue() {
        return MediaPropertyStore.getInstance().getProperty(KEY_EDIT_VALUE, "");
    }

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "信息录入")
                .appendItem(createEditItem(activity))
                .appendItem(createItem(activity));
    }

    /** The field to type the value in. */
    public static DebugModelItem createEditItem(Activity activity) {
        return new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                return getEditValue();
            }

            @Override
            public String editDialogTitleShow() {
                return "输入ecpm";
            }

            @Override
            public String rightButtonShow() {
                return "修改";
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Empty input skips the number check and is saved, which acts as a clear. For
                // example, "12.5" is saved, "abc" is refused with a toast and false, and "" is
                // saved.
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Used only as a check, and its result is discarded, so the text is saved
                        // as typed. parseDouble also accepts forms such as "1e3" or "NaN".
                        Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort("请输入数字");
                        return false;
                    }
                }
                MediaPropertyStore.getInstance().put(KEY_EDIT_VALUE, value);
                ToastUtils.showShort("已保存");
                return true;
            }

            @Override
            public String showTitle() {
                return "录入ecpm";
            }
        });
    }

    /** A button that clears the typed value, so real ad requests are made again. */
    public static DebugModelItem createItem(Activity activity) {
        return new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton("清除录入的ecpm") {
            @Override
            public void onClick(Context context) {
                // Writes the same empty string that empty input saves.
                MediaPropertyStore.getInstance().put(KEY_EDIT_VALUE, "");
                ToastUtils.showShort("已清除");
            }
        });
    }
}
