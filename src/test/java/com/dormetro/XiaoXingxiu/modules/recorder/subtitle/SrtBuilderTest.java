/*
 * Checks SrtBuilder.getLrcRows: SRT blocks become LrcRow entries sorted by start time in
 * milliseconds, text spread over several lines is joined with a space, and null, empty or
 * time-less input gives no rows.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SrtBuilderTest {

    @Test
    public void parsesBlocksIntoRowsInTimeOrder() {
        // The text opens with a byte order mark, mixes CRLF and LF line ends, and puts block 2
        // before block 1, so the parser must skip the mark, accept both line ends and sort.
        String srt = "\uFEFF2\r\n00:00:02,500 --> 00:00:04,000\r\n嗯？\r\n\r\n"
                + "1\r\n00:00:00,000 --> 00:00:02,000\r\n我不是\r\n针对你\r\n\r\n"
                + "3\n01:02:03,004 --> 01:02:05,000\nend\n";
        List<LrcRow> rows = new SrtBuilder().getLrcRows(srt);
        assertEquals(3, rows.size());
        assertEquals(0, rows.get(0).time);
        assertEquals("我不是 针对你", rows.get(0).content);
        assertEquals(2500, rows.get(1).time);
        assertEquals("嗯？", rows.get(1).content);
        // 01:02:03,004 is ((1 * 60 + 2) * 60 + 3) * 1000 + 4 = 3723004 ms.
        assertEquals(((1 * 60 + 2) * 60 + 3) * 1000 + 4, rows.get(2).time);
    }

    @Test
    public void nullEmptyOrTimelessTextGivesNoRows() {
        // onResume reads the lyrics of a sound still downloading: its SRT path is null.
        assertTrue(new SrtBuilder().getLrcRows(null).isEmpty());
        assertTrue(new SrtBuilder().getLrcRows("").isEmpty());
        assertTrue(new SrtBuilder().getLrcRows("1\nno time here\n").isEmpty());
    }
}
