package unnamed;

import android.app.Application;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Base of the cloud-command handlers that act on a hot patch: a patch already switched on is taken as applied,
 * otherwise the patch file is downloaded into the app's patch dir.
 */
public abstract class ActionHandler extends BaseCommandHandler {

    /** The command type this handler runs. */
    public abstract String getTypeName();

    /** The patch is on by config: the command is done. */
    protected void applyPatch(CloudMessage command) {
        LogHelper.info(LogHelper.TAG, getTypeName() + " applied: " + command);
    }

    /** Downloads the patch of the given version; a failure is reported as the command's failure. */
    protected void downloadPatch(String version, String url, final CloudMessage command) {
        Application application = AppHelper.getApplication();
        if (application == null || url == null || url.isEmpty()) {
            fail("no patch url", command);
            return;
        }
        File file = new File(new File(application.getFilesDir(), "patch"), String.valueOf(version));
        FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                LogHelper.info(LogHelper.TAG, getTypeName() + " downloaded " + task.getTargetFilePath());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                fail(String.valueOf(e), command);
            }
        }).start();
    }
}
