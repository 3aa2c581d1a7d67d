package unnamed

/**
 * What the drama detail player is set up with: the listener of its episode changes.
 */
interface DetailSettings : DpDramaListener
