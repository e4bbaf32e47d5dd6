/*
 * Service that receives request models posted as sticky EventBus events under "HTTP_REQ" and
 * handles them off the main thread. A model with image paths has those paths handed to FileUpLode
 * for background upload to the model's image URL. A model without images goes to httpReq. The
 * latest model is kept in a static field. Registration happens in onCreate and is undone in
 * onDestroy.
 */
package com.dranebex.nature.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.model.ReqModel;
import com.dranebex.nature.util.FileUpLode;
import com.dranebex.nature.util.HttpHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HttpTaskService extends Service {

    private static final String TAG = "HttpTaskService";

    /**
     * Static, so it is shared by every instance, and each incoming request overwrites it.
     */
    private static ReqModel reqModel;// 当前的请求模型

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Registering sticky lets a request posted before the service existed still reach
        // requestHttp.
        EventBus.getDefault().registerSticky(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.ASYNC, tag = "HTTP_REQ")
    private void requestHttp(ReqModel model) {
        Log.i(TAG, "requestHttp--->");
        // The sticky copy is removed before any work starts, so a fresh registration does not run
        // the same request a second time.
        EventBus.getDefault().removeStickyEvent(model.getClass(), "HTTP_REQ");
        reqModel = model;

        // A null list and an empty list both take the plain request path.
        if (model.getImgPathList() != null && model.getImgPathList().size() > 0) {
            Log.i(TAG, "model:上传图片");
            FileUpLode fileUtil = new FileUpLode();
            fileUtil.uplodeAtBackground(listToArrays(model.getImgPathList()), reqModel.getImgURL(), "updata");
        } else {
            httpReq(model);
        }
        return;
    }

    private void httpReq(ReqModel model) {
        Log.i(TAG, "httpReq");
    }

    @Subscriber(mode = ThreadMode.ASYNC, tag = "HTTP_HAVA_IMAGE")
    private void uploadResult(String filePath) {
        Log.i(TAG, "uploadResult");
    }

    /**
     * Posts jsonString synchronously. Returns true only when the reply parses as JSON and its
     * "code" field reads "200". An empty reply, any other code, a missing field or unparseable
     * text gives false.
     */
    private boolean isSuccess(String URL, String jsonString) {
        Log.i(TAG, "isSuccess");
        String result = HttpHelper.doPostSync(URL, jsonString);
        if (!TextUtils.isEmpty(result)) {

            try {
                JSONObject object = new JSONObject(result);
                if (TextUtils.equals(object.getString("code"), "200")) {
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 列表 转数组
     * 
     * @param list
     * @return
     */
    private String[] listToArrays(List<String> list) {
        // toArray fills the presized array in place, in list order. An empty list yields a
        // zero-length array.
        int size = list.size();
        String[] arrays = new String[size];
        list.toArray(arrays);
        return arrays;
    }

    /**
     * 默认的数据请求回调对象
     */
    private class DedaultReqCallback extends RequestCallBack<String> {

        /**
         * A failure posts an empty string, so "httpCallback" subscribers receive an event either
         * way and must read empty as failure.
         */
        @Override
        public void onFailure(HttpException arg0, String msg) {
            Log.e(TAG, "onFailure--->" + msg);
            EventBus.getDefault().postSticky("", "httpCallback");
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            Log.e(TAG, "onSuccess--->" + arg0.result);
            // The raw body is posted sticky, so a subscriber that registers later still gets the
            // last result.
            EventBus.getDefault().postSticky(arg0.result, "httpCallback");
        }
    }
}
