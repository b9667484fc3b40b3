/*
 * Lets the user build a set of function models, draw them together on a CustomView and list them
 * in a RecyclerView. hsModels is the one list shared by the view and the adapter. The qib1 button
 * shows an ad, and when it closes a chart-type dialog opens AddhsActivity or SavehsActivity. Their
 * results arrive in addLauncher or saveLauncher, which append models through addModel or
 * loadModels. Edit screens return a full list through editLauncher that replaces hsModels, and
 * display settings in the "LuckyPrivacy" preferences are read again whenever a RefshEvent is
 * posted.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.adapter.HsbAdapter
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel
import com.quamedex.yjhtub.kbdwry.entity.RefshEvent
import com.quamedex.yjhtub.kbdwry.ui.second.EdithsActivity
import com.quamedex.yjhtub.kbdwry.ui.second.SavehsActivity
import com.quamedex.yjhtub.kbdwry.view.ChartTypeDialog
import com.quamedex.yjhtub.kbdwry.view.OnChartTypeSelectListener
import com.quamedex.yjhtub.kbdwry.view.ploatboard.CustomView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.wbji.kbdwry.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HsDrawingActivity : AdActivity() {
    /**
     * Single backing list: the same instance goes to CustomView.setdata and adapter.setList, so
     * the drawing and the list always show the same models after a refresh.
     */
    private val hsModels = ArrayList<Hsmodel>()
    lateinit var prefs: SharedPreferences
    /**
     * Mode value handed to CustomView.setxtcx; it starts at 2, the same default used when reading
     * "xtdx".
     */
    private var shapeType = 2

    /**
     * Chart type picked in the dialog or taken from the "pos" extra. addModel stamps it into every
     * model it creates, so all additions after one pick share that type until another pick.
     */
    private var selectedPosition = 0

    lateinit var adapter: HsbAdapter


    override fun getLayoutId() = R.layout.activity_drawing_hs

    /**
     * Runs after the ad started by qib1 closes; posting to the RecyclerView defers the dialog to
     * the view's message queue. Positions below 5 open AddhsActivity, whose single-function result
     * goes to addLauncher; 5 and above open SavehsActivity, whose list result goes to
     * saveLauncher.
     */
    override fun onAdClosed() {
        super.onAdClosed()

        val recyclerView = findViewById<RecyclerView>(R.id.rv)
        recyclerView.post {
            ChartTypeDialog.show(baseActivity, OnChartTypeSelectListener { position ->
                // 处理选择
                if (position < 5) {
                    val intent = Intent(baseActivity, AddhsActivity::class.java)
                    intent.putExtra("position", position)
                    addLauncher?.launch(intent)
                } else {
                    val intent = Intent(baseActivity, SavehsActivity::class.java)
                    intent.putExtra("position", position)
                    saveLauncher?.launch(intent)
                }
                // Set right after the launch call, but results are delivered later, so the add
                // handler builds its model with this position.
                selectedPosition = position

            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        adapter = HsbAdapter()
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(baseActivity)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The display settings (xzdx, yzdx, xtdx, gsxs, dygxs) and the hsnum counter are all read
        // from and written to this file.
        prefs = baseActivity.getSharedPreferences("LuckyPrivacy", MODE_PRIVATE)
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("函数画板")
        findViewById<QMUITopBarLayout>(R.id.top_bar)
            .addRightImageButton(
                R.mipmap.seting_icon,
                R.id.top_bar_right_text
            )
            .setOnClickListener {
                // Before opening settings, stores for each axis the product of getsacimg and that
                // axis's factor; for example 2.0 and 0.5 store 1.0 as xzdx. dataRefshEvent reads
                // these back as zoom values.
                prefs.edit().putFloat(
                    "xzdx", ( findViewById<CustomView>(R.id.custom_view).getsacimg()
                            *  findViewById<CustomView>(R.id.custom_view).getsacimgx()
                            ).toFloat()).apply()
                prefs.edit().putFloat(
                    "yzdx",  ( findViewById<CustomView>(R.id.custom_view).getsacimg()
                            *  findViewById<CustomView>(R.id.custom_view).getsacimgy()
                            ).toFloat()
                ).apply()
                val intent =
                    Intent(baseActivity, SetingActivity::class.java)

                // Uses addLauncher, so an OK result from the settings screen goes through the add
                // handler, which adds a model only when the hs, a, b, c and d extras are all
                // present.
                addLauncher?.launch(intent)
            }


        // Handles one new function: it reads the expression, the colour (white when absent), the
        // child count and four string parameters, logs the model, and appends it only if none of
        // the five strings is null.
        addLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val hs = data.getStringExtra("hs")
                    val color = data.getIntExtra("color", Color.parseColor("#ffffff"))
                    val childnum = data.getIntExtra("childnum", 0)
                    val a = data.getStringExtra("a")
                    val b = data.getStringExtra("b")
                    val c = data.getStringExtra("c")
                    val d = data.getStringExtra("d")
                    Log.i(
                        "8989", "addhs: " + Hsmodel(
                            selectedPosition,
                            childnum,
                            color,
                            hs,
                            a,
                            b,
                            c,
                            d
                        ).toString()
                    )
                    if (hs != null && a != null && b != null && c != null && d != null) {
                        addModel(
                            hs.toString(),
                            color,
                            childnum,
                            a.toString(),
                            b.toString(),
                            c.toString(),
                            d.toString()
                        )
                    }
                }
            }
        }

        // With flag 1 the caller hands over one function to draw at once, with its type in "pos".
        if (intent.getIntExtra("flag", -1) == 1) {
            // Unlike the dialog path, the caller supplies the type here, and it stays in
            // selectedPosition for any later additions.
            selectedPosition = intent.getIntExtra("pos", 0)
            val hs = intent.getStringExtra("hs")
            val color = intent.getIntExtra("color", Color.parseColor("#ffffff"))
            val childnum = intent.getIntExtra("childnum", 0)
            val a = intent.getStringExtra("a")
            val b = intent.getStringExtra("b")
            val c = intent.getStringExtra("c")
            val d = intent.getStringExtra("d")
            Log.i(
                "8989",
                "addhs: " + Hsmodel(
                    selectedPosition,
                    childnum,
                    color,
                    hs,
                    a,
                    b,
                    c,
                    d
                ).toString()
            )
            if (hs != null && a != null && b != null && c != null && d != null) {
                addModel(
                    hs.toString(),
                    color,
                    childnum,
                    a.toString(),
                    b.toString(),
                    c.toString(),
                    d.toString()
                )
            }
        }

        // Edit results replace the list: hsModels is cleared first and then filled with the
        // returned models, so removals and changes made on the edit screen take effect.
        editLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val list =
                    data?.getParcelableArrayListExtra<Hsmodel>("models")!!
                hsModels.clear()
                loadModels(list)
            }
        }

        // Save results are appended instead; an empty returned list leaves the current drawing
        // untouched.
        saveLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val list =
                    data?.getParcelableArrayListExtra<Hsmodel>("models")!!
                if (list.isNotEmpty()) {
                    loadModels(list)
                }

            }
        }

        // Applies the "dygxs" and "gsxs" settings at start-up, both defaulting to true;
        // dataRefshEvent applies them again when a RefshEvent arrives.
        findViewById<CustomView>(R.id.custom_view).setsiwhowg(
            prefs.getBoolean(
                "dygxs",
                true
            )
        );
        val gsxs =
            prefs.getBoolean("gsxs", true)
        findViewById<RecyclerView>(R.id.rv).visibility =
            if (gsxs) View.VISIBLE else View.GONE;
    }

    /**
     * Appends one model built with the current selectedPosition, then hands the whole list to the
     * view and the adapter and redraws both. If the CustomView is not found, the model is still
     * stored but nothing is refreshed.
     */
    private fun addModel(
        hs: String,
        color: Int,
        childnum: Int,
        a: String,
        b: String,
        c: String,
        d: String
    ) {
        hsModels.add(
            Hsmodel(
                selectedPosition,
                childnum,
                color,
                hs,
                a,
                b,
                c,
                d
            )
        )
        Log.i("8989", "addhs: " + hsModels.size)
        val w0 = findViewById<CustomView>(R.id.custom_view)
        if (w0 != null) {
            Log.i("8989", "addhshs: " + hs)
            w0.setdata(
                hsModels
            )
            w0.invalidate()
            adapter.setList(hsModels)
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Appends each model in order without removing existing ones; a null list adds nothing but
     * still redraws the view and rebinds the adapter. Callers that need a replacement clear
     * hsModels first.
     */
    private fun loadModels(list: ArrayList<Hsmodel>?) {

        list?.forEach {
            hsModels.add(it)
        }
        Log.i("8989", "addhs: " + hsModels.size)
        val w0: CustomView = findViewById(R.id.custom_view)
        w0.setdata(
            hsModels
        )
        w0.invalidate()
        adapter.setList(hsModels)
        adapter.notifyDataSetChanged()


    }

    /**
     * Main-thread EventBus handler that rereads every display setting and pushes it into the view:
     * mode from "xtdx" (default 2), list visibility from "gsxs", zoom factors from "xzdx" and
     * "yzdx" (1.0 each by default) and "dygxs". The final invalidate redraws with all of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefshEvent(event: RefshEvent) {
        shapeType = prefs.getInt("xtdx", 2)
        val gsxs =
            prefs.getBoolean("gsxs", true)
        findViewById<RecyclerView>(R.id.rv).visibility =
            if (gsxs) View.VISIBLE else View.GONE;
        val xzdx =
            prefs.getFloat("xzdx", 1.0f).toDouble()
        val yzdx =
            prefs.getFloat("yzdx", 1.0f).toDouble()
        findViewById<CustomView>(R.id.custom_view).previewZoom(1.0, xzdx, yzdx)
        findViewById<CustomView>(R.id.custom_view).setxtcx(shapeType);
        findViewById<CustomView>(R.id.custom_view).setsiwhowg(prefs.getBoolean("dygxs", true))
        findViewById<CustomView>(R.id.custom_view).invalidate()
    }

    /**
     * Nullable because they are assigned in init; every launch uses ?., so a call before
     * assignment does nothing.
     */
    private var addLauncher: ActivityResultLauncher<Intent>? = null
    private var editLauncher: ActivityResultLauncher<Intent>? = null
    private var saveLauncher: ActivityResultLauncher<Intent>? = null


    /**
     * Click handler for the four buttons; qib2 to qib4 refuse to run on an empty list and show a
     * toast instead.
     */
    fun onBtnClick(view: View) {
        when (view.id) {
            R.id.qib1 -> {
                // Counts qib1 presses in preferences, capped at 3: 0 becomes 1, 2 becomes 3, and
                // at 3 nothing more is written.
                var hsb =
                    prefs.getInt("hsnum", 0)
                if (hsb < 3) {
                    hsb++
                    prefs.edit().putInt("hsnum", hsb).apply()
                }
                // The add flow continues in onAdClosed once the ad is closed.
                showAd()
            }

            R.id.qib2 -> {
                if (hsModels.isEmpty()) {
                    Toast.makeText(this, "请先添加函数", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent =
                    Intent(baseActivity, EdithsActivity::class.java)
                intent.putExtra("models", hsModels)
                // Types 1 and 2 go through editLauncher, so their result replaces hsModels.
                intent.putExtra("type", 1)
                editLauncher?.launch(intent)
            }

            R.id.qib3 -> {
                if (hsModels.isEmpty()) {
                    Toast.makeText(this, "请先添加函数", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent1 =
                    Intent(baseActivity, EdithsActivity::class.java)
                intent1.putExtra("models", hsModels)
                intent1.putExtra("type", 2)
                editLauncher?.launch(intent1)
            }

            R.id.qib4 -> {
                if (hsModels.isEmpty()) {
                    Toast.makeText(this, "请先添加函数", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent2 =
                    Intent(baseActivity, EdithsActivity::class.java)
                intent2.putExtra("models", hsModels)
                intent2.putExtra("type", 3)
                // Type 3 uses startActivity, so nothing from this screen comes back to this
                // activity.
                startActivity(intent2)
            }
        }
    }
}
