/*
 * Empty marker class; instances carry no data, only their type.
 */
package unnamed;

public class MainActivityStickyEvent {
}
