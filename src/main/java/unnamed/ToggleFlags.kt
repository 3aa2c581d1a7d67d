/*
 * Holds mutable per-popup state flags, all false by default; activate marks a popup as shown,
 * enabled, visible and loaded in one step.
 */
package unnamed

/**弹框私有信息*/
data class ToggleFlags(
    /**已经展示了*/
    var shown:Boolean = false,
    /**是否在展示过程中关闭了*/
    var dismissed:Boolean = false,
    /**是否支持点击行为*/
    var clickable:Boolean = false,
    /**是否支持动画*/
    var animated:Boolean = false,
    /**是否启用*/
    var enabled:Boolean = false,

    var visible:Boolean = false,

    /**是否已经加载*/
    var loaded:Boolean = false,

    var locked:Boolean  = false,

    /**已经隐藏了*/
    var hidden:Boolean = false,
    /**已经获取焦点*/
    var focused:Boolean = false,

    var expanded:Boolean = false,

    var closable:Boolean = false,
    /**可重复*/
    var repeatable:Boolean = false,
){
    /**
     * Leaves the other flags untouched, so dismissed, hidden or locked values set earlier survive
     * activation.
     */
    fun activate(){
        shown = true
        enabled = true
        visible = true
        loaded = true
    }
}
