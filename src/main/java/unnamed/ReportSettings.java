/*
 * Settings a reporter reads: a source name, a version and priority per Context, and an
 * asynchronous yes or no through ResultCallback on whether to accept the report.
 */
package unnamed;

import android.content.Context;

public interface ReportSettings extends ReportBase {

    /**
     * 当前平台类型
     */
    String getSourceName();

    /**
     * 获取当前App的版本号;
     */
    int getVersion(final Context context);

    /**
     * 获取当前app的版本排次;
     */
    int getPriority(final Context context);

    /**
     * 询问是否接受本次上报
     */
    void requestCheck(final Context context, final ResultCallback<Boolean> resultCallback);
}
