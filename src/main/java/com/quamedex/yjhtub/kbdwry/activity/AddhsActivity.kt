/*
 * Collects the coefficients a, b, c and d of a chosen formula through an in-app keypad and passes
 * them on. Intent extras set the formula index (position), the trig choice (childNum) and the
 * starting parameter texts. Tapping one of tv1–tv4 sets mode, which decides which parameter the
 * shared field edhs edits. Each keypad insertion copies edhs into that parameter and starts a
 * CalcThread, whose evaluated text lands in the matching tv. The sctx tap checks the parameters,
 * then either opens HsDrawingActivity (flag 1) or returns them as the activity result, and
 * finishes.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.snackbar.Snackbar
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.adapter.BaseCheckPositionAdapter
import com.quamedex.yjhtub.kbdwry.adapter.JsqAdapter
import com.quamedex.yjhtub.kbdwry.data.CropDataSource
import com.quamedex.yjhtub.kbdwry.util.EditTextHelper
import com.quamedex.yjhtub.kbdwry.util.calc.ErrorLogger
import com.quamedex.yjhtub.kbdwry.util.calc.ExpressionEvaluator
import com.quamedex.yjhtub.kbdwry.view.ChartTypeDialog
import com.quamedex.yjhtub.kbdwry.view.OnChartTypeSelectListener
import java.lang.reflect.Method
import jzfd.wbji.kbdwry.R
import kotlinx.android.synthetic.main.activity_add_hs.*
import org.jetbrains.anko.startActivity
import top.defaults.colorpicker.ColorPickerPopup

/**
 * 通过自定义键盘输入函数参数
 * */
class AddhsActivity : AdActivity() {
	
	/**
	 * 0 means no parameter is selected yet; keys then change only edhs and start no evaluation.
	 */
	private var mode = 0        //当前点击的是哪个输入框
	/**
	 * Index into CropDataSource.getTrigFunctions() and the highlighted HomeTypeAdapter row; it
	 * sets the formula text only when position is 4, and is sent on as "childnum".
	 */
	private var childNum = 0
	private lateinit var homeTypeAdapter: HomeTypeAdapter
	private lateinit var jsqAdapter: JsqAdapter
	/**
	 * Newest evaluation thread, or null when none is pending. While it is non-null, the "=" key
	 * refuses to start another.
	 */
	private var calcThread: CalcThread? = null
	
	/**
	 * Raw keypad text per parameter, not the evaluated value. initFromIntent replaces these "0"
	 * defaults with the "a".."d" extras, or "" when an extra is absent, so a launch through
	 * start() begins with empty parameters that sctx rejects.
	 */
	private var paramA: String? = "0"
	private var paramB: String? = "0"
	private var paramC: String? = "0"
	private var paramD: String? = "0"
	/**
	 * Formula index 0–4, matching the when branches in initFromIntent; the dialog can change it,
	 * and it is sent on as "pos".
	 */
	private var position: Int = -1
	/**
	 * Last colour picked in the popup, sent on as the "color" extra.
	 */
	private var color = Color.parseColor("#3E9AFF")
	
	override fun getLayoutId(): Int {
		return R.layout.activity_add_hs
	}
	
	companion object {
		
		/**
		 * Passes only "position" and "flag". With flag 1 the sctx tap opens HsDrawingActivity
		 * instead of returning a result.
		 */
		fun start(context: Context?, position: Int, flag: Int) {
			context?.startActivity<AddhsActivity>("position" to position, "flag" to flag)
		}
	}
	
	/**
	 * Builds a new adapter on every call. The highlighted item is childNum: the "childpos" extra
	 * at first, then the last tapped index.
	 */
	private fun setupHomeTypeList() {
		
		homeTypeAdapter = HomeTypeAdapter()
		homeTypeAdapter.setOnItemClickListener { _, _, position ->
			homeTypeAdapter.selectPosition(position)
			tvhs!!.text = CropDataSource.getTrigFunctions()[position]
			childNum = position
		}
		
		homeTypeAdapter.selectPosition(childNum)
		rv!!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
		rv!!.adapter = homeTypeAdapter
	}
	
