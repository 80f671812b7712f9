// Stand-in for Alibaba OSS 1.x's OSSFile: uploads a local file by HTTP PUT to http://<host>/<objectKey>
// (the backend stand-in keeps it and serves it back at the same path).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class OSSFile {
    private final OSSBucket bucket;
    private final String objectKey;
    private final String host;
    private final StsTokenGetter tokenGetter;
    private File file;
    private String contentType;

    public OSSFile(OSSBucket bucket, String objectKey, String host, StsTokenGetter tokenGetter) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.host = host;
        this.tokenGetter = tokenGetter;
    }

    public void setUploadFilePath(String localPath, String contentType) throws FileNotFoundException {
        File f = new File(localPath);
        if (!f.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        this.file = f;
        this.contentType = contentType;
    }

    /** PUTs the file's bytes on a worker thread, reporting progress, then success or failure. */
    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int total = (int) file.length();
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + "/" + objectKey).openConnection();
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(total);
                    conn.setRequestProperty("Content-Type", contentType);
                    OSSFederationToken token = tokenGetter != null ? tokenGetter.getFederationToken() : null;
                    if (token != null) {
                        // Only the access key goes after the colon, with no signature, while OSS
                        // expects an HMAC-SHA1 signature of the request there.
                        conn.setRequestProperty("Authorization", "OSS " + token.tempAk + ":");
                        conn.setRequestProperty("x-oss-security-token", token.securityToken);
                    }
                    int sent = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            sent += n;
                            callback.onProgress(objectKey, sent, total);
                        }
                    }
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code / 100 != 2) {
                        throw new Exception("HTTP " + code);
                    }
                    callback.onSuccess(objectKey);
                } catch (Exception e) {
                    callback.onFailure(objectKey, new OSSException(bucket.bucketName, objectKey, e));
                }
            }
        }).start();
    }
}
