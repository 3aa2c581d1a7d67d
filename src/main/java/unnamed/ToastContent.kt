/*
 * Value object for a toast's image, title, subtitle and display time, with integer codes for
 * imageType. Being a data class, it gets equals, hashCode and copy based on all five fields.
 */
package unnamed

data class ToastContent(
    val imageUrl: String?,
    val imageType: Int,
    val title: String,
    val subtitle: String?,
    val displayTime: Int
) {
    companion object {
        const val TYPE_NONE = 0
        const val TYPE_ICON = 1
        const val TYPE_TEXT = 2
        const val TYPE_IMAGE = 1
        /**
         * The default code is TYPE_NONE, whose value is 0.
         */
        const val DEFAULT_TYPE = TYPE_NONE
    }
}
