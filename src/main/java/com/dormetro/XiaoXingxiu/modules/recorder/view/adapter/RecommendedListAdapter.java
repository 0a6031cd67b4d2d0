/*
 * Backs a horizontal list of recommended sounds. Row 0 is a fixed entry that leads to the sound
 * library, and each later row shows one Sound with its cover, title, selection mark and download
 * spinner. Clicking a sound row selects it and posts SOUND_SELECTED. A preview is posted at once
 * if the sound is cached; otherwise the sound is downloaded first. downList and holders track the
 * pending download and the rows showing its spinner, and a new choice cancels the previous
 * download.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.GAVideoRecorderEvent;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.recorder.RecorderEvent;
import com.dormetro.XiaoXingxiu.modules.recorder.download.DownHelper;

import de.greenrobot.event.EventBus;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class RecommendedListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * Index 0 is drawn as the library entry and is never read as a sound, but getCount still
	 * counts it, so the list must hold an element there.
	 */
	List<Sound> list;
	/**
	 * Sounds whose download is pending; a finished download posts a preview only if its sound is
	 * still in this list.
	 */
	List<Sound> downList = new ArrayList<Sound>();
	/**
	 * Rows whose spinner is showing for a pending download; cancelLastDown hides them all.
	 */
	List<ViewHolder> holders = new ArrayList<ViewHolder>();
	LayoutInflater inflater;
	Activity mContext;
	/**
	 * Row whose cover shows the selection mark; row 0 never shows it, so the value 0 marks no
	 * sound.
	 */
	int selectedPosition = 0;

	public RecommendedListAdapter(List<Sound> list, Activity mContext) {
		this.list = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This fresh holder is filled for a newly inflated row and is replaced by the stored tag
		// when a row is recycled.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ss_recommended_list_item,
					null);
			holder.materialCover = (ImageView) convertView
					.findViewById(R.id.material_cover);
			holder.materialCoverSelected = (ImageView) convertView
					.findViewById(R.id.material_cover_selected);
			holder.materialName = (TextView) convertView
					.findViewById(R.id.material_name);
			holder.soundDownloading = (ProgressBar) convertView
					.findViewById(R.id.sound_downloading);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled sound row can land here, so every sound-specific state is reset in this
		// branch.
		if (position == 0) {
			holder.materialCover
					.setBackgroundResource(R.drawable.show_btn_recorder_gotosounds_selector);
			// Clears any sound cover, pending cover load, selection and spinner left from a
			// recycled row.
			ImageLoader.getInstance().cancelDisplayTask(holder.materialCover);
			holder.materialCover.setImageDrawable(null);
			holder.materialCoverSelected.setVisibility(View.GONE);
			holder.soundDownloading.setVisibility(View.GONE);
			holder.materialName.setText(mContext.getResources().getString(
					R.string.voice_bank));
		} else {

			Sound sound = (Sound) getItem(position);
			// Each row sets the spinner either way, so a recycled row shows it only when its own
			// sound is still downloading.
			if (downList.contains(sound)) {
				holder.soundDownloading.setVisibility(View.VISIBLE);
			} else {
				holder.soundDownloading.setVisibility(View.GONE);
			}

			// Removes the library-button background a recycled row 0 may have left behind.
			holder.materialCover.setBackgroundDrawable(null);

			holder.materialCover.setImageResource(R.mipmap.sound_bg);
			// The sound_bg placeholder covers loading, empty URI and failure; covers are cached in
			// memory and on disk and drawn with rounded corners of radius 35.
			ImageLoader.getInstance().displayImage(
					sound.getImage(),
					holder.materialCover,
					new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.sound_bg)
							.showImageForEmptyUri(R.mipmap.sound_bg)
							.showImageOnFail(R.mipmap.sound_bg)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.resetViewBeforeLoading(true)
							.displayer(new RoundedBitmapDisplayer(35)).build());

			holder.materialName.setText(sound.getTitle());
			if (selectedPosition == position) {
				holder.materialCoverSelected.setVisibility(View.VISIBLE);
			} else {
				holder.materialCoverSelected.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The library entry switches the home tab to SOUND through EventBus and closes this
		// activity.
		if (position == 0) {
			EventBus.getDefault().post(BottomLayout.SSTAB.SOUND);
			mContext.finish();
		} else {
			// The selection is redrawn before any download starts, so the mark moves even if the
			// download fails.
			selectedPosition = position;
			notifyDataSetChanged();
			Sound sound = list.get(position);
			GAEvent.send(mContext, new GAVideoRecorderEvent().recommendSound(sound.getTitle()));
			EventBus.getDefault().post(
					new RecorderEvent(RecorderEvent.Action.SOUND_SELECTED,
							sound));
			// A cached sound still cancels the earlier download, so that download's later success
			// cannot post a preview over this choice.
			if (DownHelper.instance(mContext).checkIsCached(sound)) {
				cancelLastDown();
				soundPreview(sound);
			} else {
				downLoad(parent, view, sound);
			}
		}
	}

	private void soundPreview(Sound sound) {
		EventBus.getDefault().post(
				new RecorderEvent(RecorderEvent.Action.SOUND_PREVIEW, sound));
	}

	private void downLoad(AdapterView<?> parent, View view, final Sound sound) {
		// The holder comes from the clicked row's tag and may be null; every use checks for that.
		final ViewHolder holder = (ViewHolder) view.getTag();
		// Cancelling before adding means the clear inside cancelLastDown cannot remove the entries
		// for this new download.
		cancelLastDown();
		downList.add(sound);
		holders.add(holder);
		if (holder != null) {
			holder.soundDownloading.setVisibility(View.VISIBLE);
		}
		DownHelper.instance(mContext).soundDown(sound, new DownHelper.DownListener() {

			@Override
			public void downSuccessed(Sound sound) {
				if (holder != null) {
					holder.soundDownloading.setVisibility(View.GONE);
				}
				// If a newer click cleared downList meanwhile, a late success only hides the
				// spinner and posts no preview.
				if (downList.contains(sound)) {
					downList.remove(sound);
					holders.remove(holder);
					soundPreview(sound);
				}
			}

			@Override
			public void downFailed(Sound sound) {
				if (holder != null) {
					holder.soundDownloading.setVisibility(View.GONE);
				}
				downList.remove(sound);
				holders.remove(holder);
			}
		});
	}

	/**
	 * Drops every pending sound, hides the spinner of each tracked row, and asks DownHelper to
	 * cancel its current download.
	 */
	private void cancelLastDown() {
		if (!downList.isEmpty()) {
			downList.clear();
		}
		if (!holders.isEmpty()) {
			for (ViewHolder h : holders) {
				if (h.soundDownloading != null) {
					h.soundDownloading.setVisibility(View.GONE);
				}
			}
		}
		DownHelper.instance(mContext).cancelDown();
	}

	class ViewHolder {
		public TextView materialName;
		public ImageView materialCover;
		public ImageView materialCoverSelected;
		public ProgressBar soundDownloading;
	}

}
