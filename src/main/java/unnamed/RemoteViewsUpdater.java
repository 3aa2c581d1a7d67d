/*
 * Adapts a Callback2 invocation into a DramaNotificationRemoteViews call. invoke casts its
 * argument to a List and passes it, with the stored BooleanCallback, to onDramaItemList, then
 * returns null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationRemoteViews;

import java.util.List;

public final class RemoteViewsUpdater implements Callback2 {
    public final DramaNotificationRemoteViews remoteViews;
    public final BooleanCallback target;

    public RemoteViewsUpdater(DramaNotificationRemoteViews remoteViews, BooleanCallback target) {
        this.remoteViews = remoteViews;
        this.target = target;
    }

    @Override
    public final Object invoke(Object items) {
        // An argument that is not a List throws ClassCastException here.
        this.remoteViews.onDramaItemList(this.target, (List)items);
        return null;
    }
}
