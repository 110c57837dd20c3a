/*
 * Sends a web page link to the WeChat client through its SDK, with the title, description and an
 * optional thumbnail in one share request. A flag of 0 targets a chat session and any other value
 * targets the timeline. If the SDK refuses the request, a short toast says the client is not
 * installed.
 */
package com.syvania.caixiansongdriver.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享：网页分享到微信好友(0)或朋友圈(1)
 */
public class WeChat {

    public static void share(Context context, String title, String description, Bitmap thumb, String webPageUrl, int flag) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix keeps each request's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        if (!api.sendReq(req)) {
            ToastUtil.showShort(context, "您还未安装微信客户端");
        }
    }
}
