/*
 * Builds a fixed lookup table that tells EventBus which handler methods two subscriber classes
 * have, so the bus need not discover them at run time. The static block fills the map once when
 * the class loads, through putSubscriberInfo. After that getSubscriberInfo only reads it. Each
 * entry gives the method name, the event type, main-thread delivery and, where given, priority and
 * stickiness.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag asks EventBus to check superclasses too. The single handler runs on the
        // main thread at priority 0 and is sticky, so it also receives the last posted event of
        // that type when it registers.
        putSubscriberInfo(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AgreementEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Six handlers, all on the main thread. The four five-argument entries are sticky at
        // priority 0. The two three-argument entries take the library defaults, which are priority
        // 0 and not sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RunnableHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), TargetHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), MainActivityEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), EmptyPlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StickyFlagEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), MainActivityStickyEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        // Keyed by subscriber class, so a second entry for the same class would replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Yields null for any class not registered in the static block.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
