package unnamed

/** Request to open a page, carried to the main business service (url of the page). */
class JumpRequest(var url: String? = null)
