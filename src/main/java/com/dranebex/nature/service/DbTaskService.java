package com.dranebex.nature.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 根据taget选择entity 保存，删除，查询。。。
 */
public class DbTaskService<T> extends IntentService {

    private static final String TAG = "DbTaskService";

    /**
     * Creates an IntentService. Invoked by your subclass's constructor.
     * 
     * @param name
     *            Used to name the worker thread, important only for debugging.
     */
    public DbTaskService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sticky registration delivers lists or models posted before the service was created.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * 批量存储
     * 
     * @param dataList
     */
    @SuppressWarnings("unchecked")
    @Subscriber(mode = ThreadMode.ASYNC, tag = "DB_TASK_ALL")
    private void savaAllModel(List<T> dataList) {
        Log.i(TAG, "savaAllModel function");
        // An empty list is skipped, since the table class is read from the first element.
        if (dataList.size() >= 1) {
            // Only the first element's class gets its table created, so every element of one list
            // should map to the same table.
            Class<T> clazz = (Class<T>) dataList.get(0).getClass();
            DbUtils db = DbUtils.create(this);
            try {
                db.createTableIfNotExist(clazz);
                db.saveOrUpdateAll(dataList);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Only this list's sticky copy is removed, so a later registration does not save it
            // again; it runs even when the save threw.
            EventBus.getDefault().removeStickyEvent(dataList.getClass(), "DB_TASK_ALL");
        }
    }

    /**
     * 单条存储
     * 
     * @param model
     */
    @SuppressWarnings("unchecked")
    @Subscriber(mode = ThreadMode.ASYNC, tag = "DB_TASK_ONE")
    private void saveOne(T model) {
        Log.i(TAG, "saveOne function");
        // The table comes from the runtime class of the model, because T is erased.
        Class<T> clazz = (Class<T>) model.getClass();
        DbUtils db = DbUtils.create(this);
        try {
            db.createTableIfNotExist(clazz);
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
