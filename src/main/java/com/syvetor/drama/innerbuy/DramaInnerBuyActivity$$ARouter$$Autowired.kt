/*
 * Fills DramaInnerBuyActivity.activityPageEntry from the launching intent's extras, after first
 * fetching ARouter's SerializationService; inject casts its target to that activity, so any other
 * target throws ClassCastException.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

// ARouter locates this injector by its class name.
class `DramaInnerBuyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DramaInnerBuyActivity
        val extras = substitute.intent.extras
        // With no extras the field keeps its value; otherwise getString falls back to that value
        // when the decrypted key is missing.
        substitute.activityPageEntry = if (extras == null) substitute.activityPageEntry
        else extras.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                substitute.activityPageEntry)
    }
}
