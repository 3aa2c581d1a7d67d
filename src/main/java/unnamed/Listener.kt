package unnamed

/** Listener types of the debug panel facade (SdkFacade.setListener). */
interface Listener {
    interface Callback
}
