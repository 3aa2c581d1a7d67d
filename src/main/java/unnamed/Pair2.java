/*
 * Immutable pair of two values that may be null, built through of, with equality and hashing based
 * on both values.
 */
package unnamed;

public final class Pair2<A, B>
{
    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to a Pair2 of the same class whose two parts are each both null or equal;
        // type arguments are not checked at runtime.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Pair2 other = (Pair2) obj;
        if (first == null) {
            if (other.first != null)
                return false;
        } else if (!first.equals(other.first))
            return false;
        if (second == null) {
            if (other.second != null)
                return false;
        } else if (!second.equals(other.second))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null part counts as 0. Example: hashes 2 and 3 give 31 * (31 * 1 + 2) + 3 = 1026.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    public B getSecond() {
        return this.second;
    }

    public A getFirst() {
        return this.first;
    }

}
