package unnamed

/**
 * Listener the content helper hands to the drama detail player; it is told of episode changes.
 */
interface DpDramaListener : DramaDetailCallback
