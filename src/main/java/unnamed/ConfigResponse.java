package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The config the server answers with, kept with all its fields as read.
 */
public class ConfigResponse extends JSONObject {
}
