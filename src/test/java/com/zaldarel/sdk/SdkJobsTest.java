/*
 * Runs the ad SDK's jobs inside a Robolectric activity against a live ad server: switches and list
 * ads are fetched, cached in AdvertCache, placed among feed rows and drawn, and clicks open a
 * page, the market, the browser, a download or a module while ReportCache collects reports that
 * ReportService later sends. setUp clears the SdkManager singleton by reflection, hands
 * Robolectric the ReportService binder and waits for the switch fetch, so every test starts with
 * switches loaded; tearDown waits for all open HTTP requests. Many tests save the cached type-21
 * ad JSON under a new type with changed playMode, parentType or template params to reach other
 * view forms. A few start a local HttpServer to control one answer.
 */
package com.zaldarel.sdk;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldarel.sdk.SdkRulesTest.TestCallBack;
import com.zaldarel.sdk.SdkRulesTest.TestHeader;
import com.zaldarel.sdk.advert.AdvertManager;
import com.zaldarel.sdk.advert.AppStatusService;
import com.zaldarel.sdk.advert.ListenerManager;
import com.zaldarel.sdk.advert.MaterialHelper;
import com.zaldarel.sdk.advert.MaterialManager;
import com.zaldarel.sdk.bean.AdvertAsks;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.ElvesInfoParser;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.bean.Material;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.cache.AdvertCache;
import com.zaldarel.sdk.cache.ReportCache;
import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.report.ReportManager;
import com.zaldarel.sdk.down.DownTask;
import com.zaldarel.sdk.show.LandscapeView;
import com.zaldarel.sdk.show.PortraitAdapter;
import com.zaldarel.sdk.show.PortraitView;
import com.zaldarel.sdk.show.SingleLineView;
import com.zaldarel.sdk.third.OnThirdAdCallback;
import com.zaldarel.sdk.third.ThirdADParser;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;
import com.zaldarel.sdk.xfinal.FinalHttp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad jobs as the joke feed joins them, against the stub backend's ad server. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	/**
	 * Cache key of the type-21 list ads; saveAs writes other types under the same prefix, so
	 * changed copies are read the same way.
	 */
	private static final String CACHE_21 = "testkey_sdk_21";
	private Activity activity;
	private SdkManager sdk;
	private SwitchCache switches;
	/**
	 * The ad rowFor last picked, kept so a test can compare what its click opens with the ad's own
	 * fields.
	 */
	private ElvesRes shown;

	/**
	 * Counts the SDK's callbacks; loaded starts at -1 so a count that was never reported can be
	 * told from a real 0.
	 */
	static class Calls extends TestCallBack {
		int success, failure, loaded = -1;
		public void sdkSuccess() { success++; }
		public void sdkFailure() { failure++; }
		public void sdkLoaded(int count) { loaded = count; }
	}

	@Before
	public void setUp() throws Exception {
		// setup() takes the activity through resume, so rows can be set as its content and
		// clicked.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the SDK binds its ReportService, which Robolectric creates only when told
		Intent bind = new Intent(activity, ReportService.class);
		// Built but not yet created: the binder is registered first, and create() runs only after
		// the manager is made.
		ServiceController<ReportService> reports = Robolectric.buildService(ReportService.class, bind);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
				reports.get().onBind(bind));
		// the manager is made once a process; each test has a new Application to bind
		Field made = SdkManager.class.getDeclaredField("sdk");
		made.setAccessible(true);
		made.set(null, null);
		// The switch fetch this starts is awaited below.
		sdk = SdkManager.getInstance(activity, new TestHeader());
		reports.create();
		switches = SwitchCache.getInstance(activity);
		// Every test relies on the switches, so setUp blocks until the fetch has succeeded.
		waitFor(() -> switches.state == SwitchCache.SwitchState.SUCCESSED);
	}

	/** Ad answers go to the SDK's latest callback, so the requests a test leaves open end before the next test. */
	@After
	@SuppressWarnings("unchecked")
	public void tearDown() throws Exception {
		// Reaches through HttpManager's FinalHttp to the AsyncHttpClient's map of open request
		// handles per Context, none of which is public.
		Field finalHttp = HttpManager.class.getDeclaredField("finalHttp");
		Field client = FinalHttp.class.getDeclaredField("client");
		Field requests = AsyncHttpClient.class.getDeclaredField("requestMap");
		finalHttp.setAccessible(true);
		client.setAccessible(true);
		requests.setAccessible(true);
		final Map<Context, List<RequestHandle>> open = (Map<Context, List<RequestHandle>>) requests.get(
				client.get(finalHttp.get(HttpManager.getInstance(activity, null))));
		// Waits until every handle in every list is finished, then runs whatever their answers
		// posted to the main looper.
		waitFor(() -> open.values().stream().flatMap(List::stream).allMatch(RequestHandle::isFinished));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Asks for type 21 and returns once either callback has fired; more answers can still arrive
	 * after that, as the cache test shows.
	 */
	private Calls fetch21() throws Exception {
		final Calls calls = new Calls();
		sdk.addSdk(21, activity, calls);
		waitFor(() -> calls.success + calls.failure > 0);
		return calls;
	}

	/**
	 * Depth-first search for the first view of the type; with text given, only a TextView whose
	 * whole text equals it matches.
	 */
	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || (v instanceof TextView && text.equals(((TextView) v).getText().toString())))) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The list row of the ad whose destAddr starts with scheme. */
	private View rowFor(String scheme) {
		// Needs placeAds first. The ad at the i-th list position is playOrder[i mod size]: with
		// three in the play order, the fifth position shows playOrder[1].
		AdvertInfo info = SDKConfig.adverts.get(21);
		List<Integer> positions = SDKConfig.positions.get(21);
		for (int i = 0; i < positions.size(); i++) {
			ElvesRes res = info.getRess().get(info.getPlayOrder().get(i % info.getPlayOrder().size()));
			if (res.getDestAddr().startsWith(scheme)) {
				shown = res;
				// No convert view, so the SDK builds a new row, which is set as the activity's
				// content before its SingleLineView is returned for clicking.
				View row = sdk.showSDKByPosition(activity, 21, positions.get(i), null);
				activity.setContentView(row);
				return find(row, SingleLineView.class, null);
			}
		}
		throw new AssertionError("no " + scheme + " ad");
	}

	/** Fetches the list ads from the server (no cache, so the answer is the server's) and places them. */
	private void placeAds() throws Exception {
		// Both the file cache and the in-memory entry are removed so the fetch cannot be answered
		// locally.
		AdvertCache.getInstance(activity).delFile(CACHE_21);
		SDKConfig.adverts.remove(21);
		assertEquals(1, fetch21().success);
		// Lays the ads out among 20 posts, which fills SDKConfig.positions for type 21.
		sdk.getTotalItemsBySize(21, 20, new Calls());
	}

	@Test
	public void initAsksTheSwitchesAndBindsTheReportService() {
		// Each check depends on the switch answer setUp waited for: type 21 on, a devKey present
		// and the report service bound.
		assertTrue(sdk.getSwitchByType(21));
		assertFalse(switches.getValue("devKey").isEmpty());
		assertFalse(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void listAdsAreFetchedCachedPlacedAndShown() throws Exception {
		placeAds();
		assertNotNull(AdvertCache.readFile(CACHE_21));
		AdvertInfo info = SDKConfig.adverts.get(21);
		// At least two ads, since later tests index playOrder[0] and playOrder[1].
		assertTrue(info.getPlayOrder().size() >= 2);

		Calls calls = new Calls();
		sdk.getTotalItemsBySize(21, 20, calls);
		List<Integer> positions = SDKConfig.positions.get(21);
		// the seed's online params (first 3, interval 5) place four ads among 20 posts: at 2, 8, 14 and 20
		assertEquals(24, calls.loaded);
		int first = positions.get(0);
		assertTrue(sdk.isPostSDK(21, first));
		assertFalse(sdk.isPostSDK(21, first + 1));
		// The row right after the first ad has one ad before it, so its offset is 1.
		assertEquals(1, sdk.getOffsetByPosition(21, first + 1));

		View convert = new View(activity);
		// A position holding a post returns the given convert view unchanged.
		assertSame(convert, sdk.showSDKByPosition(activity, 21, first + 1, convert));
		// The first ad position shows playOrder[0], whose title and desc must both appear in the
		// row.
		View row = sdk.showSDKByPosition(activity, 21, first, convert);
		ElvesRes res = info.getRess().get(info.getPlayOrder().get(0));
		assertNotNull(find(row, TextView.class, res.getTitle()));
		assertNotNull(find(row, TextView.class, res.getDesc()));
	}

	@Test
	public void theCacheServesWhenTheServerFails() throws Exception {
		placeAds();
		// BASE_URL is static; it is pointed at a local port with nothing listening so each ad
		// request fails, and restored in finally for later tests.
		Field url = HttpManager.class.getDeclaredField("BASE_URL");
		url.setAccessible(true);
		Object served = url.get(null);
		url.set(null, "http://localhost:1/ad/");
		try {
			// With memory cleared but the file cache kept, the fetch fills adverts from the cache
			// at once.
			SDKConfig.adverts.clear();
			final Calls calls = fetch21();
			assertNotNull(SDKConfig.adverts.get(21));
			// the failed request answers with the cached ads again
			waitFor(() -> calls.success + calls.failure == 2);
			assertEquals(2, calls.success);

			// Without the cache, the same failing server gives one failure and no ad for type 21.
			AdvertCache.getInstance(activity).delFile(CACHE_21);
			SDKConfig.adverts.clear();
			assertEquals(1, fetch21().failure);
			assertNull(SDKConfig.adverts.get(21));
		} finally {
			url.set(null, served);
		}
	}

	@Test
	public void aClickOnAWebAdOpensItsPageAndIsReported() throws Exception {
		placeAds();
		// Click reports are appended to ReportCache's click value, so the text after this snapshot
		// belongs to this click.
		String before = new ReportCache(activity).getClickValue();
		rowFor("http").performClick();
		Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		String clicks = new ReportCache(activity).getClickValue();
		assertTrue(clicks.length() > before.length());
		assertTrue(clicks.substring(before.length()).contains("reporttype=2"));
		assertTrue(clicks.substring(before.length()).contains("auth="));

		// Starting the captured intent shows the page's WebView loading the webUrl extra.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		android.webkit.WebView view = find(web.getWindow().getDecorView(), android.webkit.WebView.class, null);
		assertEquals(page.getStringExtra("webUrl"), shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void aClickOnAMarketAdOpensTheMarketAndOnABrowserAdTheBrowser() throws Exception {
		placeAds();
		// A store ad opens ACTION_VIEW on a market details URI; a browser ad, right after, opens
		// its home address.
		rowFor("store").performClick();
		Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://details?id="));

		rowFor("browser").performClick();
		Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(shown.getHome(), browser.getDataString());
	}

	@Test
	public void aClickOnADownloadAdAsksThenDownloadsTheApkWithANotification() throws Exception {
		placeAds();
		// the visit button carries the ad's own label
		find(rowFor("down"), Button.class, shown.getBtnName()).performClick();
		// The download first asks; confirming posts work that idle() then runs.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Other services may have been started first, so started services are read until the
		// DownService one.
		Intent down = shadowOf(activity.getApplication()).getNextStartedService();
		while (!DownService.class.getName().equals(down.getComponent().getClassName())) {
			down = shadowOf(activity.getApplication()).getNextStartedService();
		}
		// A download click is reported as reporttype 3.
		assertTrue(new ReportCache(activity).getClickValue().contains("reporttype=3"));

		// Runs the download with start id 1; waitFor below lets it finish and start the install
		// activity.
		Robolectric.buildService(DownService.class, down).create().startCommand(0, 1);
		final File dir = new File(down.getStringExtra("down_extra_path"));
		waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The install intent carries the apk MIME type and points at a non-empty file in the
		// down_extra_path folder; the download also makes the sdk_down channel.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(dir, apk.getParentFile());
		assertTrue(apk.length() > 0);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(nm.getNotificationChannel("sdk_down"));
	}

	@Test
	public void reportsAreSentByTheReportService() throws Exception {
		// Three reports for two ads with the fifth and sixth arguments varied; the show value must
		// be filled before the service runs.
		ReportManager reports = new ReportManager(activity);
		reports.report("501", "", "2101", "21", "0", "1", "", "", "");
		reports.report("502", "", "2101", "21", "1", "1", "", "", "");
		reports.report("502", "", "2101", "21", "1", "2", "", "", "");
		final ReportCache cache = new ReportCache(activity);
		assertFalse(cache.getShowValue().isEmpty());
		// the service looks for reports every 60 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// The service has sent everything once both the show and click values are empty.
		waitFor(() -> cache.getShowValue().isEmpty() && cache.getClickValue().isEmpty());
	}

	@Test
	public void theViewPlacedFormsBuildTheirViews() throws Exception {
		placeAds();
		Class<?>[] views = {SingleLineView.class, PortraitView.class, LandscapeView.class};
		// playMode 1, 2 and 3 are expected to build SingleLineView, PortraitView and
		// LandscapeView, under types 9101 to 9103.
		for (int mode = 1; mode <= 3; mode++) {
			int type = 9100 + mode;
			// Each round starts from a fresh copy of the cached type-21 JSON.
			JSONObject data = new JSONObject(AdvertCache.readFile(CACHE_21));
			data.getJSONObject("entrySet").put("playMode", "" + mode).put("changeMode", "1").put("parentType", "1");
			saveAs(type, data);
			FrameLayout host = new FrameLayout(activity);
			Calls calls = new Calls();
			sdk.addSdk(activity, type, host, calls);
			// Success is expected to be counted by the time addSdk returns.
			assertEquals(1, calls.success);
			assertNotNull(views[mode - 1].getSimpleName(), find(host, (Class<View>) views[mode - 1], null));
		}
	}

	/**
	 * Saves data under the type's cache key together with a switch entry for the type whose status
	 * is 1.
	 */
	private void saveAs(int type, JSONObject data) {
		AdvertCache.getInstance(activity).saveFile("testkey_sdk_" + type, data.toString());
		switches.saveValue("" + type, "{\"status\":\"1\",\"demo\":\"\"}");
	}

	@Test
	public void listFormRowsAndAdsWithoutAContainerBuildWithoutAHeader() throws Exception {
		placeAds();
		JSONObject data = new JSONObject(AdvertCache.readFile(CACHE_21));
		// a list row of the portrait form: the row's manager has no header
		data.getJSONObject("entrySet").put("playMode", "2");
		// Asked through the list path, 9131 gets positions of its own, and its first row holds a
		// PortraitView.
		saveAs(9131, data);
		sdk.addSdk(9131, activity, new Calls());
		sdk.getTotalItemsBySize(9131, 20, new Calls());
		View row = sdk.showSDKByPosition(activity, 9131, SDKConfig.positions.get(9131).get(0), null);
		assertNotNull(find(row, PortraitView.class, null));
		// a parent type that makes no container: nothing is built
		data.getJSONObject("entrySet").put("playMode", "1").put("parentType", "3");
		FrameLayout host = addView(9132, data);
		assertEquals(0, host.getChildCount());
	}

	@Test
	public void aFullWidthAdSizesItsPartsByTheScreen() throws Exception {
		placeAds();
		JSONObject data = new JSONObject(AdvertCache.readFile(CACHE_21));
		// width 0 fills the parent; the title is the ad's width less 130 dp
		data.getJSONObject("entrySet").getJSONObject("tempParams").getJSONObject("101").put("adWidthType", "0");
		FrameLayout host = addView(9134, data);
		// View id 2 is the title; on a screen W px wide its width is W minus 130 dp in px, e.g.
		// 1080 − 390 = 690 at 3x density.
		View title = find(host, SingleLineView.class, null).findViewById(2);
		assertEquals(SDKConfig.WIDTH - MaterialHelper.dp2pxByDensity(130), title.getLayoutParams().width);
	}

	@Test
	public void aClosedTimedAdNoLongerClosesTheNextOne() throws Exception {
		placeAds();
		JSONObject data = new JSONObject(AdvertCache.readFile(CACHE_21));
		// Timeline: first ad at 0 s, second at 3 s. At 6 s the first has closed once and the
		// second not; at 9 s, past the second's own 5 s at 8 s, it has closed once, so the first
		// ad's timer never closed the second.
		data.getJSONObject("entrySet").getJSONObject("tempParams").getJSONObject("101").put("closeMode", "2").put("closeTime", "5");
		saveAs(9133, data);
		final int[] closed = {0, 0};
		sdk.addSdk(activity, 9133, new FrameLayout(activity), new Calls() {
			public void sdkDestory() { closed[0]++; }
		});
		MaterialManager.getInstance(activity).closeTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		sdk.addSdk(activity, 9133, new FrameLayout(activity), new Calls() {
			public void sdkDestory() { closed[1]++; }
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, closed[0]);
		assertEquals(0, closed[1]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, closed[1]);
	}

	@Test
	public void aOncePerVersionAdIsShownOnceWhenAnotherTypeWasAskedMeanwhile() throws Exception {
		placeAds();
		AdvertInfo info = SDKConfig.adverts.get(21);
		// Mode "0" on the online params is the once-per-version case the test's name refers to.
		info.getOnline().setMode("0");
		FrameLayout host = new FrameLayout(activity);
		for (int i = 0; i < 2; i++) {
			AdvertAsks asks = new AdvertAsks();
			asks.setSdkBack(new Calls());
			asks.setViewGroup(host);
			// Each round sets SDK_TYPE to 777 before asking, and the answer is delivered only
			// after the list's own call.
			SDKConfig.SDK_TYPE = 777;
			AdvertManager advert = new AdvertManager(activity);
			advert.askAdvert(asks, false, 777);
			// the list asks for its own type before the answer arrives
			sdk.getTotalItemsBySize(21, 20, new Calls());
			advert.askAdvertFinish(777, info);
		}
		// Two rounds into the same host, yet only one view is added.
		assertEquals(1, host.getChildCount());
	}

	@Test
	public void aThirdPartyClickAnswerGivesTheDownloadItsIdsAndNoAddressOpensNothing() throws Exception {
		Templet templet = new Templet();
		HashMap<String, String> params = new HashMap<String, String>();
		// Paths into the click answer's JSON: the download address from data.dstlink and the click
		// id from data.clickid.
		params.put("report.click.addr", "data.dstlink");
		params.put("report.click.clickid", "data.clickid");
		templet.setThirdParams(params);
		ElvesRes res = new ElvesRes();
		res.setGdt_targetid("t1");
		res.setThirdClickUrl("http://sprite.example/ad/click");
		// ThirdReportClickCallBack is an inner class reached by reflection; its constructor takes
		// the enclosing ListenerManager.
		Constructor<?> back = Class.forName(ListenerManager.class.getName() + "$ThirdReportClickCallBack")
				.getDeclaredConstructor(ListenerManager.class);
		back.setAccessible(true);
		AjaxCallBack<Object> answer = (AjaxCallBack<Object>) back.newInstance(
				new ListenerManager(activity, null, "", null, 0, "0", "app", templet, res));
		while (shadowOf(activity.getApplication()).getNextStartedService() != null);
		answer.onSuccess("{\"data\":{\"dstlink\":\"http://sprite.example/ad/apk/501.apk\",\"clickid\":\"c1\"}}");
		Intent down = shadowOf(activity.getApplication()).getNextStartedService();
		// The DownService intent gets the dstlink as its URL, plus the res's target id and the
		// answer's click id.
		assertEquals("http://sprite.example/ad/apk/501.apk", down.getStringExtra("down_extra_url"));
		assertEquals("t1", down.getStringExtra("gdt_extra_targetid"));
		assertEquals("c1", down.getStringExtra("gdt_extra_clickid"));
		// An answer without dstlink, and one that is not JSON, start no service.
		answer.onSuccess("{\"data\":{}}");
		answer.onSuccess("<html></html>");
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
	}

	@Test
	public void aModuleAdOpensItsModule() {
		final String[] opened = {null};
		ModBack host = SDKConfig.modBack;
		// modBack is static, so the host's callback is saved and put back in finally.
		SDKConfig.modBack = new ModBack() {
			public void modBack(String modName, Object extra) { opened[0] = modName; }
		};
		try {
			new ListenerManager(activity, null, "mod://App_To_Game", null, 0, "0", "", null, null).onClick(null);
			assertEquals("App_To_Game", opened[0]);
		} finally {
			SDKConfig.modBack = host;
		}
	}

	@Test
	public void theStatusServiceRunsWithNoOpenTaskAndStopsWithTheService() throws Exception {
		// Creating the service and idling lets it post appStatus to appHandle; destroying it must
		// remove that callback.
		ServiceController<AppStatusService> status = Robolectric.buildService(AppStatusService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		Field handler = AppStatusService.class.getDeclaredField("appHandle");
		Field look = AppStatusService.class.getDeclaredField("appStatus");
		handler.setAccessible(true);
		look.setAccessible(true);
		Handler h = (Handler) handler.get(status.get());
		Runnable r = (Runnable) look.get(status.get());
		assertTrue(h.hasCallbacks(r));
		status.destroy();
		assertFalse(h.hasCallbacks(r));
	}

	/** A local server answering every request with body, sent without a content length; asked gets each path. */
	private static HttpServer serve(final String body, final List<String> asked) throws Exception {
		// Port 0 takes any free port on the loopback interface.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			asked.add(ex.getRequestURI().toString());
			// A length of 0 makes the JDK server send the body chunked, so the client sees no
			// Content-Length.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(body.getBytes("UTF-8"));
			ex.close();
		});
		server.start();
		return server;
	}

	/** Places the list ads' data, changed, as ad type `type` in a new host. */
	private FrameLayout addView(int type, JSONObject data) {
		saveAs(type, data);
		FrameLayout host = new FrameLayout(activity);
		sdk.addSdk(activity, type, host, new Calls());
		return host;
	}

	@Test
	public void theManagerIsMadeOnceAndBindsOnce() {
		// A second getInstance returns the same manager and binds nothing new.
		int bound = shadowOf(activity.getApplication()).getBoundServiceConnections().size();
		assertSame(sdk, SdkManager.getInstance(activity, new TestHeader()));
		assertEquals(bound, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
	}

	@Test
	public void aStartRunsTheWaitingReportLoopInsteadOfASecondOne() throws Exception {
		final ReportService[] service = new ReportService[1];
		// Binds through the Application, which Robolectric answers with the binder registered in
		// setUp.
		activity.getApplication().bindService(new Intent(activity, ReportService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service[0] = ((ReportService.ReportBinder) binder).getService();
			}
			public void onServiceDisconnected(ComponentName name) {}
		}, Context.BIND_AUTO_CREATE);
		waitFor(() -> service[0] != null);
		final ReportCache cache = new ReportCache(activity);
		new ReportManager(activity).report("9917", "", "2101", "21", "0", "2", "", "", "");
		// The click line is kept before the service sends it, so it can be sent again by hand
		// below.
		String click = cache.getClickValue();
		// Two starts in a row; the count of 2 below holds only if the service sent the click once.
		service[0].onStartCommand(null, 0, 1);
		service[0].onStartCommand(null, 0, 2);
		waitFor(() -> cache.getClickValue().isEmpty());
		// the server counts the ad's clicks: the service's one and this one
		final String[] answer = new String[1];
		HttpManager.getInstance(activity, null).singleReport(new AjaxCallBack<Object>() {
			public void onSuccess(Object t) {
				answer[0] = t.toString();
			}
		}, click);
		waitFor(() -> answer[0] != null);
		// The server's answer keeps the count under return.data.clicks.
		assertEquals(2, new JSONObject(answer[0]).getJSONObject("return").getJSONObject("data").getInt("clicks"));
	}

	@Test
	public void partsMissingFromAnAdvertReadAsNone() throws Exception {
		// An advert with only posID parses to an empty play order rather than null, and an empty
		// color string reads as 0.
		AdvertInfo info = new ElvesInfoParser().parse(new JSONObject("{\"posID\":\"1\"}"));
		assertTrue(info.getPlayOrder().isEmpty());
		assertEquals(0, ConvertUtil.str2Color(""));
	}

	@Test
	public void aDownloadWithoutAContentLengthCompletes() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<String>();
		HttpServer server = serve("PK-apk-bytes", asked);
		try {
			String dir = activity.getCacheDir().getPath();
			List<String> downs = new ArrayList<String>();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk";
			downs.add(url);
			// run() is called directly, so the download finishes on this thread before the
			// asserts.
			new DownTask(activity, "a.apk", dir, url, 7, downs, null, "", "").run();
			// The finished URL is removed from the shared list of downloads.
			assertTrue(downs.isEmpty());
			Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
			// The file holds exactly the 12 bytes of the body, though no length was sent.
			assertEquals(12, new File(install.getData().getPath()).length());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void portraitRowsOfEveryTemplateShowTheirAds() throws Exception {
		placeAds();
		String json = AdvertCache.readFile(CACHE_21);
		AdvertInfo info = new ElvesInfoParser().parse(new JSONObject(json));
		Map<String, Templet> templets = info.getEntry().getTemplets();
		// The single template is copied from a second parse under "9" plus its key, e.g. "101"
		// becomes "9101", so the two ads get separate templates.
		String only = templets.keySet().iterator().next();
		templets.put("9" + only, new ElvesInfoParser().parse(new JSONObject(json)).getEntry().getTemplets().get(only));
		List<String> keys = new ArrayList<String>(templets.keySet());
		ElvesRes first = info.getRess().get(info.getPlayOrder().get(0));
		ElvesRes second = info.getRess().get(info.getPlayOrder().get(1));
		first.setTempId(keys.get(0));
		second.setTempId(keys.get(1));
		// first's title: the download count in a font tag before the link; its desc: no default text, no extra map
		int desc = 0;
		for (Material m : templets.get(keys.get(0)).getMaterials()) {
			if ("1".equals(m.getType())) {
				m.setType("5");
				m.setDefText("<font color='#ff0000'>[down]</font><a href='x'> downloads</a>");
			} else if ("2".equals(m.getType())) {
				m.setType("5");
				m.setDefText(null);
				desc = ConvertUtil.str2Int(m.getSetId());
			}
		}
		// The title's placeholder is filled with this download count: the row is expected to read
		// "12 downloads", with the tags gone.
		first.setTimesDown("12");
		first.setOther(null);
		PortraitAdapter adapter = new PortraitAdapter(activity, info);
		View row = adapter.getView(0, null, new FrameLayout(activity));
		assertNotNull(find(row, TextView.class, "12 downloads"));
		// With no default text and no extra map, the desc view found by its setId shows an empty
		// string.
		assertEquals("", ((TextView) row.findViewById(desc)).getText().toString());
		assertNotNull(find(adapter.getView(1, null, new FrameLayout(activity)), TextView.class, second.getTitle()));
	}

	@Test
	public void aThirdPartyReportUrlWithAQueryGetsItsParamsAfterAnAmpersand() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<String>();
		// The get answer has one item with targetid 42, which the report params read into id.
		HttpServer server = serve("{\"ret\":0,\"data\":{\"list\":[{\"targetid\":\"42\"}]}}", asked);
		try {
			String at = "http://127.0.0.1:" + server.getAddress().getPort();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("get.url", at + "/get");
			params.put("get.match.root", "data.list[]");
			params.put("report.url", at + "/show?a=1");
			params.put("report.param", "id=targetid");
			params.put("report.click.param", "id=targetid");
			Templet templet = new Templet();
			templet.setThirdParams(params);
			final List<List<ElvesRes>> got = new ArrayList<List<ElvesRes>>();
			new ThirdADParser().initThirdData(templet, new OnThirdAdCallback() {
				public void onSuccess(List<ElvesRes> resList) {
					got.add(resList);
				}
				public void onFaild() {}
			});
			waitFor(() -> !got.isEmpty());
			// Since the report URL already has ?a=1, the id is joined with & rather than ?.
			assertEquals(at + "/show?a=1&id=42", got.get(0).get(0).getThirdReportUrl());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aRotatingLineStopsWhenDetachedAndGoesOnWhenAttachedAgain() throws Exception {
		placeAds();
		JSONObject data = new JSONObject(AdvertCache.readFile(CACHE_21));
		// changeMode 2 is the rotating single line whose task is posted on SDKConfig.timeHandler.
		data.getJSONObject("entrySet").put("playMode", "1").put("changeMode", "2").put("parentType", "1");
		FrameLayout host = addView(9201, data);
		activity.setContentView(host);
		Field field = SingleLineView.class.getDeclaredField("task");
		field.setAccessible(true);
		Runnable task = (Runnable) field.get(find(host, SingleLineView.class, null));
		assertTrue(SDKConfig.timeHandler.hasCallbacks(task));
		// Replacing the content detaches the line and must remove its task; setting the host again
		// reposts it.
		activity.setContentView(new View(activity));
		assertFalse(SDKConfig.timeHandler.hasCallbacks(task));
		activity.setContentView(host);
		assertTrue(SDKConfig.timeHandler.hasCallbacks(task));
	}

	@Test
	public void aThirdPartyFetchWithNoEntryShowsTheServersAdOnce() throws Exception {
		placeAds();
		List<String> asked = new CopyOnWriteArrayList<String>();
		// The third-party get returns an empty list, so the server's own ad is to be shown
		// instead.
		HttpServer server = serve("{\"ret\":0,\"data\":{\"list\":[]}}", asked);
		try {
			JSONObject data = new JSONObject(AdvertCache.readFile(CACHE_21));
			data.getJSONObject("entrySet").put("playMode", "1").put("changeMode", "1").put("parentType", "1");
			JSONObject temps = data.getJSONObject("entrySet").getJSONObject("tempParams");
			temps.getJSONObject(temps.keys().next()).put("thirdSource", "1").put("thirdParam", new JSONObject()
					.put("get.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/get").put("get.match.root", "data.list[]"));
			FrameLayout host = addView(9202, data);
			AdvertInfo info = SDKConfig.adverts.get(9202);
			final String title = info.getRess().get(info.getPlayOrder().get(0)).getTitle();
			// Stops when the server ad's title shows or more than three requests have come in;
			// exactly one request is expected.
			waitFor(() -> find(host, TextView.class, title) != null || asked.size() > 3);
			assertEquals(1, asked.size());
		} finally {
			server.stop(0);
		}
	}
}
