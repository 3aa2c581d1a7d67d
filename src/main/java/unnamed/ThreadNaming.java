/*
 * Builds unique thread-name prefixes for pools from one counter shared by every call in the
 * process.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class ThreadNaming {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    // 线程名前缀：前缀-池序号-，线程工厂在后面加线程序号
    public static String getPoolName(String prefix) {
        // A null prefix becomes empty. The first call with "io" yields "io-1-", and the next call
        // yields "io-2-" whatever prefix it uses.
        return (prefix == null ? "" : prefix) + "-" + poolNumber.getAndIncrement() + "-";
    }
}
