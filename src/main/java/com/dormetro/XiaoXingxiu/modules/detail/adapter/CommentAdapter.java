/*
 * Feeds a list with comments under one header bar that shows the comment total. Position 0 is the
 * bar, and every later position shows the comment one index before it. setData replaces the list
 * and the total, appendData adds a page of comments, and addData inserts one comment and raises
 * the total by one. Each of them then notifies the list so that getView redraws the rows. Rows are
 * reused by view type, and comment rows are filled through CommentViewHolder.
 */
package com.dormetro.XiaoXingxiu.modules.detail.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.sdk.widget.AsyncImageView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<Comment> mListData = new ArrayList<Comment>();
    /**
     * This is the total shown in the header. Only setData and addData change it, so it can differ
     * from the number of loaded comments.
     */
    private int mCommentTotal;

    public CommentAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list becomes the adapter's own list object, so later appendData and addData calls
     * change that same list.
     */
    public void setData(List<Comment> list, int commentTotal) {
        mListData = list;
        mCommentTotal = commentTotal;
        notifyDataSetChanged();
    }

    public void appendData(List<Comment> list) {
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(int position, Comment comment) {
        mListData.add(position, comment);
        mCommentTotal++;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = mListData.size();
        // The header row is counted only when there is at least one comment: 0 comments give 0
        // rows, and 3 comments give 4.
        return count + (count > 0 ? 1 : 0);
    }

    @Override
    public Comment getItem(int position) {
        // Positions after the header shift back by one: position 1 gives comment 0, and position 3
        // gives comment 2. Position 0 also maps to comment 0, although that row is the bar.
        return mListData.get(position - (position == 0 ? 0 : 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header bar and type 1 is a comment row. Both must stay below
        // getViewTypeCount() for rows to be recycled.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A recycled view arrives only with the same view type, so below it can be cast to
        // TextView or have its holder read from its tag.
        if (convertView == null) {
            if (type == 0) {
                convertView = View
                        .inflate(mContext, R.layout.comment_total_bar_layout, null);
                ((TextView) convertView).setText(Html.fromHtml(mContext.getString(
                        R.string.comment_total_bar_text, mCommentTotal)));
            } else {
                convertView = View.inflate(mContext, R.layout.comment_list_item_layout, null);
                CommentViewHolder holder = new CommentViewHolder(convertView);
                holder.setData(getItem(position));
                convertView.setTag(holder);
            }
        } else {
            if (type == 0) {
                ((TextView) convertView).setText(Html.fromHtml(mContext.getString(
                        R.string.comment_total_bar_text, mCommentTotal)));
            } else {
                CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
                holder.setData(getItem(position));
            }
        }

        return convertView;
    }

    /**
     * Holds one comment row's views, which are bound by ButterKnife when the holder is built.
     */
    static class CommentViewHolder {
        @Bind(R.id.avatar)
        AsyncImageView mAvatar;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.comment_content)
        TextView mCommentContent;

        public CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(Comment comment) {
            // Expects every comment to carry a user, because the avatar and the nickname come from
            // it.
            mAvatar.setPostAvatarImage(comment.getUser().getPhoto());
            mName.setText(comment.getUser().getNickname());
            mTime.setText(comment.getCtime());
            mCommentContent.setText(comment.getContent());
        }
    }
}
