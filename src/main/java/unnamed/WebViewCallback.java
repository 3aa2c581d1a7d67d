/*
 * Implemented by the host of a web view; the page calls these two methods through the JS bridge.
 */
package unnamed;

import com.syvetor.drama.web.DisableTouchAreaBean;

import java.util.List;

// 网页通过JS桥对宿主视图的控制：返回键是否交给网页、网页上需要拦截触摸的区域
public interface WebViewCallback {

    void enableOnBackPressed(boolean enable);

    void setDisableTouchAreas(List<DisableTouchAreaBean> list);
}
