/*
 * Draws a divider taken from the theme's android:listDivider attribute after each child of a
 * RecyclerView. In vertical mode it goes below each row, and in horizontal mode to the right of
 * each item. getItemOffsets reserves a gap equal to the drawable's intrinsic height or width, and
 * onDraw paints the divider inside that gap. The orientation given to the constructor or
 * setOrientation must be one of the two LinearLayoutManager constants.
 */
package com.zenvirio.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private Drawable divider;

    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads the theme drawable once; recycle must come after getDrawable because it returns
        // the TypedArray for reuse.
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();

        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any other value, such as 2, throws, so orientation always holds one of the two
        // constants.
        if(orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    
    @Override
	public void onDraw(Canvas canvas, RecyclerView parent) {
        // setOrientation allows only two values, so anything that is not VERTICAL is HORIZONTAL.
        if(orientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
        	drawHorizontal(canvas, parent);
        }
	}

	public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Dividers span the parent's width minus its padding, not the child's own width.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin. With a child bottom of 200, a
            // bottomMargin of 8 and a divider height of 2, it covers 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    } 
	
	 public void drawHorizontal(Canvas canvas,RecyclerView parent) {
	        final int top = parent.getPaddingTop();
	        final int bottom = parent.getHeight() - parent.getPaddingBottom();
	        final int childCount = parent.getChildCount();
	        for (int i = 0; i < childCount; i++) {
	            final View child = parent.getChildAt(i);
	            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
	            // Same rule across the width: with right 300, rightMargin 4 and width 1, it covers
	            // 304 to 305.
	            final int left = child.getRight() + params.rightMargin;
	            final int right = left + divider.getIntrinsicWidth();
	            divider.setBounds(left, top, right, bottom);
	            divider.draw(canvas);
	        }
	    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The gap is added below or to the right of every item, the last one included.
        if(orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
