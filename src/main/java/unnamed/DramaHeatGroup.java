package unnamed;

import java.util.List;

/**
 * 按热度类型分组的剧目列表
 */
public class DramaHeatGroup {
    public int type; // 热度类型
    public String name; // 热度类型名称
    public List<DramaItem2> dramas; // 该热度类型下的剧目
}
