/*
 * Searches for the keyword passed as the "title" extra and shows matching DataModel items in a
 * three-column image grid. Tapping an item opens a preview of its content. init builds the grid
 * and adapter, then posts the search onto the main-thread queue. After a further 500 ms the
 * results are handed to the adapter, so dataList is only read and written on the main thread.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.ImageAdapter;
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.quamedex.yjhtub.kbdwry.utils.DataSearcher;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class SearchActivity extends AdActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private String title;
    private List<DataModel> dataList = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        title = getIntent().getStringExtra("title");
        getIntent().getIntExtra("type", -1);
        // With no title extra, title is null and concatenation shows it as the text "null" before
        // the suffix.
        topBar.setTitle(title + "搜索结果");
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // Span count 3 matches the GridLayoutManager above; both spacings are 10 dp converted to
        // pixels for the current screen density.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        adapter = new ImageAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        // Stays visible while the list is empty, which includes the delay before results are
        // applied.
        adapter.setEmptyView(R.layout.empty_layout);

        loadDataAsync();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview imagePreview = ImagePreview.getInstance();
        imagePreview.setContext(activity);
        // Uses the field adapter, the same ImageAdapter the click came from; the item's content is
        // passed as the image to preview.
        imagePreview.setImage(this.adapter.getItem(position).getContent());
        imagePreview.setShowDownButton(true);
        imagePreview.setShowOriginButton(true);
        imagePreview.start();
    }

    private void applyData() {
        adapter.setList(dataList);
    }

    private void loadData() {
        // The search runs inside the posted runnable on the main thread, and its list replaces
        // dataList.
        dataList = DataSearcher.search(title);
        // setList replaces the grid's contents only after another 500 ms, so the empty view shows
        // until then.
        topBar.postDelayed(() -> applyData(), 500);
    }

    private void loadDataAsync() {
        topBar.post(() -> loadData());
    }

    /**
     * keyword serves as both the search term and the title prefix.
     */
    public static void start(Context context, String keyword, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", keyword);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
