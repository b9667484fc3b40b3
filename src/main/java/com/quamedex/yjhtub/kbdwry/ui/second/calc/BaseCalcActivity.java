/*
 * Shape calculator screens build on this base: it reads the BtnModel passed under the "Model"
 * extra, titles the top bar from it, and offers unit pickers that write the chosen unit into a
 * TextView. Subclasses call super.init() first, as CircularActivity does, because initTopBar and
 * the Fx button read mHomeModel. Each picker is a QMUI list popup anchored above its TextView, and
 * the last one shown is kept in mPopup so its item listener can dismiss it. The static navigator
 * maps a model's icon to a screen and starts it with the same "Model" extra that init reads back.
 */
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
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.io.Serializable;
import java.util.function.BooleanSupplier;

import jzfd.wbji.kbdwry.R;

public abstract class BaseCalcActivity extends AdActivity {
    /**
     * Set only in init from the intent extra; initTopBar and the Fx button read it, so it must be
     * set before either of them runs.
     */
    private BtnModel mHomeModel;
    /**
     * The popup most recently shown by either picker method; each call replaces it. Item listeners
     * dismiss whatever it holds when the click arrives, which is the popup just shown, since the
     * field is assigned right after show returns.
     */
    private QMUIPopup mPopup;
    /**
     * Shared instance with no state; the null argument only selects the public constructor.
     */
    public static final Navigator navigator = new Navigator(null);

