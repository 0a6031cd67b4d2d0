/*
 * Callbacks for the recorder's record, switch and decline buttons.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.view;

public interface RecordingButtonInterface {

    public void onRecordButtonClicked();

    public void onSwitchButtonClicked();

    public void onDeclineButtonClicked();

}
