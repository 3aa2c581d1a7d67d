package unnamed

/**
 * How the draw feed is set up: the [DrawAdViewCallback] that draws its ad views; it is the
 * [QuizDrawWidgetHandler] the draw widget is made with.
 */
interface DrawSetting : DrawAdViewCallback, QuizDrawWidgetHandler {

    /** Drives the draw feed widget that was made for these settings. */
    interface DrawController : DrawAdViewCallback.Controller
}
