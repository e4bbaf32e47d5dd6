/*
 * Checks the help question list: it holds eight questions, and tapping one opens the web view
 * screen with that question as its title and the answer's text loaded as data.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionListeActivityTest {

	@Test
	public void tapOnAQuestionShowsItsAnswer() {
		// the about screen opens it with no extras
		QuestionListeActivity activity = Robolectric.buildActivity(QuestionListeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_question);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("我可以发布些什么？", texts(list.getAdapter().getView(6, null, list)).get(0));

		// performItemClick takes the row view, its position and its id, which are both 6 here. The
		// answer screen's title must match the row read just above.
		list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
		WebViewActivity answer = follow(activity, WebViewActivity.class).get();
		assertEquals("我可以发布些什么？", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
		WebView web = (WebView) answer.findViewById(R.id.wv_content);
		// The answer arrives through loadDataWithBaseURL rather than a URL load, so the shadow's
		// last data call is what gets checked.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("无论是房屋出租买卖"));
	}
}
