/*
 * Declares the ARouter provider for an external content SDK and four nested interfaces for news
 * tabs, the draw feed, dramas and Kuaishou drama pages. The nested interfaces are not supertypes
 * of IThirdGGSdkService, so getDramaService only works when the same object also implements
 * DramaService, and otherwise its cast throws ClassCastException. The load calls deliver their
 * results through Callback2 or TwoArgCallback rather than return values, while the Kuaishou page
 * calls return a GZKsContentPage.Page at once. createDramaDetailWidget is the drama method with a
 * body, built on loadDramaDetail.
 */
package com.syvetor.basis.componentprovider.thridggsdk

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import unnamed.Callback2
import unnamed.ContentEntity
import unnamed.DetailSettings
import unnamed.DpWidgetDetail
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DramaListener
import unnamed.DrawSetting
import unnamed.TwoArgCallback

/**
 * The third-party content SDK service (route "/thridAd/provider/thridAdSdk"): news tabs, the draw video
 * feed, Pangle dramas and Kuaishou drama pages. One provider implements all its parts.
 */
interface IThirdGGSdkService : IProvider {

    fun registerChannel()

    fun getProviderName(): String

    fun getProviderTag(): String

    fun getSdkVersion(): Int

    /** The drama part of this service. */
    fun getDramaService(): DramaService = this as DramaService

    interface NewsService {
        fun initContent(activity: Context?)

        fun loadNewsTabs(activity: Context?, contentEntity: ContentEntity?, resultListener: Callback2<Fragment, Unit?>?)

        fun loadNewsOneTab(
            activity: Context?,
            newsId: String?,
            contentEntity: ContentEntity?,
            resultListener: Callback2<Fragment, Unit?>?
        )

        fun setPersonalRec(personalRec: Boolean)

        fun getPersonRec(): Boolean
    }

    interface DrawService {
        /**
         * Because TwoArgCallback is in-projected, a callback typed for a supertype of Fragment or
         * DrawController is accepted, such as one taking Any for both.
         */
        fun loadDrawFragment(
            activity: Context?,
            preLoad: Boolean,
            scene: Int,
            setting: DrawSetting,
            resultListener: TwoArgCallback<in Fragment, in DrawSetting.DrawController, Unit?>?
        )
    }

    interface DramaService {
        fun loadDrama(activity: Context, id: Long, resultListener: Callback2<DramaInfo?, Unit?>)

        fun prepareDrama(context: Context?, id: Long)

        fun loadAllDramaPage(
            context: Context,
            page: Int,
            pageCount: Int,
            listener: Callback2<MutableList<out DramaInfo>?, Unit?>
        )

        fun loadAllDrama(context: Context, listener: Callback2<MutableList<out DramaInfo>?, Unit?>)

        fun loadDramasByIds(
            context: Context,
            ids: MutableList<Long>,
            resultListener: Callback2<MutableList<out DramaInfo>?, Unit?>
        )

        fun loadDramaDetail(
            context: Context, dramaInfo: DramaInfo, position: Int, blurRadius: Int,
            closeCallback: View.OnClickListener?, detailSettings: DetailSettings,
            resultListener: Callback2<DpWidgetDetail?, Unit?>
        )

        fun attachRecyclerSpace(fragment: Fragment, drawContent: Boolean, columnCount: Int)

        /**
         * Builds the detail (play) widget of [dramaInfo]; [listener] takes the player's events and must be
         * the detail settings the SDK reads them from.
         */
        fun createDramaDetailWidget(
            context: Context,
            dramaInfo: DramaInfo,
            position: Int,
            blurRadius: Int,
            closeCallback: View.OnClickListener?,
            listener: DramaListener?,
            resultListener: (DpWidgetDetail) -> Unit
        ) {
            // loadDramaDetail takes DetailSettings, not DramaListener, so the listener object must
            // be both; a null listener or one that is not DetailSettings makes requireNotNull
            // throw IllegalArgumentException with this message before anything loads.
            val settings = requireNotNull(listener as? DetailSettings) { "a drama detail needs its detail settings" }
            // Adapts the plain Kotlin lambda to the Callback2 that loadDramaDetail expects.
            loadDramaDetail(context, dramaInfo, position, blurRadius, closeCallback, settings,
                object : Callback2<DpWidgetDetail?, Unit?> {
                    override fun invoke(widget: DpWidgetDetail?): Unit? {
                        // A null widget is dropped, so resultListener is not called at all in that
                        // case.
                        widget?.let(resultListener)
                        // Callback2's invoke returns Unit?, and the adapter has no result to give.
                        return null
                    }
                })
        }
    }

    interface DramaKSService {
        /**
         * Returns the page at once, and listener is a LoadListener, which through PageCallback is
         * a TubeListener, so it gets onTubeClick when a drama is tapped.
         */
        fun obtainKsPage(
            context: Context?,
            offset: Long,
            page: Int,
            pageCount: Int,
            listener: GZKsContentPage.LoadListener
        ): GZKsContentPage.Page

        /**
         * All three listeners may be null, and their events are the ones GZKsContentPage defines.
         */
        fun obtainKsDramaPage(
            drama: DramaDetail2?,
            pageListener: GZKsContentPage.PageListener?,
            videoListener: GZKsContentPage.VideoListener?,
            interactListener: GZKsContentPage.InteractListener?
        ): GZKsContentPage.Page

        fun resetKsPage()

        fun releaseKs()

        fun clearKs()

        fun loadKsDrama(context: Context, id: Long, resultListener: Callback2<MutableList<DramaDetail2>?, Unit?>?)

        fun loadKsDramas(
            context: Context,
            where: Long,
            count: MutableList<Long>,
            resultListener: Callback2<MutableList<DramaDetail2>?, Unit?>?
        )

        fun loadDramaPage(
            context: Context,
            where: Long,
            id: Int,
            count: Int,
            resultListener: Callback2<MutableList<DramaDetail2>?, Unit?>
        )

        fun loadDramaList(
            activity: Context,
            startIndex: Long,
            count: Long,
            resultListener: Callback2<DramaDetail2?, Unit?>?
        )
    }
}
