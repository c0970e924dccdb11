package com.dm.meter.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 这是一个工具类，用于获取应用程序的版本信息等！
 */
public class SDKTools {

    /**
     * 获取清单文件中指定meta-data的值
     *
     * @param ctx     上下文环境
     * @param appName meta-data的键名
     * @return 配置信息，找不到包、键或值不是字符串时为null
     */
    public static String getAppKey(Context ctx, String appName) {
        String appKey = null;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the cast fails on a
            // value that is no string; both leave null.
            appKey = (String) appInfo.metaData.get(appName);

        } catch (Exception e) {
        }
        return appKey;

    }

    /**
     * 获取版本名
     *
     * @param ctx 上下文环境
     * @return 版本名，出错时为"00"
     */
    public static String getVersion(Context ctx) {
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            // versionName is null when the manifest sets none.
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "00";
        }

    }

}
