/*
 * Formats a Thread as "Thread: " plus its name, e.g. "Thread: main"; a non-Thread argument throws
 * ClassCastException.
 */
package unnamed;

public class ThreadNameFormatter implements Converter {
    @Override
    public String convert(Object o) {
        Thread thread = (Thread) o;
        StringBuffer sb = new StringBuffer();
        sb.append("Thread: ");
        sb.append(thread.getName());
        return sb.toString();
    }
}
