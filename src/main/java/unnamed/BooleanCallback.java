/*
 * Receives one result of type T through onResult, which each subclass implements.
 */
package unnamed;

/**
 * 结果回调
 */
public abstract class BooleanCallback<T> {
    public abstract void onResult(T data);
}
