package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

	private static void collect(Backend backend, int goodsId, int tableType) {
		JsonObject c = new JsonObject();
		c.addProperty("userId", 7);
		c.addProperty("goodsId", goodsId);
		c.addProperty("tableType", tableType);
		backend.table("collection").add(c);
	}

	private static ListView list(FavouriteActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.listview_able)).getRefreshableView();
	}

	/** The list's row of favourite i, past the list's header rows. */
	private static int position(ListView list, int i) {
		return list.getHeaderViewsCount() + i;
	}

	@Test
	public void listsMyFavouritesOpensOneAndDeletesOne() {
		Backend backend = backend();
		login(7);
		JsonObject user = new JsonObject();
		user.addProperty("id", 7);
		backend.table("user").add(user);
		JsonObject store = new JsonObject();
		store.addProperty("storeId", 5);
		store.addProperty("storeName", "鲜花店");
		store.addProperty("address", "东大街8号");
		backend.table("store").add(store);
		MarketListActivityTest.market(backend, 9, 3, "旧自行车", "2024-02-05 09:00");
		// a shop collected in CircleDetailsActivity and an item collected in MarketDetailActivity
		collect(backend, 5, 1);
		collect(backend, 9, 2);

		// as the user centre opens it
		FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class, new Intent()).setup().get();
		ListView list = list(activity);
		until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wrapper).getVisibility());
		assertEquals("[鲜花店, 东大街8号]", texts(list.getAdapter().getView(position(list, 0), null, list)).toString());
		assertEquals("[旧自行车, 自然小区9号楼]", texts(list.getAdapter().getView(position(list, 1), null, list)).toString());

		// a tap opens the shop, routed by its type
		list.performItemClick(null, position(list, 0), 0);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(CircleDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(5, shop.getIntExtra("storeId", 0));
		// the item, collected with tableType 2, opens as the code routes type 2
		list.performItemClick(null, position(list, 1), 0);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(MarketDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("生活服务", item.getStringExtra("title"));
		assertEquals("http://service.example/app/zrj_ShopRent/findZrj_ShopRentAjaxIndex9", item.getStringExtra("url"));

		// a long press asks, and 确定 removes the item; the list reloads without it
		list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, 1), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_dialog_submit).performClick();
		until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1
				&& activity.findViewById(R.id.wrapper).getVisibility() == View.VISIBLE);
		assertEquals(1, backend.table("collection").size());
		assertTrue(Backend.filter(backend.table("collection"), "goodsId", 9).isEmpty());

		// a favourite the server no longer has is refused, and the list comes back
		backend.table("collection").clear();
		list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, 0), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
		until(() -> activity.findViewById(R.id.wrapper).getVisibility() == View.VISIBLE);
		assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());

		// the reload after a delete is refused (the account is gone), and the list comes back
		collect(backend, 5, 1);
		backend.table("user").clear();
		list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, 0), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
		until(() -> activity.findViewById(R.id.wrapper).getVisibility() == View.VISIBLE);
		assertTrue(backend.table("collection").isEmpty());
	}
}
