/*
 * Turns download-service connection events into onConnected or onDisconnected callbacks for a
 * subclass and keeps the latest status for getConnectStatus. matches runs the callback as a side
 * effect and returns false for every event.
 */
package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class DownloadServiceListener extends EventHandler {
    @Override
    public boolean matches(IDownloadEvent event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) event).getStatus();
            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        return false;
    }

    public abstract void onConnected();

    public abstract void onDisconnected();

    /**
     * Null until the first connection event arrives.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;
    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus(){
        return connectStatus ;
    }
}
