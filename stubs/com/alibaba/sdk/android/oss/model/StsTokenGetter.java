// Stand-in for Alibaba OSS 1.x's StsTokenGetter: the app supplies the current STS token.
package com.alibaba.sdk.android.oss.model;

public abstract class StsTokenGetter {
    public abstract OSSFederationToken getFederationToken();
}
