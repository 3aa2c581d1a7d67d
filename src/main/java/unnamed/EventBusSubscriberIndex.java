/*
 * Supplies greenrobot EventBus with subscriber metadata for seven UI classes, so their handlers
 * are known without reflective scanning. A static block fills a map once, keyed by subscriber
 * class, with SimpleSubscriberInfo entries that list handler method names, event types and the
 * MAIN thread mode. getSubscriberInfo only looks classes up in that map.
 */
package unnamed;

import com.syvetor.drama.home.DramaHomeDetailFragmentB;
import com.syvetor.drama.home.DramaHomeFragment;
import com.syvetor.drama.main.DramaMainFragment;
import com.syvetor.drama.play.DramaBalanceView;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.drama.play.csj.CSJDramaPlayFragment;
import com.syvetor.drama.play.ks.KSDramaPlayFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only inside the static block during class initialization, and only read after that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(DramaHomeDetailFragmentB.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DetailEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DramaHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RefreshEvent.class, ThreadMode.MAIN),
        }));

        // KSDramaPlayFragment and CSJDramaPlayFragment both receive StatusHolder events.
        putIndex(new SimpleSubscriberInfo(KSDramaPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StatusHolder.class, ThreadMode.MAIN),
        }));

        // The MainParams handler is registered with priority 0 and sticky delivery, so on
        // registration it also receives the most recent sticky MainParams event. The other two
        // handlers use the defaults.
        putIndex(new SimpleSubscriberInfo(DramaMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), MainParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), EventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), MaskEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DramaPlayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ReportItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), EmptyStub.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CSJDramaPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StatusHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DramaBalanceView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RefreshEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Entries are keyed by subscriber class, so a second entry for the same class would replace
     * the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returning null tells EventBus that this index has nothing for the class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
