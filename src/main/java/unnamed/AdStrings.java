/*
 * Groups one decoded string constant inside a nested Keys interface.
 */
package unnamed;

public interface AdStrings {

    interface Keys {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
