/*
 * Builds an ad's title bar. init picks the day or night TitleTime from SDKConfig.IsNightMode, then
 * createHeader sizes the bar, shows the background image and adds a centred title TextView.
 * Nothing is built unless the info has a title or title types, and createHeader also needs a
 * title. init returns this so calls can be chained.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.advert.MaterialHelper;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.TitleTime;
import com.zaldarel.sdk.cache.ImageCache;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;

public class HeaderView extends RelativeLayout {

    public static final int HeaderId=10000;

    private static final boolean ISLOG = false;

    private static final String TAG = "HeaderView";

    /**
     * Chosen once per init; createHeader and setTitleContent read its background image and text
     * colour.
     */
    private TitleTime titleTime;

    private Context context;

    public HeaderView(Context context) {
        super(context);
        this.context=context;
        setId(HeaderId);
    }

    public HeaderView init(AdvertInfo info, ImageCache image){
        LogUtil.i(ISLOG, TAG, "创建标题控件");
        if(info.getTitle()!=null||info.getTitleTypes()!=null){
            titleTime = !SDKConfig.IsNightMode ? info.getTitleDay() : info.getTitleNight();
            createHeader(info, image);
        }
        return this;
    }

    private void createHeader(AdvertInfo info, ImageCache image){
        if(info.getTitle()!=null){
            // The title height string is parsed to a float, truncated to an int, then converted
            // from dp to pixels.
            int height = MaterialHelper.dp2pxByDensity((int) ConvertUtil.str2Float(info.getTitle().getHeight()));
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
            image.display(this, titleTime.getBackImg());
            setTitleContent(info);
        }
    }

    private void setTitleContent(AdvertInfo info){
        // One title type shows that type's name, and several add no text. With none, whether the
        // list is null or empty, the title's default name is used.
        if(info.getTitleTypes()!=null && info.getTitleTypes().size() == 1){
            TextView tvTitle = new TextView(context);
            tvTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(info.getTitleTypes().get(0).getTypeName());
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ConvertUtil.str2Float(info.getTitle().getFontSize()));
            tvTitle.setTextColor(ConvertUtil.str2Color(titleTime.getColorNormal()));
            addView(tvTitle);
        }else if (info.getTitleTypes()!=null &&info.getTitleTypes().size()>1){
        }else{
            LogUtil.i(ISLOG, TAG, "标题控件名字 = "+info.getTitle().getDefaultName());
            TextView tvTitle = new TextView(context);
            tvTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(info.getTitle().getDefaultName());
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ConvertUtil.str2Float(info.getTitle().getFontSize()));
            tvTitle.setTextColor(ConvertUtil.str2Color(titleTime.getColorNormal()));
            addView(tvTitle);
        }
    }

}
