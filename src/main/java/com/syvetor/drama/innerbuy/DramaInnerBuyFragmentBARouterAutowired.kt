/*
 * Fills two fields of DramaInnerBuyFragmentB from its arguments Bundle when ARouter calls inject,
 * reading a String and a Boolean under keys returned by StringDecryptor.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired".
class `DramaInnerBuyFragmentB$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = (target as com.syvetor.drama.innerbuy.DramaInnerBuyFragmentB)
        // The field's current value is passed as the default, so a key missing from the Bundle
        // leaves the field unchanged; arguments must be non-null or this throws.
        substitute.activityPageEntry = substitute.arguments!!.getString(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.activityPageEntry)
        substitute.isNewUser = substitute.arguments!!.getBoolean(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.isNewUser)
    }
}
