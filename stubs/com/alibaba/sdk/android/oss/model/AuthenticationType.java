// Stand-in for Alibaba OSS 1.x's AuthenticationType.
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK, FEDERATION_TOKEN
}
