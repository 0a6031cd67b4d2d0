/*
 * Shows a user's posts as swipeable list rows, or a single placeholder row when there are none.
 * The adapter holds its own list of posts, and each row view's holder remembers the position it
 * currently shows. The holder's click handlers use that position to choose a post. A share click
 * opens a share dialog. A delete click asks for confirmation and sends a delete request. On
 * success the post is removed from the list and the list is redrawn. Each bind fills the title,
 * time and thumbnail. The thumbnail is loaded asynchronously, with a progress bar shown while it
 * loads.
 */
package com.dormetro.XiaoXingxiu.modules.me.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.login.ShareDialogFragment;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.PortsParams;

import java.util.ArrayList;
import java.util.List;

public class PersonVideoAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; setData and addData change it without calling notifyDataSetChanged, so
     * callers must do that afterwards.
     */
    List<Post> mList = new ArrayList<>();
    Context mContext;

    public PersonVideoAdapter(Context context) {
        this.mContext=context;
    }

    /**
     * The argument must not be the list from getData: clearing first would empty it, and the
     * adapter would then show only the placeholder.
     */
    public void setData(List<Post> list) {
        mList.clear();
        mList.addAll(list);
    }
    public void addData(List<Post> list){
        mList.addAll(list);
    }

    /** The posts that the rows show, after any delete. */
    public List<Post> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        // Reports one row when there are no posts so getView can return the empty layout; e.g. 0
        // posts gives 1 row, 3 posts give 3. getItem must not be called for that placeholder row,
        // since the list is empty.
        return mList.size() == 0 ? 1 : mList.size();
    }
    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        // The placeholder view is inflated anew each time and carries no holder tag.
        if (mList.size() == 0) {
           view= View.inflate(mContext, R.layout.ss_list_empty_view,null);
        } else {
            final Post userVideo = (Post) getItem(position);
            ViewHolder vh ;
            if (convertView == null) {
                // A new row gets its holder, and its swipe drag is configured once here rather
                // than on every rebind.
                view= View.inflate(mContext, R.layout.ss_person_list_item_layout,null);
                vh = new ViewHolder(view,position);
                vh.setSwipeLayout();
                vh.setData(userVideo);
                view.setTag(vh);
            } else {
                view=convertView;
                vh = (ViewHolder) view.getTag();
                // A recycled view without a holder, such as the placeholder row once posts have
                // arrived, is replaced by a freshly inflated item row.
                if(vh==null){
                    view= View.inflate(mContext, R.layout.ss_person_list_item_layout,null);
                    vh = new ViewHolder(view,position);
                    vh.setSwipeLayout();
                    vh.setData(userVideo);
                    view.setTag(vh);
                }
                // Updating the stored position makes the click handlers of a recycled row act on
                // the post it now shows.
                vh.setVhPostion(position);
                vh.setData(userVideo);
            }

        }
      return view;
    }
    class ViewHolder {

        @Bind(R.id.profile_swipe_layout)
        SwipeLayout swipeLayout;
        @Bind(R.id.profile_video_item_image)
        ImageView videoImage;
        @Bind(R.id.profile_video_item_title)
        TextView videoTitle;
        @Bind(R.id.profile_video_item_time)
        TextView videoCreateTime;
        @Bind(R.id.profile_video_item_delect)
        ImageView videoItemDelete;
        @Bind(R.id.operation_root_layout)
        public LinearLayout videoItemOperationLayout;
        @Bind(R.id.profile_video_item_downloading)
        ProgressBar progressBar;
        /**
         * Stays -1 until a position is given; the delete handler ignores clicks while it is -1.
         */
        private int vhPostion=-1;
        public ViewHolder(View view,int postion) {
            this.vhPostion=postion;
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.profile_video_item_share})
        public void itemShareOnClick() {
           ShareDialogFragment shareDialogFragment=ShareDialogFragment.newInstance(mList.get(vhPostion));
            // The context must be a FragmentActivity, or this cast throws.
            shareDialogFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(),"share");
        }

        @OnClick({R.id.profile_video_item_delect})
        public void itemDelectOnClick() {
            if(vhPostion == -1)
                return;

            // Disabling the icon keeps a second tap from opening another dialog. Dismissing the
            // dialog, the cancel button and both network callbacks enable it again.
            videoItemDelete.setEnabled(false);
            // The post is captured now, so the delete targets the row's post at the time of the
            // click even if the holder is rebound later.
            final Post post = mList.get(vhPostion);

            AlertDialog deleteDialog = new AlertDialog.Builder(mContext)
                    .setMessage(mContext.getString(R.string.confirm_delete))
                    .setPositiveButton(mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            netDelete(post);
                        }
                    }).setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                                videoItemDelete.setEnabled(true);
                            }
                        }
                    }).create();
            // A press on either button also closes the dialog, so this runs after "sure" too and
            // enables the icon again before the request finishes.
            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    videoItemDelete.setEnabled(true);
                }
            });

            deleteDialog.show();

        }

        private void netDelete(final Post post) {
            // Sends a GET to the delete address built from the post's id; the reply is parsed into
            // a response entity whose head carries the status.
            NetWork.get(mContext, PortsParams.videoDelect(post.getId()), new ParseTypeResponseHandler<ResponseEntity<BodyList<String>>>(null) {

                @Override
                public void onSuccess(int statusCode, String response, ResponseEntity<BodyList<String>> result) {
                    // A refusal from the server, e.g. a video of another user, is a failure.
                    if (result.getHead().getStatus() != 0) {
                        onFailure(statusCode, null, response, result);
                        return;
                    }
                    // Removes the post that was deleted, wherever the holder has moved since, then
                    // redraws the list.
                    mList.remove(post);
                    // mList.remove uses the Post's equals; only one matching entry is removed.
                    videoItemDelete.setEnabled(true);
                    notifyDataSetChanged();
                    Toast.makeText(mContext,"delect success!",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content, ResponseEntity<BodyList<String>> result) {
                    videoItemDelete.setEnabled(true);
                    Toast.makeText(mContext,"delect failed",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @OnClick(R.id.profile_video_item_operation)
        public void videoItemOperationOnClick() {
            // Opens the swipe layout programmatically, revealing the same operation panel that a
            // right-edge drag shows.
            swipeLayout.open();
        }

        public void setVhPostion(int postion){
            this.vhPostion=postion;
        }

        public void setSwipeLayout() {
            // Tapping the opened row closes it. The operation layout is registered as the view
            // revealed when the row is dragged from the right edge.
            swipeLayout.setClickToClose(true);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, videoItemOperationLayout);
        }

        public void setData(final Post post){
            // getImage must not return null, since startsWith is called on it below.
            videoTitle.setText(post.getTitle());
            videoCreateTime.setText(post.getRelease_time());
            String uri=post.getImage();
            if(uri.startsWith("/"))
                uri=ImageDownloader.Scheme.FILE.wrap(uri);
            // The callbacks get the address as loaded, so they compare with the wrapped one.
            final String loadUri=uri;
            // The background image stands in for an empty or failed address. Results are cached in
            // memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
            ImageLoader.getInstance().displayImage(uri,videoImage,new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.vedio_xiao_bg)
                    .showImageOnFail(R.mipmap.vedio_xiao_bg)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // The match keeps a late callback from a load started for an earlier post in
                    // this recycled row from resetting the image or spinner.
                    if(s.equals(loadUri)){
                        ((ImageView)view).setImageResource(R.mipmap.vedio_xiao_bg);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if(s.equals(loadUri)) {
                        // On failure, completion and cancellation the spinner is hidden the same
                        // way.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if(s.equals(loadUri)) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    if(s.equals(loadUri)) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }

    }
}
