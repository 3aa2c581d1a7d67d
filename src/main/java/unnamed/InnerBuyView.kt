package unnamed

/** View side of the inner-buy (membership) page, fed by DramaInnerBuyPresenter. */
interface InnerBuyView {
    fun orderWithCommodityCallback(success: Boolean, value: String?)
    fun carouselDramasCallback(dramaItemList: List<DramaItem2>, centerPosition: Int)
    fun goodsListCallback(goodsList: List<UserInfo2.MemberInfo.MemberGoods>)
}
