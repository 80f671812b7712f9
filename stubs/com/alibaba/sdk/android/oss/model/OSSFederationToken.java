// Stand-in for Alibaba OSS 1.x's OSSFederationToken: STS credentials and their expiry (unix seconds).
package com.alibaba.sdk.android.oss.model;

public final class OSSFederationToken {
    public final String tempAk;
    public final String tempSk;
    public final String securityToken;
    public final long expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }
}
