/*
 * Fastjson-mapped holder for two string lists bound to the JSON keys allSeeList and
 * guessYouLikeList; a key missing from the input leaves its field null.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendLists {

    @JSONField(name = "allSeeList")
    public List<String> allSeeList;
    @JSONField(name = "guessYouLikeList")
    public List<String> guessYouLikeList;
}
