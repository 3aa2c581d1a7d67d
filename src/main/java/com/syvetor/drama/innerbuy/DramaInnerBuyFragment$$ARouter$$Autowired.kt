/*
 * Fills DramaInnerBuyFragment.activityPageEntry from its arguments under a decrypted key, keeping
 * the current value when that key is missing.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

// ARouter locates this injector by its class name.
class `DramaInnerBuyFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DramaInnerBuyFragment
        // Requires arguments to be set: the !! throws NullPointerException when the fragment has
        // none.
        substitute.activityPageEntry = substitute.arguments!!.getString(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.activityPageEntry)
    }
}
