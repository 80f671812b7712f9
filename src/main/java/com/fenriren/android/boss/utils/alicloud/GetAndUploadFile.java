package com.fenriren.android.boss.utils.alicloud;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.cache.CacheEntry;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;

import java.io.File;

/**
 * 类说明 获取Sts token 与上传到阿里云云服务
 */
public class GetAndUploadFile {

    /**
     * Used both as the request's API name and as the cache key deleted when an expired token comes
     * back.
     */
    private static final String GET_TOKEN_API = "Bll.Boss.Store.Item.getSts";

    /**
     * The listener is called with a non-null token, unexpired unless it is the one asked again
     * (retried); on a network error its onFail is called.
     */
    static void setConfigSTS(final Context context, final boolean retried, final FinishConfigListener listener) {
        NetListener getStsListener = new NetListener() {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    listener.onFail(error);
                }

                @Override
                public final void onResponse(Object t) {
                    // Expiration is in seconds and is compared with the current time divided by
                    // 1000. For example, Expiration 1700 against 1701000 ms gives 1701 s, so the
                    // token counts as expired.
                    FederationToken tokenGet = new Gson().fromJson((String) t, FederationToken.class);
                    //判断token是否过期,如果过期清除缓存,重新获得token
                    if (!retried && tokenGet != null && tokenGet.Expiration < (System.currentTimeMillis() / 1000)) {
                        // The cached response is deleted before the request is sent again, once:
                        // the server's fresh token is taken as it is (a clock ahead of the
                        // server's makes every token look expired).
                        new Delete().from(CacheEntry.class).where(" apiName = ?", GET_TOKEN_API).execute();
                        setConfigSTS(context, true, listener);
                    } else
                        if (tokenGet != null) {
                            setOssToken(tokenGet);
                            listener.onFinishConfig(tokenGet);
                        }
                }
            };
        new PostRequest(context, GET_TOKEN_API, null, new CommonNetListener(GET_TOKEN_API, getStsListener));
    }

    /**
     * sts设置全局token
     */
    public static void setOssToken(final FederationToken token) {
        // Replaces any earlier global getter. Each call builds a new OSSFederationToken from the
        // same captured token values.
        STSConfigUtil.ossService.setGlobalDefaultStsTokenGetter(new StsTokenGetter() {
                @Override
                public final OSSFederationToken getFederationToken() {
                    return new OSSFederationToken(token.AccessKeyId, token.AccessKeySecret, token.SecurityToken,
                                                  token.Expiration);
                }
            });
    }

    /**
     * 开始上传文件
     * @param uploadImgPath 文件地址
     * @param key 云端文件的存储路径
     */
    static void upload(String uploadImgPath, String key, SaveCallback saveCallback) {
        try {
            // Any exception while getting the bucket or file is passed to saveCallback.onFailure,
            // so the caller still hears back.
            OSSBucket ossBucket = STSConfigUtil.ossService.getOssBucket(STSConfigUtil.bucketName);
            OSSFile ossFile = STSConfigUtil.ossService.getOssFile(ossBucket, key);
            // 设置上传的源文件名
            ossFile.setUploadFilePath(uploadImgPath, "file");
            // 异步上传
            ossFile.uploadInBackground(saveCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // 如果异步上传时抛出异常信息，最好呼叫回调函数
            saveCallback.onFailure(e.getMessage(), new OSSException(STSConfigUtil.bucketName, key, e));
        }
    }


    /**
     * 上传图像到图片服务器
     * @param mContext 内容上下文
     * @param imgPath 图片本地地址
     * @param name 图片名称
     */
    public static void uploadImg(Context mContext, final String imgPath, final String name, final SaveCallback saveCallback) {
        //获取sts token
        setConfigSTS(mContext, false, new FinishConfigListener() {
                @Override
                public void onFinishConfig(FederationToken token) {
                    // Each upload fetches a new token and stores it in the shared static field.
                    STSConfigUtil.token = token;
                    // For example, StorePath "items/7" and name "a.jpg" give the key
                    // "items/7/a.jpg", since File.separator is "/" on Android.
                    final String key = STSConfigUtil.token.StorePath + File.separator + name;
                    upload(imgPath, key, saveCallback);
                }

                @Override
                public void onFail(Exception error) {
                    // no token: the upload fails
                    saveCallback.onFailure(name, new OSSException(STSConfigUtil.bucketName, name, error));
                }
            });
    }

    /**
     * onFinishConfig is called once the token has been installed as the global getter, onFail when
     * none could be had.
     */
    interface FinishConfigListener {
        void onFinishConfig(FederationToken token);

        void onFail(Exception error);
    }
}
