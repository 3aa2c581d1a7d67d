package unnamed

/**
 * What the search presenter hands to the search screen: records, tips, results and recommendations.
 */
interface DramaSearchView {

    fun searchRecordListCallback(recordList: MutableList<String>)

    fun searchDramaTipCallback(dramaList: MutableList<out DramaItem2>)

    fun searchDramaResultCallback(resultList: MutableList<out DramaItem2>)

    fun allSeeDramaListCallback(dramaList: MutableList<out DramaItem2>)

    fun guestYouLikeDramaListCallback(dramaList: MutableList<out DramaItem2>)
}
