package com.syvetor.basis.componentprovider.syh.bean

/**
 * Kind of ad source an ad came from; [type] is the number the app reports for it.
 */
enum class AInfoAdSourceType(val type: Int) {
    ERROR(-1),
    OTHER(0),
    BANNER(1),
    FEED(2),
    SPLASH(3),
    REWARD_VIDEO(4),
    FULL_VIDEO(5),
    INTERACTION(6),
    NOTIFICATION(7)
}
