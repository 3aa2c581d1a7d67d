/*
 * Contract for an object exposing a session id and a long timestamp.
 */
package unnamed;

public interface SessionInfo {
     String getSessionId();

     long getTimestamp();
}
