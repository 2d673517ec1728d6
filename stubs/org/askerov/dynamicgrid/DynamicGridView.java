/*
 * Stand-in for the drag-and-drop grid library org.askerov.dynamicgrid, which no registry here
 * serves: a GridView with an edit mode in which dragging a cell over another swaps the two.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {
    private boolean mEditMode;
    private int mDragPosition = INVALID_POSITION;
    private OnDragListener mDragListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public void setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    /**
     * Enters edit mode with the cell at position picked up for dragging.
     */
    public void startEditMode(int position) {
        mEditMode = true;
        mDragPosition = position;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditMode) {
            return super.onTouchEvent(event);
        }
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragPosition = position;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDragPosition != INVALID_POSITION
                && position != INVALID_POSITION && position != mDragPosition) {
            ((BaseDynamicGridAdapter) getAdapter()).swap(mDragPosition, position);
            if (mDragListener != null) {
                mDragListener.onDragPositionsChanged(mDragPosition, position);
            }
            mDragPosition = position;
        }
        return true;
    }
}
