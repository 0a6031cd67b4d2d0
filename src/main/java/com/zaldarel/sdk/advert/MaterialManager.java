/*
 * Builds an advert's widgets inside a caller-supplied container from a template's list of
 * materials, one widget per material type code, and can arm a timed close. initViews is the entry
 * point: it clears the container, sends each material through createViewByType to the matching
 * createView method, then reads the close mode. Each createView method makes a widget, gives it
 * the template id, and hands it to MaterialHelper.countMaterial with the container. It then styles
 * the widget from the day or night material, chosen by SDKConfig.IsNightMode, with remote images
 * loaded through ImageCache. One shared instance holds the container, context, handler and close
 * flag across builds, and closeTimer cancels any pending timed close before calling
 * BackUtil.onDestory.
 */
package com.zaldarel.sdk.advert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.bean.Material;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.cache.ImageCache;
import com.zaldarel.sdk.show.NightChangeImageView;
import com.zaldarel.sdk.show.NightChangeRatingBar;
import com.zaldarel.sdk.utils.BackUtil;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ResUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 根据模板素材创建广告控件（单例）
 */
public class MaterialManager {
	private static final String TAG = "MaterialManager";
	
	/**
	 * Kept from the first getInstance call for the whole life of the singleton; contexts passed on
	 * later calls are ignored.
	 */
	private Context context;//上下文对象
	/**
	 * Replaced on each initViews call; every createView method places its widget into it, and type
	 * 21 may set its background.
	 */
	private ViewGroup group;
	/**
	 * Passed to every LogUtil call here, so with false those messages stay off; the Log.e in
	 * initViews does not check it.
	 */
	private static final boolean ISLOG = false;

	/**
	 * Made with the no-argument constructor, so it posts to the Looper of the thread that first
	 * calls getInstance, and the timed close runs on that thread.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * Set false when a timed close is armed and true by closeTimer, which also removes the pending
	 * runnable, so a manual close is not followed by a second BackUtil.onDestory().
	 */
	private boolean isClosed = false;//是否这个广告已经被关闭的标志
	//定时关闭广告
	private Runnable mRunnable = new Runnable(){
		@Override
		public void run() {
			//广告未被关闭时才执行关闭
			if(!isClosed){
				BackUtil.onDestory();
			}
		}
	};
	
	/**
	 * Holds the single instance; null until getInstance first runs.
	 */
	public  static MaterialManager material;
	private ImageCache image;
	
	//私有化构造函数
	private MaterialManager(Context context){
		this.context = context;
		image = ImageCache.getInstance(context);
	}
	
	//单例模式
	public static synchronized MaterialManager getInstance(Context context){
		// The method is synchronized, so two threads calling at the same moment still get one
		// instance.
		if(material == null){
			material = new MaterialManager(context);
		}
		return material;
	}
	
	
	//广告开始初始化的方法
	public void initViews(final Templet tt,  ViewGroup group){
	    
	    // Reset on every build and set back to true by createView31, so after this call it is true
	    // only if the template held a type 31 sub-entry.
	    SDKConfig.isSub = false;
	    
		this.group = group;
		
		Log.e(TAG, "group = "+group);
		// Clears the previous ad's views so that repeated builds into the same container do not
		// stack.
		group.removeAllViews();
		//创建控件
		createViewByType(tt.getMaterials(),tt);
		//选择广告关闭方式
		setCloseMode(tt.getCloseMode(),tt.getCloseTime());
	}

	//按条件设置广告关闭方式
	private void setCloseMode(String mode,String time) {
		//方式包含2时，按设定的秒数定时关闭
		if(mode.contains("2")){
			isClosed =false;
			// Long.valueOf widens the seconds first, so the multiplication by 1000 is done in
			// long: a time of "5" gives a delay of 5000 ms.
			mHandler.postDelayed(mRunnable, Long.valueOf(ConvertUtil.str2Int(time))*1000);
		}
		
	}
	
