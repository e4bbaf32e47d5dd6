/*
 * FAQ screen listing eight fixed question-and-answer pairs, where tapping one opens
 * WebViewActivity with its title and answer. onCreate only builds the question list, calling
 * initQusetion once for each index 0 to 7, and each call appends one Question. The views, adapter
 * and listeners are set up in onStart. They are therefore looked up again, and the adapter rebuilt
 * from the same list, every time the activity becomes visible.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.adapter.QuestionAdapter;
import com.dranebex.nature.entity.Question;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.LogUtil;

import java.util.ArrayList;

/** 
*
* 类：QuestionListeActivity
* 描述：常见问题界面
*/
public class QuestionListeActivity extends BaseActivity {

	private ImageView mTitleLeft;
	private TextView mTitle;
	private ListView listView;
	private QuestionAdapter mAdapter;
	private ArrayList<Question> questions;
	private static final String TAG = "AboutMeActivity";
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		questions = new ArrayList<Question>();
		// The bound 8 matches cases 0 to 7 in initQusetion, so each index gets both a title and
		// content. A larger bound would add Question objects that fall to the default case with
		// neither one set.
		for (int i = 0; i < 8; i++) {
			initQusetion(i);
		}

	}

	private void initQusetion(int i) {
		Question question = new Question();
		switch (i) {
		case 0:
			question.setQuestionTitle("邻里通APP能为您做点什么？");
			question.setContent("“邻里通”智慧社区是西北地区最大的社区O2O平台，旨在打造一个全方位的社区服务平台。“邻里通”立足手机网络及时沟通的特点，为社区提供了物业服务、生活服务、商城服务等板块，为物业通知、投诉保修、汽车、法律等十多种社区相关的服务公司提供了网络平台，既能使您得到最优质的社区服务及最便捷的生活体验，为您增加可选性，也帮助了优质服务业公司的发展，间接提高您的生活质量");
			break;
		case 1:
			question.setQuestionTitle("APP平台与微信平台有什么区别？");
			question.setContent("APP需要单独下载和安装，安装后是手机桌面上的一款应用程序，可以独立运行；而微信平台须在微信界面下操作，通过扫描并添加关注可以接收相关信息，微信更多的侧重于信息的快速传播，相比之下APP具有更多元化的展示内容和功能模块，可以满足更多功能需求，通常将手机APP与微信平台互补使用。");
			break;
		case 2:
			question.setQuestionTitle("邻里通APP是否免费使用？");
			question.setContent("邻里通APP是开放的服务平台，提供免费下载安装，用户只需注册后即可在APP中免费获取物业信息、发布信息、享受商城优惠等，我们志在为用户提供最优质的服务和最超值的商品，完全免费！");
			break;
		case 3:
			question.setQuestionTitle("邻里通APP的优势有哪些？");
			question.setContent("最为西北地区最大的社区O2O平台，我们拥有自主的取宝箱（我们已与快递公司达成合作，您不必再因为等快递而浪费宝贵的时间，只需告知快递放置于我们的取宝箱，您只需轻轻一扫，即可白天去上班，回家收快件），现在平台注册用户已经超过20万，且此数字仍在呈指数增长态势，正是我们的真诚、努力与您的信任，才有今天如此迅速的成长与硕果；感谢一直陪伴我们的您，我们从未停下前行的脚步，您所得到的优惠与便捷是对我们最好的评价。");
			break;
		case 4:
			question.setQuestionTitle("如何完善或修改个人资料？");
			question.setContent("进入APP之后，点击右下角“我的”，之后点击页面上方中间位置的头像标识，即会进入个人资料的编辑页，您可以设置您的昵称性别，也可以修改您的电话密码，还可以设置您的所属小区，以便我们给您提供更优质的服务");
			break;
		case 5:
			question.setQuestionTitle("我的账户余额为0，可以充值吗？");
			question.setContent("您好，此功能已经几近完成，但为了保证您资金的绝对安全，我们需要进行严格的测试后才可推出，相信即将会与您见面；另外我们的签到赚钱以及分享赚钱已经规划完成，下版本即将与大家见面，届时只需动动手指，钱包一样鼓鼓哒，敬请期待！");
			break;
		case 6:
			question.setQuestionTitle("我可以发布些什么？");
			question.setContent("无论是房屋出租买卖，还是车位出租买卖，甚至是您有一个用了多年但性能良好电冰箱、洗衣机，均可以发布在我们的平台，20万用户，定会有一位用户正在等待着您这条信息的发布");
			break;
		case 7:
			question.setQuestionTitle("我有一条给你们的建议，但不知道如何提给你们？");
			question.setContent("非常感谢您对我们的支持，您的建议是对我们最大的肯定也是我们最需要的，请进入APP之后，点击右下角“我的”→“设置”→“反馈给我们”，再次感谢您的建议，我们会尽快审核并开发相关功能，以便您得到更优质的服务");
			break;

		default:
			break;
		}
		// The Question is appended whichever case ran, so the list order equals the order of the
		// calls.
		questions.add(question);
	}

	@Override
	protected void onStart() {
		super.onStart();
		initView();
		setListener();
	}

	private void initView() {
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.lv_question);
		// The adapter wraps the list built in onCreate, which already exists here because onCreate
		// always runs before onStart.
		mAdapter = new QuestionAdapter(this, questions);
		listView.setAdapter(mAdapter);

		mTitle.setText("常见问题");

		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);

	}

	private void setListener() {
		mTitleLeft.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mIntent is a field, and each tap replaces it with a new Intent. The tapped row's
				// content and title are read back through the adapter by position.
				mIntent = new Intent(QuestionListeActivity.this,
						WebViewActivity.class);
				mIntent.putExtra("content", mAdapter.getItem(position)
						.getContent());
				mIntent.putExtra("title", mAdapter.getItem(position)
						.getQuestionTitle());
				startActivity(mIntent);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			LogUtil.e(TAG, "gotofinish");
			finish();
			break;
		}
	}

}
