/*
 * Shows the Hsmodel list passed in the "models" extra in an HsAdapter and acts on it according to
 * the "type" extra: 1 selects rows to delete, 2 opens AddhsActivity to edit a tapped row, and 3
 * selects rows to save. Each path that ends with a result puts hsList back under "models" with
 * RESULT_OK and closes the screen. hsList is shared by the adapter setup, the edit result callback
 * and the dialog callback. The position field carries the tapped row index from the click handler
 * to the edit result callback, so the click must happen before the result arrives.
 */
package com.quamedex.yjhtub.kbdwry.ui.second

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quamedex.yjhtub.kbdwry.activity.AddhsActivity
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.adapter.HsAdapter
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel
import com.quamedex.yjhtub.kbdwry.view.DialogUtil
import com.quamedex.yjhtub.kbdwry.view.OnChartTypeSelectListener

import jzfd.wbji.kbdwry.R
import kotlinx.android.synthetic.main.activity_edit_hs.*

class EdithsActivity : AdActivity() {

    // Mode from the "type" extra. It is read by the child click handler and passed to the action
    // dialog.
    private var type: Int = 0
    private var hsList: ArrayList<Hsmodel> = arrayListOf()
    // Index of the row last sent for editing. It stays -1 until a child click in mode 2 sets it.
    private var position = -1;
    private var editLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int = R.layout.activity_edit_hs

    @SuppressLint("SetTextI18n")
    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        topbar.setTitle("函数")

        // Registered before any launch. On RESULT_OK with data, it rebuilds the edited row from
        // the returned extras and then ends this screen as well, so a single edit returns the
        // whole list to the caller.
        editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val fun_cont = data.getStringExtra("hs")
                    // A missing "color" extra falls back to white, and a missing "childnum" or
                    // "pos" falls back to 0.
                    val color = data.getIntExtra("color", Color.parseColor("#ffffff"))
                    val childnum = data.getIntExtra("childnum", 0)
                    val a = data.getStringExtra("a")
                    val b = data.getStringExtra("b")
                    val c = data.getStringExtra("c")
                    val d = data.getStringExtra("d")
                    val pos = data.getIntExtra("pos", 0)
                    Log.i("8989", "addhs: ${Hsmodel(position, childnum, color, fun_cont, a, b, c, d)}")
                    // Replaces the row at the remembered index in place, so list order is kept.
                    // The new model takes pos from the result, not from the index.
                    hsList.removeAt(position)
                    hsList.add(position, Hsmodel(pos, childnum, color, fun_cont, a, b, c, d))
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("models", hsList)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
        }

        //获得传来的数据
        type = intent.getIntExtra("type", 0)
        // The !! throws if this screen was started without a "models" list.
        hsList = intent.getParcelableArrayListExtra("models")!!
        Log.d("89757", "init: $type")
        rv.layoutManager = LinearLayoutManager(mActivity)
        val madapter = HsAdapter(false)
        rv.adapter = madapter
        madapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) { // 点击条目时切换选中状态
                // Row taps only toggle selection in edit mode. Mode 2 turns edit mode off, so
                // there a row tap does nothing.
                if (madapter.isEditMode) {
                    madapter.toggleChecked(madapter.data.get(i))
                }
            }
        })
        madapter.addChildClickViewIds(R.id.qin_del)

        madapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (madapter.isEditMode) {
                    madapter.toggleChecked(madapter.data.get(position))
                }
                Log.d("89757", "init: $type")
                // Only mode 2 opens the editor. In modes 1 and 3 a child click only toggles the
                // row.
                if (type == 2) {
                    this@EdithsActivity.position = position
                    val intent = Intent(mActivity, AddhsActivity::class.java)
                    intent.putExtra("a", madapter.getItem(position).a)
                    intent.putExtra("b", madapter.getItem(position).b)
                    intent.putExtra("c", madapter.getItem(position).c)
                    intent.putExtra("d", madapter.getItem(position).d)
                    // The item's pos is sent as "position" but comes back in the result as "pos".
                    intent.putExtra("position", madapter.getItem(position).pos)
                    intent.putExtra("childpos", madapter.getItem(position).childpos)
                    editLauncher?.launch(intent)
                }
            }
        })


        madapter.setList(hsList)

        //根据操作类型设置界面：1为删除，2为点击条目编辑，3为存储
        when (type) {
            1 -> {
                madapter.setEditMode(true)
                qib2.setImageResource(R.mipmap.hs_del)
            }

            2 -> {
                madapter.setEditMode(false)
                // With both action buttons hidden, the only way to return a result in mode 2 is
                // through an edit.
                qib2.visibility = View.GONE
                qib1.visibility = View.GONE
            }

            3 -> {
                madapter.setEditMode(true)
                qib2.setImageResource(R.mipmap.hs_save)
            }
        }

        qib1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                madapter.setData(madapter.data)
            }
        })
        qib2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog receives the mode, and the returned type1 picks the branch: 1
                // deletes, and any other value saves.
                DialogUtil.showActionDialog(mActivity, type, object : OnChartTypeSelectListener {
                    override fun onSelected(type1: Int) {
                        // 处理用户选择的结果
                        if (type1 == 1) { //删除数据
                            // Each checked item is removed with ArrayList.remove, which matches by
                            // equals and drops only the first match.
                            val checkedItems = madapter.checkdata // 获取所有选中的数据
                            // 处理所有选中的数据
                            for (hsmodel in checkedItems) {
                                // 这里可以进行你的操作，例如将它们删除
                                hsList.remove(hsmodel)
                            }
                            Toast.makeText(this@EdithsActivity, "删除成功", Toast.LENGTH_SHORT).show()
                            madapter.notifyDataSetChanged()
                            // Swaps the activity's intent for an empty one, which then carries the
                            // result list.
                            intent = Intent()
                        } else { //存储数据
                            val checkedItems = madapter.checkdata // 获取所有选中的数据
                            // 处理所有选中的数据
                            for (hsmodel in checkedItems) {
                                // Each checked item is saved. Membership of hsList does not change
                                // here, so the list returned holds the same items that were
                                // received.
                                hsmodel.save()
                            }
                            Toast.makeText(this@EdithsActivity, "存储成功", Toast.LENGTH_SHORT).show()
                            madapter.notifyDataSetChanged()
                            intent = Intent()
                        }
                        // Both branches return the list and finish at once, so any dialog choice
                        // closes the screen.
                        intent.putParcelableArrayListExtra("models", hsList)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            }
        })
    }
}
