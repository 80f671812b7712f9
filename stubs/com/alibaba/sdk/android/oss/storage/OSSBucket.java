// Stand-in for Alibaba OSS 1.x's OSSBucket: a bucket name.
package com.alibaba.sdk.android.oss.storage;

public final class OSSBucket {
    public final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }
}
