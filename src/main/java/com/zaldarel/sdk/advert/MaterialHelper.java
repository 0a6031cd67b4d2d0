/*
 * Computes pixel sizes and margins for an ad container and for the views placed inside it, then
 * applies them as layout params. countContainer gets a base size from setViewSize, which calls
 * countWidth and countHeight in an order that lets one side be a fraction of the other. It may
 * rescale that size from a TempParam with countSize, gets screen-relative margins from setPosi,
 * and sets RelativeLayout or AbsListView params on the group. countMaterial must run afterwards,
 * because it reads those params as the parent size, sizes the child with countView, positions it
 * with setPosi and adds it to the group. Dp values become pixels through dp2pxByDensity and
 * SDKConfig.DENSITY, and fractions are taken of a 320x480 dp base.
 */
package com.zaldarel.sdk.advert;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.bean.Material;
import com.zaldarel.sdk.bean.TempParam;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;

/**
 * Only static methods; the only outside values read are SDKConfig.WIDTH, HEIGHT and DENSITY, so
 * these must be set before any method here is called.
 */
public final class MaterialHelper {
	private static final boolean ISLOG = false;
	private static final String TAG = "MaterialUtil";
	/**
	 * Base canvas in dp for fractional values: a width fraction of 0.5 gives 160 dp, which at
	 * density 2 becomes 320 px whatever the real screen width.
	 */
	private static final float BASE_WIDTH = 320;
	private static final float BASE_HEIGHT = 480;

