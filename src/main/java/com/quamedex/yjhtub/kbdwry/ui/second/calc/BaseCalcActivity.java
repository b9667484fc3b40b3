package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.activity.FxActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.entity.BtnModel;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.qmuiteam.qmui.e.h_2;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.b_2;
import com.qmuiteam.qmui.widget.popup.c_2;

import d.d0.d.g_2;
import d.d0.d.l;
import d.m;

import java.io.Serializable;

import jzfd.wbji.kbdwry.R;

/**
 * Base for the calculator screens. Each screen needs a BtnModel under the "Model" extra. Without
 * it, init closes the screen before the top bar is set up.
 */
public abstract class BaseCalcActivity extends AdActivity {
    private BtnModel mHomeModel;
    private c_2 mPopup;
    public static final Navigator navigator = new Navigator(null);

    /**
     * Reads mHomeModel without a check. This works because init calls it only after assigning the
     * model.
     */
    private final void initTopBar() {
        QMUITopBarLayout topBar = (QMUITopBarLayout) findViewById(R.id.topBar);
        topBar.p(mHomeModel.name);
        topBar.k().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BaseCalcActivity.this.finish();
            }
        });
        // The right-hand image opens FxActivity with the model's fxName.
        topBar.m(R.mipmap.ic_calc_fx, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                FxActivity.Navigator fxNavigator = FxActivity.navigator;
                Context context = BaseCalcActivity.this.mContext;
                String str2 = mHomeModel.fxName;
                l.d(str2, "mHomeModel.fxName");
                fxNavigator.start(context, str2);
            }
        });
    }

    // Default-argument bridge for showUnitPopup: typeM falls back to 0 when bit 2 of the mask is set.
    public static void showUnitPopupDefaults(BaseCalcActivity baseCalcActivity, TextView textView, int i2, int i3, Object obj) {
        // A non-null last argument is refused, so callers always pass null here.
        if (obj == null) {
            if ((i3 & 2) != 0) {
                i2 = 0;
            }
            baseCalcActivity.showUnitPopup(textView, i2);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showUnitM");
    }

    /**
     * Each view gets its own listener holding that view, so the chosen unit goes back to the view
     * that was tapped.
     */
    protected final void bindUnitClicks(TextView... textViews) {
        l.e(textViews, "textViews");
        for (TextView textView : textViews) {
            textView.setOnClickListener(new ClickListener(textView, this));
        }
    }

    static final class ClickListener implements View.OnClickListener {
        final TextView $this_bindUnitClicks;
        final BaseCalcActivity this$0;

        ClickListener(TextView textView, BaseCalcActivity baseCalcActivity) {
            this.$this_bindUnitClicks = textView;
            this.this$0 = baseCalcActivity;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Mask 2 sets the type to 0, so these views always open the length unit list.
            showUnitPopupDefaults(this.this$0, this.$this_bindUnitClicks, 0, 2, null);
        }
    }

    /**
     * Angle-unit picker. Besides setting the label, it switches between edit and the three
     * layouts. Position 2 shows the layouts and hides edit, and any other position does the
     * reverse.
     */
    protected final void showUnitPopupWithToggle(final TextView textView, final EditText edit, final LinearLayout layout1, final LinearLayout layout2, final LinearLayout layout3) {
        l.e(textView, "textView");
        l.e(edit, "edit");
        l.e(layout1, "layout1");
        l.e(layout2, "layout2");
        l.e(layout3, "layout3");
        com.qmuiteam.qmui.widget.popup.a popup = QMUIPopups.listPopup(this.mContext, e_2.a(this.mContext, 55), e_2.a(this.mContext, 140), new ArrayAdapter<>(this.mContext, R.layout.item_calc_unit, UnitConverter.angleUnits), new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // mPopup already holds this popup here, since it is assigned right after show and
                // an item can only be picked once the list is shown.
                mPopup.b();
                textView.setText(UnitConverter.angleUnits[position]);
                // The third unit swaps the single input for the three-part input rows
                if (position == 2) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so hidden views take no space in the
                    // layout.
                    edit.setVisibility(8);
                    layout1.setVisibility(0);
                    layout2.setVisibility(0);
                    layout3.setVisibility(0);
                } else {
                    edit.setVisibility(0);
                    layout1.setVisibility(8);
                    layout2.setVisibility(8);
                    layout3.setVisibility(8);
                }
            }
        });
        // Same popup setup as showUnitPopup, so both unit lists look alike.
        popup.j(h_2.h(this.mContext));
        b_2 builder = (c_2) popup;
        builder.I(e_2.a(this.mContext, 5));
        builder.K(-e_2.a(this.mContext, 12));
        builder.D(3);
        builder.P(true);
        builder.E(false);
        builder.N(0);
        c_2 shown = ((c_2) builder).show(textView);
        l.d(shown, "QMUIPopups.listPopup(\n  …          .show(textView)");
        // Only the most recent popup is kept, and each later call replaces it.
        this.mPopup = shown;
    }

    @Override
    protected void init() {
        // This key must match the one Navigator uses when it starts the calculator screens.
        Serializable serializableExtra = getIntent().getSerializableExtra("Model");
        if (serializableExtra == null) {
            finish();
            return;
        }
        this.mHomeModel = (BtnModel) serializableExtra;
        initTopBar();
    }

    protected final void showUnitPopup(final TextView textView, int typeM) {
        l.e(textView, "textView");
        // typeM 1 gives area units, 2 gives volume units, and any other value gives length units,
        // so typeM 0 gives lengthUnits.
        final String[] arrUnitM = typeM == 1 ? UnitConverter.areaUnits : typeM == 2 ? UnitConverter.volumeUnits : UnitConverter.lengthUnits;
        com.qmuiteam.qmui.widget.popup.a popup = QMUIPopups.listPopup(this.mContext, e_2.a(this.mContext, 55), e_2.a(this.mContext, 140), new ArrayAdapter<>(this.mContext, R.layout.item_calc_unit, arrUnitM), new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                mPopup.b();
                // Changes the label only; the number in the matching input field is not converted
                // here.
                textView.setText(arrUnitM[position]);
            }
        });
        popup.j(h_2.h(this.mContext));
        b_2 builder = (c_2) popup;
        builder.I(e_2.a(this.mContext, 5));
        builder.K(-e_2.a(this.mContext, 12));
        builder.D(3);
        builder.P(true);
        builder.E(false);
        builder.N(0);
        c_2 shown = ((c_2) builder).show(textView);
        l.d(shown, "QMUIPopups.listPopup(\n  …          .show(textView)");
        this.mPopup = shown;
    }

    public static final class Navigator {
        private Navigator() {
        }

        /**
         * The no-argument constructor is private, so the shared navigator instance is built
         * through this one, which ignores its argument.
         */
        public Navigator(g_2 marker) {
            this();
        }

        // Opens the calculator screen that matches the model's icon
        public final void openCalcActivity(Context context, BtnModel model) {
            l.e(model, "model");
            // A null context opens nothing.
            if (context != null) {
                // An icon without a case here or in the inner switch opens nothing. Every screen
                // gets the model under "Model", which init reads back.
                switch (model.img) {
                    case R.mipmap.icon01:
                        org.jetbrains.anko.d.a.c(context, TriangleActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon02:
                        org.jetbrains.anko.d.a.c(context, RightTriangleActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon03:
                        org.jetbrains.anko.d.a.c(context, RectangleActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon04:
                        org.jetbrains.anko.d.a.c(context, CircularArcActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon05:
                        org.jetbrains.anko.d.a.c(context, CircularActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon06:
                        org.jetbrains.anko.d.a.c(context, RegularPolygonActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon07:
                        org.jetbrains.anko.d.a.c(context, ParallelogramActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon08:
                        org.jetbrains.anko.d.a.c(context, EllipseActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon09:
                        org.jetbrains.anko.d.a.c(context, TrapezoidActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon10:
                        org.jetbrains.anko.d.a.c(context, DiamondActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon11:
                        org.jetbrains.anko.d.a.c(context, RingActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    case R.mipmap.icon12:
                        org.jetbrains.anko.d.a.c(context, ArbitraryQuadrilateralActivity.class, new m[]{d.r.a("Model", model)});
                        return;
                    default:
                        switch (model.img) {
                            case R.mipmap.icon15:
                                org.jetbrains.anko.d.a.c(context, CircularConeActivity.class, new m[]{d.r.a("Model", model)});
                                return;
                            case R.mipmap.icon16:
                                org.jetbrains.anko.d.a.c(context, CubeActivity.class, new m[]{d.r.a("Model", model)});
                                return;
                            default:
                                return;
                        }
                }
            }
        }
    }

}
