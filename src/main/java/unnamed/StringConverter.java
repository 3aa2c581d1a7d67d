/*
 * Converter that passes String values through unchanged.
 */
package unnamed;

import java.util.Date;

public class StringConverter implements Converter {
    public StringConverter(String creationTime) {
        new Date();
    }

    // only String values are supported
    @Override
    public String convert(Object o) {
        // A null input gives null; any non-String value throws ClassCastException.
        return (String) o;
    }
}
