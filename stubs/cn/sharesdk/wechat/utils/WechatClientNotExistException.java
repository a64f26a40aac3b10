// Stand-in for ShareSDK's WechatClientNotExistException (cn.sharesdk.wechat.utils): no registry
// serves ShareSDK. Reported when the WeChat app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
