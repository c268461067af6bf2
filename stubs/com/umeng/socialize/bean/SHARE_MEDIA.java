/*
 * Stand-in for the Umeng share SDK, which no registry here serves: the platforms a share can go
 * to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA,
    QQ,
    QZONE,
    SMS
}