	/**
	 * 广告容器部分处理方法[对广告容器顺序进行构造]
	 * @param context
	 * @param tt
	 * @param group
	 * @param layoutType
	 */
	public final static void countContainer(Context context,Templet tt,ViewGroup group ,int layoutType) {
		LogUtil.e(ISLOG, TAG, "countContainer "+tt);
		// Stays all zero when there is no TempParam, so the container then gets no margins.
		int[] margins = new int[4];//0左1上2右3下
		int wt = ConvertUtil.str2Int(tt.getWidthType());
		float wv = ConvertUtil.str2Float(tt.getWidthValue());
		// The attach values in wa and ha are added only after scaling and positioning, so
		// TempParam scaling never changes them and setPosi never sees them.
		int wa = dp2pxByDensity(ConvertUtil.str2Int(tt.getWidthAttach()));
		int ht = ConvertUtil.str2Int(tt.getHeightType());
		float hv = ConvertUtil.str2Float(tt.getHeightValue());
		int ha = dp2pxByDensity(ConvertUtil.str2Int(tt.getHeightAttach()));
		int[] sizes = setViewSize(context,ht, hv, wt, wv);
		//模板自适应参数处理
		if(tt.getTempParam() != null){
			TempParam tp = tt.getTempParam();
			int type = ConvertUtil.str2Int(tp.getSizeType());
			int xt = ConvertUtil.str2Int(tp.getxType());
			float xv = ConvertUtil.str2Float(tp.getxValue());
			int yt = ConvertUtil.str2Int(tp.getyType());
			float yv = ConvertUtil.str2Float(tp.getyValue());
			float wParam = ConvertUtil.str2Float(tp.getWidth());
			float hParam = ConvertUtil.str2Float(tp.getHeight());
			// Size type 0 scales each side on its own; 1 derives height as width times hParam (a
			// width of 600 px and hParam 0.5 give 300); 2 derives width from height; any other
			// type keeps the setViewSize result.
			switch (type) {
			case 0:
				sizes[1] = countSize(hParam, sizes[1]);
				sizes[0] = countSize(wParam, sizes[0]);
				break;
			case 1:
				sizes[0] = countSize(wParam, sizes[0]);
				sizes[1] = (int) (sizes[0]*hParam);
				break;
			case 2:
				sizes[1] = countSize(hParam, sizes[1]);
				sizes[0] = (int) (sizes[1]*wParam);
				break;
			default:
				break;
			}
						
			// The container is placed against the whole screen, so xv and yv here are screen
			// offsets.
			margins = setPosi(xt, xv, yt, yv, sizes[0], sizes[1], SDKConfig.WIDTH, SDKConfig.HEIGHT);
			if("1".equals(tp.getCornerType())){
				//角类型为1时设置圆角背景
				int roundRadius = ConvertUtil.str2Int(tp.getCornerValue());
				// Color 0 is fully transparent in ARGB, so only the rounded clip shape shows; the
				// radius is used as raw pixels, with no dp conversion.
				int fillColor = 0;//内部填充颜色
				GradientDrawable gd = new GradientDrawable();//创建drawable
				gd.setColor(fillColor);
				gd.setCornerRadius(roundRadius);
				group.setBackgroundDrawable(gd);
			}
		}
		sizes[0]=sizes[0]+wa;
		sizes[1]=sizes[1]+ha;
		LogUtil.e(ISLOG, TAG, "广告容器--->大小:宽="+sizes[0]+"    高="+sizes[1]+"   宽类型="+wt+"   高类型="+ht);
		LogUtil.e(ISLOG, TAG, "广告容器--->位置:上="+margins[1]+"    下="+margins[3]+"    左="+margins[0]+"    右="+margins[2]);


		// 设置ad的显示大小位置信息
		switch(layoutType){
		case 1://相对布局
			// Only width falls back to MATCH_PARENT when it is 0; a height of 0 stays 0. The
			// bottom margin is always 0 here, whatever setPosi returned.
			if(sizes[0]==0){
				sizes[0]=ViewGroup.LayoutParams.MATCH_PARENT;
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					sizes[0], sizes[1]);
			params.setMargins(margins[0], margins[1], margins[2], 0);
			group.setLayoutParams(params);
			break;
		case 2://列表布局
			// List params carry no margins, and a width of 0 is kept as 0.
			AbsListView.LayoutParams absLp = new AbsListView.LayoutParams(sizes[0], sizes[1]);
			group.setLayoutParams(absLp);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 自适应计算
	 * @param param
	 * @param parent
	 * @return
	 */
	private static int countSize(float param,int parent){
		// Rules: 0 keeps parent; param <= -1 subtracts the truncated magnitude in dp; -1 < param <
		// 0 shrinks by that fraction (-0.25 on 400 gives 300); 0 < param <= 1 takes that fraction;
		// param > 1 adds that many dp.
		if(param != 0){
			if(param <= -1){
				int sub = (int) Math.abs(param);
				parent =parent -dp2pxByDensity(sub);
			}else if(param < 0){
				parent =(int) (parent*(1+param));
			}else if(param <= 1){
				parent =(int) (parent*param);
			}else{
				parent =parent +dp2pxByDensity((int)param);
			}
		}
		return parent;
	}
	
	/**
	 * 自适应处理计算
	 * @param param
	 * @return
	 */
	private static int countView(float param, int parent) {
		// Unlike countSize, any negative subtracts truncated dp, so -0.5 subtracts 0 px. A param
		// above 1 replaces the parent size with that many dp rather than adding: 50 at density 2
		// gives 100 px.
		if(param != 0){
			if(param < 0){
				int sub = (int) Math.abs(param);
				parent =parent -dp2pxByDensity(sub);
			}else if(param <= 1){
				parent =(int) (parent*param);
			}else if(param > 1){
				parent =dp2pxByDensity((int)param);
			}
		}
		return parent;
	}

	/**
	 * 广告内部元素处理方法[先做尺寸处理，再做位置处理]
	 * @param view
	 * @param mt
	 * @param group
	 */
	public static void countMaterial(View view,Material mt,ViewGroup group) {
		int width=0;
		int height=0;
		float wparam = ConvertUtil.str2Float(mt.getWidth());
		float hparam = ConvertUtil.str2Float(mt.getHeight());
		int type = ConvertUtil.str2Int(mt.getSizeType());
		int xt = ConvertUtil.str2Int(mt.getXtype());
		float xv = ConvertUtil.str2Float(mt.getXvalue());
		int yt = ConvertUtil.str2Int(mt.getYtype());
		float yv = ConvertUtil.str2Float(mt.getYvalue());
		// Reads the size countContainer set, so the group must already have layout params; a width
		// of MATCH_PARENT is taken as the screen width.
		int pw = group.getLayoutParams().width;
		if (pw == ViewGroup.LayoutParams.MATCH_PARENT) pw = SDKConfig.WIDTH;
		int ph = group.getLayoutParams().height;
		LogUtil.e(ISLOG, TAG, "广告参数1:宽值="+wparam+"    高值="+hparam+"   类型="+type);
		LogUtil.e(ISLOG, TAG, "广告参数2:宽值="+pw+"    高值="+ph);
		// Same size-type meanings as in countContainer; an unknown type leaves width and height at
		// 0.
		switch (type) {
		case 0:
			width = countView(wparam, pw);
			height = countView(hparam, ph);
			break;
		case 1:
			width = countView(wparam, pw);
			height = (int) (width*hparam);
			break;
		case 2:
			height = countView(hparam, ph);
			width = (int) (height*wparam);
			break;
		default:
			break;
		}
		
		
		
		// Margins are measured inside the container (pw, ph), not the screen.
		int[] margins = setPosi(xt, xv, yt, yv, width, height, pw, ph);
		
		
		LogUtil.e(ISLOG, TAG, "广告素材大小:宽="+width+"    高="+height);
		LogUtil.e(ISLOG, TAG, "广告素材位置:上="+margins[1]+"    下="+margins[3]+"    左="+margins[0]+"    右="+margins[2]);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		// All four margins are applied here, unlike the container, which drops the bottom one.
		params.setMargins(margins[0], margins[1], margins[2], margins[3]);
		group.addView(view, params);
	}

	/**
	 * 计算广告素材处理方法[处理显示类型]
	 * @param iv 
	 * @param fittype 素材显示类型
	 * 可选的类型:<br>
	 * 1：尺寸填充，会被裁减<br>
	 * 2：拉伸填满视图<br> 
	 * 3：图像的中心点与视图的中心重叠<br>
	 * 4:将图像的中心放置在视图中，但如果整个图像大于此视图，它会缩放图像以确保整个图像显示出来<br>
	 * 其他：同2
	 */
	public static void setScale(ImageView iv,String fittype){
		switch (ConvertUtil.str2Int(fittype)) {
		case 1:
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

			break;
		case 2:
			iv.setScaleType(ImageView.ScaleType.FIT_XY);


			break;
		case 3:
			iv.setScaleType(ImageView.ScaleType.CENTER);


			break;
		case 4:
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


			break;
		default:
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		}
	}
	
	/**
	 * 初始化计算广告容器尺寸
	 * @param context
	 * @param ht
	 * @param hv
	 * @param wt
	 * @param wv
	 * @return
	 */
	private static int[] setViewSize(Context context,int ht,float hv,int wt,float wv){
		int[] sizes = new int[2];//0宽1高
		//宽高类型处理---宽类型值和高类型值两者取其一作为基准其他作为参考，基准只能有一个，当根据宽计算高的时候宽为基准，根据高计算宽的时候高为基准，不能同时互为基准值
		if(wt == 3){
			sizes[1] = countHeight(context, ht, hv, sizes[0]);//先计算高设为基准
			sizes[0] = countWidth(context, wt, wv, sizes[1]);//计算宽为参考
		}else {
			sizes[0] = countWidth(context, wt, wv, sizes[1]);//先计算宽设为基准
			sizes[1] = countHeight(context, ht, hv, sizes[0]);//计算高为参考
		}
		return sizes;
	}
	
	/**
	 * 初始化广告容器宽处理方法
	 * @param context
	 * @param type 类型
	 * 可选的类型：<br>
	 * 	1：屏幕宽百分比，负值为屏幕宽减去对应dp，<br>
	 * 	2：屏幕宽百分比，<br>
	 * 	3：高百分比，<br>
	 * 	4：单位：dp<br>
	 * 	其他：0<br><br>
	 * @param value 值
	 * @return
	 */
	private static int countWidth(Context context,int type,float value,int hi){
		int size=0;
		
		switch (type) {
		case 1:
			LogUtil.e(ISLOG, TAG, "777---->"+value);
			// Exactly 1 means the real screen width; other positives are fractions of the 320 dp
			// base. For a negative value the result is the screen width plus the negative px: at
			// density 2, -20 gives -39.5, truncated to -39, so WIDTH - 39.
			if(value == 1){
				size = SDKConfig.WIDTH;
			}else if(value < 0){
				size = SDKConfig.WIDTH+dp2pxByDensity(value);
			}else{
				size = dp2pxByDensity((int) (BASE_WIDTH * value));//按百分比计算
			}
			break;
		// Same as type 1 except that a negative value gives a negative size instead of subtracting
		// from the screen width.
		case 2:
			if(value == 1){
				size = SDKConfig.WIDTH;
			}else{
				size = dp2pxByDensity((int) (BASE_WIDTH * value));//按百分比计算
			}
			break;
		case 3:
			// hi is the height in px already produced by countHeight.
			size = (int) (hi * value);//对应高的百分比
			break;
		case 4:
			size =  dp2pxByDensity((int) (value));//转换为dp
			break;
		default:
			break;
		}
		return size;
	}

	/**
	 * 初始化广告容器高处理方法
	 * @param context
	 * @param type 类型
	 * 可选的类型：<br>
	 * 	1：屏幕高百分比，<br>
	 * 	2：屏幕高百分比，<br>
	 * 	3：宽百分比，<br>
	 * 	4：单位：dp<br>
	 * 	其他：0<br><br>
	 * @param value 值
	 * @return
	 */
	private static int countHeight(Context context,int type,float value,int wi){
		int size=0;
		switch (type) {
		// Types 1 and 2 give the same result for height.
		case 1:
			if(value == 1){
				size = SDKConfig.HEIGHT;
			}else{
				size = dp2pxByDensity((int) (BASE_HEIGHT * value));//按百分比计算
			}
			break;
		case 2:
			if(value == 1){
				size = SDKConfig.HEIGHT;
			}else{
				size = dp2pxByDensity((int) (BASE_HEIGHT * value));//按百分比计算
			}
			break;
		case 3:
			size = (int) (wi * value);//对应宽的百分比
			break;
		case 4:
			size = dp2pxByDensity((int) (value));//转换为dp
			break;
		default:
			break;
		}
		return size;
	}

	/**
	 * 初始化广告容器位置处理方法
	 * @param xt x坐标类型
	 * 可选的类型：<br>
	 *		1：距左偏移(不大于1时为基准宽的百分比)<br>
	 *		2：距右偏移(不大于1时为基准宽的百分比)<br>
	 *		3：水平居中<br>
	 * @param xv x坐标值
	 * @param yt y坐标类型
	 * 可选的类型：<br>
	 *		1：距上偏移(不大于1时为基准高的百分比)<br>
	 *		2：距下偏移(0到1之间时为基准高的百分比)<br>
	 *		3：垂直居中<br>
	 * @param yv y坐标值
	 * @param width 素材宽值
	 * @param height 素材广告高值
	 * @param pw 容器宽值
	 * @param ph 容器高值
	 * @return
	 */
	private static int[] setPosi(int xt,float xv,int yt,float yv ,int width ,int height,int pw,int ph){
		int[] margins = new int[4];
		// For x types 1 and 2, any value up to 1, zero and negatives included, is a fraction of
		// the 320 dp base, and above 1 it is dp. The opposite margin is the remainder pw - offset
		// - width, which can be negative. Type 3 centers with integer division.
		switch (xt) {
		case 1:
			if(xv <= 1){
				margins[0] = dp2pxByDensity(BASE_WIDTH * xv);//移位值
			}else{
				margins[0] = dp2pxByDensity(xv);//移位值
			}
			margins[2] = pw-margins[0]-width;
			break;
		case 2:
			if(xv <= 1){
				margins[2] = dp2pxByDensity(BASE_WIDTH * xv);//移位值
			}else{
				margins[2] = dp2pxByDensity(xv);//移位值
			}
			margins[0]=pw-margins[2]-width;
			break;
		case 3:
			margins[0] = ((pw - width) / 2);
			margins[2] = margins[0];
			break;
		default:
			break;
		}
		switch (yt) {
		case 1:
			if(yv <= 1){
				// The dp value is truncated to an int before conversion: 0.33 gives 158.4, so 158
				// dp, where the x path keeps the fraction.
				margins[1] = dp2pxByDensity((int) (BASE_HEIGHT * yv));//移位值
			}else{
				margins[1] = dp2pxByDensity((int) yv);//移位值
			}
			margins[3]=(ph-margins[1]-height);
			break;
		case 2:
			// Only 0 < yv <= 1 is a fraction here; zero and negatives take the dp path, so -0.5
			// truncates to 0 px.
			if(yv <= 1 && yv > 0){
				margins[3] = dp2pxByDensity((int) (BASE_HEIGHT * yv));//移位值
			}else{
				margins[3] = dp2pxByDensity((int) yv);//移位值
			}
			margins[1]=ph-margins[3]-height;
			break;
		case 3:
			margins[1] = ((ph - height) / 2);
			margins[3] = margins[1];
			break;
		default:
			break;
		}
		return margins;
	}
	
	/**
	 * 根据手机的分辨率将dip（设备独立像素）转成为px(像素)
	 * 根据分辨率的百分比给出适配，由于尺寸的单位为dp,但是部分的尺寸又是通过百分比给出的
	 * 如果通过像素给出的还要换算转换不如直接换算成dip，最终都是按dip换算
	 */
	public static int dp2pxByScreen(float dpValue) {
		// 需要转换的px = 当前分辨率 * 目标尺寸dip / 基准尺寸 + 0.5f
		return (int) (SDKConfig.WIDTH * dpValue / BASE_WIDTH + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率将dip（设备独立像素）转成为px(像素)
	 * 根据density进行px和dp之间的转换
	 */
	public static int dp2pxByDensity(float dpValue) {
		int result = 0;
		// 需要转换的px = dp * 分辨率百分比 + 0.5f
		result = (int) (dpValue * SDKConfig.DENSITY + 0.5f);
		LogUtil.e(ISLOG, TAG, "DENSITY = "+SDKConfig.DENSITY+
				"  value = "+dpValue+"   result = "+result);
		
		
		return result;
	}
	
	/**
	 * 根据手机的分辨率将dip（设备独立像素）转成为px(像素)
	 */
	public static int dp2pxByScreenHeight(Context context, float dpValue) {
		// 需要转换的px = 当前分辨率 * 目标尺寸dip / 基准尺寸 + 0.5f
		return (int) (SDKConfig.HEIGHT * dpValue / BASE_HEIGHT + 0.5f);
	}

}
