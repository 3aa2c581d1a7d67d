/*
 * Holds one params string set by the constructor, in a public field that stays mutable.
 */
package unnamed;

public class MainParams {
    public String params;

    public MainParams(String str) {
        this.params = str;
    }
}
