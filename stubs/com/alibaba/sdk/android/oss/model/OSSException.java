// Stand-in for Alibaba OSS 1.x's OSSException: a failed operation on bucket/objectKey.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String bucketName, String objectKey, Exception cause) {
        super(bucketName + "/" + objectKey + ": " + (cause != null ? cause.getMessage() : ""), cause);
    }
}
