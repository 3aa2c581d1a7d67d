/*
 * Traffic list provider that also exposes its entries as a list of strings.
 */
package unnamed;

import java.util.List;

public interface StringListProvider extends TrafficListProvider {
    List<String> getStrings();
}
