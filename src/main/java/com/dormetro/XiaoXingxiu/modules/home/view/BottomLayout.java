/*
 * Bottom navigation bar that inflates its layout into itself, binds five buttons and keeps one of
 * the four tab buttons selected. A tap on a tab and an SSTAB value posted on EventBus both end in
 * onClickBtn. onClickBtn moves the selected state and posts a sticky TabEvent carrying the
 * previous and the new tab. The camera button never changes the tab: it calls the listener given
 * to setMainClickListener, if one is set, and then posts the string "camera".
 */
package com.dormetro.XiaoXingxiu.modules.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.home.MainActivity;

import de.greenrobot.event.EventBus;

public class BottomLayout extends RelativeLayout {

    MainActivity.MainClickListener mClickListener;
    @Bind(R.id.home_btn)
    View mHomeBtn;
    @Bind(R.id.sound_btn)
    View mSoundBtn;
    @Bind(R.id.bdj_btn)
    View mBdjBtn;
    @Bind(R.id.me_btn)
    View mMeBtn;
    @Bind(R.id.camera_btn)
    View mCameraBtn;
    /**
     * The tab button now selected, null only until initView selects HOME. Its tag becomes currTab
     * of the next TabEvent.
     */
    private View mCurrentSelectedView;
    Context mContext;

    /**
     * Tab identities stored as view tags. NULL stands for "no previous tab" in the first TabEvent,
     * and SET has no button in this bar.
     */
    public enum SSTAB{
        HOME, SOUND, ME,SET,NULL, BDJ;
    }

    public BottomLayout(Context context) {
        super(context);
        initView(context);
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        // Inflation must come before bind, because the @Bind ids are looked up among the children
        // just added to this layout.
        View.inflate(context, R.layout.main_bottom_bar_layout, this);
        ButterKnife.bind(this);

        // Lets posted SSTAB values switch tabs. SOUND, BDJ and ME are handled; any other value is
        // ignored. MainActivity unregisters the bar when it is destroyed.
        EventBus.getDefault().register(this);
        // Tags must be set before the first onClickBtn, which casts getTag() to SSTAB. The camera
        // button gets no tag.
        mHomeBtn.setTag(SSTAB.HOME);
        mSoundBtn.setTag(SSTAB.SOUND);
        mBdjBtn.setTag(SSTAB.BDJ);
        mMeBtn.setTag(SSTAB.ME);
        // Selects HOME at construction. Since mCurrentSelectedView is still null, this posts
        // TabEvent(NULL, HOME), before any click listener can have been set.
        onClickBtn(mHomeBtn);
    }

    public void setMainClickListener(MainActivity.MainClickListener clickListener){
        this.mClickListener = clickListener;
    }

    public void onEventMainThread(SSTAB sstab) {
        switch (sstab){
            case SOUND:
                this.onClickBtn(mSoundBtn);
                break;
            case BDJ:
                this.onClickBtn(mBdjBtn);
                break;
            case ME:
                this.onClickBtn(mMeBtn);
                break;
        }
    }

    @OnClick({R.id.home_btn, R.id.sound_btn, R.id.bdj_btn, R.id.me_btn})
    public void onClickBtn(View v){
        // Reselecting the current tab does nothing, so repeated taps or events post no TabEvent.
        if(v==mCurrentSelectedView){
            return;
        }
        SSTAB cTab = SSTAB.NULL;
        if(mCurrentSelectedView != null){
            mCurrentSelectedView.setSelected(false);
            cTab = (SSTAB) mCurrentSelectedView.getTag();
        }
        mCurrentSelectedView = v;
        mCurrentSelectedView.setSelected(true);
        // Sticky, so a subscriber that registers later still receives the latest change. Example:
        // going from HOME to SOUND posts TabEvent(HOME, SOUND).
        EventBus.getDefault().postSticky(new TabEvent(cTab, (SSTAB)v.getTag()));
    }

    @OnClick(R.id.camera_btn)
    public void onCameraClick(View v){
        if(mClickListener!=null){
            mClickListener.onClick(v);
        }
        // Posted whether or not a click listener is set.
        EventBus.getDefault().post("camera");
    }


    public static class TabEvent{
        public SSTAB currTab;
        public SSTAB nextTab;

        public TabEvent(SSTAB currTab, SSTAB nextTab) {
            this.currTab = currTab;
            this.nextTab = nextTab;
        }
    }
}
