/*
 * Builds a report through the inherited reportMap and stores it in the ReportCache created at
 * construction. Type "1" is saved with saveShow as the sorted brace string, and any other type is
 * saved with saveClick as a query string; each call also logs the stored form.
 */
package com.zaldarel.sdk.report;

import android.content.Context;

import com.zaldarel.sdk.cache.ReportCache;
import com.zaldarel.sdk.utils.LogUtil;

import java.util.Map;

public class ReportManager extends ReportHelper{
	
	private final static boolean ISLOG=true;
	private static final String  TAG="ReportManager";
	private ReportCache cache;
	public ReportManager(Context context){
		cache=new ReportCache(context);
	}
	public void report(String adresid, String adsubkey, String posid, String postype,String adindex,String type,String voteid,String pkey, String from){
		Map<String, String> map=reportMap(adresid,adsubkey,posid,postype,adindex,type,voteid,pkey,from);
		if(type.equals("1")){
			cache.saveShow(convertMap2Str(map));
			LogUtil.e(ISLOG,TAG,"广告汇报--->汇报曝光  url = "+convertMap2Str(map));
		}else{
			LogUtil.e(ISLOG,TAG,"广告汇报--->汇报点击 url = "+createUrlByMap(map));
			cache.saveClick(createUrlByMap(map));
		}
	}
}
