// Stands in for the WeChat SDK's WXAppExtendObject: plain data.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
