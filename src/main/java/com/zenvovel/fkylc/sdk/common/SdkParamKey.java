/*
 * String keys for the Map<String, String> payloads passed to tracker callbacks; implementations
 * read ROLE_ID and AMOUNT through these constants, so callers must use the same spelling.
 */
package com.zenvovel.fkylc.sdk.common;

public class SdkParamKey {
    //角色ID
    public static final String ROLE_ID = "role_id";
    //产品ID
    public static final String PRODUCT_ID = "product_id";
    //产品名称
    public static final String PRODUCT_NAME = "product_name";
    //金额
    public static final String AMOUNT = "amount";
    //货币类型
    public static final String CURRENCY_TYPE = "currency_type";
    //产品数量
    public static final String PRODUCT_NUM = "product_num";
    //支付渠道
    public static final String PAY_CHANNEL = "pay_channel";
    //境界
    public static final String ROLE_LEVEL = "role_level";
}
