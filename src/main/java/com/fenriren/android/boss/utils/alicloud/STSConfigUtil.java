/*
 * Configures the object storage service from manifest meta-data, and keeps the service, bucket
 * name and endpoint in public static fields for other code to read. initSTS is the only way to run
 * this setup. Each call reads the meta-data again, fetches the service from the provider again and
 * reconfigures it.
 */
package com.fenriren.android.boss.utils.alicloud;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.util.OSSLog;

/**
 * 类说明 阿里云服务使用工具类
 */
public class STSConfigUtil {

    /**
     * Set by the constructor; it stays null until initSTS has run without a NameNotFoundException.
     */
    public static OSSService ossService;
    public static FederationToken token;
    public static String bucketName;
    public static String endPoint;

    /**
     * Sets only static fields; the returned instance has no state. It must run before upload,
     * which reads ossService and bucketName.
     */
    private STSConfigUtil(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // BucketName and EndPoint are read from the application's manifest meta-data.
            bucketName = appInfo.metaData.getString("BucketName");
            endPoint = appInfo.metaData.getString("EndPoint");
            ossService = OSSServiceProvider.getService();
            // The service receives the context first; then the endpoint read from meta-data
            // becomes its global default host id.
            ossService.setApplicationContext(context);
            ossService.setGlobalDefaultHostId(endPoint);
            // With federation-token authentication, requests take their credentials from the
            // getter installed by setOssToken.
            ossService.setAuthenticationType(AuthenticationType.FEDERATION_TOKEN);
            // Logging from the storage library is switched off for every build.
            OSSLog.disableLog();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the static fields keep their earlier values, which may
            // be null.
            e.printStackTrace();
        }
    }

    public static STSConfigUtil initSTS(Context context) {
        return new STSConfigUtil(context);
    }
}
