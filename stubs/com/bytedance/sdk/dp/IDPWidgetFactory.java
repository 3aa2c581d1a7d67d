// Stand-in for the Pangle content SDK widget factory (not served by Maven Central): drama requests and the pages.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    interface DramaCallback {
        void onSuccess(List<DPDrama> dramas, Map<String, Object> info);

        void onError(int code, String message);
    }

    /** One page (from 1) of all dramas. */
    void requestAllDrama(int page, int count, boolean isAsc, DramaCallback callback);

    void requestDrama(List<Long> ids, DramaCallback callback);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
