/*
 * Copies four routed argument values from a KSDramaPlayFragment's arguments Bundle into its
 * fields. Each key comes from StringDecryptor.decrypt, and each lookup passes the field's current
 * value as the default, so a missing key keeps the field's initial value.
 */
package com.syvetor.drama.play.ks

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

class `KSDramaPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws for any other target, and arguments!! throws if the fragment has no
        // arguments Bundle.
        var substitute = target as KSDramaPlayFragment

        substitute.moduleName = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.moduleName)

        substitute.moduleOrder = substitute.arguments!!.getInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.moduleOrder)

        substitute.searchKeywords = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.searchKeywords)

        substitute.continueEntrance = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.continueEntrance)

    }
}
