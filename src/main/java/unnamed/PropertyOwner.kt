package unnamed

/**
 * 带两个接收者（D、E）、值类型为V的属性
 */
public interface PropertyOwner<D, E, V>
