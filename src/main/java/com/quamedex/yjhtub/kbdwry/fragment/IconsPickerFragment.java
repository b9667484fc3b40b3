/*
 * Grid of icon images for one numbered group, where a tap hands the tapped image's resource id to
 * the IconsPickerActivity given in the constructor. initView() builds the group's list, wraps it
 * in IconsPickerAdapter and shows it in four columns. The click listener reads from that same
 * list, so positions map directly to resource ids. Views come from findCachedView(), whose
 * id-to-view map is emptied in onDestroyView() so a rebuilt layout is searched again.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.adapter.IconsPickerAdapter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

public final class IconsPickerFragment extends BaseFragment {

    /**
     * Raw map from boxed view id to View, made on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Chooses the list in initView(): 1 to 4 pick those groups, and any other value picks the
     * fifth.
     */
    private final int iconGroup;
    private final IconsPickerActivity host;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icons_picker;
    }

    /**
     * The only constructor. Both values are stored as given and read later, the group in
     * initView() and the activity on every icon tap.
     */
    public IconsPickerFragment(int group, IconsPickerActivity activity) {
        this.iconGroup = group;
        this.host = activity;
    }

    public static final IconsPickerActivity getHostActivity(IconsPickerFragment fragment) {
        return fragment.host;
    }

    @Override
    protected void initView() {
        final ArrayList<Integer> data;
        // Example: group 3 gives a list of 20 ids, while 0, 5 or -1 all fall to the default and
        // give the 16 ids of group five.
        switch (iconGroup) {
            case 1:
                data = loadGroup1Icons();
                break;
            case 2:
                data = loadGroup2Icons();
                break;
            case 3:
                data = loadGroup3Icons();
                break;
            case 4:
                data = loadGroup4Icons();
                break;
            default:
                data = loadGroup5Icons();
        }

        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconsPickerAdapter(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // data is the same list the adapter shows, so position i is the i-th resource id;
                // tapping position 0 of group 1 passes ic_icons1_01.
                IconsPickerFragment.getHostActivity(IconsPickerFragment.this).openThActivity(((Number) data.get(i)).intValue());
            }
        });

        RecyclerView recycler = (RecyclerView) findCachedView(R$id.recycler_icons_picker);
        // Four columns; with no orientation given, the grid scrolls vertically.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // This second lookup returns the view stored in viewCache by the first.
        recycler = (RecyclerView) findCachedView(R$id.recycler_icons_picker);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views of the destroyed layout; otherwise findCachedView() would keep
        // returning them after the view is recreated.
        clearViews();
    }

    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null and stores nothing when getView() is null, before the layout exists or after it
     * is gone. A miss stored as null is searched again on the next call, because get() cannot tell
     * it from an absent key.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Each loader builds a new ArrayList on every call, so changes to one returned list never
     * reach another. Group sizes are 28 here, 28 in group 2, 20 in group 3, 28 in group 4 and 16
     * in group 5.
     */
    private ArrayList<Integer> loadGroup1Icons() {
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_icons1_01, R.mipmap.ic_icons1_02,
                R.mipmap.ic_icons1_03, R.mipmap.ic_icons1_04, R.mipmap.ic_icons1_05,
                R.mipmap.ic_icons1_06, R.mipmap.ic_icons1_07, R.mipmap.ic_icons1_08,
                R.mipmap.ic_icons1_09, R.mipmap.ic_icons1_10, R.mipmap.ic_icons1_11,
                R.mipmap.ic_icons1_12, R.mipmap.ic_icons1_13, R.mipmap.ic_icons1_14,
                R.mipmap.ic_icons1_15, R.mipmap.ic_icons1_16, R.mipmap.ic_icons1_17,
                R.mipmap.ic_icons1_18, R.mipmap.ic_icons1_19, R.mipmap.ic_icons1_20,
                R.mipmap.ic_icons1_21, R.mipmap.ic_icons1_22, R.mipmap.ic_icons1_23,
                R.mipmap.ic_icons1_24, R.mipmap.ic_icons1_25, R.mipmap.ic_icons1_26,
                R.mipmap.ic_icons1_27, R.mipmap.ic_icons1_28
        });
    }

    private ArrayList<Integer> loadGroup2Icons() {
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_icons2_01, R.mipmap.ic_icons2_02,
                R.mipmap.ic_icons2_03, R.mipmap.ic_icons2_04, R.mipmap.ic_icons2_05,
                R.mipmap.ic_icons2_06, R.mipmap.ic_icons2_07, R.mipmap.ic_icons2_08,
                R.mipmap.ic_icons2_09, R.mipmap.ic_icons2_10, R.mipmap.ic_icons2_11,
                R.mipmap.ic_icons2_12, R.mipmap.ic_icons2_13, R.mipmap.ic_icons2_14,
                R.mipmap.ic_icons2_15, R.mipmap.ic_icons2_16, R.mipmap.ic_icons2_17,
                R.mipmap.ic_icons2_18, R.mipmap.ic_icons2_19, R.mipmap.ic_icons2_20,
                R.mipmap.ic_icons2_21, R.mipmap.ic_icons2_22, R.mipmap.ic_icons2_23,
                R.mipmap.ic_icons2_24, R.mipmap.ic_icons2_25, R.mipmap.ic_icons2_26,
                R.mipmap.ic_icons2_27, R.mipmap.ic_icons2_28});
    }

    private ArrayList<Integer> loadGroup3Icons() {
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_icons3_01, R.mipmap.ic_icons3_02,
                R.mipmap.ic_icons3_03, R.mipmap.ic_icons3_04, R.mipmap.ic_icons3_05,
                R.mipmap.ic_icons3_06, R.mipmap.ic_icons3_07, R.mipmap.ic_icons3_08,
                R.mipmap.ic_icons3_09, R.mipmap.ic_icons3_10, R.mipmap.ic_icons3_11,
                R.mipmap.ic_icons3_12, R.mipmap.ic_icons3_13, R.mipmap.ic_icons3_14,
                R.mipmap.ic_icons3_15, R.mipmap.ic_icons3_16, R.mipmap.ic_icons3_17,
                R.mipmap.ic_icons3_18, R.mipmap.ic_icons3_19, R.mipmap.ic_icons3_20
        });
    }

    private ArrayList<Integer> loadGroup4Icons() {
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_icons4_01, R.mipmap.ic_icons4_02,
                R.mipmap.ic_icons4_03, R.mipmap.ic_icons4_04, R.mipmap.ic_icons4_05,
                R.mipmap.ic_icons4_06, R.mipmap.ic_icons4_07, R.mipmap.ic_icons4_08,
                R.mipmap.ic_icons4_09, R.mipmap.ic_icons4_10, R.mipmap.ic_icons4_11,
                R.mipmap.ic_icons4_12, R.mipmap.ic_icons4_13, R.mipmap.ic_icons4_14,
                R.mipmap.ic_icons4_15, R.mipmap.ic_icons4_16, R.mipmap.ic_icons4_17,
                R.mipmap.ic_icons4_18, R.mipmap.ic_icons4_19, R.mipmap.ic_icons4_20,
                R.mipmap.ic_icons4_21, R.mipmap.ic_icons4_22, R.mipmap.ic_icons4_23,
                R.mipmap.ic_icons4_24, R.mipmap.ic_icons4_25, R.mipmap.ic_icons4_26,
                R.mipmap.ic_icons4_27, R.mipmap.ic_icons4_28});
    }

    /**
     * Also the list for any group number outside 1 to 4.
     */
    private ArrayList<Integer> loadGroup5Icons() {
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_icons5_01, R.mipmap.ic_icons5_02,
                R.mipmap.ic_icons5_03, R.mipmap.ic_icons5_04, R.mipmap.ic_icons5_05,
                R.mipmap.ic_icons5_06, R.mipmap.ic_icons5_07, R.mipmap.ic_icons5_08,
                R.mipmap.ic_icons5_09, R.mipmap.ic_icons5_10, R.mipmap.ic_icons5_11,
                R.mipmap.ic_icons5_12, R.mipmap.ic_icons5_13, R.mipmap.ic_icons5_14,
                R.mipmap.ic_icons5_15, R.mipmap.ic_icons5_16
        });
    }
}
