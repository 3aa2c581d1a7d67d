/*
 * Turns a string into the decimal text of its hashCode(), so different strings can share a result.
 */
package unnamed;

public class HashCodeHasher implements StringTransformer {
    @Override
    public String transform(String message) {
        return String.valueOf(message.hashCode());
    }
}
