package com.dormetro.XiaoXingxiu.modules.recorder.subtitle;

import java.util.List;

/**
 * Turns the text of a subtitle file into rows for LrcView.
 */
public interface ILrcBuilder {

    List<LrcRow> getLrcRows(String rawLrc);
}