	//关闭计时器的时间
	public void closeTimer(){
		//标记已关闭，定时任务不再重复关闭
		isClosed =true;
		// The pending timed close is dropped, so it cannot close an ad built after this one.
		mHandler.removeCallbacks(mRunnable);
		BackUtil.onDestory();
	}
	
	
	
	//控件类型选择
	private void createViewByType(List<Material> material,Templet tt){
	    // With no materials nothing is added, but initViews still goes on to apply the close mode.
	    if(material==null){
	    	LogUtil.e(ISLOG, TAG, "模板中控件="+material);
	    	return;
	    }
	    
		for(Material mt:material){
			// Type codes not listed here, such as 7, match no case and add no view.
			switch (ConvertUtil.str2Int(mt.getType())) {
			case 1://标题
				LogUtil.e(ISLOG, TAG, "创建1号元素----标题");
				createView1(mt);			
				break;
			case 2://描述
				LogUtil.e(ISLOG, TAG, "创建2号元素----描述");
				createView2(mt);
				break;
			case 3://图片
				LogUtil.e(ISLOG, TAG, "创建3号元素----图片");
				createView3(mt);
				break;
			case 4://网页
                LogUtil.e(ISLOG, TAG, "创建4号元素----网页");
                createView4(mt);
				break;
			case 5://附加-文字
				LogUtil.e(ISLOG, TAG, "创建5号元素----附加-文字");
				createView5(mt);
				break;
			case 6://附加-星标
				LogUtil.e(ISLOG, TAG, "创建6号元素----附加-星标");
				createView6(mt);
				break;
			case 11://按钮-访问
				LogUtil.e(ISLOG, TAG, "创建11号元素----按钮-访问");
				createView11(mt,tt.getButDefName());
				break;
			case 16://按钮-关闭
				LogUtil.e(ISLOG, TAG, "创建16号元素----按钮-关闭");				
				createView16(mt);
				break;
			case 20://按钮-其他
				LogUtil.e(ISLOG, TAG, "创建20号元素----按钮-其他");
					createView20(mt);
				break;
				
			case 21://横线
				LogUtil.e(ISLOG, TAG, "创建21号元素----横线");
					createView21(mt);
				break;
				
			case 24://背景--拉伸
				LogUtil.e(ISLOG, TAG, "创建24号元素----背景--拉伸");
					createView24(mt);
				break;
				
			case 25://背景-连续
				LogUtil.e(ISLOG, TAG, "创建25号元素----背景-连续");				
					createView25(mt);
				break;
			case 26://装饰--图标
				LogUtil.e(ISLOG, TAG, "创建26号元素----装饰--图标");
					createView26(mt);
				break;
			case 27://红点标签
				LogUtil.e(ISLOG, TAG, "创建27号元素----红点标签");				
					createView27(mt);
				break;
			case 31://子入口
				LogUtil.e(ISLOG, TAG, "创建31号元素----子入口");
					createView31(mt);
				break;
			}
		}
	}
	//1号元素（标题）
	private void createView1(Material mt) {
		TextView tv = new TextView(context);
		// Each element takes its id from the template's setId before MaterialHelper.countMaterial
		// places it; every createView method keeps this order.
		tv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(tv,mt,group);
		
		if(!SDKConfig.IsNightMode)
			tv.setTextColor(ConvertUtil.str2Color(mt.getMaterialDay().getFontColor()));
		else
			tv.setTextColor(ConvertUtil.str2Color(mt.getMaterialNight().getFontColor()));
		
		// The size is used exactly as parsed, with no fallback for 0.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,ConvertUtil.str2Float(mt.getFontSize()));
		// Bold applies only for the exact string "1"; any other value leaves normal weight.
		tv.getPaint().setFakeBoldText(mt.getFontBold().equals("1"));
		// setLines fixes the height at exactly that many lines, while the description uses
		// setMinLines and may grow taller.
		tv.setLines(ConvertUtil.str2Int(mt.getLineCount()));
		tv.setGravity(Gravity.CENTER_VERTICAL);
	}
	
