// Stand-in for Alibaba OSS 1.x's OSSService: keeps the host and the STS token getter for uploads.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

/**
 * Stores the context and authentication type without using them, unlike the SDK; only the host and
 * token getter reach each OSSFile.
 */
public final class OSSService {
    private Context context;
    private String hostId;
    private AuthenticationType authenticationType;
    private StsTokenGetter tokenGetter;

    public void setApplicationContext(Context context) {
        this.context = context;
    }

    /** The upload host, "host:port" (the manifest's EndPoint). */
    public void setGlobalDefaultHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setAuthenticationType(AuthenticationType type) {
        authenticationType = type;
    }

    public void setGlobalDefaultStsTokenGetter(StsTokenGetter getter) {
        tokenGetter = getter;
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey, hostId, tokenGetter);
    }
}
