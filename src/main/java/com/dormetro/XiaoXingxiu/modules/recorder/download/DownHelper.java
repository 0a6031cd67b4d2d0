/*
 * Downloads a sound's audio file and then its subtitle file into a local directory, and saves the
 * resulting local paths through SoundPreference. One shared instance is created on the first
 * instance call and keeps that first context. soundDown starts the chain, and srtDown runs only
 * after the audio succeeds. The listener hears success only once both files are saved, and
 * cancelDown stops whichever request is still running. clear and deleteDir empty the chosen
 * directory of files.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.download;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.net.RequestContextHttpClient;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.dormetro.XiaoXingxiu.preferences.SoundPreference;
import com.dormetro.XiaoXingxiu.utils.FileUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class DownHelper {
    private Context mContext;

    public interface DownListener {
        void downSuccessed(Sound sound);

        void downFailed(Sound sound);
    }

    private static final String SOUND = "spriteshow";
    private static String soundPath;
    private File dir;

    private static DownHelper downHelper = null;

    AsyncHttpClient client = new RequestContextHttpClient();

    private DownHelper(Context context) {
        init(context);
    }

    /**
     * Lazily creates the single shared helper; on later calls the context argument is ignored and
     * the first context stays in use.
     */
    public static DownHelper instance(Context context) {
        if (downHelper == null) {
            downHelper = new DownHelper(context);
        }
        return downHelper;
    }

    public void init(Context context) {
        mContext = context;
        dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // 无应用外部存储目录时，改用SD卡下的目录
            soundPath = FileUtil.getSdCardPath() + "/" + SOUND + "/";
            dir = new File(soundPath);
            if (!dir.exists()) {
                dir.mkdirs();
            } else if (!dir.isDirectory()) {
                // A plain file with the folder's name would block mkdirs, so it is removed before
                // the directory is created.
                dir.delete();
                dir.mkdirs();
            }
        }
    }

    RequestHandle voiceRequestHandle;
    RequestHandle srtRequestHandle;

    public void cancelDown() {
        // Only requests that are still running are cancelled; a null handle means that step was
        // never started.
        if (voiceRequestHandle != null && !voiceRequestHandle.isFinished()) {
            voiceRequestHandle.cancel(true);
        }
        if (srtRequestHandle != null && !srtRequestHandle.isFinished()) {
            srtRequestHandle.cancel(true);
        }
    }

    public void soundDown(final Sound sound, final DownListener listener) {
        voiceRequestHandle = client.get(sound.getVoice(), new FileAsyncHttpResponseHandler(dir) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                listener.downFailed(sound);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                sound.setLocalVoice(file.getAbsolutePath());
                // The subtitle download starts only after the audio file is saved; if the audio
                // fails, downFailed is called and no subtitle request is made.
                srtDown(sound, listener);
            }
        });
    }

    private void srtDown(final Sound sound, final DownListener listener) {
        srtRequestHandle = client.get(sound.getSrt(), new FileAsyncHttpResponseHandler(dir) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                listener.downFailed(sound);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                sound.setLocalSrt(file.getAbsolutePath());
                SoundPreference soundPrefer = PreferenceUtil.getSoundPreference(mContext);
                // The sound is saved only here, after both local paths are set, so a failed
                // subtitle download leaves nothing saved.
                soundPrefer.saveSound(sound);
                listener.downSuccessed(sound);
            }
        });
    }

    /**
     * 检查是否存在本地音频文件
     *
     * @param sound 音频对象
     * @return 存在返回true，不存在返回false
     */
    public boolean checkIsCached(Sound sound) {
        SoundPreference soundPrefer = PreferenceUtil.getSoundPreference(mContext);
        return soundPrefer.checkIsCached(sound);
    }

    public void clear(Context context) {
        if (dir == null) {
            // Falls back to the external files directory, which may itself be null; in that case
            // deleteDir does nothing.
            dir = context.getExternalFilesDir(null);
        }
        deleteDir();
    }

    public void deleteDir() {
        deleteDir(dir);
    }

    // 递归删除目录下的所有文件
    private void deleteDir(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Only files are removed: subdirectories are emptied recursively, but the directories
            // themselves, including this one, are kept.
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, and then nothing is deleted.
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteDir(f);
                }
            }
        }
    }
}
