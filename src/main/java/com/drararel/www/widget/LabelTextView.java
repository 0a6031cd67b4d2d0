/*
 * Renders an item's theme labels as one line of clickable text and hides the view when the item
 * has none. setLabelData fills a reused SpannableStringBuilder from either the comma-separated
 * type and name strings or the Themes list, then passes it to setText. Each label gets a click
 * span that reports the item and the label's index to the listener set with
 * setOnLabelClickListener. Labels of type "2" also get a RoundedBackgroundSpan that paints a
 * filled rounded box behind them.
 */
package com.drararel.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.bean.Themes;

public class LabelTextView extends TextView {

    /**
     * These colours, the fillet radius and the text lift are read from resources once, when the
     * view is created, and RoundedBackgroundSpan.draw uses them for every activity label.
     */
    private int mBackgroundColor = getResources().getColor(R.color.bdj_event_label_bg_color_night);
    private int mForegroundColor = getResources().getColor(android.R.color.white);
    private int mActivityLableFilletRadius = getResources().getDimensionPixelOffset(R.dimen.bdj_activity_label_fillet_radius);
    private float mPaddingBottom = getResources().getDimension(R.dimen.bdj_divide_line_height); //活动标签文字向上偏移的距离
    private SpannableStringBuilder mTextSpanStr = new SpannableStringBuilder();
    /**
     * The builder always starts with this separator, which is also placed between labels. The add
     * methods compare against its length to tell whether any label has been appended yet.
     */
    private String mLabelSeparator = "  ";
    private ListItemObject mItem;
    private OnLabelClickListener mLabelClickListener;

    public interface OnLabelClickListener {
        void onLabelClick(ListItemObject item, int position);
    }

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The string fields win: the Themes list is read only when the name set is empty. Types and
     * names are split on commas and paired by index, so the i-th type decides how the i-th name is
     * styled.
     */
    public void setLabelData(ListItemObject item){
        mItem = item;
        mTextSpanStr.clear();
        mTextSpanStr.append(mLabelSeparator);
        if(!TextUtils.isEmpty(item.getTheme_name_set())){
            setVisibility(VISIBLE);
            String[] lableTypes = item.getTheme_type_set().split(",");
            String[] lableNames = item.getTheme_name_set().split(",");
            for(int i= 0 ; i < lableTypes.length ; i++){
                if("2".equals(lableTypes[i])){
                    setActivityLable(lableNames[i], i);
                }else{
                    setNormalLable(lableNames[i], i);
                }
            }
            setText(mTextSpanStr);
            // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
            // labels are drawn but ignore taps.
            setMovementMethod(LinkMovementMethod.getInstance());
        }else if(item.getThemes() != null && item.getThemes().size() > 0){
            setVisibility(VISIBLE);
            for(int i = 0 ; i < item.getThemes().size() ; i++){
                Themes theme = item.getThemes().get(i);
                if("2".equals(theme.getTheme_type())){
                    setActivityLable(theme.getTheme_name(), i);
                }else{
                    setNormalLable(theme.getTheme_name(), i);
                }
            }
            setText(mTextSpanStr);
            setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * 设置活动主题
     * @param lableName
     * @param position
     */
    private void setActivityLable(final String lableName, final int position){
        // A separator is added before a label only when something beyond the leading separator is
        // already present. For example, "A" then "B" turns "  " into "  A" (span 2 to 3), then
        // into "  A  B" (span 5 to 6).
        int spanStart = mTextSpanStr.length();
        if(mTextSpanStr.length() > mLabelSeparator.length()){
            mTextSpanStr.append(mLabelSeparator);
            spanStart = mTextSpanStr.length();
        }
        // The extra space on each side widens the measured span, so the rounded background reaches
        // past the letters: "Hot" becomes " Hot ", five characters.
        String labelName = " " + lableName + " ";
        mTextSpanStr.append(labelName);
        int spanEnd = mTextSpanStr.length();
        // Both spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps later appends at spanEnd from
        // being pulled into this label's spans.
        mTextSpanStr.setSpan(new RoundedBackgroundSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LabelClickableSpan clickableSpan = new LabelClickableSpan() {
            @Override
            public void onClick(View widget) {
                // position is the label's index in the whole label list, counting both kinds of
                // label, not its offset in the text.
                mLabelClickListener.onLabelClick(mItem, position);
            }
        };
        mTextSpanStr.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置普通主题
     * @param lableName
     * @param position
     */
    private void setNormalLable(final String lableName, final int position){
        int spanStart = mTextSpanStr.length();
        if(mTextSpanStr.length() > mLabelSeparator.length()){
            mTextSpanStr.append(mLabelSeparator);
            spanStart = mTextSpanStr.length();
        }
        mTextSpanStr.append(lableName);
        int spanEnd = mTextSpanStr.length();
        LabelClickableSpan clickableSpan = new LabelClickableSpan() {
            @Override
            public void onClick(View widget) {
                mLabelClickListener.onLabelClick(mItem, position);
            }
        };
        mTextSpanStr.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnLabelClickListener(OnLabelClickListener labelClickListener) {
        this.mLabelClickListener = labelClickListener;
    }

    /**
     * By default ClickableSpan draws the link colour and an underline; this keeps the paint's
     * current colour and drops the underline, so labels look like plain text.
     */
    public abstract class LabelClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.getColor()); //保持原有文字颜色
            ds.setUnderlineText(false);
        }
    }

    /**
     * Replaces the label's characters with custom drawing. getSize reserves the text width, and
     * draw fills a rounded rectangle over that width from the line's top to its bottom, then draws
     * the text over it in mForegroundColor.
     */
    public class RoundedBackgroundSpan extends ReplacementSpan {

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom); // 计算需要绘制的矩形
            paint.setColor(mBackgroundColor);
            canvas.drawRoundRect(rect, mActivityLableFilletRadius, mActivityLableFilletRadius, paint);
            paint.setColor(mForegroundColor);
            canvas.drawText(text, start, end, x, y - mPaddingBottom, paint);
        }

        private float measureText(Paint paint, CharSequence text, int start, int end) {
            return paint.measureText(text, start, end);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is rounded to whole pixels. fm is left unchanged, so the label does not
            // change the line's height.
            return Math.round(measureText(paint, text, start, end));
        }
    }
}
