/*
 * Copies route arguments into a CSJDramaPlayFragment: inject reads five values from the fragment's
 * arguments Bundle, each under a key returned by StringDecryptor.decrypt, and writes them to the
 * fragment's fields.
 */
package com.syvetor.drama.play.csj

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

class `CSJDramaPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val fragment = target as CSJDramaPlayFragment
        // arguments!! throws if the fragment has no arguments Bundle, so the fragment must be
        // created with one before inject runs.
        val `object` = fragment.arguments!!
        // Each read passes the field's current value as its default, so a missing key leaves that
        // field unchanged.
        fragment.dramaId = `object`.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), fragment.dramaId)
        fragment.moduleName = `object`.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), fragment.moduleName)
        fragment.moduleOrder = `object`.getInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), fragment.moduleOrder)
        fragment.searchKeywords = `object`.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), fragment.searchKeywords)
        fragment.continueEntrance = `object`.getString(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            fragment.continueEntrance
        )
    }
}
