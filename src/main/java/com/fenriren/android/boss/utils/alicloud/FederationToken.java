/*
 * A plain holder for a temporary storage credential parsed by Gson from JSON, so its field names
 * must match the JSON keys.
 */
package com.fenriren.android.boss.utils.alicloud;

/**
 * 类说明 阿里云的token
 */
public class FederationToken {

    public String Domain;
    //令牌有效期的时间戳
    public long Expiration;
    //STSToken的AccessKeyId
    public String AccessKeyId;
    //STSToken的AccessKeySecret
    public String AccessKeySecret;
    //Token信息
    public String SecurityToken;

    public String StorePath;
}
