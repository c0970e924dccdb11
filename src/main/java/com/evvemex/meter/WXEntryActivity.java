/*
 * Activity that receives requests from WeChat through the share SDK's handler base class. A
 * get-message request relaunches this app through its own launcher intent. A show-message request
 * shows extInfo as a short toast, but only when the message holds an app-extend object.
 */
package com.evvemex.meter;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    	Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());  
    	startActivity(iLaunchMyself);

    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
        		&& (msg.mediaObject instanceof WXAppExtendObject)) {
        	WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
};
