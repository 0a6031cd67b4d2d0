package com.drararel.www.widget.parsetagview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringUtils {

    /**
     * Web links, @names (up to a colon or blank) and #topics# of a post or comment.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile(
            "(https?://[\\w\\-./?%&=:#~+]+)|(@[^\\s:：@]+)|(#[^#\\s]+#)");

    /**
     * The text with every link, @name and #topic# marked by a WeiboSpan; null reads as "".
     */
    public static CharSequence span(Context context, String text, boolean canClick) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = TAG_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new WeiboSpan(context, matcher.group(), canClick), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
