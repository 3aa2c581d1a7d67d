/*
 * Plugs component setup into the base init task by running the initializer held by the shared
 * component manager instance.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class ComponentInitTask extends BaseInitTask {

    public ComponentInitTask(Application application) {
        super(application);
    }

    @Override
    public void initComponents() {
        //组件初始化
        ComponentManager.Companion.getInstance().getInitializer().init();
    }
}
