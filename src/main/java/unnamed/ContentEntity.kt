package unnamed

/**
 * Where a content page (news tabs, one news tab) is placed: position id and name, channels and session.
 */
class ContentEntity {
    var contentPosId: String? = null
    var contentPosName: String? = null
    var channelIds: MutableList<String>? = null
    var sessionId: String? = null
}
