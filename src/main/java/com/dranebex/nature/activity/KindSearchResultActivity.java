/*
 * Shows one category of global-search results that the caller passes as a "title" string and a
 * serialized "datas" list. Rows come from GlobalSearchKindAdapter over that same list, so a tapped
 * position indexes `mDatas` directly. A tap opens a detail screen chosen by the entry's bigtype.
 * The search text view only finishes this activity.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.adapter.GlobalSearchKindAdapter;
import com.dranebex.nature.entity.GlobalSearchEntity;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.L;

import java.util.ArrayList;

/**
 * 全局搜索按类查看详细结果
 */
public class KindSearchResultActivity extends BaseActivity {
    TextView mTvTitle;
    TextView mTvSearch;
    ListView mListView;

    private GlobalSearchKindAdapter mAdapter;
    private ArrayList<GlobalSearchEntity> mDatas;
    /**
     * Category name taken from the "title" extra and shown in the header.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind_search_result);
        // initData must run first because initView reads `title` and installs the adapter that
        // initData builds.
        initData();
        initView();
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        //noinspection unchecked
        mDatas = (ArrayList<GlobalSearchEntity>) getIntent().getSerializableExtra("datas");
        mAdapter = new GlobalSearchKindAdapter(this, mDatas,"KindSearchResultActivity");
    }

    private void initView() {
        mTvSearch = (TextView) findViewById(R.id.tv_activity_kind_search_result_search);
        mTvTitle = (TextView) findViewById(R.id.tv_activity_kind_search_result_title);
        mListView = (ListView) findViewById(R.id.lv_activity_kind_search_result);
        mTvTitle.setText(title);
        mListView.setAdapter(mAdapter);
        mTvSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built over this same list, so the click position and the list
                // index refer to the same entry.
                GlobalSearchEntity globalSearchEntity = mDatas.get(position);
                L.l(globalSearchEntity.toString());
                // bigtype 1 opens ShopGoodsDetailActivity with the entry id as "goodsID". bigtype
                // 2 opens CircleDetailsActivity with a fixed title and the id as "storeId". Any
                // other value does nothing.
                switch (globalSearchEntity.getBigtype()) {
                    case 1:
                        startActivity(new Intent(KindSearchResultActivity.this, ShopGoodsDetailActivity.class)
                                .putExtra("goodsID", globalSearchEntity.getId()));
                        break;
                    case 2://生活
                        startActivity(new Intent(KindSearchResultActivity.this, CircleDetailsActivity.class)
                                .putExtra("title", "生活服务")
                                .putExtra("storeId", globalSearchEntity.getId()));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_kind_search_result_search:
                // Closing this screen returns to whatever activity launched it.
                finish();
                break;
        }
    }
}
