/*
 * Property contract with two receivers, D and E, whose setter is both an accessor setter and a
 * function reference taking D, E and a value V.
 */
package unnamed

public interface PropertyAccessorPair<D, E, V> : PropertyOwner<D, E, V>, Accessor<V> {
    public val setter: Setter<D, E, V>

    public interface Setter<D, E, V> : Accessor.Setter<V>, FunctionReference<D, E, V, Unit>
    /**
     * Assigns value for the given pair of receivers.
     */
    public operator fun set(receiver1: D, receiver2: E, value: V)
}
