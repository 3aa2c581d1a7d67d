/*
 * get asks ARouter's navigation for the registered implementation of the given interface type.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

// 按接口类型取ARouter注册的服务实现
public class ServiceLocator {

    public static <T> T get(Class<T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
