package com.talratra.guang.base.services.function;

/**
 * Marks a function service of the in-app purchase kind (the inner-buy report functions extend it).
 */
public interface FunctionInnerBuy {
}
