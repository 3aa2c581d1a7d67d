/*
 * Nested holder for the data of one splash slot.
 */
package unnamed;

import android.view.ViewGroup;

// 穿山甲开屏广告加载器：开屏位的信息
public class CsjSplashLoader {

    public static class SlotInfo {
        // 点睛小窗的容器
        public ViewGroup clickEyeContainer;
    }
}
