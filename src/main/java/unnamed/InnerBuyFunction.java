/*
 * Joins ReportBase and FunctionInnerBuy into one type and adds the INNER_BUY type constant.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public interface InnerBuyFunction extends ReportBase, FunctionInnerBuy {
    String INNER_BUY_TYPE = "INNER_BUY";
}
