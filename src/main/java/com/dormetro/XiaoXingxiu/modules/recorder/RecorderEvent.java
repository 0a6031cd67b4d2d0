/*
 * Event value that pairs an Action with an optional Sound; the one-argument constructor leaves
 * sound null, and the empty constructor leaves both fields null.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import com.dormetro.XiaoXingxiu.models.bean.Sound;

public class RecorderEvent {
    public enum Action {
        SOUND_SELECTED,
        SOUND_PREVIEW,
        FINISH
    }

    Action action;
    public Sound sound;

    public RecorderEvent() {
    }

    public RecorderEvent(Action action) {
        this.action = action;
    }

    public RecorderEvent(Action action, Sound sound) {
        this.action = action;
        this.sound = sound;
    }
}
