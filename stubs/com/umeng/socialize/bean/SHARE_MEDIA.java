// Stand-in for the Umeng share/sign-in platform names (not served by Maven Central).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
