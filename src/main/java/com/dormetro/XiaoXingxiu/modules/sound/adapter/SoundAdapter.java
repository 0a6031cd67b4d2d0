/*
 * Fills a list with Sound rows, each showing a title, an author, a cover image and a play button.
 * getView makes a ViewHolder for a new row view through setData and refreshes a recycled one
 * through updateData. A tap plays the sound when DownHelper has it cached. Otherwise it cancels
 * every download still tracked in this adapter's static lists and in SoundFragment's, then starts
 * a new one and plays it on success. Playback goes through one shared MediaPlayerHandler, and
 * MyMediaPlayerStateListener switches the row icon between play and stop.
 */
package com.dormetro.XiaoXingxiu.modules.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararel.sdk.service.media.OnMediaPlayerStateListener;
import com.drararel.sdk.widget.audio.MediaPlayerHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.SoundEvent;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.models.bean.SoundCategory;
import com.dormetro.XiaoXingxiu.modules.recorder.download.DownHelper;
import com.dormetro.XiaoXingxiu.modules.sound.SoundFragment;

import java.util.ArrayList;
import java.util.List;

public class SoundAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every adapter instance. It holds the sounds whose download was
     * started from a row. downSuccessed plays a sound only while it is still listed here, so
     * clearing the list keeps a superseded download from playing.
     */
    public static List<Sound> downList = new ArrayList<>();
    /**
     * Progress bars of the rows in downList, kept in step with it so cancelLastDown can hide them.
     */
    public static List<ProgressBar> progressBarList = new ArrayList<>();
    /**
     * setData stores the caller's list itself, and getCount and getItem read it directly.
     */
    List<Sound> soundList = new ArrayList<>();
    /**
     * btnPlay reads this category's name for the analytics event, so it must be set before any row
     * is tapped.
     */
    private SoundCategory soundCategory;

    public void setData(List<Sound> soundList) {
        this.soundList = soundList;
    }

    private Context mContext;

    public SoundAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return soundList.size();
    }

    public Object getItem(int position) {
        return soundList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * A recycled view may have shown another sound, so its holder goes through updateData, which
     * also resets the progress bar and the play icon.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Sound sound = (Sound) getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ss_sound_list_item_layout, null);
            ViewHolder holder = new ViewHolder(convertView);
            holder.setData(sound);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.updateData(sound);
        }
        return convertView;
    }

    public void setSoundCategory(SoundCategory soundCategory) {
        this.soundCategory = soundCategory;
    }

    /**
     * Listens to player state for one row: the stop icon shows while that row is playing, and the
     * play icon returns after a reset or when playback finishes.
     */
    class MyMediaPlayerStateListener implements OnMediaPlayerStateListener {
        ImageView myPlayBtn;

        public MyMediaPlayerStateListener(ImageView playBtn) {
            this.myPlayBtn = playBtn;
        }

        @Override
        public void onStart() {
            myPlayBtn.setImageResource(R.mipmap.btn_stop);
        }

        @Override
        public void onReset() {
            myPlayBtn.setImageResource(R.mipmap.btn_play);
        }

        @Override
        public void onFinish(int playtime) {
            myPlayBtn.setImageResource(R.mipmap.btn_play);
        }
    }

    class ViewHolder {

        @Bind(R.id.sound_item_play_btn)
        ImageView playBtn;

        @Bind(R.id.sound_item_image)
        ImageView image;

        @Bind(R.id.sound_item_title)
        TextView title;

        @Bind(R.id.sound_item_author)
        TextView author;

        @Bind(R.id.sound_item_downloading)
        ProgressBar progressBar;

        @Bind(R.id.sound_video_img_loading)
        ProgressBar imgProgressBar;
        /**
         * Created in setData when the holder is built, and called by the player listener that play
         * registers.
         */
        MyMediaPlayerStateListener listener;

        /**
         * Reassigned each time the row is reused, so a tap acts on the sound shown at that moment.
         */
        Sound mSound;
        /**
         * While the cover loads, the spinner shows and the play button is hidden. The button comes
         * back only after a successful load; a failure hides both, and a cancel hides only the
         * spinner.
         */
        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ((ImageView) view).setImageResource(R.mipmap.sound_bg);
                playBtn.setVisibility(View.GONE);
                imgProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                playBtn.setVisibility(View.GONE);
                imgProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                playBtn.setVisibility(View.VISIBLE);
                imgProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imgProgressBar.setVisibility(View.GONE);
            }
        };

        /**
         * Works as a toggle. If the shared player is playing this sound's local file, it stops.
         * Otherwise it plays the file and registers a listener that forwards state changes to this
         * holder's listener.
         */
        public void play(Sound sound) {
            MediaPlayerHandler playerHandler = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext);
            if (playerHandler.isPlaying() && sound.getLocalVoice().equals(playerHandler.getPlayPath())) {
                playerHandler.stop();
            } else {
                playerHandler.playlocal(sound.getLocalVoice());
                playerHandler.setOnMediaPlayerStateListener(new OnMediaPlayerStateListener() {
                    @Override
                    public void onStart() {
                        if (listener != null)
                            listener.onStart();
                    }

                    @Override
                    public void onReset() {
                        if (listener != null)

                            listener.onReset();
                    }

                    @Override
                    public void onFinish(int i) {
                        if (listener != null)

                            listener.onFinish(i);
                    }
                });
            }
        }

        // Stops the pending download and hides every download indicator
        private void cancelLastDown() {
            // Clearing each isLoading flag matters because updateData shows the progress bar for
            // any sound still marked as loading.
            if (!downList.isEmpty()) {
                for (Sound sound : downList) {
                    sound.setIsLoading(false);
                }
                downList.clear();
            }
                // SoundFragment keeps its own lists of the same kind. Both sets are reset so that
                // a download started from either place is superseded by the new one.
                if (!SoundFragment.downList.isEmpty()) {
                for (Sound sound : SoundFragment.downList) {
                    sound.setIsLoading(false);
                }
                SoundFragment.downList.clear();
            }
            if (!SoundFragment.progressBarList.isEmpty()) {
                for (ProgressBar bar : SoundFragment.progressBarList) {
                    bar.setVisibility(View.GONE);
                }
                SoundFragment.progressBarList.clear();
            }
            if (!progressBarList.isEmpty()) {
                for (ProgressBar bar : progressBarList) {
                    bar.setVisibility(View.GONE);
                }
                progressBarList.clear();
            }

            DownHelper.instance(mContext).cancelDown();

        }

        @OnClick(R.id.sound_item_left_layout)
        public void btnPlay() {
            // The event is sent on every tap, cached or not. The cast means the adapter must be
            // built with an Activity context.
            GAEvent.send((Activity) mContext, new SoundEvent().playSound(soundCategory.getName()));
            if (DownHelper.instance(mContext).checkIsCached(mSound)) {
                play(mSound);
            } else {

                cancelLastDown();

                // The flag and both list entries are set before soundDown starts. A later cancel
                // or row refresh can then see this download while it is in flight.
                mSound.setIsLoading(true);
                downList.add(mSound);
                progressBarList.add(progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // The callbacks capture this holder's progressBar as it was at tap time, not
                // whichever row shows the sound later.
                DownHelper.instance(mContext).soundDown(mSound, new DownHelper.DownListener() {
                    @Override
                    public void downSuccessed(Sound sound) {
                        progressBar.setVisibility(View.GONE);
                        sound.setIsLoading(false);
                        // Example: tap A and downList is [A]; tap B before A finishes, and
                        // cancelLastDown leaves [B]. When A's success arrives, A is not listed, so
                        // it is not played.
                        if (downList.contains(sound)) {
                            downList.remove(sound);
                            progressBarList.remove(progressBar);
                            play(sound);
                        }
                    }

                    @Override
                    public void downFailed(Sound sound) {
                        sound.setIsLoading(false);
                        progressBar.setVisibility(View.GONE);
                        // Removal happens whether or not the sound is listed; removing an absent
                        // element leaves an ArrayList unchanged.
                        downList.remove(sound);
                        progressBarList.remove(progressBar);
                    }

                });
            }

        }

        public ViewHolder(View view) {
            // Fills the bound view fields and attaches the click handler from this row view.
            ButterKnife.bind(this, view);

        }

        public void updateData(Sound sound) {
            mSound = sound;
            Log.d("dev_user", "sound id " + sound.getId() + "  mSound id " + mSound.getId());
            // Recycled rows show the spinner for a sound still downloading, whether it is found
            // through the shared list or through its own flag.
            if (downList.contains(mSound) || mSound.isLoading()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            MediaPlayerHandler playerHandler = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext);

            // The icon matches the player only when this exact local file is the one playing; a
            // sound with no local file always gets the play icon.
            if (playerHandler.isPlaying() && sound.getLocalVoice() != null && sound.getLocalVoice().equals(playerHandler.getPlayPath())) {
                playBtn.setImageResource(R.mipmap.btn_stop);
            } else {
                playBtn.setImageResource(R.mipmap.btn_play);
            }

            title.setText(sound.getTitle());
            author.setText(sound.getAuthor());
            // An empty or failed image URI shows sound_bg. RGB_565 stores two bytes per pixel
            // instead of four.
            ImageLoader.getInstance().displayImage(sound.getImage(), image, new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.sound_bg)
                    .showImageOnFail(R.mipmap.sound_bg).cacheInMemory(true).cacheOnDisk(true).
                            considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new SimpleBitmapDisplayer())
                            .build(), imageLoadingListener);
        }

        /**
         * Runs only for freshly inflated rows. It does not touch the progress bar or the play
         * icon, which keep their layout defaults here.
         */
        public void setData(Sound sound) {
            mSound = sound;
            listener = new MyMediaPlayerStateListener(playBtn);
            title.setText(sound.getTitle());
            author.setText(sound.getAuthor());
            ImageLoader.getInstance().displayImage(sound.getImage(), image, new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.sound_bg)
                    .showImageOnFail(R.mipmap.sound_bg).cacheInMemory(true).cacheOnDisk(true).
                            considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new SimpleBitmapDisplayer())
                            .build(), imageLoadingListener);
        }
    }
}
