/*
 * Keeps locally saved posts in a preference store behind one lazily created instance, through
 * which callers save, list, delete or clear them. Each call fetches the store again from the
 * Context it is given. Deleting one post also removes its image and video files from disk before
 * its stored entry is dropped.
 */
package com.dormetro.XiaoXingxiu.modules.core.video;

import android.content.Context;
import android.text.TextUtils;

import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.preferences.LocalVideoPreference;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;

import java.io.File;
import java.util.List;

public class LocalVideoManager {
    private static LocalVideoManager instance = null;

    private LocalVideoManager() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static LocalVideoManager instance() {
        if (instance == null) {
            instance = new LocalVideoManager();
        }
        return instance;
    }

    public void saveLocalVideo(Post userVideo, Context context) {
        LocalVideoPreference preference = PreferenceUtil.getLocalVideoPreference(context);
        preference.saveLocalVideo(userVideo);
    }

    public List<Post> loadLocalVideo(Context context) {
        LocalVideoPreference preference = PreferenceUtil.getLocalVideoPreference(context);
        return preference.loadLocalVideo();
    }

    public void delectFromLocal(Post userVideo, Context context) {
        // Both paths must be non-empty: a post lacking either one is left alone, with neither its
        // files nor its stored entry removed.
        if (userVideo == null || TextUtils.isEmpty(userVideo.getImage()) || TextUtils.isEmpty(userVideo.getVideo())) {
            return;
        }
        File image = new File(userVideo.getImage());
        File video = new File(userVideo.getVideo());
        if (image.exists()) {
            image.delete();
        }
        if (video.exists()) {
            video.delete();
        }
        LocalVideoPreference preference = PreferenceUtil.getLocalVideoPreference(context);
        preference.delectLocalVideo(userVideo);
    }

    public void delectAll(Context context) {
        LocalVideoPreference preference = PreferenceUtil.getLocalVideoPreference(context);
        preference.clear();
    }
}
