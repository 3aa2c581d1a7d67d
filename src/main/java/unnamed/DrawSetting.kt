package unnamed

/**
 * How the draw feed is set up: the [DrawAdViewCallback] that draws its ad views.
 */
interface DrawSetting : DrawAdViewCallback {

    /** Drives the draw feed widget that was made for these settings. */
    interface DrawController : DrawAdViewCallback.Controller
}
