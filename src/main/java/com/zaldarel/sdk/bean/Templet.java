/*
 * Holds one parsed template: identity and version, size and text-limit settings, an optional
 * layout block, separate day and night style blocks, the material list and third-party source
 * data. TempletParser creates and fills it in one pass. The class does no validation or copying,
 * and every accessor reads or replaces the field directly.
 */
package com.zaldarel.sdk.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 模版
 */
public class Templet implements Bean {
	private String tempId;//模板Id
	private String tempVer;//模板版本
	/**
	 * Stays null unless TempletParser found a "tempParam" block that passed ParseUtil.isStr.
	 */
	private TempParam tempParam;//模板参数
	/**
	 * Day and night use the same TempTime type and the same parser under different keys, so
	 * readers must choose between them by theme themselves.
	 */
	private TempTime tempDay;//日间模板
	private TempTime tempNight;//夜间模板
	/**
	 * Filled from the "list" array in source order, one Material per element. It stays null when
	 * TempletParser skips "list", and it is empty when the array is empty.
	 */
	private List<Material> materials;
	/**
	 * Built from the "thirdParam" object by ParseUtil.getMaps.
	 */
	private HashMap<String, String> thirdParams;
	private String thirdSource;//第三方广告模块素材
	/**
	 * TempletParser never sets this list, so it is null after parsing until setThirdResList is
	 * called.
	 */
	private List<ElvesRes> thirdResList;
	/**
	 * These width and height fields are read from keys prefixed with "ad", for example
	 * "adWidthType".
	 */
	private String widthType;//广告宽度类型
	private String heightType;//广告高度类型
	private String widthValue;//广告宽度值
	private String heightValue;//广告高度值
	private String widthAttach;//广告宽度附属值
	private String heightAttach;//广告高度附属值
	
	private String picWidth;//图片宽度
	private String picHeight;//图片高度
	private String titleLen;//标题字数限制
	private String descLen;//描述字数限制
	private String showType;//展示的样式类型
	private String closeMode;//广告关闭类型
	private String closeTime;//广告自动关闭时间
	private String butDefName;//自定义按钮名称
	/**
	 * Not read from JSON; a new Templet starts with the int default 0.
	 */
	private int playIndex;
	
	public int getPlayIndex() {
		return playIndex;
	}
	public void setPlayIndex(int playIndex) {
		this.playIndex = playIndex;
	}
	public List<ElvesRes> getThirdResList() {
		return thirdResList;
	}
	public void setThirdResList(List<ElvesRes> thirdResList) {
		this.thirdResList = thirdResList;
	}
	public String getThirdSource() {
		return thirdSource;
	}
	public void setThirdSource(String thirdSource) {
		this.thirdSource = thirdSource;
	}
	/**
	 * Returns the stored map itself, so changes made by the caller show up in this template.
	 */
	public HashMap<String, String> getThirdParams() {
		return thirdParams;
	}
	public void setThirdParams(HashMap<String, String> thirdParams) {
		this.thirdParams = thirdParams;
	}
	public String getTempId() {
		return tempId;
	}
	public void setTempId(String tempId) {
		this.tempId = tempId;
	}
	public String getTempVer() {
		return tempVer;
	}
	public void setTempVer(String tempVer) {
		this.tempVer = tempVer;
	}
	
	public String getWidthType() {
		return widthType;
	}
	public void setWidthType(String widthType) {
		this.widthType = widthType;
	}
	public String getWidthValue() {
		return widthValue;
	}
	public void setWidthValue(String widthValue) {
		this.widthValue = widthValue;
	}
	public String getHeightType() {
		return heightType;
	}
	public void setHeightType(String heightType) {
		this.heightType = heightType;
	}
	public String getHeightValue() {
		return heightValue;
	}
	public void setHeightValue(String heightValue) {
		this.heightValue = heightValue;
	}
	public String getWidthAttach() {
		return widthAttach;
	}
	public void setWidthAttach(String widthAttach) {
		this.widthAttach = widthAttach;
	}
	public String getHeightAttach() {
		return heightAttach;
	}
	public void setHeightAttach(String heightAttach) {
		this.heightAttach = heightAttach;
	}
	public String getPicWidth() {
		return picWidth;
	}
	public void setPicWidth(String picWidth) {
		this.picWidth = picWidth;
	}
	public String getPicHeight() {
		return picHeight;
	}
	public void setPicHeight(String picHeight) {
		this.picHeight = picHeight;
	}
	public String getTitleLen() {
		return titleLen;
	}
	public void setTitleLen(String titleLen) {
		this.titleLen = titleLen;
	}
	public String getDescLen() {
		return descLen;
	}
	public void setDescLen(String descLen) {
		this.descLen = descLen;
	}
	public String getShowType() {
		return showType;
	}
	public void setShowType(String showType) {
		this.showType = showType;
	}
	public String getCloseMode() {
		return closeMode;
	}
	public void setCloseMode(String closeMode) {
		this.closeMode = closeMode;
	}
	public String getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
	public TempParam getTempParam() {
		return tempParam;
	}
	public void setTempParam(TempParam tempParam) {
		this.tempParam = tempParam;
	}
	/**
	 * Returns the stored list itself, so callers that add or remove entries change this template.
	 */
	public List<Material> getMaterials() {
		return materials;
	}
	public void setMaterials(List<Material> materials) {
		this.materials = materials;
	}
	public TempTime getTempDay() {
		return tempDay;
	}
	public void setTempDay(TempTime tempDay) {
		this.tempDay = tempDay;
	}
	public TempTime getTempNight() {
		return tempNight;
	}
	public void setTempNight(TempTime tempNight) {
		this.tempNight = tempNight;
	}
	public String getButDefName() {
		return butDefName;
	}
	public void setButDefName(String butDefName) {
		this.butDefName = butDefName;
	}
	
}
