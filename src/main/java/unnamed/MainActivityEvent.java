/*
 * Empty marker class; only its type carries meaning, with no data.
 */
package unnamed;

public class MainActivityEvent {
}
