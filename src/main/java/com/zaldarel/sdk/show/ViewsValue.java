/*
 * Fills the child views of an already built ad layout from one ElvesRes, driven by the template's
 * material list. Each Material gives a type that selects what to set and a setId that is parsed
 * into the id of the child view to look up under convertView. Click handling goes through
 * ListenerManager with the ClickBack given at construction, so clicks are reported back to the
 * owning view. Under SDK_TYPE 777 the close button hides the shared SDKConfig.group and the other
 * button gets its own listener; several types only log.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.advert.ListenerManager;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.bean.Material;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.cache.ImageCache;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.StringUtil;

import java.util.List;

/**
 * One instance per SingleLineView, reusing its ImageCache and click callback across createValue
 * calls.
 */
public class ViewsValue {

    private static final String TAG = "ViewsValue";
    private ImageCache image;
    private Context context;
    private static final boolean ISLOG = true;
    private ClickBack clickBack;

    @SuppressWarnings("static-access")
    ViewsValue(Context context, ClickBack clickBack) {
        this.context = context;
        this.clickBack = clickBack;
        // getInstance is static, so calling it through the still-null field is valid Java and just
        // runs the static method.
        image = image.getInstance(context);
    }

    /**
     * Desc:赋值 <br>
     */
    public void createValue(View convertView, Templet templet, ElvesRes res, List<Material> materials, int position, String isTip) {
        LogUtil.e(ISLOG, TAG, "控件赋值 ----->res:" + res);
        LogUtil.e(ISLOG, TAG, "控件赋值 ----->convertView:" + convertView);
        if (null != materials) {
            for (Material material : materials) {
                switch (ConvertUtil
                        .str2Int(material.getType())) {
                    case 1:// 标题
                        LogUtil.e(ISLOG, TAG, "赋值1号元素----标题 控件赋值  " + res.getTitle());
                        // For gdt_crt_type "2" the title and description are skipped and the image
                        // below is stretched to fill the whole layout.
                        if (res.getGdt_crt_type() != null && res.getGdt_crt_type().equals("2")) {
                            break;
                        }
                        ((TextView) convertView.findViewById(ConvertUtil
                                .str2Int(material.getSetId()))).setText(res.getTitle());
                        break;
                    case 2:// 描述
                        LogUtil.e(ISLOG, TAG, "赋值2号元素----描述 控件赋值");
                        if (res.getGdt_crt_type() != null && res.getGdt_crt_type().equals("2")) {
                            break;
                        }
                        ((TextView) convertView.findViewById(ConvertUtil
                                .str2Int(material.getSetId()))).setText(res.getDesc());
                        break;
                    case 3:// 图片
                        LogUtil.e(ISLOG, TAG, "赋值3号元素----图片 " + res.getPic());
                        // The image is loaded through the shared cache for every resource, before
                        // any stretching.
                        image.display(convertView.findViewById(ConvertUtil
                                        .str2Int(material.getSetId())),
                                res.getPic());
                        if (res.getGdt_crt_type() != null && res.getGdt_crt_type().equals("2")) {
                            convertView.findViewById(ConvertUtil
                                            .str2Int(material.getSetId()))
                                    .setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT));
                        }
                        break;
                    case 4:// 网页
                        LogUtil.e(ISLOG, TAG, "赋值4号元素----网页");
                        ((WebView) convertView.findViewById(ConvertUtil
                                .str2Int(material.getSetId())))
                                .loadUrl(res.getHtml());
                        break;
                    case 5:// 附加-文字
                        LogUtil.e(ISLOG, TAG, "赋值5号元素----附加-文字"
                                + convertView.findViewById(ConvertUtil
                                .str2Int(material.getSetId())));
                        LogUtil.e(ISLOG, TAG, "赋值5号元素----附加-文字"
                                + material.getDefText());
                        // A template default text takes precedence; without one the view shows the
                        // resource's "updatetime" extra, or null when it has no extras.
                        if (null != material.getDefText()) {
                            String defText = material.getDefText();
                            LogUtil.e(ISLOG, TAG, "ISLOG3--->DefText=" + defText);
                            if (defText.contains("<a")) {
                                // Cuts out the first "<a" tag up to its own ">" and every
                                // "</a>", then fills "[down]". For example, "<a href='u'>[down]
                                // downloads</a>" with times down "120" shows "120 downloads".
                                String anchorTag = defText.substring(defText.indexOf("<a"), defText.indexOf(">", defText.indexOf("<a")) + 1);
                                ((TextView) convertView.findViewById(ConvertUtil
                                        .str2Int(material.getSetId()))).setText(Html
                                        .fromHtml(defText.replace("</a>", "").replace(anchorTag, "").replace("[down]", res.getTimesDown() == null ? "" : res.getTimesDown())));
                            } else if (defText.startsWith("<font")) {
                                ((TextView) convertView.findViewById(ConvertUtil
                                        .str2Int(material.getSetId()))).setText(Html
                                        .fromHtml(defText.replace("[down]", res.getTimesDown() == null ? "" : res.getTimesDown())));
                            } else {
                                ((TextView) convertView.findViewById(ConvertUtil
                                        .str2Int(material.getSetId()))).setText(Html
                                        .fromHtml(defText));
                            }
                        } else {
                            ((TextView) convertView.findViewById(ConvertUtil
                                    .str2Int(material.getSetId()))).setText(res.getOther() == null ? null : res.getOther().get("updatetime"));
                        }
                        break;
                    case 6:// 附加-星标
                        LogUtil.e(ISLOG, TAG, "赋值6号元素----附加-星标");
                        // The server score is halved into stars: "7" shows 3.5 stars, and a
                        // missing score shows 0.
                        String score = "0";
                        if (res.getOther() == null) {
                            score = "0";
                        } else {
                            if (res.getOther().get("score") == null) {
                                score = "0";
                            } else {
                                score = res.getOther().get("score");
                            }
                        }
                        ((RatingBar) convertView.findViewById(ConvertUtil.str2Int(material.getSetId()))).setRating(ConvertUtil.str2Float(score) / 2.0f);
                        break;
                    case 11:// Button-访问
                        LogUtil.e(ISLOG, TAG, "赋值11号元素----按钮-访问");
                        // The button text is only replaced when a name is given, but the click
                        // listener is always set and receives the template.
                        if (StringUtil.isNotEmpty(res.getBtnName())) {
                            ((Button) convertView.findViewById(ConvertUtil
                                    .str2Int(material.getSetId()))).setText(res.getBtnName());
                        }
                        ((Button) convertView.findViewById(ConvertUtil
                                .str2Int(material.getSetId())))
                                .setOnClickListener(new ListenerManager(context,
                                        null, res.getDestAddr(), clickBack, position, isTip, res.getTitle(), templet, res));
                        break;
                    case 16:// Button-关闭
                        LogUtil.e(ISLOG, TAG, "赋值16号元素----按钮-关闭");
                        // Only for SDK_TYPE 777; a click hides the group only when both wm and
                        // group are set, then calls sdkDestory if a callback is registered.
                        if (SDKConfig.SDK_TYPE == 777) {
                            ((Button) convertView.findViewById(ConvertUtil
                                    .str2Int(material.getSetId())))
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (SDKConfig.wm != null && SDKConfig.group != null) {
                                                SDKConfig.group.setVisibility(View.GONE);
                                                if (SDKConfig.sdkBack != null) {
                                                    SDKConfig.sdkBack.sdkDestory();
                                                }
                                            }
                                        }
                                    });
                        }
                        break;
                    case 20:// Button-其他
                        LogUtil.e(ISLOG, TAG, "赋值20号元素----按钮-其他");
                        // Also only for SDK_TYPE 777; unlike the visit button, this listener gets
                        // a null template.
                        if (SDKConfig.SDK_TYPE == 777) {
                            ((Button) convertView.findViewById(ConvertUtil
                                    .str2Int(material.getSetId())))
                                    .setOnClickListener(new ListenerManager(context, null, res.getDestAddr(), clickBack, position, isTip, res.getTitle(), null, res));
                        }
                        break;
                    // Types 21, 24, 25, 26 and 31 only log and set nothing.
                    case 21:// 横线
                        LogUtil.e(ISLOG, TAG, "赋值21号元素----横线");
                        break;
                    case 24:// 背景-拉伸
                        LogUtil.e(ISLOG, TAG, "赋值24号元素----背景--拉伸");
                        break;
                    case 25:// 背景-连续
                        LogUtil.e(ISLOG, TAG, "赋值25号元素----背景-连续");
                        break;
                    case 26:// 装饰-图标
                        LogUtil.e(ISLOG, TAG, "赋值26号元素----装饰--图标");
                        break;
                    case 27:// 红点标签
                        LogUtil.e(ISLOG, TAG, "赋值27号元素----红点标签");
                        // A checkNew of 0 hides the view; any other value leaves the visibility
                        // the template gave it.
                        switch (ConvertUtil.str2Int(res.getCheckNew())) {
                            case 0:// 不提示
                                convertView.findViewById(ConvertUtil
                                                .str2Int(material.getSetId()))
                                        .setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 31:// 子入口
                        LogUtil.e(ISLOG, TAG, "赋值31号元素----子入口");
                        break;
                }
            }
        }
    }
}
