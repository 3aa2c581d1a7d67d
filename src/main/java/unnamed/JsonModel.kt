package unnamed

import com.alibaba.fastjson.JSON
import org.json.JSONObject

/** Model that JsonCache stores as JSON: written with its fields, read back into the given class. */
abstract class JsonModel {
    open fun toJsonObject(): JSONObject = JSONObject(JSON.toJSONString(this))

    companion object {
        fun <T : JsonModel> fromJson(jsonObject: JSONObject, clazz: Class<T>): T? =
            JSON.parseObject(jsonObject.toString(), clazz)
    }
}
