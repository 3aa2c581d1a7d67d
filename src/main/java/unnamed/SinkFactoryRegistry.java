/*
 * Only groups two nested single-method interfaces; it declares no members itself.
 */
package unnamed;

// 下载组件可替换的部件：任务存储的工厂、按文件大小分级
public interface SinkFactoryRegistry {

    interface Factory {
        DownloadStore createStore();
    }

    interface Classifier {
        int classifySize(int level, String tag, String message, long size);
    }
}
