package unnamed

/** A debug-panel kit handed to SdkFacade (which does nothing with it in this build). */
interface Kit
