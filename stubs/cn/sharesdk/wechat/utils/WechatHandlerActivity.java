// Stands in for ShareSDK's WeChat entry activity: no WeChat talks to the app here, so it finishes as soon as it opens.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
