/*
 * Adapts an ad's play order into list rows: each position maps through getPlayOrder to an
 * ElvesRes, whose template id picks a view type among the entry's template keys. getView builds
 * rows with MaterialManager and fills them through ViewsValue, which is given this adapter as its
 * ClickBack so that clicks come back to onClickBack. Every getView call first passes through
 * reportInfo, which sends one exposure report per position. Clicks report with the type the
 * callback supplies, and both kinds of report go through the same ReportManager.
 */
package com.zaldarel.sdk.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.advert.MaterialHelper;
import com.zaldarel.sdk.advert.MaterialManager;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.report.ReportManager;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class PortraitAdapter extends BaseAdapter implements ClickBack {

    private static final long serialVersionUID = 1L;
    private Context context;
    private AdvertInfo info;
    private Templet templet;
    private ViewsValue value;
    /**
     * Template keys in the map's key-set order; a key's index is its view type.
     */
    private List<String> lists = new ArrayList<String>();
    private MaterialManager material;
    private ReportManager manager;
    /**
     * Maps a position to the last time, in milliseconds, that reportInfo stored for it.
     */
    private Map<Integer,Long> diffMaps;
    private static final boolean ISLOG = false;
    private static final String TAG = "PortraitAdapter";


    public PortraitAdapter(Context context, AdvertInfo elves) {
        this.context = context;
        this.info = elves;
        this.material = MaterialManager.getInstance(context);
        this.value = new ViewsValue(context, this);
        this.diffMaps=new HashMap<Integer, Long>();
        lists.addAll(elves.getEntry().getTemplets().keySet());
        manager=new ReportManager(context);
    }

    @Override
    public int getCount() {
        return info.getPlayOrder().size();
    }

    @Override
    public ElvesRes getItem(int position) {
        // For a play order of ids a then b, position 1 returns the resource stored under b.
        return info.getRess().get(info.getPlayOrder().get(position));
    }

    @Override
    public int getViewTypeCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return lists.indexOf(getItem(position).getTempId());
    }

    @Override
    public long getItemId(int position) {
        return ConvertUtil.str2Int(info.getPlayOrder().get(position));
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        LogUtil.v(ISLOG,TAG,"List的位置:"+position);
        reportInfo(position,System.currentTimeMillis());
        final ElvesRes res = getItem(position);
        if (getItemViewType(position) == 0) {
            LogUtil.e(ISLOG,TAG,"第1个模板");
            templet = info.getEntry().getTemplets().get(lists.get(0));
            // Only view type 0 reuses convertView, refilling just its values. Other types are
            // rebuilt, then filled, on every call.
            if (convertView == null) {
                convertView = new RelativeLayout(context);
                MaterialHelper.countContainer(context, templet, (ViewGroup) convertView, 2);
                convertView =  createView(convertView, templet, position);
            }
            value.createValue(convertView, templet, res,
                    templet.getMaterials(), position, info.getDownWarn());
        } else {
            LogUtil.e(ISLOG,TAG,"第2个模板");
            templet = info.getEntry().getTemplets().get(res.getTempId());
            convertView = new RelativeLayout(context);
            MaterialHelper.countContainer(context, templet, (ViewGroup) convertView, 2);
            material.initViews(templet, (ViewGroup) convertView);
            value.createValue(convertView, templet, res,
                    templet.getMaterials(), position, info.getDownWarn());
        }
        return convertView;
    }

    private View createView(View convertView, Templet t, int position) {
        material.initViews(t, (ViewGroup) convertView);
        return convertView;
    }

    /**
     * Only the first call for a position sends an exposure report, as type "1". Later calls send
     * nothing and only refresh the stored time once more than 2000 ms have passed. Seen at 0, 1500
     * and 2500 ms, position 3 reports at 0 and its stored time becomes 2500.
     */
    private void reportInfo(int position,long time){
        if(diffMaps.containsKey(position)){
            if(time-diffMaps.get(position)>2000){
                LogUtil.e(ISLOG,TAG,"广告汇报--->汇报曝光，不需汇报"+position+"  时间"+time+"  上次时间"+String.valueOf(diffMaps.get(position)));
                diffMaps.put(position, time);
            }
        }else{
            diffMaps.put(position, time);
            LogUtil.e(ISLOG,TAG,"广告汇报--->汇报曝光，需要汇报"+position+"  时间"+time+"  上次时间"+String.valueOf(diffMaps.get(position)));
            // The index sent is the first occurrence of this id in the play order, so for a, b, a
            // position 2 reports index 0.
            manager.report(info.getPlayOrder().get(position),"",info.getSeatId(),info.getTitleId(),info.getPlayOrder().indexOf(info.getPlayOrder().get(position))+"","1","","","");
        }
    }


    @Override
    public void onClickBack(int position,String reportType) {
        LogUtil.e(ISLOG,TAG,"广告汇报--->汇报点击，需要汇报"+position+"  上次时间"+String.valueOf(diffMaps.get(position)));
        // Same fields as the exposure report, but the caller supplies the report type, so any type
        // other than "1" goes to the click cache.
        manager.report(info.getPlayOrder().get(position),"",info.getSeatId(),info.getTitleId(),info.getPlayOrder().indexOf(info.getPlayOrder().get(position))+"",reportType,"","","");
    }

}
