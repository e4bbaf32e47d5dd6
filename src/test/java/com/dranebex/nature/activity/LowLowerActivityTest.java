/*
 * Robolectric test of the lawyers grid. It seeds two lawyers, waits until the grid's adapter holds
 * both, then checks that the loading animation wrapper is hidden and that the second cell shows
 * the second lawyer's name and description.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LowLowerActivityTest {

	@Test
	public void listsTheLawyers() {
		Backend backend = backend();
		for (String name : new String[] { "王律师", "李律师" }) {
			JsonObject lawyer = new JsonObject();
			lawyer.addProperty("lawyerName", name);
			lawyer.addProperty("lawyerDescribe", "婚姻家庭、房产纠纷");
			lawyer.addProperty("basePath", "http://img.example/");
			lawyer.addProperty("microUrl", "lawyer.png");
			backend.table("f_lawyer").add(lawyer);
		}
		// the legal home's lawyers entry opens it with no extras
		LowLowerActivity activity = Robolectric.buildActivity(LowLowerActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gv_pinpailvshi)).getRefreshableView();
		// The lawyers load in the background, so the test waits until both are in the adapter
		// before it checks the cells.
		until(() -> grid.getAdapter().getCount() == 2);
		assertEquals(View.GONE, activity.findViewById(R.id.animWrapper).getVisibility());
		// Position 1 is the second lawyer added, so the grid keeps the table's order.
		assertEquals(Arrays.asList("李律师", "婚姻家庭、房产纠纷"), texts(grid.getAdapter().getView(1, null, grid)));
	}
}
