/*
 * On a down or up that lands on a ClickableSpan, this selects the span (on down) or clicks it (on
 * up), sets linkHit on a NewParseTagEditText, and consumes the event. Any other touch clears the
 * selection and goes to Touch.onTouchEvent rather than to LinkMovementMethod's own handling.
 * getInstance hands out one shared instance, created on first use.
 */
package com.drararel.www.widget.parsetagview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Like LinkMovementMethod, but a touch that misses every link is left to the view itself (so a tap
 * on the text still clicks the post), and a hit marks NewParseTagEditText.linkHit so its own click
 * is skipped.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // This maps the touch into layout coordinates: x 50 with 8 px of total left padding
            // and scrollX 0 gives 42.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // With equal start and end, this returns the spans touching that character offset, and
            // only the first one found is acted on.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                // The flag is set only on NewParseTagEditText; any other TextView gets the same
                // click and selection without it.
                if (widget instanceof NewParseTagEditText) {
                    ((NewParseTagEditText) widget).linkHit = true;
                }
                return true;
            }
            // This clears a selection left by an earlier down on a link before the event falls
            // through.
            Selection.removeSelection(buffer);
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
