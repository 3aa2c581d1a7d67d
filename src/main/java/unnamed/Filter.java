/*
 * A single-method predicate that decides whether a CloudMessage is accepted.
 */
package unnamed;

public interface Filter {

    boolean matches(CloudMessage cloudMessage);
}
