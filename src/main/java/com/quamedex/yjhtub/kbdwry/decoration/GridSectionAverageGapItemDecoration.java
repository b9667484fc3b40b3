/*
 * Supplies item offsets for a grid RecyclerView whose adapter is a BaseSectionQuickAdapter, so
 * that the cells of each header-delimited section get equal widths with fixed edge and column
 * gaps. On the first offset request for an adapter, the decoration attaches to it and registers an
 * observer, and that observer rebuilds the section list on every data change. The dp spacings are
 * converted to pixels once. For each item, getItemOffsets finds its section, works out its 1-based
 * place in that section and its column, and splits a shared horizontal total between left and
 * right. Items in a section's first and last rows get sectionSpacing above and below.
 */
package com.quamedex.yjhtub.kbdwry.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds inclusive start/end ranges of adapter data positions, rebuilt by buildSections and
     * searched by findSection.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * The adapter currently observed; compared by reference in getItemOffsets to detect a swapped
     * adapter.
     */
    private BaseSectionQuickAdapter adapter;
    private int sectionSpacing;
    private int edgeSpacing;
    /**
     * The -1 start values mark the pixel spacings as not yet converted; getItemOffsets calls
     * updateSpacing while either stays negative.
     */
    private int columnSpacing = -1;
    private int topSpacing = -1;
    /**
     * The total left plus right offset every cell gets, so all columns shrink by the same amount.
     * Example: edge 16, column 8, spanCount 3 gives (32 + 16) / 3 = 16.
     */
    private int innerSpacing;


    /**
     * Spacings in dp as passed to the constructor; updateSpacing turns them into the pixel fields
     * above.
     */
    private float topSpacingDp;
    private float edgeSpacingDp;
    private float columnSpacingDp;
    private float sectionSpacingDp;

    public GridSectionAverageGapItemDecoration(float columnSpacingDp, float topSpacingDp, float edgeSpacingDp, float sectionSpacingDp) {
        this.columnSpacingDp = columnSpacingDp;
        this.topSpacingDp = topSpacingDp;
        this.edgeSpacingDp = edgeSpacingDp;
        this.sectionSpacingDp = sectionSpacingDp;
    }

    /**
     * Linear scan that returns the first section whose inclusive range holds position, or null
     * when none does.
     */
    private Section findSection(int position) {
        for (Section section : sections) {
            if (section.contains(position)) {
                return section;
            }
        }
        return null;
    }

    // Any change to the adapter's items may move the headers, so the sections are built again.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            buildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            buildSections();
        }
    };

    // Is position in the last row of its section?
    private boolean isLastRow(int position, int spanCount, int sectionSize) {
        // position is 1-based within the section. For sectionSize 7 and spanCount 3, 7 % 3 = 1, so
        // the threshold is 6 and only 7 is last-row. For sectionSize 6 the remainder is 0, so the
        // threshold drops by a full row to 3, and 4 to 6 are last-row.
        return position > sectionSize - (sectionSize % spanCount == 0 ? spanCount : sectionSize % spanCount);
    }

    /**
     * An item whose isHeader() is true closes the section ending at i - 1 and opens one starting at i +
     * 1. At index 0 it closes nothing. Items before the first such item form a section starting at
     * 0.
     */
    private void buildSections() {
        if (adapter != null) {
            // Starts from an empty list so positions from the previous data set don't linger.
            sections.clear();
            Section newSection = new Section();
            int size = adapter.getItemCount();
            for (int i = 0; i < size; i++) {
                // Every item is cast to SectionEntity, so the adapter's items must implement it.
                SectionEntity item = (SectionEntity) adapter.getItem(i);
                if (item != null && item.isHeader()) {
                    if (i != 0) {
                        // Example: for items [H, a, b, H, c], the header at 3 closes {1,2} and
                        // opens a section starting at 4.
                        newSection.endPos = i - 1;
                        sections.add(newSection);
                    }
                    newSection = new Section();
                    newSection.startPos = i + 1;
                } else {
                    newSection.endPos = i;
                }
            }
            // Adds the still-open trailing section, which the loop never adds itself; without it,
            // items after the last header would have no section.
            if (!sections.contains(newSection)) {
                sections.add(newSection);
            }
        }
    }

    private void attachAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            // Detaches from the previous adapter so its changes stop rebuilding sections meant for
            // the new one.
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(dataObserver);
        // Builds right away, because the observer only fires on later changes.
        buildSections();
    }


    private void updateSpacing(RecyclerView parent, int spanCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Display metrics are read only on API 17 and above; below that the freshly constructed
        // DisplayMetrics is passed as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(displayMetrics);
        }


        // The int casts truncate fractional pixels.
        this.columnSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnSpacingDp, displayMetrics);
        this.topSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topSpacingDp, displayMetrics);
        this.edgeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacingDp, displayMetrics);
        this.sectionSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionSpacingDp, displayMetrics);
        // Integer division truncates, so left plus right can fall short of the exact share by
        // under a pixel.
        innerSpacing = (edgeSpacing * 2 + columnSpacing * (spanCount - 1)) / spanCount;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        if (parent.getLayoutManager() instanceof GridLayoutManager &&
                parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
            // In case of adapter change
            if (this.adapter != adapter) {
                // Attaching also rebuilds sections, so findSection below sees the current
                // adapter's data.
                attachAdapter(adapter);
            }
            int spanCount = layoutManager.getSpanCount();
            // Subtracting the adapter's header-layout count yields the data index that
            // buildSections used.
            int position = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
            SectionEntity item = (SectionEntity) adapter.getItem(position);
            // Null items and headers (isHeader()) get no offsets and skip the section lookup.
            if (item == null || item.isHeader()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Only non-header, non-null items reach here, and they fall inside the section that
            // buildSections built around them.
            Section section = findSection(position);

            if (this.columnSpacing < 0 || this.topSpacing < 0) {
                updateSpacing(parent, spanCount);
            }

            // Default vertical spacing between rows; the section checks below may replace either
            // side.
            outRect.top = topSpacing;
            outRect.bottom = 0;

            // Converts to a 1-based index within the section. Example: section starting at 4,
            // position 4 gives 1.
            int positionInSection = (position + 1 - section.startPos);
            // 1 means the first column and 0 the last; anything else is a middle column. With
            // spanCount 1 the result is always 0, so the last-column branch runs and left =
            // (2·edge) − edge = edge.
            int positionInRow = positionInSection % spanCount;

            //第一列
            if (positionInRow == 1) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing - outRect.left;
            } else if (positionInRow == 0) {//最后一列
                outRect.left = innerSpacing - edgeSpacing;
                outRect.right = edgeSpacing;
            } else {//中间列
                // Each column's left is the one before it moved by columnSpacing - innerSpacing,
                // so every gap between neighbours is columnSpacing.
                outRect.left = edgeSpacing + (positionInRow - 1) * (columnSpacing - innerSpacing);
                outRect.right = innerSpacing - outRect.left;
            }

            // True for the first spanCount items of a section, which form its first row.
            if (positionInSection - spanCount <= 0) {
                outRect.top = sectionSpacing;
            }
            // For last rows, set bottom spacing
            if (isLastRow(positionInSection, spanCount, section.size())) {
                outRect.bottom = sectionSpacing;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Inclusive range of data positions between two headers; both ends start at 0.
     */
    private class Section {
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int position) {
            return position >= startPos && position <= endPos;
        }

        public int size() {
            // Inclusive count, e.g. 4..6 gives 3.
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }
}
