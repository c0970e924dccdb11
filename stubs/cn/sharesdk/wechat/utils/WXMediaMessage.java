// Stands in for the WeChat SDK's WXMediaMessage (as ShareSDK hands it on): plain data.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
