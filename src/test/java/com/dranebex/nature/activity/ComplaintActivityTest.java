/*
 * One test of the complaint screen opened with no extras: an empty send is refused with a toast
 * and the screen stays open, while a filled one is stored and the screen closes.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

	@Test
	public void sendsAComplaintAndRefusesAnEmptyOne() {
		Backend backend = backend();
		login(7);
		// the home page tile opens it with no extras
		ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
		assertEquals("投诉咨询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

		// No text has been entered yet, so this send must be refused.
		activity.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("发送内容不能为空", lastToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.et_input_complaint)).setText("楼上装修每天晚上十点还在施工");
		activity.findViewById(R.id.tv_right_btn).performClick();
		until(() -> activity.isFinishing());
		assertEquals("投诉成功", lastToast());
		// The activity's dialog is no longer showing once the screen finishes.
		assertFalse(activity.dialog.isShowing());
		List<JsonObject> kept = backend.table("complaint");
		assertEquals(1, kept.size());
		// getAsString reads the userId from login(7) whether it was stored as a number or a
		// string.
		assertEquals("7", kept.get(0).get("userId").getAsString());
		assertEquals("楼上装修每天晚上十点还在施工", kept.get(0).get("content").getAsString());
		// The complaint goes to the complaint table and not to feedback.
		assertTrue(backend.table("feedback").isEmpty());
	}
}