	//2号元素（描述）
	private void createView2(Material mt) {
		TextView tv = new TextView(context);
		tv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(tv,mt,group);
		
		if(!SDKConfig.IsNightMode)
			tv.setTextColor(ConvertUtil.str2Color(mt.getMaterialDay().getFontColor()));
		else
			tv.setTextColor(ConvertUtil.str2Color(mt.getMaterialNight().getFontColor()));
		
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,ConvertUtil.str2Float(mt.getFontSize()));
		tv.getPaint().setFakeBoldText(mt.getFontBold().equals("1"));
		tv.setMinLines(ConvertUtil.str2Int(mt.getLineCount()));
		tv.setGravity(Gravity.CENTER_VERTICAL);
	}
	
	
	//3号元素（图片）
	private void createView3(Material mt) {
		NightChangeImageView iv = new NightChangeImageView(context);
		iv.setNightMode(SDKConfig.IsNightMode);
		iv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(iv,mt,group);
		
		MaterialHelper.setScale(iv,mt.getFitType());//调整图片适应方式
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	//4号元素（网页）
	private void createView4(Material mt) {
		WebView wv = new WebView(context);
		wv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(wv,mt,group);
		wv.getSettings().setJavaScriptEnabled(true);//支持js
		// A plain WebViewClient makes links load inside this WebView instead of being handed to
		// another app.
		wv.setWebViewClient(new WebViewListener());
	}
	
	class WebViewListener extends WebViewClient{
	}
	
	
	//5号元素（附加文字）
	private void createView5(Material mt) {
		TextView tv = new TextView(context);
		tv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(tv,mt,group);
		
		if(!SDKConfig.IsNightMode)
			tv.setTextColor(ConvertUtil.str2Color(mt.getMaterialDay().getFontColor()));
		else
			tv.setTextColor(ConvertUtil.str2Color(mt.getMaterialNight().getFontColor()));
		
		float fontSize = ConvertUtil.str2Float(mt.getFontSize());
		// A parsed size of 0 falls back to 14sp; buttons 11, 16 and 20 use the same rule.
		if(fontSize==0)fontSize=14;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
		tv.getPaint().setFakeBoldText(mt.getFontBold().equals("1"));
		tv.setLines(ConvertUtil.str2Int(mt.getLineCount()));
		tv.setGravity(Gravity.TOP);
		
		// Moves the view to the end of its parent's child list, so it draws above views added
		// before it; this has effect only once the view has a parent.
		tv.bringToFront();//置顶
	}
	
	//6号元素（评分栏）
	private void createView6(Material mt) {
		NightChangeRatingBar rb = new NightChangeRatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		
		rb.setFocusable(false);
		rb.setNightMode(SDKConfig.IsNightMode);
		rb.setId(ConvertUtil.str2Int(mt.getSetId()));
		//注意，评价栏的尺寸和位置都需要设置
		MaterialHelper.countMaterial(rb,mt,group);
		
		
		rb.setNumStars(5);//总共显示星星个数
		rb.setStepSize(0.5f);//0.5星的步长
		rb.setIsIndicator(true);//只显示，不点击
	}
	
	
	//11号元素（按钮-访问）
	private void createView11(Material mt,String name) {
		Button btn = new Button(context, null,android.R.style.Widget_Button);
		btn.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(btn,mt,group);
		btn.getPaint().setFakeBoldText(mt.getFontBold().equals("1"));
		float fontSize = ConvertUtil.str2Float(mt.getFontSize());
		if(fontSize==0)fontSize=14;
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
		// Every visit button takes its label from the template's button name, not from the
		// material.
		btn.setText(name);
		btn.setGravity(Gravity.CENTER);
		
		// The day or night material supplies both the text color and the background image address,
		// which ImageCache loads.
		if(!SDKConfig.IsNightMode){
			btn.setTextColor(ConvertUtil.str2Color(mt.getMaterialDay().getFontColor()));
			//这里是图片的地址，异步加载
			image.display(btn, mt.getMaterialDay().getBackNormal());
		}
		else{
			btn.setTextColor(ConvertUtil.str2Color(mt.getMaterialNight().getFontColor()));
			image.display(btn, mt.getMaterialNight().getBackNormal());
		}
		
	}
	
	//16号元素（按钮-关闭）
	private void createView16(Material mt) {
		Button btn = new Button(context, null,android.R.style.Widget_Button);
		btn.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(btn,mt,group);
		btn.getPaint().setFakeBoldText(mt.getFontBold().equals("1"));
		float fontSize = ConvertUtil.str2Float(mt.getFontSize());
		if(fontSize==0)fontSize=14;
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
		btn.setText("关闭");//按钮关闭，这个名字是固定死的
		btn.setGravity(Gravity.CENTER);
		
		if(!SDKConfig.IsNightMode){
			btn.setTextColor(ConvertUtil.str2Color(mt.getMaterialDay().getFontColor()));
			image.display(btn, mt.getMaterialDay().getBackNormal());
		}
		else{
			btn.setTextColor(ConvertUtil.str2Color(mt.getMaterialNight().getFontColor()));
			image.display(btn, mt.getMaterialNight().getBackNormal());
		}
	}
	
	//20号元素（按钮-其他）
	private void createView20(Material mt) {
		Button btn = new Button(context, null,android.R.style.Widget_Button);
		btn.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(btn,mt,group);
		btn.getPaint().setFakeBoldText(mt.getFontBold().equals("1"));
		float fontSize = ConvertUtil.str2Float(mt.getFontSize());
		if(fontSize==0)fontSize=14;
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
		// The label comes from the material's own default name, unlike the visit button (template
		// name) and the close button (fixed text).
		btn.setText(mt.getDefaultName());
		btn.setGravity(Gravity.CENTER);
		
		if(!SDKConfig.IsNightMode){
			btn.setTextColor(ConvertUtil.str2Color(mt.getMaterialDay().getFontColor()));
			image.display(btn, mt.getMaterialDay().getBackNormal());
		}
		else{
			btn.setTextColor(ConvertUtil.str2Color(mt.getMaterialNight().getFontColor()));
			image.display(btn, mt.getMaterialNight().getBackNormal());
		}
	}
	
	
	
	//21号元素（横线）
	private void createView21(Material mt) {
		NightChangeImageView iv = new NightChangeImageView(context);
		iv.setNightMode(SDKConfig.IsNightMode);
		iv.setId( ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(iv,mt,group);
		
		MaterialHelper.setScale(iv,mt.getFitType());//调整图片适应方式
		
		// In day mode, a material titled "背景色块" whose layout width or height is above 10 paints
		// the whole container with a rounded fill instead of coloring its own view. For example,
		// 200x1 qualifies and 8x8 does not, and MATCH_PARENT (-1) or WRAP_CONTENT (-2) sizes never
		// count. This reads the layout params left by countMaterial, so it must stay after that
		// call. Night mode always colors the view itself.
		if(!SDKConfig.IsNightMode){
		    //较大的“背景色块”改为给整个容器设置圆角背景
		    if( mt.getTitle().equals("背景色块")&&(iv.getLayoutParams().height>10||
		            iv.getLayoutParams().width>10)
		            ){
		        LogUtil.e(ISLOG, TAG, "背景色块");
                // setCornerRadius takes pixels, so the 15 is not scaled by screen density.
                int roundRadius=15;//圆角大小
		        int fillColor = ConvertUtil.str2Color(mt.getMaterialDay().getColor());//内部填充颜色
		  		
		  		GradientDrawable gd = new GradientDrawable();//创建drawable
		  		gd.setColor(fillColor);
		  		gd.setCornerRadius(roundRadius);
		  		group.setBackgroundDrawable(gd);
		    }else{
		   iv.setBackgroundColor(ConvertUtil.str2Color(mt.getMaterialDay().getColor()));
		    }
		   
		   
		}
		else{
			iv.setBackgroundColor(ConvertUtil.str2Color(mt.getMaterialNight().getColor()));
		}
	}
	
	
	
	
	
	
	//24号元素（背景--拉伸）
	private void createView24(Material mt) {
		// The background is a bundled drawable looked up by name, list_item or list_item_night,
		// rather than an image from the template.
		ImageView iv = new ImageView(context);
		
		iv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(iv,mt,group);
		
		//按日夜模式选择背景资源
		if(!SDKConfig.IsNightMode)
			iv.setBackgroundResource(ResUtil.findIdByName(context, ResUtil.ResType.DRAWABLE, "list_item"));
		else
			iv.setBackgroundResource(ResUtil.findIdByName(context, ResUtil.ResType.DRAWABLE, "list_item_night"));
	}
	
	
	//通过URL获取网络图片
	public Bitmap returnBitMap(String url){
        // Downloads synchronously on the calling thread, so it must not run on the main thread,
        // where Android rejects network access. It returns null if the connection throws an
        // IOException or the bytes do not decode.
        Bitmap bitmap=null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            Message msg = new Message();
            
            if(bitmap!=null)
            	msg.what=1;
            
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

	
	
	
	//25号元素（背景-连续）
	private void createView25(Material mt) {
		// Types 25, 26 and 27 share this shape: the view is placed, scaled by fit type, and then
		// given the day or night file through ImageCache.
		ImageView iv = new ImageView(context);
		iv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(iv,mt,group);
		
		MaterialHelper.setScale(iv,mt.getFitType());//调整图片适应方式
		
		if(!SDKConfig.IsNightMode)
			image.display(iv, mt.getMaterialDay().getFile());
		else
			image.display(iv, mt.getMaterialNight().getFile());
		
	}
	
	//26号元素（装饰--图标）
	private void createView26(Material mt) {
		ImageView iv = new ImageView(context);
		iv.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(iv,mt,group);
		
		MaterialHelper.setScale(iv,mt.getFitType());//调整图片适应方式
		
		if(!SDKConfig.IsNightMode)
			image.display(iv, mt.getMaterialDay().getFile());
		else
			image.display(iv, mt.getMaterialNight().getFile());
	}
	
	//27号元素（红点标签）
	private void createView27(Material mt) {
		ImageView iv = new ImageView(context);
		iv.setId(ConvertUtil.str2Int(mt.getSetId()));
		// The string tag is the only difference from type 26; code holding the container can find
		// this view with findViewWithTag.
		iv.setTag("tag");
		MaterialHelper.countMaterial(iv,mt,group);
		
		MaterialHelper.setScale(iv,mt.getFitType());//调整图片适应方式
		
		if(!SDKConfig.IsNightMode)
			image.display(iv, mt.getMaterialDay().getFile());
		else
			image.display(iv, mt.getMaterialNight().getFile());
	}
	
	//31号元素（子入口）
	private void createView31(Material mt) {
		// The layout is placed like any other element before the request, so the sub advert fills
		// the slot the template reserves for it.
		RelativeLayout layout = new RelativeLayout(context);
		layout.setId(ConvertUtil.str2Int(mt.getSetId()));
		MaterialHelper.countMaterial(layout,mt,group);

		SDKConfig.isSub = true;
		
		// A new AdvertManager is made for each sub-entry, built with the singleton's stored
		// context.
		AdvertManager advertManager = new AdvertManager(context);
		//按子入口类型请求子广告，显示在该布局中
		advertManager.askSubAdvertFinish(mt.getSubentrytype(),layout);
		
	}

	
}
