/*
 * Shows two grids of icons to pick from and returns the chosen one to the caller. The icon lists
 * are built on a background thread while a loading indicator shows; setupGrids then runs on the UI
 * thread, fills both grids and hides the indicator. Tapping an icon sets RESULT_OK with its
 * IconkjModel under "icon" and closes the screen.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.adapter.IconkjAdapter
import com.quamedex.yjhtub.kbdwry.data.CropDataSource
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.wbji.kbdwry.R

class IconActivity : AdActivity(), OnItemClickListener {
    override fun getLayoutId(): Int = R.layout.activity_icons

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("选择应用")

        // 显示进度条
        showLoading("正在加载图标...")

        // 在后台线程加载数据
        Thread {
            // 执行耗时操作
            val data = CropDataSource.getIconLists()

            runOnUiThread {
                setupGrids(data)
                // 显示图标列表
                val adapter2 = findViewById<LinearLayout>(R.id.ll_icons)
                adapter2.visibility = View.VISIBLE
            }
        }.start()
        // Ads start loading alongside the icon thread, not after it.
        loadAds(
            findViewById<FrameLayout>(R.id.ad_container1), findViewById<FrameLayout>(R.id.ad_container2)
        )

    }

    /**
     * Expects at least two lists: the first fills recycler_icons1 and the second recycler_icons2,
     * four columns each. Both adapters share this activity as their click listener.
     */
    private fun setupGrids(data: ArrayList<ArrayList<IconkjModel>>) {
        val adapter = IconkjAdapter(data[0])
        adapter.setOnItemClickListener(this)

        findViewById<RecyclerView>(R.id.recycler_icons1)
            .layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons1).adapter =
            adapter

        val adapter2 = IconkjAdapter(data[1])
        adapter2.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons2)
            .layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons2).adapter =
            adapter2
        hideLoading()
    }


    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // The adapter passed in is the one whose grid was tapped, so i indexes that grid's own
        // list.
        val model = adapter.data[i] as IconkjModel
        val intent =
            Intent()
        intent.putExtra("icon", model)
        setResult(RESULT_OK, intent)
        finish()
    }
}
