/*
 * A RelativeLayout that shows one ad resource at a time from an AdvertInfo, taking the resource
 * key from the play order at the current index and filling a template-built layout with it. The
 * constructor reads the entry's change mode: mode 1 renders the key at the given index once, mode
 * 2 posts a Runnable on the shared SDKConfig.timeHandler that renders the next key every 10
 * seconds, and mode 3 only logs. createView builds the layout, then shows the server resource
 * through showAdRes or routes third-party templates through dealThird, which uses cached
 * third-party resources or fetches more. Exposure reports are throttled per key through diffMaps,
 * and clicks come back through onClickBack.
 */
package com.zaldarel.sdk.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.advert.Constants;
import com.zaldarel.sdk.advert.ListenerManager;
import com.zaldarel.sdk.advert.MaterialHelper;
import com.zaldarel.sdk.advert.MaterialManager;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.bean.TempTime;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.cache.ImageCache;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.report.ReportManager;
import com.zaldarel.sdk.third.OnThirdAdCallback;
import com.zaldarel.sdk.third.ThirdADParser;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SingleLineView extends RelativeLayout implements ClickBack, Constants {

    private static final String TAG = "SingleLineView";
    private Context context;
    private static final long serialVersionUID = 1L;
    private AdvertInfo info;
    private ReportManager manager;
    private MaterialManager material;
    private ViewsValue value;
    private static final boolean ISLOG = true;
    private int index = 0;
    /**
     * Maps each order key to the time in milliseconds of its last exposure report; a key is
     * reported again only once 8000 ms have passed.
     */
    private Map<String, Long> diffMaps = new HashMap<String, Long>();//这里存放曝光时间
    /**
     * Each third-party order key maps to the slot number it got when it was last rendered, and the
     * slot picks its entry in thirdResList.
     */
    private Map<String, Integer> indexMap = new HashMap<String, Integer>();//第三方索引
    /**
     * Third-party resources gathered across fetches and kept for later rounds; slot n reads entry
     * n.
     */
    private List<ElvesRes> thirdResList = new ArrayList<ElvesRes>();//第三方数据集合
    private String order;
    /**
     * True while a third-party fetch is pending; the rotation task skips rendering meanwhile, so
     * the order field still names the fetched key when the callback reads it.
     */
    private boolean isGetThird = false;
    private int thirdIndex = 0;//第三方索引
    /**
     * Last score read from a server resource's "score" extra; showThirdRes copies it onto
     * third-party resources so their rating bar shows it.
     */
    private int score = 0;//评分值

    private Runnable task = new Runnable() {

        @Override
        public void run() {
            // Wraps after the last key: with three keys, index runs 0, 1, 2 and goes back to 0 on
            // the fourth run.
            if (index == info.getPlayOrder().size()) {
                index = 0;
            }
            if (hasWindowFocus() && isShown() && !isGetThird) {
                createView(info, info.getPlayOrder().get(index));
                index++;
            } else {
                // Clears any pending copy of the task; the postDelayed below still reschedules, so
                // the visibility check keeps running every 10 seconds while the view is hidden.
                SDKConfig.timeHandler.removeCallbacks(task);
            }
            SDKConfig.timeHandler.postDelayed(this, 10 * 1000);
        }
    };

    public SingleLineView(Context context) {
        super(context);
    }

    /**
     * 此方法负责排版上包括数据的赋值<br>
     */
    public SingleLineView(Context context, AdvertInfo elves, int ind) {
        this(context);
        this.context = context;
        this.info = elves;
        LogUtil.e(ISLOG, TAG, "posts --->index = " + ind);
        // The starting play-order position: mode 1 shows this key, and mode 2 starts its rotation
        // from it.
        this.index = ind;
        manager = new ReportManager(context);
        material = MaterialManager.getInstance(context);
        value = new ViewsValue(context, this);
        setChangeMode(elves);
        Log.e("sdkdebug", "SingleLineView init ");
    }

    /**
     * 设置展示模式
     *
     * @param elves
     */
    private void setChangeMode(AdvertInfo elves) {
        // Change modes other than 1, 2 and 3 fall through the switch without rendering anything.
        switch (ConvertUtil.str2Int(elves.getEntry().getChangeMode())) {
            case 1:
                LogUtil.e(ISLOG, TAG, "显示模式=首轮绑定");
                SDKConfig.timeHandler.removeCallbacks(task);
                bindView(elves);
                break;
            case 2:
                SDKConfig.bannerCon = this.context;
                turnView(elves);
                break;
            case 3:
                LogUtil.e(ISLOG, TAG, "显示模式=定时轮播");
                break;

        }
    }

    private void bindView(AdvertInfo elves) {
        createView(elves, elves.getPlayOrder().get(index));
    }

    /**
     * Removing before posting keeps a single copy of task queued on the shared handler, so
     * repeated attaches do not speed up the rotation.
     */
    private void turnView(AdvertInfo elves) {
        SDKConfig.timeHandler.removeCallbacks(task);
        SDKConfig.timeHandler.post(task);
    }

    /**
     * 初始化资源，根据资源类型拷贝模板，进行组合
     *
     * @param elves
     * @param order
     */
    @SuppressWarnings("deprecation")
    private void createView(AdvertInfo elves, String order) {
        try {
            this.order = order;
            // Index 0 starts a new round, so third-party slot numbering restarts and the same keys
            // get the same slots again.
            if (index == 0) {
                thirdIndex = 0;
            }
            ElvesRes res = elves.getRess().get(order);
            // Without a "score" extra the score from the previous resource is kept; a value
            // parseInt rejects throws into the catch below.
            if (res.getOther() != null && !TextUtils.isEmpty(res.getOther().get("score"))) {
                score = Integer.parseInt(res.getOther().get("score"));
            }
            Templet templet = elves.getEntry().getTemplets().get(res.getTempId());
            if (null != templet) {
                //加载布局
                MaterialHelper.countContainer(context, templet, this, 1);
                TempTime tt = null;
                // Night mode chooses the template's night styling, otherwise the day styling; with
                // neither present the background is left unchanged.
                if (SDKConfig.IsNightMode) {
                    tt = templet.getTempNight();
                } else {
                    tt = templet.getTempDay();
                }
                if (tt != null) {
                    // A background image wins over a color, and the literal string "false" counts
                    // as no image.
                    if (tt.getBackImg() != null && !tt.getBackImg().equals("false")) {
                        LogUtil.v(ISLOG, TAG, "tt.getBackImg() " + tt.getBackImg());
                        // 背景
                        ImageCache.getInstance(context).display(this, tt.getBackImg());
                        setBackgroundResource(ResUtil.findIdByName(context, ResUtil.ResType.DRAWABLE, "list_item"));
                    } else if (tt.getColor() != null) {
                        LogUtil.v(ISLOG, TAG, "tt.getColor() " + tt.getColor());
                        // 设置颜色
                        setBackgroundColor(ConvertUtil.str2Color(tt.getColor()));
                    }
                }
                material.initViews(templet, this);
                // 广告层赋值
                if (templet.getThirdSource().equals("0")) {
                    showAdRes(elves, templet);
                } else {
                    indexMap.put(order, thirdIndex);
                    thirdIndex++;
                    dealThird(elves, templet);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing resource for the key, is logged and rendering stops
            // at the step that failed.
            LogUtil.v(ISLOG, TAG, "打印LOG", e);
        }
    }

    /**
     * 展示服务端的广告位
     *
     * @param elves
     * @param templet
     */
    private void showAdRes(AdvertInfo elves, Templet templet) {
        try {
            // Uses the order field, so it shows the most recently rendered key, also when called
            // from the fetch callbacks.
            ElvesRes res = elves.getRess().get(order);
            LogUtil.e(ISLOG, TAG, "---showAdRes---");
            LogUtil.e(ISLOG, TAG, "SDKConfig.SDK_TYPE " + SDKConfig.SDK_TYPE);
            // With SDK_TYPE 777 the whole view gets no click listener; ViewsValue wires the
            // buttons for that type instead.
            if (SDKConfig.SDK_TYPE != 777) {
                setOnClickListener(new ListenerManager(context, material, res.getDestAddr(),
                        this, -1, elves.getDownWarn(), res.getTitle(), templet, res));
            }
            value.createValue(this, templet, res, templet.getMaterials(), -1, elves.getDownWarn());

            // Key "0" never reports an exposure.
            if (!order.equals("0")) {
                // Throttle example: a key reported at 0 s and shown again at 5 s is not reported,
                // but shown at 9 s it is, and the timestamp moves to 9 s.
                if (diffMaps.get(order) == null || System.currentTimeMillis() - diffMaps.get(order) >= 8 * 1000) {
                    LogUtil.e(ISLOG, TAG, "广告汇报--->汇报曝光，需要汇报");
                    // The key's position in the play order is sent as a string; this exposure path
                    // passes "1" as the type, while clicks pass the listener's reportType.
                    manager.report(order, "", info.getSeatId(),
                            info.getTitleId(), info.getPlayOrder().indexOf(order) + "", "1", "", "", "");
                    diffMaps.put(order, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            LogUtil.v(ISLOG, TAG, "打印LOG", e);
        }
    }

    /**
     * 处理第三方广告位
     *
     * @param elves
     * @param templet
     */
    private void dealThird(AdvertInfo elves, Templet templet) {
        // The local index shadows the rotation field and leaves it unchanged.
        int index = indexMap.get(order);
        LogUtil.e(ISLOG, TAG, "---dealThird---" + index);
        // An already cached entry is shown directly. Otherwise the list is fetched, and the
        // callback runs this check again once the fetch has filled the slot.
        if (index < thirdResList.size()) {
            LogUtil.e(ISLOG, TAG, "---showThirdRes---" + index);
            showThirdRes(elves, templet, index);
        } else {
            LogUtil.e(ISLOG, TAG, "---getThirdAdResList---");
            getThirdAdResList(elves, templet);
        }
    }

    /**
     * 获取第三方广告位的资源集合
     *
     * @param elves
     * @param templet
     */
    private void getThirdAdResList(final AdvertInfo elves, final Templet templet) {
        // Set before the request starts so the rotation task pauses until a callback clears the
        // flag.
        isGetThird = true;
        final ThirdADParser parser = new ThirdADParser();
        parser.initThirdData(templet, new OnThirdAdCallback() {

            @Override
            public void onSuccess(List<ElvesRes> resList) {
                // Results are appended and kept for later rounds, indexed by slot number. A fetch that
                // still leaves this slot empty shows the server resource, as a failed one does.
                thirdResList.addAll(resList);
                if (indexMap.get(order) < thirdResList.size()) {
                    dealThird(elves, templet);
                } else {
                    showAdRes(elves, templet);
                }
                isGetThird = false;
            }

            @Override
            public void onFaild() {
                // On failure the same key falls back to its server resource.
                LogUtil.e(ISLOG, TAG, "---onFaild---");
                showAdRes(elves, templet);
                isGetThird = false;
            }
        });
    }

    /**
     * 展示第三方广告位
     *
     * @param elves
     * @param templet
     * @param id      第三方广告位的索引
     */
    private void showThirdRes(AdvertInfo elves, Templet templet, int id) {
        try {
            // dealThird checks id against the list size before calling here.
            ElvesRes res = thirdResList.get(id);
            // The resource receives a new extras map holding only the score, so ViewsValue finds
            // no "updatetime" extra on third-party resources.
            Map<String, String> other = new HashMap<String, String>();
            other.put("score", String.valueOf(score));
            res.setOther(other);
            LogUtil.e(ISLOG, TAG, "SDKConfig.SDK_TYPE " + SDKConfig.SDK_TYPE);
            if (SDKConfig.SDK_TYPE != 777) {
                setOnClickListener(new ListenerManager(context, material, res.getDestAddr(),
                        this, -1, elves.getDownWarn(), res.getTitle(), templet, res));
            }
            value.createValue(this, templet, res, templet.getMaterials(), -1, elves.getDownWarn());

            if (!order.equals("0")) {
                if (diffMaps.get(order) == null || System.currentTimeMillis() - diffMaps.get(order) >= 8 * 1000) {
                    LogUtil.e(ISLOG, TAG, "广告汇报--->汇报曝光，需要汇报");
                    manager.report(order, "", info.getSeatId(),
                            info.getTitleId(), info.getPlayOrder().indexOf(order) + "", "1", "", "", "");
                    // Besides the SDK report, sends a GET to the resource's own third-party report
                    // URL, under the same 8-second throttle.
                    HttpManager.getInstance(context, SDKConfig.HEADER).loadData("get", res.getThirdReportUrl(), null, null);
                    LogUtil.e(ISLOG, TAG, "广点通 汇报曝光，");
                    diffMaps.put(order, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            LogUtil.v(ISLOG, TAG, "打印LOG", e);
        }
    }

    @Override
    public void onClickBack(int id, String reportType) {
        LogUtil.e(ISLOG, TAG, "广告汇报--->汇报点击，需要汇报" + id);
        //点击消息汇报icon消失
        manager.report(order, "", info.getSeatId(),
                info.getTitleId(), info.getPlayOrder().indexOf(order) + "", reportType, "", "", "");
        if (findViewById(27) != null) {
            findViewById(27).setVisibility(GONE);
        }
    }

    /**
     * Detaching removes the rotation task; attaching again starts it again (mode 2 only).
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e(ISLOG, TAG, "onDetachedFromWindow");
        SDKConfig.timeHandler.removeCallbacks(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e(ISLOG, TAG, "onAttachedToWindow");
        // Only mode 2 restarts rotation on attach; with the one-argument constructor info is null
        // and nothing starts.
        if (info != null && ConvertUtil.str2Int(info.getEntry().getChangeMode()) == 2) {
            turnView(info);
        }
    }
}
