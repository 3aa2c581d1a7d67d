// Stand-in for DSBridge CompletionHandler (not served by Maven Central): hands a native method's result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
