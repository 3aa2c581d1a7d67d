package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service registered with ARouter that gives modules the host app.
 */
public interface AppService extends IProvider {

    Application getApplication();
}
