/*
 * Builds a debug-tools panel with four entries: a toggle, two text-edit fields and a report
 * button. The toggle and the edit fields keep their values as strings in the MediaPropertyStore
 * singleton, under keys produced by StringDecryptor. Each item reads its starting value through
 * one of the static getters here and writes through the matching setter when the user changes it.
 * The button loads the drama list through the drama component, turns each DramaInfo into a JSON
 * object and reports the whole array through DramaNetModel. A loading dialog held in a static
 * field stays up until the report succeeds or fails.
 */
package com.syvetor.drama.debug;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.model.DramaNetModel;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemButtonFac;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.Callback2;
import kotlin.Unit;
import unnamed.DramaInfo;
import unnamed.MediaPropertyStore;
import unnamed.RequestCallbacks;
import unnamed.StringDecryptor;
import unnamed.ToastUtils2;

public class DramaDebug {

    private static final String encodedConstant1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String encodedConstant2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String encodedConstant3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String encodedConstant4 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    /**
     * Shared by every click of the report button. It is created on the first click with that
     * click's Context and reused afterwards, so later clicks show the dialog built from the first
     * Context.
     */
    private static LoadingV2Dialog loadingDialog;

    /**
     * Returns its argument, so a caller can store the dialog and use it in a single expression.
     */
    public static LoadingV2Dialog setLoadingDialog(LoadingV2Dialog loadingDialog) {
        DramaDebug.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * Stores the string exactly as given; only isDebugSwitchOn interprets it, and it does so as a
     * boolean.
     */
    private static void saveDebugSwitch(String str) {
        MediaPropertyStore.getInstance().put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), str);
    }

    private static void saveFloatWindowUrl(String str) {
        MediaPropertyStore.getInstance().put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), str);
    }

    private static void saveEcpm(String str) {
        MediaPropertyStore.getInstance().put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), str);
    }


    public static boolean isDebugSwitchOn() {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so every other
        // stored value reads as off, null included. For example, "TRUE" turns the switch on and
        // "1" leaves it off.
        String property = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(property);
    }

    public static void setDebugSwitch(String str) {
        saveDebugSwitch(str);
    }

    /**
     * Yields an empty string when nothing is stored; the edit item below swaps that for the router
     * list path when it displays the value.
     */
    public static String getFloatWindowUrl() {
        return MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }


    public static void setFloatWindowUrl(String str) {
        saveFloatWindowUrl(str);
    }

    /**
     * Yields an empty string when unset, and no fallback is applied, unlike the float window URL.
     */
    public static String getEcpm() {
        return MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    public static void setEcpm(String str) {
        saveEcpm(str);
    }

    /**
     * Builds new item objects on every call, and the values they show are read from the store only
     * when the panel asks for them.
     */
    public static DebugModel createDebugModel() {
        DebugModelItemSwitchFac debugModelItemSwitchFac = new DebugModelItemSwitchFac();
        DebugModelItem item = debugModelItemSwitchFac.createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

            @Override
            public boolean defaultValue() {
                return DramaDebug.isDebugSwitchOn();
            }

            @Override
            public void onChangeValue(Context context, boolean z) {
                // Boolean.toString writes "true" or "false", which reads back unchanged through
                // isDebugSwitchOn.
                DramaDebug.setDebugSwitch(Boolean.toString(z));
                ToastUtils2.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean canClick() {
                // Always true, so the toggle can be clicked whatever its current state.
                return true;
            }
        });
        DebugModelItemEditFac debugModelItemEditFac = new DebugModelItemEditFac();
        DebugModelItem item1 = debugModelItemEditFac.createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                String floatWindowUrl = DramaDebug.getFloatWindowUrl();
                // TextUtils.isEmpty treats null and "" alike, so an unset or cleared URL shows the
                // list path as its default. That fallback is only displayed and is never written
                // back to the store.
                return TextUtils.isEmpty(floatWindowUrl) ? DramaRouterPath.INSTANCE.getListPath() : floatWindowUrl;
            }


            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});

            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }


            @Override
            public boolean onChangeValue(Context context, String str) {
                // Any entered string is saved before true is returned, including an empty one,
                // which makes the default fall back to the list path again.
                DramaDebug.setFloatWindowUrl(str);
                ToastUtils2.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItemButtonFac debugModelItemButtonFac = new DebugModelItemButtonFac();

        DebugModelItem item2 = debugModelItemButtonFac.createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Exceptions raised while creating or showing the dialog, or while starting the
                // load, are caught here and the click ends quietly.
                try {
                    ToastUtils2.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    // Lazy creation of the dialog: a null field means this is the first click
                    // since the class was loaded.
                    if (DramaDebug.getLoadingDialog() == null) {
                        DramaDebug.setLoadingDialog(new LoadingV2Dialog(context));
                        DramaDebug.getLoadingDialog().setCancelable(true);
                    }
                    DramaDebug.getLoadingDialog().show();
                    // The result list arrives through Callback2, and the dialog shown above stays
                    // visible until one of the report callbacks dismisses it.
                    ComponentManager.Companion.getInstance().getDramaComponent().loadDramaList(context, new Callback2<List<DramaInfo>, Unit>() {
                        @Override
                        public Unit invoke(List<DramaInfo> list) {
                            // Each DramaInfo becomes one JSON object with four fields: id, title,
                            // a fixed string and type. If a put throws JSONException, the partly
                            // filled object is still added to the array.
                            JSONArray jSONArray = new JSONArray();
                            Map hashMap = new HashMap();
                            // For a list whose types are A, A and B, the per-type map ends as
                            // {A=2, B=1} and the array holds three objects. An empty list gives an
                            // empty array, and that empty array is still reported.
                            for (DramaInfo dramaInfo : list) {
                                JSONObject jSONObject = new JSONObject();
                                try {
                                    jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaInfo.id);
                                    jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaInfo.title);
                                    jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaInfo.type);
                                } catch (JSONException unused) {
                                }
                                // count dramas per type
                                hashMap.put(dramaInfo.type, hashMap.containsKey(dramaInfo.type) ? Integer.valueOf(((Integer) hashMap.get(dramaInfo.type)).intValue() + 1) : 1);
                                jSONArray.put(jSONObject);
                            }
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            hashMap.toString();

                            // The whole array goes out in one request, and each outcome dismisses
                            // the shared dialog and shows its own toast.
                            DramaNetModel.Companion.getInstance().reportArray(jSONArray, new RequestCallbacks.JsonCallback<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jSONObject) {
                                    DramaDebug.getLoadingDialog().dismiss();
                                    ToastUtils2.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                }
                            }, new RequestCallbacks.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    DramaDebug.getLoadingDialog().dismiss();
                                    ToastUtils2.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                }
                            });
                            // Returns null in place of Unit.
                            return null;
                        }
                    });
                } catch (Exception unused) {
                }
            }
        });

        // Fourth item: an edit field for the Ecpm value, which shows the stored string with no
        // fallback.
        DebugModelItem ecpm = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                return DramaDebug.getEcpm();
            }


            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});

            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }


            @Override
            public boolean onChangeValue(Context context, String str) {
                // The value is stored exactly as typed, with no numeric or empty check.
                DramaDebug.setEcpm(str);
                ToastUtils2.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        });
        // Items show in the order they are appended: the switch, the float window URL, the report
        // button and then Ecpm. The panel is built with the application Context.
        return DebugModel.newDebugModel(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(item).appendItem(item1).appendItem(item2).appendItem(ecpm);
    }

    /**
     * Returns null until the report button has been clicked at least once.
     */
    public static LoadingV2Dialog getLoadingDialog() {
        return loadingDialog;
    }
}
