/*
 * Names of the entries in a templet's third-party params map, as read by ThirdADParser; interface
 * fields are implicitly public static final.
 */
package com.zaldarel.sdk.utils;

public class KeysUtils
{

	public interface ThirdParams
	{
		/**
		 * status
		 */
		public final String status_report_show = "status.report.show";
		public final String status_report_click = "status.report.click";
		public final String status_get = "status.get";
		/**
		 * match
		 */
		public final String get_match_root = "get.match.root";
		/**
		 * The values of these match keys are field names inside each ad item, not the data itself.
		 */
		public final String get_match_img = "get.match.img";
		public final String get_match_addr = "get.match.addr";
		public final String get_match_type = "get.match.type";
		public final String get_match_title = "get.match.title";
		public final String get_match_desc = "get.match.desc";
		/**
		 * report
		 */
		public final String report_url = "report.url";
		public final String report_click_addr = "report.click.addr";
		public final String report_click_clickid = "report.click.clickid";

		public final String report_click = "report.click";
		/**
		 * The values of the report param keys are templates of key=field pairs joined by "[&]",
		 * expanded by ThirdADParser.parserParams.
		 */
		public final String report_param = "report.param";
		public final String report_click_param = "report.click.param";
		public final String get_url = "get.url";
	}
}
