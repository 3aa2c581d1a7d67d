/*
 * Declares what an ad controller must offer: setting a unit id, attaching to an activity, loading,
 * showing with or without a placement, hiding and reporting a result.
 */
package unnamed

interface AdController {
    fun setAdUnitId(id: String)
    fun attach(activity: android.app.Activity)
    fun isLoaded(): Boolean
    fun loadAd()
    fun prepare(activity: android.app.Activity)
    fun canShow(activity: android.app.Activity): Boolean
    fun show(activity: android.app.Activity)
    fun showWithPlacement(activity: android.app.Activity, placement: String)
    fun hide()
    fun reportResult(type: Int, reward: Int, itemName: String)
}
