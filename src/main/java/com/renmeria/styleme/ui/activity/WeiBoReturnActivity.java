/*
 * Receives the share result from the Weibo client and shows it as a toast. onCreate creates and
 * registers the share API and passes it the launching intent; onNewIntent does the same for later
 * intents, and the API reports back through onResponse.
 */
package com.renmeria.styleme.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renmeria.styleme.R;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiBoReturnActivity extends Activity
        implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {
    public static final String TAG = WeiBoReturnActivity.class.getSimpleName();

    /**
     * 微博分享的接口实例
     */
    public com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API must exist before onNewIntent runs, since that method uses it without a check.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        weiboShareApi.handleWeiboResponse(getIntent(), this);
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that started the
        // activity.
        setIntent(intent);
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    /**
     * 接收微客户端博请求的数据。 当微博客户端唤起当前应用并进行分享时，该方法被调用。
     */
    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse item) {
        // Codes 0, 1 and 2 each show a toast and close the activity; a null item or any other code
        // leaves it open.
        if (item != null) {
            switch (item.errCode) {
                case 0://分享成功
                    Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1://取消分享
                    Toast.makeText(this, R.string.share_canceled, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2://分享失败
                    String errorMsg = getString(R.string.share_failed);
                    // The failure toast appends the SDK's error message to the localized text.
                    errorMsg += "Error Message: " + item.errMsg;
                    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }
}
