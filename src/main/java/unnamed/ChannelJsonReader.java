/*
 * Reads a file's text through FileContentReader, parses it as a flat JSON object and turns it into
 * HttpRequestData. readChannelInfo calls readChannelMap, which calls readJsonText, and a null text
 * or a JSON error becomes null at each level. The "channel" value becomes the id, or null when it
 * is absent, and the remaining entries form the map.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责渠道包的加载的解析
 */
public final class ChannelJsonReader {
    public static final String CHANNEL_KEY = "channel";

    private ChannelJsonReader() {
    }

    public static Map<String, String> readChannelMap(File file) {
        try {
            String channelJson = readJsonText(file);
            if (channelJson == null) {
                return null;
            }
            JSONObject object = new JSONObject(channelJson);
            Iterator iterator = object.keys();
            Map<String, String> map = new HashMap<String, String>();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                String key = obj.toString();
                // The key always exists because it comes from keys(), so getString cannot fail for
                // a missing key.
                String value = object.getString(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 读取渠道包
    public static String readJsonText(File file) {
        int magic = 1903654775;
        return FileContentReader.read(file, magic);
    }

    public static HttpRequestData readChannelInfo(File file) {
        Map<String, String> channelMap = readChannelMap(file);
        if (channelMap == null) {
            return null;
        }
        String id = channelMap.get(CHANNEL_KEY);
        channelMap.remove(CHANNEL_KEY);
        return new HttpRequestData(id, channelMap);
    }

}
