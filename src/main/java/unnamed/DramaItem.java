package unnamed;

import java.util.List;

/**
 * 按类型分组的剧目列表
 */
public class DramaItem {
    public int type; // 类型id
    public String typeName; // 类型名称
    public List<DramaItem2> items; // 该类型下的剧目
}