	@SuppressLint("SetTextI18n")
	override fun init() {
		initFromIntent()
		setupJsqList()
		
		top_bar!!.addLeftBackImageButton().setOnClickListener { finish() }
		top_bar!!.setTitle("函数")
		
		top_bar!!.addRightTextButton("切换函数", R.id.top_bar_right_text)
			.setOnClickListener {
				ChartTypeDialog.show(
					mActivity,
					OnChartTypeSelectListener { which ->
						// The chosen formula sets the text, the rows and position, which
						// validation and the "pos" extra follow.
						if (which < 5) position = which
						when (which) {
							0 -> {
								tvhs!!.text = "y = a * x + b"
								ll1!!.visibility = View.VISIBLE
								ll2!!.visibility = View.VISIBLE
								ll3!!.visibility = View.GONE
							}
							1 -> {
								tvhs!!.text = "y = a * x ^c + b"
								ll1!!.visibility = View.VISIBLE
								ll2!!.visibility = View.VISIBLE
								ll3!!.visibility = View.VISIBLE
							}
							2 -> {
								tvhs!!.text = "y = a * c^x + b"
								ll1!!.visibility = View.VISIBLE
								ll2!!.visibility = View.VISIBLE
								ll3!!.visibility = View.VISIBLE
							}
							3 -> {
								tvhs!!.text = "y = a * log(c * x + d) + b"
								ll1!!.visibility = View.VISIBLE
								ll2!!.visibility = View.VISIBLE
								ll3!!.visibility = View.VISIBLE
								ll4!!.visibility = View.VISIBLE
								return@OnChartTypeSelectListener
							}
							4 -> {
								tvhs!!.text = CropDataSource.getTrigFunctions()[childNum]
								ll1!!.visibility = View.VISIBLE
								ll2!!.visibility = View.VISIBLE
								ll3!!.visibility = View.VISIBLE
								ll4!!.visibility = View.VISIBLE
								// Shows the trig choices with childNum highlighted; the row tap
								// listener keeps tvhs and childNum in step.
								setupHomeTypeList()
								return@OnChartTypeSelectListener
							}
							else -> {
								return@OnChartTypeSelectListener
							}
						}
						
						// Reached only for which 0–2. Cases 3 and 4 return earlier with ll4 shown,
						// and any other value returns before touching the layout.
						ll4!!.visibility = View.GONE
					}
				)
			}
	}
	
	/**
	 * ll1–ll4 are the rows for a–d. Position 0 shows two rows, 1 and 2 show three, and 3 and 4
	 * show all four. Any other position leaves the rows as inflated.
	 */
	private fun initFromIntent() {
		position = intent.getIntExtra("position", 0)
		childNum = intent.getIntExtra("childpos", 0)
		paramA = intent.getStringExtra("a") ?: ""
		paramB = intent.getStringExtra("b") ?: ""
		paramC = intent.getStringExtra("c") ?: ""
		paramD = intent.getStringExtra("d") ?: ""
		tv1!!.text = paramA
		tv2!!.text = paramB
		tv3!!.text = paramC
		tv4!!.text = paramD
		
		when (position) {
			0 -> {
				tvhs!!.text = "y = a * x + b"
				ll1!!.visibility = View.VISIBLE
				ll2!!.visibility = View.VISIBLE
				ll3!!.visibility = View.GONE
				ll4!!.visibility = View.GONE
			}
			1 -> {
				tvhs!!.text = "y = a * x ^c + b"
				ll1!!.visibility = View.VISIBLE
				ll2!!.visibility = View.VISIBLE
				ll3!!.visibility = View.VISIBLE
				ll4!!.visibility = View.GONE
			}
			2 -> {
				tvhs!!.text = "y = a * c^x + b"
				ll1!!.visibility = View.VISIBLE
				ll2!!.visibility = View.VISIBLE
				ll3!!.visibility = View.VISIBLE
				ll4!!.visibility = View.GONE
			}
			3 -> {
				tvhs!!.text = "y = a * log(c * x + d) + b"
				ll1!!.visibility = View.VISIBLE
				ll2!!.visibility = View.VISIBLE
				ll3!!.visibility = View.VISIBLE
				ll4!!.visibility = View.VISIBLE
			}
			4 -> {
				// childNum comes from the "childpos" extra, default 0.
				tvhs!!.text = CropDataSource.getTrigFunctions()[childNum]
				ll1!!.visibility = View.VISIBLE
				ll2!!.visibility = View.VISIBLE
				ll3!!.visibility = View.VISIBLE
				ll4!!.visibility = View.VISIBLE
				setupHomeTypeList()
			}
		}
		
		EditTextHelper.create(edhs)
			.setMinTextSize(18.0f)
			.setMaxLines(1)
		
		edhs!!.requestFocus()
		edhs!!.requestFocusFromTouch()
		val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		var method: Method? = null
		// 输入框获得焦点时不弹出系统软键盘
		try {
			method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
			method!!.isAccessible = true
			method.invoke(edhs, false)
			
		} catch (e: Exception) {
			e.printStackTrace()
		}
		
		// Runs whether or not the reflective call succeeded, closing any keyboard the focus
		// request may already have opened.
		imm.hideSoftInputFromWindow(edhs!!.windowToken, 0)
	}
	
