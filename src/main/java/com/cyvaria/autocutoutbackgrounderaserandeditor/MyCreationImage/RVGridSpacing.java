/*
 * Spreads a fixed spacing across grid columns: each item's left and right offsets depend on its
 * column, so gaps between columns equal the spacing. With includeEdge, the outer edges, the first
 * row's top and every item's bottom also get the full spacing. Without it, only rows after the
 * first get a top offset and the outer edges get none.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class RVGridSpacing extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public RVGridSpacing(int spanCount, int spacing, boolean includeEdge) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, RecyclerView parent, @NotNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item spans one column, so position modulo spanCount is its column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 2 and spacing 15, column 0 gets left 15 and right 7, and column 1
            // gets left 8 and right 15. The middle gap is 7 + 8 = 15, and both edges are 15.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same numbers, column 0 gets left 0 and right 8, and column 1 gets left 7
            // and right 0. That keeps a 15 px gap between columns and none at the edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
