package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

/** Listener of the download event pool: told of each event; returns true when it consumed the event. */
public abstract class EventHandler {
    public abstract boolean matches(IDownloadEvent event);
}
