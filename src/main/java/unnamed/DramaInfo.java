/*
 * Holds one drama's listing data as public fields bound to JSON keys through fastjson @JSONField
 * annotations. copy makes a fresh instance that restarts at episode 1. toString builds a text form
 * from StringDecryptor.decrypt pieces and the field values, leaving out dramaExtra.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class DramaInfo {

    /**
     * Values for status; a new object starts with status 0, which equals INACTIVE, until JSON or
     * code sets it.
     */
    public static final int ACTIVE = 1;

    public static final int INACTIVE = 0;

    @JSONField(name = "id") public long id;

    @JSONField(name = "title") public String title;

    @JSONField(name = "coverImage") public String coverImage;

    @JSONField(name = "total") public int total;

    @JSONField(name = "status") public int status = 0;

    /**
     * Starts at 1 rather than 0, and copy forces it back to 1 whatever the source holds.
     */
    @JSONField(name = "current") public int current = 1;

    @JSONField(name = "type") public String type;

    @JSONField(name = "scriptName") public String scriptName;

    /**
     * The JSON key desc binds to this field.
     */
    @JSONField(name = "desc") public String description;

    @JSONField(name = "scriptAuthor") public String scriptAuthor;

    @JSONField(name = "csjDPDrama") public Object dramaExtra;

    // Copies every field but resets the current episode to 1
    public static DramaInfo copy(DramaInfo dramaInfo) {
        // Example: a source with current 5 yields a copy with current 1 and every other field
        // equal. dramaExtra is assigned by reference, so both objects point at the same extra
        // object.
        DramaInfo copy = new DramaInfo();
        copy.id = dramaInfo.id;
        copy.title = dramaInfo.title;
        copy.coverImage = dramaInfo.coverImage;
        copy.status = dramaInfo.status;
        copy.total = dramaInfo.total;
        copy.current = 1;

        copy.type = dramaInfo.type;
        copy.description = dramaInfo.description;
        copy.scriptName = dramaInfo.scriptName;
        copy.scriptAuthor = dramaInfo.scriptAuthor;
        copy.dramaExtra = dramaInfo.dramaExtra;
        return copy;
    }

    @Override public String toString() {
        // Unlike copy, this output omits dramaExtra; string fields get a trailing single quote and
        // the text ends with a brace.
        return StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +id +StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +title+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +coverImage+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +status +StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +total +StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +current +StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +type+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +description+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +scriptName+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +scriptAuthor+'\'' + '}';
    }
}