	private fun setupJsqList() {
		// Six-column grid of keypad icons from CropDataSource.getKeypadIcons(); only taps on the
		// child R.id.iv are dispatched.
		rvaj!!.layoutManager = GridLayoutManager(mActivity, 6)
		jsqAdapter = JsqAdapter()
		rvaj!!.adapter = jsqAdapter
		jsqAdapter.setList(CropDataSource.getKeypadIcons())
		jsqAdapter.addChildClickViewIds(R.id.iv)
		jsqAdapter.setOnItemChildClickListener { adapter, view, position ->
			
			when (jsqAdapter.getItem(position)) {
				R.mipmap.jsq_39 -> insertIntoInput("atan()")
				R.mipmap.jsq_38 -> insertIntoInput("acos()")
				R.mipmap.jsq_37 -> insertIntoInput("asin()")
				R.mipmap.jsq_34 -> insertIntoInput(")")
				R.mipmap.jsq_33 -> insertIntoInput("(")
				R.mipmap.jsq_32 -> insertIntoInput("log()")
				R.mipmap.jsq_31 -> insertIntoInput("%")
				R.mipmap.jsq_30 -> insertIntoInput("π")
				R.mipmap.jsq_29 -> insertIntoInput("^")
				R.mipmap.jsq_28 -> insertIntoInput("tan()")
				R.mipmap.jsq_27 -> insertIntoInput("cos()")
				R.mipmap.jsq_26 -> insertIntoInput("sin()")
				R.mipmap.jsq_25 -> insertIntoInput("√")
				R.mipmap.jsq_24 -> insertIntoInput("log()")
				R.mipmap.jsq_23 -> insertIntoInput("ln()")
				R.mipmap.jsq_22 -> insertIntoInput("e")
				R.mipmap.jsq_21 -> insertIntoInput("1")
				R.mipmap.jsq_20 -> insertIntoInput("2")
				R.mipmap.jsq_19 -> insertIntoInput("3")
				R.mipmap.jsq_18 -> insertIntoInput("/")
				R.mipmap.jsq_17 -> insertIntoInput(".")
				R.mipmap.jsq_16 -> insertIntoInput("0")
				R.mipmap.jsq_15 -> insertIntoInput("4")
				R.mipmap.jsq_14 -> insertIntoInput("5")
				R.mipmap.jsq_13 -> insertIntoInput("6")
				R.mipmap.jsq_12 -> insertIntoInput("*")
				R.mipmap.jsq_11 -> insertIntoInput("-")
				R.mipmap.jsq_10 -> insertIntoInput("+")
				R.mipmap.jsq_09 -> insertIntoInput("7")
				R.mipmap.jsq_08 -> insertIntoInput("8")
				R.mipmap.jsq_07 -> insertIntoInput("9")
				// Backspace deletes the selection if there is one, otherwise the character before
				// the caret; for "12" with the caret at 2 it deletes (1, 2), leaving "1". The raw
				// text is then copied to the current tv and parameter without evaluation.
				R.mipmap.jsq_06 -> {
					val editable = edhs!!.text
					var start = edhs!!.selectionStart
					val end = edhs!!.selectionEnd
					
					if (start == end) {
						if (start == 0) return@setOnItemChildClickListener
						
						
						editable.delete(start - 1, start)
					} else {
						editable.delete(start, end)
					}
					
					when (mode) {
						1 -> {
							tv1!!.text = edhs!!.text
							paramA = tv1!!.text.toString()
						}
						2 -> {
							tv2!!.text = edhs!!.text
							paramB = tv2!!.text.toString()
						}
						3 -> {
							tv3!!.text = edhs!!.text
							paramC = tv3!!.text.toString()
						}
						4 -> {
							tv4!!.text = edhs!!.text
							paramD = tv4!!.text.toString()
						}
					}
				}
				// Clear stops the evaluator and empties edhs; the parameter and its tv keep their
				// text until the next key.
				R.mipmap.jsq_05 -> {
					ExpressionEvaluator.stop()
					edhs!!.setText("")
				}
				// "=" evaluates the whole edhs text and shows the result in tv1. It is refused
				// while a thread is pending, and the Snackbar offers a stop action instead.
				R.mipmap.jsq_36 -> {
					if (calcThread != null) {
						Snackbar.make(view, "请等待当前运算完成", Snackbar.LENGTH_SHORT)
							.setAction("停止运算", StopCalcClickListener)
							.show()
						return@setOnItemChildClickListener
					}
					//开启新线程计算
					val expression = edhs!!.text.toString()
					
					calcThread = CalcThread(expression, tv1!!)
					calcThread?.start()
				}
			}
		}
	}
	
