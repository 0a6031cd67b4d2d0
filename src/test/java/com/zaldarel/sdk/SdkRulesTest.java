/*
 * Checks, under Robolectric, the rules the ad code keeps: where ad slots land in a list and how
 * many items the list grows to, which report maps carry a signature, when a cached switch counts
 * as on, and when preloads may start. The position tests write an AdvertInfo into the static
 * SDKConfig.adverts under one type and read back SDKConfig.positions, so they share that static
 * state and each sets it again before use. The switch and preload tests build a real Activity to
 * reach singletons that need a Context.
 */
package com.zaldarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zaldarel.sdk.advert.DownManager;
import com.zaldarel.sdk.advert.PostHelper;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.OnlineParam;
import com.zaldarel.sdk.bean.PreDown;
import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.report.ReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/** The rules the ad jobs rest on: list positions, the report signature, the switch. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	/**
	 * Only key the position tests use; online() replaces its entry each time, so no test depends
	 * on params an earlier one left behind.
	 */
	private static final int TYPE = 9021;

	private static void online(String first, String interval, String repeat, String stepinc) {
		OnlineParam op = new OnlineParam();
		op.setFirst(first);
		op.setInterval(interval);
		op.setRepeat(repeat);
		op.setStepinc(stepinc);
		AdvertInfo info = new AdvertInfo();
		info.setOnline(op);
		// Two materials, so each repeat round adds two slots.
		info.setPlayOrder(Arrays.asList("11", "12"));
		SDKConfig.adverts.put(TYPE, info);
	}

	private static int loaded(int size) {
		// Stays -1 unless setAdPosi calls sdkLoaded before it returns; the assertions rely on that
		// call being synchronous.
		final int[] count = {-1};
		PostHelper.setAdPosi(TYPE, size, new TestCallBack() {
			@Override
			public void sdkLoaded(int n) {
				count[0] = n;
			}
		});
		return count[0];
	}

	@Test
	public void adPositionsFollowFirstIntervalRepeatAndStepinc() {
		// 2 ads × (repeat 1 + 1) = 4 slots; first 3 → index 2; gaps 4+1·1, 4+1·2, 4+1·3.
		online("3", "3", "1", "1");
		// 20 items plus 4 slots gives 24; the slots sit at 2, then 2+5=7, 7+6=13 and 13+7=20, each
		// gap growing by stepinc.
		assertEquals(24, loaded(20));
		assertEquals(Arrays.asList(2, 7, 13, 20), SDKConfig.positions.get(TYPE));
		assertTrue(PostHelper.isPostSDK(TYPE, 7));
		assertFalse(PostHelper.isPostSDK(TYPE, 8));
		// Offsets count the slots before a position: 5 and 7 both see only the slot at 2, while 30
		// lies past all four.
		assertEquals(1, PostHelper.getOffsetByPosition(TYPE, 5));
		assertEquals(1, PostHelper.getOffsetByPosition(TYPE, 7));
		assertEquals(4, PostHelper.getOffsetByPosition(TYPE, 30));
		// only slots that fall inside the list count
		assertEquals(12, loaded(10));

		// first 0 starts after one interval; no stepinc keeps the gap fixed
		online("0", "2", "0", "0");
		// Two slots (two materials, no repeat) at 3 and 3+3=6, both inside the list, so 10 items
		// become 12.
		assertEquals(12, loaded(10));
		assertEquals(Arrays.asList(3, 6), SDKConfig.positions.get(TYPE));

		// no online params: the list keeps its size
		SDKConfig.adverts.put(TYPE, new AdvertInfo());
		assertEquals(10, loaded(10));
	}

	@Test
	public void clickReportsAreSignedImpressionsAreNot() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("b", "2");
		map.put("a", "1");
		// Pins the signature for a fixed map; the TreeMap orders keys, so insertion order does not
		// change the result.
		assertEquals("6847a299", ReportHelper.getAuthFromParams(map));

		Map<String, String> click = ReportHelper.reportMap("101", "", "5", "21", "0", "2", "", "k1", "list");
		// Removing auth and signing the rest in key order must reproduce it, so auth covers every
		// other field of the click map.
		String auth = click.remove("auth");
		assertEquals(ReportHelper.getAuthFromParams(new TreeMap<String, String>(click)), auth);
		assertEquals(8, auth.length());
		assertEquals("k1", click.get("pkey"));

		// Same arguments but "1" in the sixth place: the map has no auth and no pkey, yet it keeps
		// from.
		Map<String, String> show = ReportHelper.reportMap("101", "", "5", "21", "0", "1", "", "k1", "list");
		assertNull(show.get("auth"));
		assertNull(show.get("pkey"));
		assertEquals("list", show.get("from"));
	}

	@Test
	public void aSwitchIsOnOnlyForStatusOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkManager sdk = SdkManager.getInstance(activity, new TestHeader());
		SwitchCache cache = SwitchCache.getInstance(activity);
		// Only a JSON object whose status is 1, as a string or a number, turns a switch on; a 0, a
		// missing status, text that is not JSON and a type with no cached value all read as off.
		cache.saveValue("9001", "{\"status\":\"1\",\"demo\":\"d\"}");
		cache.saveValue("9002", "{\"status\":\"0\",\"demo\":\"d\"}");
		cache.saveValue("9003", "{\"status\":1}");
		cache.saveValue("9004", "{\"demo\":\"d\"}");
		cache.saveValue("9005", "status=1");
		assertTrue(sdk.getSwitchByType(9001));
		assertTrue(sdk.getSwitchByType(9003));
		assertFalse(sdk.getSwitchByType(9002));
		assertFalse(sdk.getSwitchByType(9004));
		assertFalse(sdk.getSwitchByType(9005));
		assertFalse(sdk.getSwitchByType(9006));

		// a closed switch: the caller is told, and its list keeps its size
		final boolean[] closed = {false};
		final int[] count = {-1};
		TestCallBack cb = new TestCallBack() {
			@Override
			public void sdkClosed() {
				closed[0] = true;
			}

			@Override
			public void sdkLoaded(int n) {
				count[0] = n;
			}
		};
		// 9002 is cached as off, so addSdk reports sdkClosed and getTotalItemsBySize hands back
		// the 15 items unchanged.
		sdk.addSdk(9002, activity, cb);
		sdk.getTotalItemsBySize(9002, 15, cb);
		assertTrue(closed[0]);
		assertEquals(15, count[0]);
	}

	/** What the host app's Header gives. */
	static class TestHeader implements SdkHeader {
		public String getAppKey() { return "TESTKEY"; }
		public String getAppVer() { return "1.0"; }
		public String getPackageName() { return "com.dormetro.XiaoXingxiu"; }
		public String getUserId() { return ""; }
		public String getUserAge() { return AGE_UNKNOWN; }
		public String getUserSex() { return SEX_UNKNOWN; }
		public String getModule() { return ""; }
		public String getMarket() { return "test"; }
		public String getToken() { return TOKEN_UNKNOWN; }
		public String getTokenType() { return TOKEN_TYPE_UNKNOWN; }
		public String getScreenRotate() { return SCREEN_PORT; }
		public String getEntrys() { return "21,777"; }
		public String getCorpId() { return "1"; }
	}

	/**
	 * Empty callbacks, so each test overrides only the ones it checks.
	 */
	static class TestCallBack implements SdkCallBack {
		public void sdkSuccess() {}
		public void sdkFailure() {}
		public void sdkDisplay() {}
		public void sdkDestory() {}
		public void sdkClosed() {}
		public void sdkLoaded(int count) {}
	}

	@Test
	public void aSingleAdSlotShiftsTheItemsAfterIt() {
		// one material, no repeat: one slot, at index 2
		online("3", "3", "0", "0");
		SDKConfig.adverts.get(TYPE).setPlayOrder(Arrays.asList("11"));
		// One material and repeat 0 give a single slot at index 2, so 10 items become 11;
		// positions from 3 on shift by one, position 1 does not.
		assertEquals(11, loaded(10));
		assertEquals(Arrays.asList(2), SDKConfig.positions.get(TYPE));
		assertEquals(0, PostHelper.getOffsetByPosition(TYPE, 1));
		assertEquals(1, PostHelper.getOffsetByPosition(TYPE, 3));
		assertEquals(1, PostHelper.getOffsetByPosition(TYPE, 10));
	}

	@Test
	public void wifiOnlyPreloadsWaitForWifi() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		PreDown pd = new PreDown();
		pd.setPics(Arrays.asList("http://sprite.example/ad/res/501.png"));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Drains main-thread work that is already queued, so the isIdle checks see only what
		// preDown posts.
		shadowOf(Looper.getMainLooper()).idle();
		DownManager.getInstance(activity).preDown("2", pd);
		// On a mobile connection preDown queues nothing on the main looper.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		DownManager.getInstance(activity).preDown("2", pd);
		// After the switch to wifi, the same call leaves work queued on the main looper.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
	}
}
