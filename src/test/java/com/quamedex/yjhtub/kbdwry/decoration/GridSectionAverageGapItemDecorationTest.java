/*
 * Checks the offsets that GridSectionAverageGapItemDecoration gives each child of a four-column
 * grid of section entities. A real RecyclerView is laid out in a Robolectric activity, and
 * getItemOffsets is called on each attached child. The same decoration instance is reused after
 * the adapter's data changes, so the test also shows that section boundaries are read from the
 * current data rather than kept from the first layout.
 */
package com.quamedex.yjhtub.kbdwry.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class GridSectionAverageGapItemDecorationTest {

    /**
     * Section entity whose header flag is fixed at construction; it carries no other data, so only
     * the order of headers and items matters.
     */
    static final class Item extends JSectionEntity {
        final boolean header;

        Item(boolean header) {
            this.header = header;
        }

        @Override
        public boolean isHeader() {
            return header;
        }
    }

    /**
     * Uses the same layout for headers and items, and both bind methods are empty, so the offsets
     * depend only on position and header flags.
     */
    static final class Adapter extends BaseSectionQuickAdapter<Item, BaseViewHolder> {
        Adapter(List<Item> data) {
            super(R.layout.item_calc_unit, R.layout.item_calc_unit, data);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, Item item) {
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
        }
    }

    private static List<Item> items(boolean... headers) {
        List<Item> list = new ArrayList<>();
        // Keeps the argument order, so items(true, false) gives a header at position 0 followed by
        // one item.
        for (boolean header : headers) list.add(new Item(header));
        return list;
    }

    /** {left, top, right, bottom} of each item, laid out in four columns. */
    private static List<String> offsets(RecyclerView list, GridSectionAverageGapItemDecoration decoration) {
        // Measure and layout must run before getChildAt can return anything; 480 by 800 px is tall
        // enough for every row of these short lists to be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect rect = new Rect();
            // A fresh State is passed on every call, so the expected values cannot depend on state
            // carried between calls.
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            all.add(rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);
        }
        return all;
    }

    @Test
    public void everyGapIsTheColumnSpacingAndSectionsFollowTheData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        Adapter adapter = new Adapter(items(true, false, false, false, false));
        list.setAdapter(adapter);
        // dp = px at mdpi: columns 8 apart, rows 4, edges 16, sections 12.
        GridSectionAverageGapItemDecoration decoration = new GridSectionAverageGapItemDecoration(8, 4, 16, 12);
        list.addItemDecoration(decoration);
        // Each inner gap adds up to the column spacing: right -2 of column 0 plus left 10 of
        // column 1 gives 8, and 4 + 4 and 10 + -2 also give 8. The outer edges are 16, and the
        // header gets no offset at all.
        assertEquals(Arrays.asList("0,0,0,0", "16,12,-2,12", "10,12,4,12", "4,12,10,12", "-2,12,16,12"),
                offsets(list, decoration));

        // A second header splits the items into two sections of two.
        adapter.setList(items(true, false, false, true, false, false));
        // Items after the second header start again at column 0 with left 16, so the column count
        // restarts at every header.
        assertEquals(Arrays.asList("0,0,0,0", "16,12,-2,12", "10,12,4,12", "0,0,0,0", "16,12,-2,12", "10,12,4,12"),
                offsets(list, decoration));
    }
}
