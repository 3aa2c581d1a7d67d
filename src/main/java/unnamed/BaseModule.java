/*
 * Abstract event listener that gives each subclass the shared AppService from ServiceLocator.
 */
package unnamed;

public abstract class BaseModule implements EventListener {
    /**
     * 获取 AppService 实例
     */
    public AppService getApp() {
        return ServiceLocator.get(AppService.class);
    }
}
