package com.dormetro.XiaoXingxiu.modules.recorder.subtitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws subtitle rows as centred lines with the current row in the middle. While highlighting is
 * on (during a take) the current row stands out; seekLrcToTime moves to the row playing at a time.
 */
public class LrcView extends View {

    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int HIGHLIGHT_COLOR = Color.rgb(0xFF, 0xD2, 0x00);

    private List<LrcRow> mRows = new ArrayList<>();
    private int mCurrentRow = 0;
    private boolean mHighLight = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mRowHeight;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mRowHeight = mTextSize * 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void setLrc(List<LrcRow> rows) {
        mRows = rows != null ? rows : new ArrayList<LrcRow>();
        mCurrentRow = 0;
        invalidate();
    }

    public void setHignLight(boolean highLight) {
        mHighLight = highLight;
        invalidate();
    }

    /**
     * Makes row the current one; with redraw set, the view is drawn again at once.
     */
    public void seekLrc(int row, boolean redraw) {
        if (row < 0 || row >= Math.max(mRows.size(), 1)) {
            return;
        }
        mCurrentRow = row;
        if (redraw) {
            invalidate();
        }
    }

    /**
     * Makes the last row starting at or before time (ms) the current one.
     */
    public void seekLrcToTime(long time) {
        int row = 0;
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i).time <= time) {
                row = i;
            } else {
                break;
            }
        }
        if (row != mCurrentRow) {
            seekLrc(row, true);
        }
    }

    public int getCurrentRow() {
        return mCurrentRow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mRows.size(); i++) {
            float y = centerY + (i - mCurrentRow) * mRowHeight;
            if (y < -mRowHeight || y > getHeight() + mRowHeight) {
                continue;
            }
            mPaint.setColor(mHighLight && i == mCurrentRow ? HIGHLIGHT_COLOR : NORMAL_COLOR);
            canvas.drawText(mRows.get(i).content, x, y, mPaint);
        }
    }
}