	/**
	 * Choosing tv1–tv4 sets mode, highlights that tab and loads the parameter's raw text into edhs
	 * with the caret at the end, so further keys append.
	 */
	fun onTvClick(v: View) {
		when (v.id) {
			R.id.tv1 -> {
				mode = 1
				highlightTab(tv1)
				edhs!!.setText(paramA)
				edhs!!.setSelection(edhs!!.text.length)
				edhs!!.setVisibility(View.VISIBLE)
			}
			R.id.tv2 -> {
				mode = 2
				highlightTab(tv2)
				edhs!!.setText(paramB)
				edhs!!.setVisibility(View.VISIBLE)
				edhs!!.setSelection(edhs!!.text.length)
			}
			R.id.tv3 -> {
				mode = 3
				highlightTab(tv3)
				edhs!!.setText(paramC)
				edhs!!.setVisibility(View.VISIBLE)
				edhs!!.setSelection(edhs!!.text.length)
			}
			R.id.tv4 -> {
				mode = 4
				highlightTab(tv4)
				edhs!!.setText(paramD)
				edhs!!.setVisibility(View.VISIBLE)
				edhs!!.setSelection(edhs!!.text.length)
			}
			R.id.sctx -> {
				// a and b must be non-empty and pass isValidNumber. Position 1 or 2 also needs c,
				// and any other non-zero position needs c and d. For example, position 1 with
				// a="2", b="3", c="" shows "请输入C的值" and stays on screen.
				if (paramA != null && paramA!!.isEmpty()) {
					Toast.makeText(this, "请输入正确的A和B的值", Toast.LENGTH_SHORT).show()
					return
				}
				if ((paramB != null && paramB!!.isEmpty()) || !CropDataSource.isValidNumber(paramA) || !CropDataSource.isValidNumber(paramB)) {
					Toast.makeText(this, "请输入正确的A和B的值", Toast.LENGTH_SHORT).show()
					return
				}
				if (position != 0) {
					if (position == 1 || position == 2) {
						if ((paramC != null && paramC!!.isEmpty()) || !CropDataSource.isValidNumber(paramC)) {
							Toast.makeText(this, "请输入C的值", Toast.LENGTH_SHORT).show()
							return
						}
					} else {
						if ((paramC != null && paramC!!.isEmpty()) || (paramD != null && paramD!!.isEmpty()) || !CropDataSource.isValidNumber(paramC) || !CropDataSource.isValidNumber(paramD)) {
							Toast.makeText(this, "请输入D和C的值", Toast.LENGTH_SHORT).show()
							return
						}
					}
				}
				
				setupHomeTypeList()
				
				// flag comes from the launching intent and defaults to -1, so only an explicit 1
				// opens the drawing screen. Both branches send the same extras and then finish.
				if (intent.getIntExtra("flag", -1) == 1) {
					val intent2 = Intent(mActivity, HsDrawingActivity::class.java)
					intent2.putExtra("a", paramA.toString())
					intent2.putExtra("b", paramB.toString())
					intent2.putExtra("c", paramC.toString())
					intent2.putExtra("d", paramD.toString())
					intent2.putExtra("childnum", childNum)
					intent2.putExtra("color", color)
					intent2.putExtra("pos", position)
					intent2.putExtra("hs", tvhs!!.text.toString())
					intent2.putExtra("flag", 1)
					
					startActivity(intent2)
				} else {
					val it = Intent()
					it.putExtra("a", paramA.toString())
					it.putExtra("b", paramB.toString())
					it.putExtra("c", paramC.toString())
					it.putExtra("d", paramD.toString())
					it.putExtra("childnum", childNum)
					it.putExtra("color", color)
					it.putExtra("pos", position)
					it.putExtra("hs", tvhs!!.text.toString())
					
					setResult(Activity.RESULT_OK, it)
				}
				
				finish()
			}
			R.id.ic_color -> {
				// The popup always starts from the fixed initial colour, not the last pick. A pick
				// tints the tapped view and is stored in color.
				ColorPickerPopup.Builder(this)
					.initialColor(Color.parseColor("#3E9AFF"))
					.enableAlpha(false)
					.okTitle("确定")
					.cancelTitle("取消")
					.showIndicator(true)
					.showValue(false)
					.build()
					.show(v, object : ColorPickerPopup.ColorPickerObserver() {
						override fun onColorPicked(color: Int) {
							v.setBackgroundColor(color)
							this@AddhsActivity.color = color
						}
					})
				
			}
			else -> {
			}
		}
	}
	
