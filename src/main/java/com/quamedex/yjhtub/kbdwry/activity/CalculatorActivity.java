/*
 * Drives the calculator screen. init sets up the expression field and a six-column keypad grid,
 * and each key tap comes back as that key's icon resource id. onKey turns the id into evaluating,
 * clearing, deleting or inserting text at the caret through insert. calculate hands the whole
 * expression to ExpressionEvaluator, which returns a two-element array of display text and a
 * success flag.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.JsqAdapter;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;
import com.quamedex.yjhtub.kbdwry.util.EditTextHelper;
import com.quamedex.yjhtub.kbdwry.util.calc.ErrorLogger;
import com.quamedex.yjhtub.kbdwry.util.calc.ExpressionEvaluator;

import jzfd.wbji.kbdwry.R;

/**
 * The calculator: the expression is typed on the keypad that the function entry uses (JsqAdapter
 * over CropDataSource.getKeypadIcons()), "=" shows the value or why it cannot be worked out.
 */
public class CalculatorActivity extends AdActivity {

    private EditText edExpression;
    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("计算器");
        edExpression = findViewById(R.id.ed_expression);
        tvResult = findViewById(R.id.tv_result);
        // Only the keypad types; the system keyboard stays closed.
        edExpression.setShowSoftInputOnFocus(false);
        // Taking focus at start gives the field a caret for insert and delete to work from.
        edExpression.requestFocus();
        EditTextHelper.create(edExpression).setMinTextSize(18.0f).setMaxLines(1);

        RecyclerView rvKeypad = findViewById(R.id.rv_keypad);
        // Six keys per row, so the order of the icon list decides where each key sits.
        rvKeypad.setLayoutManager(new GridLayoutManager(this, 6));
        JsqAdapter jsqAdapter = new JsqAdapter();
        rvKeypad.setAdapter(jsqAdapter);
        jsqAdapter.setList(CropDataSource.getKeypadIcons());
        jsqAdapter.addChildClickViewIds(R.id.iv);
        // Only taps on an item's iv child are reported, and from here on the icon id at that
        // position identifies the key.
        jsqAdapter.setOnItemChildClickListener((adapter, view, position) -> onKey(jsqAdapter.getItem(position)));
    }

    private void onKey(int icon) {
        if (icon == R.mipmap.jsq_36) {
            calculate();
        } else if (icon == R.mipmap.jsq_05) {
            ExpressionEvaluator.stop();
            edExpression.setText("");
            tvResult.setText("");
        } else if (icon == R.mipmap.jsq_06) {
            Editable editable = edExpression.getText();
            int start = edExpression.getSelectionStart();
            int end = edExpression.getSelectionEnd();
            // With a selection, delete removes exactly the selected text; otherwise it removes the
            // one character before the caret, and does nothing at position 0.
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // Icons that keyText does not know give an empty string, so such a key inserts
            // nothing, though it still removes any selected text.
            insert(keyText(icon));
        }
    }

    /** What a key types; functions come with their brackets and the caret goes between them. */
    static String keyText(int icon) {
        // Keys are matched by resource id, so the mapping follows the icons, not their grid
        // positions. Only the function keys bring brackets; √ and the constants insert a single
        // symbol.
        if (icon == R.mipmap.jsq_16) return "0";
        if (icon == R.mipmap.jsq_21) return "1";
        if (icon == R.mipmap.jsq_20) return "2";
        if (icon == R.mipmap.jsq_19) return "3";
        if (icon == R.mipmap.jsq_15) return "4";
        if (icon == R.mipmap.jsq_14) return "5";
        if (icon == R.mipmap.jsq_13) return "6";
        if (icon == R.mipmap.jsq_09) return "7";
        if (icon == R.mipmap.jsq_08) return "8";
        if (icon == R.mipmap.jsq_07) return "9";
        if (icon == R.mipmap.jsq_17) return ".";
        if (icon == R.mipmap.jsq_10) return "+";
        if (icon == R.mipmap.jsq_11) return "-";
        if (icon == R.mipmap.jsq_12) return "*";
        if (icon == R.mipmap.jsq_18) return "/";
        if (icon == R.mipmap.jsq_29) return "^";
        if (icon == R.mipmap.jsq_31) return "%";
        if (icon == R.mipmap.jsq_33) return "(";
        if (icon == R.mipmap.jsq_34) return ")";
        if (icon == R.mipmap.jsq_30) return "π";
        if (icon == R.mipmap.jsq_22) return "e";
        if (icon == R.mipmap.jsq_25) return "√";
        if (icon == R.mipmap.jsq_26) return "sin()";
        if (icon == R.mipmap.jsq_27) return "cos()";
        if (icon == R.mipmap.jsq_28) return "tan()";
        if (icon == R.mipmap.jsq_37) return "asin()";
        if (icon == R.mipmap.jsq_38) return "acos()";
        if (icon == R.mipmap.jsq_39) return "atan()";
        if (icon == R.mipmap.jsq_23) return "ln()";
        if (icon == R.mipmap.jsq_24 || icon == R.mipmap.jsq_32) return "log()";
        return "";
    }

    private void insert(String stuff) {
        Editable editable = edExpression.getText();
        // getSelectionStart and getSelectionEnd return -1 when the field has no selection, so both
        // are clamped to 0 to keep replace in range.
        int start = Math.max(0, edExpression.getSelectionStart());
        int end = Math.max(0, edExpression.getSelectionEnd());
        // replace overwrites any selected text with the key's text; with no selection, start
        // equals end and this is a plain insert.
        editable.replace(start, end, stuff);
        // For function keys the caret moves back one place, between the brackets. Inserting sin()
        // at position 3 leaves the caret at 3 + 5 - 1 = 7, just before the closing bracket.
        if (stuff.endsWith("()")) {
            edExpression.setSelection(start + stuff.length() - 1);
        }
    }

    private void calculate() {
        // result[0] is the text to show, either the value or the reason it failed, and result[1]
        // is the string true only on success.
        String[] result = ExpressionEvaluator.evaluate(edExpression.getText().toString());
        // Any result[1] other than the exact string true, including null, counts as a failure and
        // is logged.
        if (!"true".equals(result[1])) {
            ErrorLogger.log(result[0]);
        }
        // The text is shown in both cases, so on failure the user sees the error message where the
        // value would be.
        tvResult.setText(result[0]);
    }
}
