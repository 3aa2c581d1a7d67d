/*
 * Defines a single-method conversion of a typed value into its string form.
 */
package unnamed;

public interface Converter<T> {
    String convert(T value);
}
