/*
 * Declares no methods itself; only the nested Listener carries the four lifecycle calls.
 */
package unnamed;

/**
 * Draw视频组件的处理器，由创建方交给DrawWidgetFactory；
 * Listener是交回给业务层用来控制组件生命周期的接口
 */
public interface QuizDrawWidgetHandler {

    interface Listener {
        void onStop();

        void onRelease();

        void pause();

        void resume();
    }
}
