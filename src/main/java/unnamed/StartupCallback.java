package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface StartupCallback {

    /**
     * @param context 上下文对象
     * @param listener 刷新监听器
     */
    void onContextReady(@NonNull Context context, @NonNull OnRefreshListener listener);
}