    /**
     * The title comes from the model name. The left button finishes the screen and the right
     * button opens FxActivity with the model's fxName.
     */
    private final void initTopBar() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(mHomeModel.name);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseCalcActivity.this.finish();
            }
        });
        topBar.addRightImageButton(R.mipmap.ic_calc_fx, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FxActivity.Companion fxNavigator = FxActivity.companion;
                Context context = BaseCalcActivity.this.mContext;
                String fxName = mHomeModel.fxName;
                // Throws before FxActivity is started if the model carries no fxName.
                Intrinsics.checkNotNullExpressionValue(fxName, "mHomeModel.fxName");
                fxNavigator.start(context, fxName);
            }
        });
    }

    // Default-argument bridge for showUnitPopup: typeM falls back to 0 when bit 2 of the mask is set.
    public static void showUnitPopupDefaults(BaseCalcActivity baseCalcActivity, TextView textView, int typeM, int mask, Object marker) {
        // A non-null marker throws instead of calling through, so only a null marker reaches
        // showUnitPopup.
        if (marker == null) {
            if ((mask & 2) != 0) {
                typeM = 0;
            }
            // With mask 2, as ClickListener passes, this always opens the length list whatever
            // typeM was given.
            baseCalcActivity.showUnitPopup(textView, typeM);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showUnitM");
    }

    /**
     * Each view gets its own ClickListener, so each one opens a length unit popup anchored to
     * itself. An empty call binds nothing, and a null array fails the check.
     */
    protected final void bindUnitClicks(TextView... textViews) {
        Intrinsics.checkNotNullParameter(textViews, "textViews");
        for (TextView textView : textViews) {
            textView.setOnClickListener(new ClickListener(textView, this));
        }
    }

    /**
     * Holds the view and the activity, so one class serves any number of bound unit views.
     */
    static final class ClickListener implements View.OnClickListener {
        final TextView unitView;
        final BaseCalcActivity activity;

        ClickListener(TextView textView, BaseCalcActivity baseCalcActivity) {
            this.unitView = textView;
            this.activity = baseCalcActivity;
        }

        @Override
        public final void onClick(View view) {
            // Mask 2 forces typeM to 0, so showUnitPopup falls to its length branch.
            showUnitPopupDefaults(this.activity, this.unitView, 0, 2, null);
        }
    }

    /**
     * Angle unit picker: it builds the same popup as showUnitPopup but lists
     * UnitConverter.angleUnits, and picking an entry also swaps which input controls are visible.
     */
    protected final void showUnitPopupWithToggle(final TextView textView, final EditText edit, final LinearLayout layout1, final LinearLayout layout2, final LinearLayout layout3) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(edit, "edit");
        Intrinsics.checkNotNullParameter(layout1, "layout1");
        Intrinsics.checkNotNullParameter(layout2, "layout2");
        Intrinsics.checkNotNullParameter(layout3, "layout3");
        // The sizes 55 and 140 are in dp and are converted to pixels for this screen; at density
        // 2.0 they become 110 and 280 px.
        com.qmuiteam.qmui.widget.popup.QMUIBasePopup popup = QMUIPopups.listPopup(this.mContext, QMUIDisplayHelper.dp2px(this.mContext, 55), QMUIDisplayHelper.dp2px(this.mContext, 140), new ArrayAdapter<>(this.mContext, R.layout.item_calc_unit, UnitConverter.angleUnits), new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Dismiss first, then write the chosen label. mPopup is this popup because it was
                // stored right after show.
                mPopup.dismiss();
                textView.setText(UnitConverter.angleUnits[position]);
                // The third unit swaps the single input for the three-part input rows
                if (position == 2) {
                    // Hidden views are GONE, so they take no space in the layout.
                    edit.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);
                } else {
                    // Any other position shows the single input again and hides all three rows, so
                    // picking away from the third unit undoes the swap.
                    edit.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                }
            }
        });
        popup.skinManager(QMUISkinManager.defaultInstance(this.mContext));
        // listPopup returns the base type; the cast exposes the offset, animation, shadow, arrow
        // and direction settings, which must all be applied before show.
        QMUINormalPopup builder = (QMUIPopup) popup;
        // Leaves a 5 dp gap when the popup opens above the label; the negative 12 dp shifts it
        // left of the anchor.
        builder.offsetYIfTop(QMUIDisplayHelper.dp2px(this.mContext, 5));
        builder.offsetX(-QMUIDisplayHelper.dp2px(this.mContext, 12));
        builder.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        builder.shadow(true);
        builder.arrow(false);
        builder.preferredDirection(QMUIPopup.DIRECTION_TOP);
        QMUIPopup shown = ((QMUIPopup) builder).show(textView);
        Intrinsics.checkNotNullExpressionValue(shown, "QMUIPopups.listPopup(\n  …          .show(textView)");
        // Stored only after show, so item clicks, which can only come later, find this popup in
        // the field.
        this.mPopup = shown;
    }

    /** The calculate button: the screen's after-ad hook runs the calculation. */
    protected final void startCalculation() {
        showAd();
    }

    /**
     * Runs a screen's input reader. Text that is not a number, such as a lone "." or "-", counts
     * as invalid input, so the screen shows its input tip.
     */
    protected static boolean inputsValid(BooleanSupplier reader) {
        // Only NumberFormatException becomes false; any other exception from the reader passes on
        // to the caller.
        try {
            return reader.getAsBoolean();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void init() {
        // Reads the model under the same key that Navigator writes.
        Serializable serializableExtra = getIntent().getSerializableExtra("Model");
        // Without a model the screen finishes and skips the top bar, which would otherwise
        // dereference a null mHomeModel.
        if (serializableExtra == null) {
            finish();
            return;
        }
        // The cast throws ClassCastException if the extra is some other Serializable type.
        this.mHomeModel = (BtnModel) serializableExtra;
        initTopBar();
    }

    /**
     * typeM picks the list: 1 gives area, 2 gives volume, and any other value gives length. For
     * example, CircularActivity passes 1 for its area field, and ClickListener ends up with 0 for
     * length.
     */
    protected final void showUnitPopup(final TextView textView, int typeM) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Final so the item listener indexes the same array the adapter shows; a click at position
        // 0 writes arrUnitM[0].
        final String[] arrUnitM = typeM == 1 ? UnitConverter.areaUnits : typeM == 2 ? UnitConverter.volumeUnits : UnitConverter.lengthUnits;
        com.qmuiteam.qmui.widget.popup.QMUIBasePopup popup = QMUIPopups.listPopup(this.mContext, QMUIDisplayHelper.dp2px(this.mContext, 55), QMUIDisplayHelper.dp2px(this.mContext, 140), new ArrayAdapter<>(this.mContext, R.layout.item_calc_unit, arrUnitM), new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Same order as the angle picker: dismiss, then set the label.
                mPopup.dismiss();
                textView.setText(arrUnitM[position]);
            }
        });
        popup.skinManager(QMUISkinManager.defaultInstance(this.mContext));
        QMUINormalPopup builder = (QMUIPopup) popup;
        builder.offsetYIfTop(QMUIDisplayHelper.dp2px(this.mContext, 5));
        builder.offsetX(-QMUIDisplayHelper.dp2px(this.mContext, 12));
        builder.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        builder.shadow(true);
        builder.arrow(false);
        builder.preferredDirection(QMUIPopup.DIRECTION_TOP);
        QMUIPopup shown = ((QMUIPopup) builder).show(textView);
        Intrinsics.checkNotNullExpressionValue(shown, "QMUIPopups.listPopup(\n  …          .show(textView)");
        this.mPopup = shown;
    }

    /**
     * Holds only the icon-to-screen lookup and keeps no state.
     */
    public static final class Navigator {
        private Navigator() {
        }

        /**
         * The marker is ignored; this only delegates to the private constructor.
         */
        public Navigator(DefaultConstructorMarker marker) {
            this();
        }

        // Opens the calculator screen that matches the model's icon
        public final void openCalcActivity(Context context, BtnModel model) {
            Intrinsics.checkNotNullParameter(model, "model");
            // A null context starts nothing; a null model has already failed the check above.
            if (context != null) {
                // Plane shapes use icons 01 to 12 here, and any other icon falls through to the
                // inner switch. Every branch passes the model under "Model", which
                // BaseCalcActivity.init expects.
                switch (model.img) {
                    case R.mipmap.icon01:
                        AnkoInternals.internalStartActivity(context, TriangleActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon02:
                        AnkoInternals.internalStartActivity(context, RightTriangleActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon03:
                        AnkoInternals.internalStartActivity(context, RectangleActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon04:
                        AnkoInternals.internalStartActivity(context, CircularArcActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon05:
                        AnkoInternals.internalStartActivity(context, CircularActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon06:
                        AnkoInternals.internalStartActivity(context, RegularPolygonActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon07:
                        AnkoInternals.internalStartActivity(context, ParallelogramActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon08:
                        AnkoInternals.internalStartActivity(context, EllipseActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon09:
                        AnkoInternals.internalStartActivity(context, TrapezoidActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon10:
                        AnkoInternals.internalStartActivity(context, DiamondActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon11:
                        AnkoInternals.internalStartActivity(context, RingActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    case R.mipmap.icon12:
                        AnkoInternals.internalStartActivity(context, ArbitraryQuadrilateralActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                        return;
                    default:
                        // Solid shapes use icons 13 to 22. Case order has no effect, so icon13
                        // opens CuboidActivity even though it is listed third. An icon matching
                        // neither switch returns without starting anything.
                        switch (model.img) {
                            case R.mipmap.icon15:
                                AnkoInternals.internalStartActivity(context, CircularConeActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon16:
                                AnkoInternals.internalStartActivity(context, CubeActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon13:
                                AnkoInternals.internalStartActivity(context, CuboidActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon14:
                                AnkoInternals.internalStartActivity(context, CylinderActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon17:
                                AnkoInternals.internalStartActivity(context, CircularTruncatedConeActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon18:
                                AnkoInternals.internalStartActivity(context, PyramidActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon19:
                                AnkoInternals.internalStartActivity(context, SphereActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon20:
                                AnkoInternals.internalStartActivity(context, TorusActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon21:
                                AnkoInternals.internalStartActivity(context, TrapezoidBodyActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            case R.mipmap.icon22:
                                AnkoInternals.internalStartActivity(context, WedgeActivity.class, new Pair[]{TuplesKt.to("Model", model)});
                                return;
                            default:
                                return;
                        }
                }
            }
        }
    }

}
