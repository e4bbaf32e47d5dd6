/*
 * Share sheet that sends a title, description and link to WeChat chats, WeChat Moments, QQ, QZone,
 * Sina Weibo or SMS. onCreate first copies the bundled logo asset to a folder on external storage,
 * because both the WeChat thumbnail and the ShareSDK image path read it from there. It then lets
 * non-empty intent extras replace the default url, title and text. Views are looked up and wired
 * in onStart, and onClick sends each button to the WeChat SDK, the ShareSDK one-key panel or the
 * SMS app. Results go to the default EventBus under the tag "shareResult": false on cancel, and
 * true for some launches and on ShareSDK completion.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

@SuppressLint("SdCardPath")
public class ShareActivity extends BaseActivity {
    private IWXAPI wxApi;

    private ImageView mWechat;
    private ImageView mWechatmoments;
    private ImageView mQQ;
    private ImageView mQzone;
    private ImageView mSinaweibo;
    private ImageView mMessage;
    private TextView mTextViewCancel;

    /**
     * Defaults used when the launching intent carries no matching extra; onCreate may overwrite
     * each of them.
     */
    private String url = "http://share.example/download/download.html";
    private String title = "示例智慧社区";
    private String text = " 社区百事通，家庭好帮手；手机超市更便宜，快捷送到家，示例社区，真贴心";

    private static final String TAG = "ShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        copyImageToSDCard();
        // A missing or empty extra keeps the default, so a caller can override any subset, for
        // example only "url".
        if (!StringUtils.isEmpty(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("text"))) {
            text = getIntent().getStringExtra("text");
        }
        LogUtil.e(TAG, url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, the view lookups and listener setup repeat each time the
        // activity comes back to the foreground, and the view fields stay null until the first
        // onStart.
        initView();
        addListener();

    }

    private void initView() {
        mWechat = (ImageView) findViewById(R.id.iv_share_wechat);
        mWechatmoments = (ImageView) findViewById(R.id.iv_share_wechatmoments);
        mQQ = (ImageView) findViewById(R.id.iv_share_qq);
        mQzone = (ImageView) findViewById(R.id.iv_share_qzone);
        mSinaweibo = (ImageView) findViewById(R.id.iv_share_sinaweibo);
        mMessage = (ImageView) findViewById(R.id.iv_share_message);
        mTextViewCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void addListener() {
        mWechat.setOnClickListener(this);
        mWechatmoments.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mQzone.setOnClickListener(this);
        mSinaweibo.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mTextViewCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel reports false to subscribers of "shareResult" before leaving the screen.
                EventBus.getDefault().post(false, "shareResult");
                back();
                break;
            case R.id.iv_share_wechat:
                showShareWeChat(0);
                break;
            case R.id.iv_share_qq:
                // QQ, QZone and SMS post true as soon as the share is launched, without waiting
                // for the platform's result. The two WeChat buttons post nothing, and Weibo posts
                // only through the ShareSDK completion callback.
                EventBus.getDefault().post(true, "shareResult");
                showShare(false, "QQ");
                break;
            case R.id.iv_share_sinaweibo:
                showShare(false, "SinaWeibo");
                break;
            case R.id.iv_share_wechatmoments:
                showShareWeChat(1);
                break;
            case R.id.iv_share_qzone:
                EventBus.getDefault().post(true, "shareResult");
                showShare(false, "QZone");
                break;
            case R.id.iv_share_message:
                EventBus.getDefault().post(true, "shareResult");
                // The smsto: scheme with no number opens the messaging app with no recipient
                // filled in, and the link alone becomes the message body.
                Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                it.putExtra("sms_body", url);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    /**
     * scene: 分享场景，0 为 WXSceneSession，其他为 WXSceneTimeline
     */

    private void showShareWeChat(int scene) {
        // The API object is created and registered with the app id again on every WeChat share,
        // before the request is built and sent.
        wxApi = WXAPIFactory.createWXAPI(ShareActivity.this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        Bitmap thumb = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/gj/logo.png");
        // The thumbnail is scaled to 50x50. The full-size bitmap is recycled right after, because
        // only the scaled copy goes into the message. A logo that could not be copied leaves the
        // message without a thumbnail.
        if (thumb != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 50, 50, true);
            thumb.recycle();
            msg.setThumbImage(thumbBmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The chat button passes 0, which selects a session share. The Moments button passes 1,
        // and any value other than 0 selects the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

    }

    private void copyImageToSDCard() {

        // The copy lands at <external storage>/gj/logo.png. showShareWeChat reads the same file,
        // and showShare reads it through the fixed /sdcard path.
        String IMAGE_TEMP_DIR = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/gj/";
        File cost_dir = new File(IMAGE_TEMP_DIR);
        if (!cost_dir.exists()) {
            cost_dir.mkdir();
        }
        String filepath = IMAGE_TEMP_DIR
                + "logo.png";
        File file = new File(filepath);

        try {
            InputStream inputStream = getResources().getAssets().open("logo.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream. The stream does
            // not append, so an existing copy is overwritten each time.
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a one-key share for a ShareSDK platform name, and each platform branch sets its own
     * mix of fields. For example, Weibo gets title, text and url joined into one text, while QQ
     * gets title, text and a title link but no image. A name that matches no branch gets only the
     * silent flag and the callback.
     */
    private void showShare(boolean silent, String platform) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        if ("Wechat".equals(platform)) {
            oks.setTitle(title);
            oks.setText(text);
            oks.setImagePath("/sdcard/gj/logo.png");// 确保SDcard下面存在此张图片
            oks.setUrl(url);
        }
        if ("SinaWeibo".equals(platform)) {
            oks.setText(title + text + url);
            oks.setImagePath("/sdcard/gj/logo.png");

        }
        if ("QQ".equals(platform)) {
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitle(title);
            oks.setText(text);
            oks.setTitleUrl(url);

        }
        if ("QZone".equals(platform)) {
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitle(title);
            oks.setText(text);
            oks.setTitleUrl(url);
            oks.setImagePath("/sdcard/gj/logo.png");// 确保SDcard下面存在此张图片
             oks.setSite(text);

        }
        if ("WechatMoments".equals(platform)) {
            oks.setTitle(title);
            oks.setText(text);
            oks.setTitleUrl(url);
            oks.setImagePath("/sdcard/gj/logo.png");// 确保SDcard下面存在此张图片
        }
        oks.setSilent(silent);

        // Only onComplete reaches subscribers: it shows a toast and posts true on "shareResult",
        // while errors and cancels are only logged.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogUtil.e(TAG, "失败");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                LogUtil.e(TAG, "成功");

                ToastUtil.showInfor(ShareActivity.this, "分享成功");
                EventBus.getDefault().post(true, "shareResult");
                return;
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                LogUtil.e(TAG, "取消");
            }
        });

        // A null platform skips the share entirely; otherwise the panel is shown for the named
        // platform.
        if (platform != null) {
            oks.setPlatform(platform);
            // 启动分享GUI
            oks.show(this);
        }
    }

}