	/**
	 * Inserts at the caret, or replaces the selection, for example "1+" becoming "1+sin()". It
	 * then syncs the selected parameter and evaluates it. With mode 0 it returns after the edit.
	 */
	private fun insertIntoInput(stuff: String) {
		val editable = edhs!!.text
		val start = edhs!!.selectionStart
		val end = edhs!!.selectionEnd
		
		if (start == end) {
			editable.insert(start, stuff)
		} else {
			editable.replace(start, end, stuff)
		}
		
		// 将输入同步到当前选中的参数并重新计算
		when (mode) {
			1 -> {
				paramA = edhs!!.text.toString()
				// Replaces calcThread even while another thread runs; the identity check in
				// CalcThread then drops the older thread's result.
				calcThread = CalcThread(paramA!!, tv1!!)
			}
			2 -> {
				paramB = edhs!!.text.toString()
				calcThread = CalcThread(paramB!!, tv2!!)
			}
			3 -> {
				paramC = edhs!!.text.toString()
				calcThread = CalcThread(paramC!!, tv3!!)
			}
			4 -> {
				paramD = edhs!!.text.toString()
				calcThread = CalcThread(paramD!!, tv4!!)
			}
			else -> {
				return
			}
		}
		
		calcThread!!.start()
	}
	
	/**
	 * Resets all four tabs to the unselected look, then marks the given one; null leaves all four
	 * unselected.
	 */
	private fun highlightTab(small: TextView?) {
		tv1!!.setBackgroundResource(R.mipmap.hs_uselect)
		tv2!!.setBackgroundResource(R.mipmap.hs_uselect)
		tv3!!.setBackgroundResource(R.mipmap.hs_uselect)
		tv4!!.setBackgroundResource(R.mipmap.hs_uselect)
		
		tv1!!.setTextColor(Color.parseColor("#ff000000"))
		tv2!!.setTextColor(Color.parseColor("#ff000000"))
		tv3!!.setTextColor(Color.parseColor("#ff000000"))
		tv4!!.setTextColor(Color.parseColor("#ff000000"))
		
		small?.setTextColor(Color.parseColor("#ffffffff"))
		small?.setBackgroundResource(R.mipmap.hs_select)
	}
	
	/**
	 * The evaluation runs off the UI thread. result[0] is the shown text and result[1] is "true"
	 * on success; failures are logged and shown too. Only the latest thread shows its result, and it
	 * clears the field on the UI thread so "=" can run again.
	 */
	inner class CalcThread(private val expression: String, private var textView: TextView) : Thread(), Runnable {
		
		override fun run() {
			val startTime = System.currentTimeMillis()
			// result is read on the UI thread only after evaluation finishes off it.
			val result = ExpressionEvaluator.evaluate(expression)
			runOnUiThread {
				// Only the latest key's evaluation shows; an older one that ends later is dropped.
				if (calcThread !== this@CalcThread) return@runOnUiThread
				if ("true" == result[1]) {
					textView.text = result[0]
				} else {
					// A failure message is passed to ErrorLogger and is also written to the tv in
					// place of a value.
					ErrorLogger.log(result[0])
					textView.text = result[0]
				}
				// Clearing the field lets "=" start a new evaluation.
				calcThread = null
			}
		}
	}
	
	/**
	 * Snackbar action that calls ExpressionEvaluator.stop(), the same call the clear key makes.
	 */
	private object StopCalcClickListener : View.OnClickListener {
		override fun onClick(v: View?) {
			ExpressionEvaluator.stop()
		}
	}
	
	/**
	 * Four fixed labels. The initial selection of 0 is overridden by selectPosition(childNum) in
	 * setupHomeTypeList.
	 */
	private class HomeTypeAdapter : BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_hometype, mutableListOf("sin函数", "cos函数", "tan函数", "cot函数")) {
		init {
			selectedPosition = 0
		}
		
		override fun convert(helper: BaseViewHolder, t: String) {
			helper.setText(R.id.tv, t)
			// The row is found by value through getItemPosition; the four labels differ, so each
			// maps to its own row.
			if (selectedPosition == getItemPosition(t)) {
				helper.setTextColor(R.id.tv, Color.parseColor("#ffffff"))
				helper.setBackgroundResource(R.id.tv, R.mipmap.home_typesel)
			} else {
				helper.setTextColor(R.id.tv, Color.parseColor("#3E9AFF"))
				helper.setBackgroundResource(R.id.tv, R.mipmap.home_typenor)
			}
		}
	}
}
