package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.MyCar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CarServicesTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		login(7);
	}

	/**
	 * Builds a record from name and value pairs: numbers become JSON numbers and any other value
	 * is cast to String, so an odd-length list or a non-String name throws. The returned object is
	 * the stored record itself, since choosingACarCompletesItFirst reads the screen's later update
	 * through it.
	 */
	private JsonObject put(String table, String idField, Object... fieldValues) {
		JsonObject rec = new JsonObject();
		for (int i = 0; i < fieldValues.length; i += 2) {
			Object v = fieldValues[i + 1];
			if (v instanceof Number) {
				rec.addProperty((String) fieldValues[i], (Number) v);
			} else {
				rec.addProperty((String) fieldValues[i], (String) v);
			}
		}
		return backend.insert(table, rec, idField);
	}

	/** A car of user 7 for version 31; complete when it has a mileage and a purchase date. */
	private JsonObject car(String hphm, int mileage, String buyTime) {
		// Every car is brand 3 宝马, version 31 X5 and city 610100; only the plate, mileage and
		// purchase month vary.
		return put("car", "carId", "userId", 7, "hphm", hphm, "brandId", 3, "brandName", "宝马", "modelId", 31,
				"versionName", "X5", "city_id", "610100", "mileage", mileage, "shopCarTime", buyTime);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static String row(ListView list, int position) {
		return String.join(" ", texts(list.getAdapter().getView(position, null, list)));
	}

	/**
	 * Passes a freshly built row with its position as both position and id, which reaches the
	 * list's item click listener.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Starts the screen the activity asked for with a result, as Android would. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		// Takes the next start-for-result and fails unless it targets the expected class; the
		// child runs with that same Intent, so giveBack can hand it back.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void giveBack(Activity child, Activity parent) {
		// The child must have finished; its result code and Intent reach the parent through
		// receiveResult, which calls the parent's onActivityResult.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/**
	 * month is zero-based, as in DatePicker, so month 2 is stored as -03. The looper is idled so
	 * the work posted by the click runs before the next assertion.
	 */
	private static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ActivityController<CarListActivity> carList(Intent intent) {
		ActivityController<CarListActivity> controller = Robolectric.buildActivity(CarListActivity.class, intent).setup();
		// The loading dialog closing marks the load as done; for a user with no cars the list is
		// then still empty.
		until(() -> !controller.get().dialog.isShowing());
		return controller;
	}

	@Test
	public void hubOpensEachCarService() {
		CarServiceActivity hub = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
		int[] rows = { R.id.tv_car_maintain, R.id.tv_car_trial, R.id.tv_car_violation, R.id.tv_car_mine };
		Class<?>[] screens = { CarMaintainActivity.class, CarTrialActivity.class, CarViolationActivity.class,
				CarListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			Intent started = shadowOf(hub).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the my-cars row passes type 1; the other three rows start without a type, which
			// reads as 0.
			assertEquals(i == 3 ? 1 : 0, started.getIntExtra("type", 0));
		}
	}

	@Test
	public void myCarsListsShowsAndDeletes() {
		car("陕A12345", 5000, "2015-06");
		// This car has no mileage or purchase date, while the car of user 8 must stay out of the
		// list.
		car("陕A67890", 0, "");
		put("car", "carId", "userId", 8, "hphm", "别人的车", "modelId", 31);
		CarServiceActivity hub = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
		hub.findViewById(R.id.tv_car_mine).performClick();
		CarListActivity cars = follow(hub, CarListActivity.class).get();
		ListView list = list(cars, R.id.lv_car_list);
		until(() -> list.getAdapter().getCount() == 2);
		// A row shows the plate, brand and version.
		assertEquals("陕A12345 宝马 X5", row(list, 0));

		tap(list, 0);
		CarInfoActivity info = follow(cars, CarInfoActivity.class).get();
		assertEquals("陕A12345", text(info, R.id.et_car_hphm));
		assertEquals("5000", text(info, R.id.et_car_km));
		// Opened from the list, the form keeps the plate read-only.
		assertFalse(info.findViewById(R.id.et_car_hphm).isEnabled());

		// Long-pressing the second row and choosing the first dialog item deletes that car.
		list.getChildAt(1).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		until(() -> list.getAdapter().getCount() == 1);
		// Three cars become two: user 7's incomplete car is gone, and 陕A12345 and user 8's car
		// remain.
		assertEquals(2, backend.table("car").size());
		assertEquals("陕A12345", backend.table("car").get(0).get("hphm").getAsString());
	}

	@Test
	public void addsACarWithBrandVersionCityAndDate() {
		put("carbrand", "brandid", "brandname", "宝马", "brandpin", "baoma", "basepath", "", "microurl", "");
		put("carbrand", "brandid", "brandname", "奥迪", "brandpin", "aodi", "basepath", "", "microurl", "");
		// This brand's pinyin is not in Latin letters; as the assertions below show, it lists last
		// with no letter heading.
		put("carbrand", "brandid", "brandname", "北汽", "brandpin", "北汽", "basepath", "", "microurl", "");
		// brandid 1 ties the version to the first brand inserted, 宝马, so tapping 宝马 lists exactly
		// one version.
		put("carversion", "versionId", "brandid", 1, "versionName", "X5", "versionPin", "x5");
		put("province", "province_id", "province_name", "陕西");
		put("city", "city_id", "province_id", 1, "city_name", "西安", "car_head", "陕A");
		CarListActivity cars = carList(new Intent()).get();
		// The right button on the list opens an empty car form for a result.
		cars.findViewById(R.id.iv_right_btn).performClick();
		ActivityController<CarInfoActivity> form = open(cars, CarInfoActivity.class);
		CarInfoActivity info = form.get();
		((EditText) info.findViewById(R.id.et_car_hphm)).setText("陕A55555");

		// brand, sorted by its pinyin initial, then the version
		info.findViewById(R.id.tv_car_brand).performClick();
		SortListActivity brands = open(info, SortListActivity.class).get();
		until(() -> !brands.dialog.isShowing());
		ListView brandList = list(brands, R.id.lv_sort_list);
		assertEquals("A 奥迪", row(brandList, 0));
		assertEquals("B 宝马", row(brandList, 1));
		assertEquals("北汽", row(brandList, 2));
		tap(brandList, 1);
		JuniorListActivity versions = open(brands, JuniorListActivity.class).get();
		until(() -> list(versions, R.id.lv_junior_list).getAdapter().getCount() == 1);
		tap(list(versions, R.id.lv_junior_list), 0);
		// Results go back innermost first: the version to the brand list, then the brand list to
		// the form.
		giveBack(versions, brands);
		giveBack(brands, info);
		assertEquals("宝马 X5", text(info, R.id.tv_car_brand));

		// registration city: a province, then its city, from the violation service
		info.findViewById(R.id.tv_car_city).performClick();
		CityListActivity provinces = open(info, CityListActivity.class).get();
		tap(list(provinces, R.id.lv_sort_list), 0);
		JuniorListActivity cities = open(provinces, JuniorListActivity.class).get();
		assertEquals("西安", row(list(cities, R.id.lv_junior_list), 0));
		tap(list(cities, R.id.lv_junior_list), 0);
		giveBack(cities, provinces);
		giveBack(provinces, info);
		assertEquals("西安", text(info, R.id.tv_car_city));

		((EditText) info.findViewById(R.id.et_car_km)).setText("12000");
		info.findViewById(R.id.tv_car_buytime).performClick();
		// Month index 2 is the third month, so the stored purchase time ends in -03.
		pickDate(2016, 2, 1);
		info.findViewById(R.id.tv_right_btn).performClick();
		until(info::isFinishing);
		// Saving a new car sets no result, so the code stays RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
		JsonObject saved = backend.table("car").get(0);
		// brandId, modelId and city_id are all 1: the ids the backend gave 宝马, X5 and the city, in
		// the order they were inserted.
		assertEquals("7 陕A55555 1 1 X5 1 12000 2016-03", saved.get("userId") + " " + saved.get("hphm").getAsString()
				+ " " + saved.get("brandId") + " " + saved.get("modelId") + " " + saved.get("versionName").getAsString()
				+ " " + saved.get("city_id").getAsString() + " " + saved.get("mileage") + " "
				+ saved.get("shopCarTime").getAsString());

		// A fresh list loads the saved car from the backend.
		ActivityController<CarListActivity> again = carList(new Intent());
		assertEquals("陕A55555 宝马 X5", row(list(again.get(), R.id.lv_car_list), 0));
	}

	@Test
	public void refusesAnIncompleteCar() {
		CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, new Intent().putExtra("type", 1))
				.setup().get();
		View save = info.findViewById(R.id.tv_right_btn);
		save.performClick();
		assertEquals("请输入车牌号", lastToast());
		((EditText) info.findViewById(R.id.et_car_hphm)).setText("陕A55555");
		save.performClick();
		assertEquals("请选择品牌车型", lastToast());
		// A car with a plate, model and city but no mileage or date, passed with type 4, gets past
		// the first two checks and reaches the mileage and date checks.
		MyCar partial = new MyCar();
		partial.setHphm("陕A55555");
		partial.setModelId(31);
		partial.setCity_id("610100");
		info = Robolectric.buildActivity(CarInfoActivity.class,
				new Intent().putExtra("type", 4).putExtra("car", partial)).setup().get();
		info.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("请输入行驶里程", lastToast());
		((EditText) info.findViewById(R.id.et_car_km)).setText("100");
		info.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("请选择购车时间", lastToast());
		assertFalse(info.isFinishing());
		// The failed saves stored nothing.
		assertTrue(backend.table("car").isEmpty());
	}

	@Test
	public void choosingACarCompletesItFirst() {
		// Inserted first, the incomplete car is row 0 and the complete one is row 1.
		JsonObject partial = car("陕A67890", 0, "");
		car("陕A12345", 5000, "2015-06");
		CarListActivity chooser = carList(new Intent().putExtra("type", 2)).get();
		ListView list = list(chooser, R.id.lv_car_list);

		// A complete car returns at once as the chooser's result.
		tap(list, 1);
		assertTrue(chooser.isFinishing());
		assertEquals("陕A12345", ((MyCar) shadowOf(chooser).getResultIntent().getSerializableExtra("car")).getHphm());

		chooser = carList(new Intent().putExtra("type", 2)).get();
		tap(list(chooser, R.id.lv_car_list), 0);
		// An incomplete car opens the form first; once it is saved and handed back, the chooser
		// finishes with that car.
		CarInfoActivity info = open(chooser, CarInfoActivity.class).get();
		assertEquals("陕A67890", text(info, R.id.et_car_hphm));
		((EditText) info.findViewById(R.id.et_car_km)).setText("800");
		info.findViewById(R.id.tv_car_buytime).performClick();
		pickDate(2014, 0, 1);
		info.findViewById(R.id.tv_right_btn).performClick();
		until(info::isFinishing);
		giveBack(info, chooser);
		assertTrue(chooser.isFinishing());
		MyCar chosen = (MyCar) shadowOf(chooser).getResultIntent().getSerializableExtra("car");
		assertEquals(partial.get("carId").getAsLong(), chosen.getCarID());
		assertEquals(800, chosen.getKm());
		assertEquals(2, backend.table("car").size());
		// partial is the stored record, so it shows the update; month index 0 is stored as -01.
		assertEquals("800 2014-01", partial.get("mileage") + " " + partial.get("shopCarTime").getAsString());
	}

	@Test
	public void booksMaintenanceAtHomeWithASwappedPart() {
		JsonObject myCar = car("陕A12345", 5000, "2015-06");
		// Version 31 has the default 小保养 at 10000 and the optional 洗车 at 3000; the version 99
		// service must not appear.
		put("carservice", "serviceId", "versionId", 31, "serviceName", "小保养", "servicePrice", 10000, "isDefault", 1);
		put("carservice", "serviceId", "versionId", 31, "serviceName", "洗车", "servicePrice", 3000, "isDefault", 0);
		put("carservice", "serviceId", "versionId", 99, "serviceName", "别的车型", "servicePrice", 1, "isDefault", 1);
		put("caroptional", "oId", "pId", 1, "oName", "普通机油", "oPrice", 20000);
		put("caroptional", "oId", "pId", 1, "oName", "全合成机油", "oPrice", 45000);
		// Part 机油 of service 1 starts on option 1 at 20000; option 2 costs 45000.
		put("carparts", "pId", "serviceId", 1, "pName", "机油", "oId", 1);
		put("address", "addId", "userId", 7, "receiptName", "张三", "telPhone", "13800000001", "addressInfo",
				"科技路1号", "defultIndex", 1, "addTime", "", "updateTime", "", "addressProv", "陕西省", "addressCity",
				"西安市", "addressArea", "雁塔区");
		CarMaintainActivity maintain = Robolectric.buildActivity(CarMaintainActivity.class).setup().get();

		maintain.findViewById(R.id.tv_maintain_car).performClick();
		ActivityController<CarListActivity> chooser = open(maintain, CarListActivity.class);
		until(() -> list(chooser.get(), R.id.lv_car_list).getAdapter().getCount() == 1);
		tap(list(chooser.get(), R.id.lv_car_list), 0);
		giveBack(chooser.get(), maintain);
		LinearLayout services = (LinearLayout) maintain.findViewById(R.id.ll_maintain_services);
		// Three rows: the default service, its part with the current option, and the car wash. The
		// total 10000 + 20000 = 30000 shows as ￥300.00, since the wash is listed but not yet
		// chosen.
		until(() -> services.getChildCount() == 3);
		assertEquals("[小保养, ￥100.00, 机油：普通机油, ￥200.00, 洗车, ￥30.00]", texts(services).toString());
		assertEquals("合计：￥300.00", text(maintain, R.id.tv_maintain_total));

		// swap the oil for the other option, and add the car wash
		services.getChildAt(1).performClick();
		ServiceOptionalListActivity options = open(maintain, ServiceOptionalListActivity.class).get();
		ListView optionList = list(options, R.id.lv_sort_list);
		until(() -> optionList.getAdapter().getCount() == 3);
		// Row 1 picks 全合成机油, as the order's optionals confirm later.
		tap(optionList, 1);
		giveBack(options, maintain);
		services.getChildAt(2).performClick();
		// 10000 + 45000 + 3000 = 58000 cents, shown as ￥580.00.
		assertEquals("合计：￥580.00", text(maintain, R.id.tv_maintain_total));

		maintain.findViewById(R.id.tv_maintain_submit).performClick();
		// Submitting needs a service address first.
		assertEquals("请选择服务地址", lastToast());
		maintain.findViewById(R.id.tv_maintain_address).performClick();
		ActivityController<AddressActivity> addresses = open(maintain, AddressActivity.class);
		until(() -> list(addresses.get(), R.id.lv_address).getAdapter().getCount() == 1);
		tap(list(addresses.get(), R.id.lv_address), 0);
		giveBack(addresses.get(), maintain);
		maintain.findViewById(R.id.tv_maintain_time).performClick();
		// Month index 11 is the twelfth month; confirming the date opens the time picker that
		// follows.
		pickDate(2026, 11, 20);
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		clock.updateTime(9, 30);
		clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2026-12-20 09:30", text(maintain, R.id.tv_maintain_time));

		maintain.findViewById(R.id.tv_maintain_submit).performClick();
		until(maintain::isFinishing);
		assertEquals("预约成功", lastToast());
		List<JsonObject> orders = backend.table("serviceOrders");
		assertEquals(1, orders.size());
		JsonObject order = orders.get(0);
		// Stored as orderDetailedType 2, TYPE 3, state 1 and price 58000 in cents, with the
		// service names joined by 、 and the address built from province, city, area and detail.
		assertEquals("7 " + myCar.get("carId") + " 2 3 1 58000 小保养、洗车 2026-12-20 09:30 13800000001 陕西省西安市雁塔区科技路1号",
				order.get("userId") + " " + order.get("carId") + " " + order.get("orderDetailedType") + " "
						+ order.get("TYPE") + " " + order.get("state") + " " + order.get("price") + " "
						+ order.get("serviceName").getAsString() + " " + order.get("serviceTime").getAsString() + " "
						+ order.get("telPhone").getAsString() + " " + order.get("address").getAsString());
		JsonArray parts = order.getAsJsonArray("optionals");
		assertEquals(1, parts.size());
		assertEquals("全合成机油", parts.get(0).getAsJsonObject().get("optionalName").getAsString());
		assertTrue(order.get("formNo").getAsString().length() > 0);

		// my service orders, as the user centre opens them, list it, and its row opens its detail
		Activity mine = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		mine.findViewById(R.id.servicegoods).performClick();
		ListView served = OrderData.tab(mine, 1);
		assertEquals("[等待付款, 小保养、洗车, ￥ 580.00, 取消订单, 去支付]", texts(OrderData.row(served, 0)).toString());
		served.performItemClick(OrderData.row(served, 0), 0, 0);
		Activity detail = follow(mine, MyOrderDetailActivity.class).get();
		// The detail's content turns visible once its load completes.
		until(() -> detail.findViewById(R.id.contentContainer).getVisibility() == View.VISIBLE);
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("小保养、洗车",
				"订单状态：等待付款", "预约时间： 2026-12-20 09:30", "全合成机油", "￥450.00", "实际付款： ￥580.00")));
	}

	@Test
	public void booksAnInspectionAgencySeenOnTheMap() {
		// The phone set here becomes the order's telPhone.
		login(7).setUserPhone("13800000001");
		put("agencytype", "typeId", "typeName", "年检代办", "price", 15000);
		put("agencytype", "typeId", "typeName", "过户代办", "price", 30000);
		put("agency", "agencyId", "typeId", 1, "title", "城南检测站", "address", "长安南路1号", "agencylat", 34.2,
				"agencylng", 108.9);
		put("agency", "agencyId", "typeId", 2, "title", "车管所", "address", "北二环2号", "agencylat", 34.25,
				"agencylng", 108.5, "workTime", "8:00-17:00");
		CarTrialActivity trial = Robolectric.buildActivity(CarTrialActivity.class).setup().get();
		ListView agencies = list(trial, R.id.lv_trial_agency);
		// The first agency type is chosen at start, so only its single agency shows.
		until(() -> agencies.getAdapter().getCount() == 1);
		assertEquals("城南检测站 长安南路1号 查看地图", row(agencies, 0));
		RadioGroup types = (RadioGroup) trial.findViewById(R.id.rg_trial_type);
		// Checking the second type reloads the list with that type's agency.
		types.check(types.getChildAt(1).getId());
		until(() -> agencies.getAdapter().getCount() == 1 && row(agencies, 0).startsWith("车管所"));

		agencies.getAdapter().getView(0, null, agencies).findViewById(R.id.tv_agency_map).performClick();
		MapViewActivity map = follow(trial, MapViewActivity.class).get();
		assertEquals("车管所 北二环2号", text(map, R.id.tv_map_title) + " " + text(map, R.id.tv_map_address));
		MapView mapView = (MapView) map.findViewById(R.id.mv_mp);
		assertEquals(18, mapView.getController().getZoom());
		// The map centres on the agency at zoom 18; latitude 34.25 in microdegrees is 34250000,
		// and its single marker sits at the agency's longitude.
		assertEquals(34250000, mapView.getController().getCenter().getLatitudeE6());
		assertEquals(1, mapView.getMarkers().size());
		assertEquals(108.5, mapView.getMarkers().get(0).getPosition().getLongitude(), 0);

		trial.findViewById(R.id.tv_trial_submit).performClick();
		// Submitting needs a chosen agency first.
		assertEquals("请选择代办点", lastToast());
		tap(agencies, 0);
		// Idling lets the list lay out its rows, so getChildAt finds the tapped one.
		shadowOf(Looper.getMainLooper()).idle();
		// the tapped agency shows as chosen on screen, after the list has laid out its rows
		View chosen = agencies.getChildAt(0);
		assertEquals(trial.getResources().getColor(R.color.color_yellow), ((ColorDrawable) chosen.getBackground().getCurrent()).getColor());
		trial.findViewById(R.id.tv_trial_submit).performClick();
		until(trial::isFinishing);
		JsonObject order = backend.table("serviceOrders").get(0);
		// Price and name come from agency type 2 (30000, 过户代办), and agencyId is 2; TYPE is 2 here,
		// against 3 for maintenance.
		assertEquals("2 2 1 30000 过户代办 2 13800000001", order.get("orderDetailedType") + " " + order.get("TYPE")
				+ " " + order.get("state") + " " + order.get("price") + " " + order.get("serviceName").getAsString()
				+ " " + order.get("agencyId") + " " + order.get("telPhone").getAsString());
		assertEquals("车管所 北二环2号 8:00-17:00", order.get("agencyTitle").getAsString() + " "
				+ order.get("agencyAddress").getAsString() + " " + order.get("workTime").getAsString());
	}

	@Test
	public void showsTheChosenCarsViolationsOrThatItHasNone() {
		JsonObject clean = car("陕A00000", 100, "2015-01");
		JsonObject fined = car("陕A12345", 5000, "2015-06");
		// Only the second car has a violation, so choosing the first one must show the empty
		// state.
		put("carbreak", "breakId", "carId", fined.get("carId").getAsLong(), "breakTime", "2016-05-01 08:00",
				"breakAddress", "长安路", "breakContent", "闯红灯", "money", 200, "score", 6);
		CarViolationActivity violations = Robolectric.buildActivity(CarViolationActivity.class).setup().get();
		ListView list = list(violations, R.id.lv_violation);
		View empty = violations.findViewById(R.id.tv_violation_empty);

		violations.findViewById(R.id.tv_violation_car).performClick();
		ActivityController<CarListActivity> chooser = open(violations, CarListActivity.class);
		until(() -> list(chooser.get(), R.id.lv_car_list).getAdapter().getCount() == 2);
		// Row 1 is the car with the violation, which was inserted second.
		tap(list(chooser.get(), R.id.lv_car_list), 1);
		giveBack(chooser.get(), violations);
		until(() -> list.getAdapter().getCount() == 1);
		// The row joins time, place and content with the fine and the points in one line.
		assertEquals("2016-05-01 08:00 长安路 闯红灯 罚款200元，扣6分", row(list, 0));
		assertEquals(View.GONE, empty.getVisibility());

		violations.findViewById(R.id.tv_violation_car).performClick();
		ActivityController<CarListActivity> again = open(violations, CarListActivity.class);
		until(() -> list(again.get(), R.id.lv_car_list).getAdapter().getCount() == 2);
		tap(list(again.get(), R.id.lv_car_list), 0);
		giveBack(again.get(), violations);
		// Choosing the clean car empties the list and shows the empty view, while the car button
		// shows its plate, brand and version.
		until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(clean.get("hphm").getAsString() + " 宝马 X5", text(violations, R.id.tv_violation_car));
	}
}
