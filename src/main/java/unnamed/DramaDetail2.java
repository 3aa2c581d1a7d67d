/*
 * Holds the details of one drama tube as public fields that fastjson reads from and writes to,
 * using the JSON key named in each field's @JSONField annotation. copy builds a new instance from
 * an existing one. toString joins the field values with text pieces returned by
 * StringDecryptor.decrypt.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class DramaDetail2 {

    @JSONField(name = "authorId") public String authorId;
    @JSONField(name = "authorName") public String authorName;
    @JSONField(name = "tubeId") public long tubeId;
    @JSONField(name = "tubeName") public String tubeName;
    @JSONField(name = "totalEpisodeCount") public int totalEpisodeCount;
    @JSONField(name = "playCount") public long playCount;
    /**
     * The JSON key isFinished binds to the field finished, so JSON uses the annotation's key
     * rather than the field name.
     */
    @JSONField(name = "isFinished") public boolean finished;
    @JSONField(name = "coverUrl") public String coverUrl;
    @JSONField(name = "freeEpisodeCount") public int freeEpisodeCount;
    @JSONField(name = "unlockEpisodeCount") public int unlockEpisodeCount;
    /**
     * Declared as Object, so its runtime type depends on what fastjson parses for
     * kSTubeDetailParam; copy leaves this null in the new object.
     */
    @JSONField(name = "kSTubeDetailParam") public Object extraParams;

    // Copies every field except extraParams
    public static DramaDetail2 copy(DramaDetail2 tubeDetail) {
        // A null argument throws NullPointerException on the first field read. String fields end
        // up shared by reference, which is fine because String cannot change.
        DramaDetail2 copy = new DramaDetail2();
        copy.authorId = tubeDetail.authorId;
        copy.authorName = tubeDetail.authorName;
        copy.tubeId = tubeDetail.tubeId;
        copy.tubeName = tubeDetail.tubeName;
        copy.totalEpisodeCount = tubeDetail.totalEpisodeCount;
        copy.playCount = tubeDetail.playCount;
        copy.coverUrl = tubeDetail.coverUrl;
        copy.finished = tubeDetail.finished;
        copy.freeEpisodeCount = tubeDetail.freeEpisodeCount;
        copy.unlockEpisodeCount = tubeDetail.unlockEpisodeCount;
        return copy;
    }

    @Override public String toString() {
        // Each value is preceded by a text piece from StringDecryptor.decrypt, and string fields
        // are followed by a single quote while numeric and boolean ones are not. extraParams is
        // appended through its own toString, or as null, and a closing brace ends the text.
        return StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +authorId+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +authorName+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + tubeId+ StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + tubeName+'\'' +  StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + totalEpisodeCount + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + playCount + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + coverUrl+'\'' + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + finished +  StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + freeEpisodeCount +  StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) + unlockEpisodeCount + StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }) +extraParams + '}';
    }
}
