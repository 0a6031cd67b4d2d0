package com.zaldarel.sdk.advert;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.SdkCallBack;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.OnlineParam;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
* 帖子流-广告默认位置计算
*/ 
public class PostHelper {
    private static final String TAG = "PostHelper";
    private static final boolean ISLOG = false;

    /** 
    * @Title: setAdPosi
    * @Description: 为广告设置位置，并回调列表条目数与可添加广告数之和
    * @param adType 广告类型
    * @param itemCount 列表条目数
    * @param sdkBack 回调
    */
    public static void setAdPosi(int adType, int itemCount, SdkCallBack sdkBack) {
        // Positions are stored per adType. With no advert or no online params the list size is
        // reported unchanged and positions stored earlier for this key stay in place.
        AdvertInfo advert = SDKConfig.adverts.get(adType); // 拿到这条广告
        if (advert == null) {

            LogUtil.e(ISLOG, TAG, "LAND----->帖子流广告----->advert == null");
            sdkBack.sdkLoaded(itemCount);
        } else {
            // 如果不为空的话，则计算广告位置
            LogUtil.e(ISLOG, TAG, "LAND----->帖子流广告----->advert != null");
            OnlineParam op = advert.getOnline(); // 广告事件源
            if(op!=null){
                LogUtil.e(ISLOG, TAG, "LAND----->帖子流广告----->OnlineParam ！= null");
                // 获得初始化广告的数据
                int first = ConvertUtil.str2Int(op.getFirst());// 初始位置（为0时取间隔值，否则减1）
                // The stored interval is incremented by one: "3" gives a step of 4.
                int interval = ConvertUtil.str2Int(op.getInterval())+1;// 间隔值
                // A non-zero first goes from 1-based to 0-based ("3" gives 2); zero means start
                // after one interval.
                first=(first==0?interval:first-1);
                
                int stepinc = ConvertUtil.str2Int(op.getStepinc());// 递增系数

                int repeat = ConvertUtil.str2Int(op.getRepeat()); // 重复运算轮数

                int resSum = advert.getPlayOrder().size();// 总共素材个数
                // Each material appears repeat+1 times: 2 materials with repeat 1 give 4 ads; no
                // materials give an empty list.
                int adSum = resSum * (repeat + 1);// 总共广告个数

                int adNum = 0;// 初始广告的个数
                List<Integer> posis = new ArrayList<Integer>();
                int position = 0;
                boolean isFlag = true; // 是否继续计数广告
                for (int i = 0; i < adSum && adNum <= adSum;) {
                    if (i == 0) {
                        position = first + (interval) * i;
                    } else {
                        // The gap grows by stepinc each round: first 4, interval 4, stepinc 1 give
                        // 4, 9, 15.
                        position = position +interval + (stepinc) * i;
                    }
                    
                    //位置超出列表条目数后，不再计入可添加的广告数
                    if((position-adNum)>=itemCount){
                        isFlag=false;
                    }
                    
                    if (isFlag) {
                        ++adNum;
                    }

                    // All adSum positions are stored, including those past the end of the list.
                    posis.add(position);
                    i++;
                }
                SDKConfig.positions.put(adType, posis); // 给帖子流的广告数组赋初始位置的值
                LogUtil.e(ISLOG, TAG, "LAND----->帖子流广告----->posis = "+posis);
                LogUtil.e(ISLOG, TAG, "LAND----->帖子流广告----->条目数 = "+itemCount+"可添加广告数"+adNum);
                sdkBack.sdkLoaded(itemCount + adNum);// 列表条目数加广告数
            }else{
                LogUtil.e(ISLOG, TAG, "LAND----->帖子流广告----->OnlineParam == null");
                sdkBack.sdkLoaded(itemCount);
            }

        }
    }

    /** 
    * @Title: getOffsetByPosition
    * @Description: 计算位置偏移
    * @param adType 广告类型
    * @param position 列表位置
    * @return int 偏移量
    */
    public static int getOffsetByPosition(int adType,int position){
        // Counts ad slots before position, so position minus the result maps back to a list item.
        // With [4, 9, 15], 6 gives 1, 20 gives 3, and an ad slot gives its own index. Assumes
        // ascending positions; none give 0.
        int leng=0;
        int posi=-1;
        List<Integer> posis = SDKConfig.positions.get(adType);// 拿到静态变量保存的广告位置数组
        LogUtil.i(ISLOG, TAG, "post-----计算偏移 = " + posis);
        if (posis != null && posis.size() > 0) { // 位置数组不为空
            LogUtil.i(ISLOG, TAG, "post----->是否广告 = "+posis.contains(position)+"   position = "+position);
            if(!posis.contains(position)){
                
                for (Integer p : posis) {
                    if(p>position){
                        posi=p;
                        break;
                    }
                }
                leng=posis.indexOf(posi);
                if(leng==-1){//如果没找到
                    leng=posis.size();
                }
                
            }else{
                leng=posis.indexOf(position);
            }
        }
        return leng;
    }
    
    
    
    /**
     * @Title: isPostSDK
     * @Description: (帖子流广告判断条件)
     * @param adType 广告类型
     * @param position 列表位置
     * @return boolean 该位置是否为广告
     */
    public static boolean isPostSDK(int adType, int position) {
        List<Integer> list = SDKConfig.positions.get(adType);// 拿到静态变量保存的广告位置数组
        if ( list != null&&list.size()>=1
                && list.contains(position)
                ) {
            return true;
        }
        return false;
    }

}
