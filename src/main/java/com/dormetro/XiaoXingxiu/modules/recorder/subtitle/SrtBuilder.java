package com.dormetro.XiaoXingxiu.modules.recorder.subtitle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses SRT: blocks of an index, "hh:mm:ss,mmm --> hh:mm:ss,mmm", the text lines and a blank
 * line. A block without a time line is skipped; null or empty text gives no rows.
 */
public class SrtBuilder implements ILrcBuilder {

    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->");

    @Override
    public List<LrcRow> getLrcRows(String rawLrc) {
        List<LrcRow> rows = new ArrayList<>();
        if (TextUtils.isEmpty(rawLrc)) {
            return rows;
        }
        String text = rawLrc.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n');
        for (String block : text.split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIME.matcher(lines[i]);
                if (m.find()) {
                    StringBuilder content = new StringBuilder();
                    for (int j = i + 1; j < lines.length; j++) {
                        if (content.length() > 0) {
                            content.append(' ');
                        }
                        content.append(lines[j].trim());
                    }
                    rows.add(new LrcRow(toMillis(m), content.toString()));
                    break;
                }
            }
        }
        Collections.sort(rows);
        return rows;
    }

    private static long toMillis(Matcher m) {
        String ms = m.group(4);
        while (ms.length() < 3) {
            ms = ms + "0";
        }
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                + Long.parseLong(m.group(3))) * 1000 + Long.parseLong(ms);
    }
}
