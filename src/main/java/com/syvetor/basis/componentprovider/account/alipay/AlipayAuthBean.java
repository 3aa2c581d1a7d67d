package com.syvetor.basis.componentprovider.account.alipay;

/**
 * Result of an Alipay authorization: the Alipay user id and the auth code the server exchanges for the
 * user's open id.
 */
public class AlipayAuthBean {

    public String aliUserId;
    public String aliOpenId;

    public AlipayAuthBean() {
    }

    public AlipayAuthBean(String aliUserId, String aliOpenId) {
        this.aliUserId = aliUserId;
        this.aliOpenId = aliOpenId;
    }
}
