package unnamed

/**
 * What the CSJ play presenter asks of its screen: show the drama, take the detail widget, give the player listener.
 */
interface DramaDetailView {

    fun requestDramaDetailResult(dramaItem: DramaItem2?)

    fun requestDramaDetailResultDpWidget(dpWidgetDetail: DpWidgetDetail)

    fun requestDramaDetailOnIGZDPDramaListener(dramaItem: DramaItem2): DramaListener

    fun closeOnClick()
}
