package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Address;
import com.dranebex.nature.ui.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

	private Backend backend;

	/**
	 * The last argument marks the default address: 1 for the first of user 7's addresses. User 8's
	 * address must never appear in user 7's list.
	 */
	@Before
	public void setUp() {
		backend = backend();
		login(7);
		address(backend, 7, "张三", "13800000001", "雁塔区", "科技路1号", 1);
		address(backend, 7, "李四", "13800000002", "碑林区", "南大街2号", 0);
		address(backend, 8, "王五", "13800000003", "未央区", "别人的地址", 0);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_address);
	}

	/**
	 * Builds a fresh row from the adapter on each call, so it reflects the adapter's current data
	 * rather than the rows laid out on screen.
	 */
	private static View row(Activity activity, int position) {
		ListView list = list(activity);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Joins every visible text of the row with spaces, e.g. name, phone, full address, then the
	 * row's action labels.
	 */
	private static String rowText(Activity activity, int position) {
		return String.join(" ", texts(row(activity, position)));
	}

	private static ActivityController<AddressActivity> openList(Intent intent) {
		ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class, intent).setup();
		// Returns once at least one row has loaded, so it suits users who have addresses;
		// otherwise until fails after its ten-second limit.
		until(() -> list(controller.get()).getAdapter().getCount() > 0);
		return controller;
	}

	/**
	 * Counts a user's stored addresses in the backend, independent of what the screen shows.
	 */
	private int count(int userId) {
		return Backend.filter(backend.table("address"), "userId", userId).size();
	}

	@Test
	public void listsMyAddressesAndManagesThem() {
		ActivityController<AddressActivity> controller = openList(new Intent());
		AddressActivity activity = controller.get();
		// Two rows, not three: the address of user 8 is left out.
		assertEquals(2, list(activity).getAdapter().getCount());
		assertEquals("张三 13800000001 陕西省西安市雁塔区科技路1号 默认地址 编辑 删除", rowText(activity, 0));
		assertTrue(rowText(activity, 1).contains("设为默认"));

		// the default address is refused and stays
		row(activity, 0).findViewById(R.id.tv_address_dele).performClick();
		// The refusal is immediate, so the count is checked without waiting.
		assertEquals("改地址为默认地址不能删除", lastToast());
		assertEquals(2, count(7));

		// set the second as default
		row(activity, 1).findViewById(R.id.tv_address_default).performClick();
		// Setting the default goes through the backend, so the row is polled until it shows the
		// default mark.
		until(() -> rowText(activity, 1).contains("默认地址"));
		assertTrue(rowText(activity, 0).contains("设为默认"));

		// the first is no longer default, so it can go
		row(activity, 0).findViewById(R.id.tv_address_dele).performClick();
		until(() -> list(activity).getAdapter().getCount() == 1);
		assertEquals(1, count(7));
		assertTrue(rowText(activity, 0).startsWith("李四"));

		// edit: the form opens filled in, the change is saved, the list shows it on return
		row(activity, 0).findViewById(R.id.tv_address_edit).performClick();
		ActivityController<AddAddressActivity> edit = follow(activity, AddAddressActivity.class);
		EditText detail = (EditText) edit.get().findViewById(R.id.et_address_address);
		assertEquals("南大街2号", detail.getText().toString());
		assertEquals("碑林区", ((TextView) edit.get().findViewById(R.id.tv_address_region)).getText().toString());
		detail.setText("南大街8号");
		// iv_right_btn saves the form; the test waits for the form to finish before returning to
		// the list.
		edit.get().findViewById(R.id.iv_right_btn).performClick();
		until(() -> edit.get().isFinishing());
		// pause then resume makes the list reload, as coming back from the form would.
		controller.pause().resume();
		until(() -> rowText(activity, 0).contains("南大街8号"));

		// add: the district is picked on the wheel
		activity.findViewById(R.id.tv_add_address).performClick();
		ActivityController<AddAddressActivity> add = follow(activity, AddAddressActivity.class);
		AddAddressActivity form = add.get();
		((EditText) form.findViewById(R.id.et_address_name)).setText("赵六");
		((EditText) form.findViewById(R.id.et_address_phone)).setText("13900000009");
		((EditText) form.findViewById(R.id.et_address_address)).setText("长安路9号");
		form.findViewById(R.id.rl_address_region).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.whv_1)).setCurrentItem(4);
		wheel.findViewById(R.id.tv_wheel_ok).performClick();
		assertEquals("未央区", ((TextView) form.findViewById(R.id.tv_address_region)).getText().toString());
		form.findViewById(R.id.iv_right_btn).performClick();
		until(() -> form.isFinishing());
		controller.pause().resume();
		until(() -> list(activity).getAdapter().getCount() == 2);
		// The new address is not the default and lists after the existing one.
		assertEquals("赵六 13900000009 陕西省西安市未央区长安路9号 设为默认 编辑 删除", rowText(activity, 1));
	}

	@Test
	public void pickModeReturnsTheTappedAddress() {
		// Type 2 opens the list for picking: a tapped row finishes the screen with RESULT_OK and
		// the Address as a serializable extra.
		AddressActivity activity = openList(new Intent().putExtra("type", 2)).get();
		ListView list = list(activity);
		list.performItemClick(row(activity, 1), 1, 1);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Address picked = (Address) shadowOf(activity).getResultIntent().getSerializableExtra("address");
		assertEquals("李四", picked.getReceiptName());
		assertEquals("碑林区", picked.getAddressArea());
	}

	/**
	 * Each save stops at the first missing or bad field: name, phone, phone format, region, then
	 * detail.
	 */
	@Test
	public void formRefusesIncompleteInputAndSendsNothing() {
		AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
				new Intent().putExtra("isEdit", false)).setup().get();
		View save = form.findViewById(R.id.iv_right_btn);
		EditText name = (EditText) form.findViewById(R.id.et_address_name);
		EditText phone = (EditText) form.findViewById(R.id.et_address_phone);
		EditText detail = (EditText) form.findViewById(R.id.et_address_address);

		save.performClick();
		assertEquals("请输入收货人姓名", lastToast());
		name.setText("赵六");
		save.performClick();
		assertEquals("请输入手机号码", lastToast());
		// Five digits are refused as not a valid mobile number.
		phone.setText("12345");
		save.performClick();
		assertEquals("请输入正确的手机号码", lastToast());
		phone.setText("13900000009");
		save.performClick();
		assertEquals("请选择区域", lastToast());
		((TextView) form.findViewById(R.id.tv_address_region)).setText("雁塔区");
		save.performClick();
		assertEquals("请输入收货地址", lastToast());
		assertFalse(form.isFinishing());
		// Nothing was stored: user 7 still has only the two seeded addresses.
		assertEquals(2, count(7));
	}
}
