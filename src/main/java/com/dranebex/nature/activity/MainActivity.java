/*
 * Runs the main screen: a bottom bar of four text tabs and a scan button, where each tab puts a
 * new fragment into one shared container and the scan button opens ScannerActivity. The field
 * index records the last chosen tab (1 home, 2 more, 3 scan, 4 cart, 5 user). The flag switchover
 * blocks further switches until a background thread sets it back after a delay. onStart reloads
 * the home page when index is 1, and onResume rebuilds the cart tab when index is 4. The first
 * location fix is saved on the application object, and two back presses within two seconds exit.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.umeng.update.UmengUpdateAgent;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.fragment.HomeFragment;
import com.dranebex.nature.fragment.MoreFragment;
import com.dranebex.nature.fragment.ShoppingFragment;
import com.dranebex.nature.fragment.UserFragment;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.ExtendsBaseFragment;
import com.dranebex.nature.util.LocationUtil;
import com.dranebex.nature.util.LogUtil;

public class MainActivity extends BaseFragmentActivity implements
		LocationUtil.OnSuccessLocationService, ExtendsBaseFragment.onMyClickListener {
	private static final String TAG = "MainActivity";
	private TextView mMenuHome, mMenuMore, mMenuShopping, mMenuUser;  //首页, 更多， 购物车，个人信息
	private ImageView mMenuScaner; // 扫描
	/**
	 * True when a tab switch may start; each switch sets it false and a short-lived thread sets it
	 * true after 500 or 1000 ms, so taps during that window are ignored.
	 */
	private boolean switchover = true; // 开关
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * Time in ms of the last back press that showed the exit toast; 0 until the first press.
	 */
	private long exitTime;
	/**
	 * Tab code read by initView (1 reloads home) and onResume (4 reloads the cart); the scan
	 * button sets 3, which neither method acts on.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Adds this activity to the application's shared list of activities.
		HFBAppApplication.instance.activities.add(this);
		// Makes this activity the receiver of location results, handled in OnSuccess.
		HFBAppApplication.instance.locationUtil.setOnSuccessLocationService(this);
		// Starts on the home tab, so the first onStart shows HomeFragment.
		index = 1; 
		//检测版本升级
		UmengUpdateAgent.update(this);
		// Saves false under the isfirst key through the application's preference helper.
		HFBAppApplication.instance.sharedPreferencesSave("isfirst", "isfirst",
				false);

	}

	@Override
	protected void onStart() {
		// Runs on every start, including a return from another activity. Views are found and
		// listeners set before super.onStart.
		initView();
		addListener();
		super.onStart();
	}

	private void initView() {

		// 找到所有控件的ID
		mMenuHome = (TextView) findViewById(R.id.tv_menu_home);
		mMenuMore = (TextView) findViewById(R.id.tv_menu_more);
		mMenuScaner = (ImageView) findViewById(R.id.tv_menu_scaner);
		mMenuShopping = (TextView) findViewById(R.id.tv_menu_shopping);
		mMenuUser = (TextView) findViewById(R.id.tv_menu_user);
		// Only the home tab is restored here; for other index values the fragment already in the
		// container stays.
		if(index == 1){
			mMenuHome.setSelected(true);
			mMenuHome.setTextColor(0XFFFFD530);
			initHomeFragment();
		}
	}

	private void addListener() {
		mMenuHome.setOnClickListener(this);
		mMenuMore.setOnClickListener(this);
		mMenuScaner.setOnClickListener(this);
		mMenuShopping.setOnClickListener(this);
		mMenuUser.setOnClickListener(this);
	}

	/**
	 * 加载首页
	 */
	private void initHomeFragment() {
		mFragmentManager = this.getSupportFragmentManager();
		// Each call begins a new transaction and overwrites both fields; the replace discards
		// whatever fragment the container held.
		mFragmentTransaction = mFragmentManager.beginTransaction();
		HomeFragment mHomeFragment = HomeFragment.InitFragment(null);
		mFragmentTransaction.replace(R.id.linearLayout_home_content,
				mHomeFragment);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, when a plain commit would throw.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 加载更多Fragment
	 */
	private void initMoreFragment() {
		mFragmentManager = this.getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		MoreFragment mMoreFragment = new MoreFragment();
		mFragmentTransaction.replace(R.id.linearLayout_home_content,
				mMoreFragment);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 加载购物车fragment
	 */
	private void initShoppingFragment() {
		mFragmentManager = this.getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		ShoppingFragment mShoppingFragment = ShoppingFragment.InitFragment(null);
		mFragmentTransaction.replace(R.id.linearLayout_home_content,
				mShoppingFragment);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 加载用户Fragment
	 */
	private void initUserFragment() {
		mFragmentManager = this.getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		UserFragment mUserFragment = UserFragment.InitFragment(null);
		mFragmentTransaction.replace(R.id.linearLayout_home_content,
				mUserFragment);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		/***************** 首页 **********************/
		case R.id.tv_menu_home:
			// A tap on the tab already selected, or during the lockout, does nothing.
			if (!mMenuHome.isSelected()&&switchover) {
				switchover = false;
				index = 1;
				LogUtil.e("MainActivity", index + "");
				mMenuHome.setSelected(true);
				mMenuMore.setSelected(false);
				mMenuScaner.setSelected(false);
				mMenuShopping.setSelected(false);
				mMenuUser.setSelected(false);
				mMenuHome.setTextColor(0XFFFFD530);
				mMenuMore.setTextColor(0XFF686868);
				mMenuShopping.setTextColor(0XFF686868);
				mMenuUser.setTextColor(0XFF686868);
				initHomeFragment();
				// Ends the lockout one second after the switch.
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							switchover = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		/***************** 更多 **********************/
		case R.id.tv_menu_more:
			if (!mMenuMore.isSelected()&&switchover) {
				switchover = false;
				index = 2;
				mMenuHome.setSelected(false);
				mMenuMore.setSelected(true);
				mMenuScaner.setSelected(false);
				mMenuShopping.setSelected(false);
				mMenuUser.setSelected(false);
				mMenuHome.setTextColor(0XFF686868);
				mMenuMore.setTextColor(0XFFFFD530);
				mMenuShopping.setTextColor(0XFF686868);
				mMenuUser.setTextColor(0XFF686868);
				initMoreFragment();
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							switchover = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		/**************** 扫描 **************************/
		case R.id.tv_menu_scaner:
			// mMenuScaner is only ever set unselected in this class, so only switchover gates this
			// case; the lockout here lasts 500 ms.
			if (!mMenuScaner.isSelected()&&switchover) {
				switchover = false;
				index = 3;
				intent = new Intent(this, ScannerActivity.class);
				this.startActivity(intent);
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(500);
							switchover = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		/************** 购物车 ******************************/
		case R.id.tv_menu_shopping:
			if (!mMenuShopping.isSelected()&&switchover) {
				// 如果没有登录，就弹出登录页面
				if (!HFBAppApplication.instance.isLogin()) {
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("type", 2);
					this.startActivity(intent);
					break;
				}
				switchover = false;
				index = 4;
				mMenuHome.setSelected(false);
				mMenuMore.setSelected(false);
				mMenuScaner.setSelected(false);
				mMenuShopping.setSelected(true);
				mMenuUser.setSelected(false);
				mMenuHome.setTextColor(0XFF686868);
				mMenuMore.setTextColor(0XFF686868);
				mMenuShopping.setTextColor(0XFFFFD530);
				mMenuUser.setTextColor(0XFF686868);
				initShoppingFragment();
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							switchover = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}

			break;
		/****************** 个人主页 ******************************/
		case R.id.tv_menu_user:
			if (!mMenuUser.isSelected()&&switchover) {
				switchover = false;
				index = 5;
				mMenuHome.setSelected(false);
				mMenuMore.setSelected(false);
				mMenuScaner.setSelected(false);
				mMenuShopping.setSelected(false);
				mMenuUser.setSelected(true);
				mMenuHome.setTextColor(0XFF686868);
				mMenuMore.setTextColor(0XFF686868);
				mMenuShopping.setTextColor(0XFF686868);
				mMenuUser.setTextColor(0XFFFFD530);
				initUserFragment();
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							switchover = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onMyClick(int fID) {
		// Callback from fragments; only fID 2 is handled. It switches to the More tab with the
		// same steps as tapping it, but with a 500 ms lockout. Other IDs are ignored.
		switch (fID) {
		case 2: //到达更多选项
			if (!mMenuMore.isSelected()&&switchover) {
				switchover = false;
				index = 2;
				mMenuHome.setSelected(false);
				mMenuMore.setSelected(true);
				mMenuScaner.setSelected(false);
				mMenuShopping.setSelected(false);
				mMenuUser.setSelected(false);
				mMenuHome.setTextColor(0XFF686868);
				mMenuMore.setTextColor(0XFFFFD530);
				mMenuShopping.setTextColor(0XFF686868);
				mMenuUser.setTextColor(0XFF686868);
				initMoreFragment();
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(500);
							switchover = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMyClick(int fID, Object object) {

	}
	@Override
	public void OnSuccess(TencentLocation mLocation) {
		// Stores the fix in the application singleton, then unregisters the location service
		// through the shared helper.
		HFBAppApplication.instance.latitude = mLocation.getLatitude(); 
		HFBAppApplication.instance.longitude = mLocation.getLongitude();
		HFBAppApplication.instance.address = mLocation.getAddress();
		HFBAppApplication.instance.locationUtil.unRegisterLactionService();
		Log.e(TAG, "longitude:" + HFBAppApplication.instance.longitude + "latitude:" + HFBAppApplication.instance.latitude + "address" + HFBAppApplication.instance.address );
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: exitTime is 0, so a press at 10000 ms gives 10000 > 2000, shows the toast
			// and stores 10000. A second press at 11500 gives 1500, which exits through the
			// application's exit().
			if ((System.currentTimeMillis() - exitTime) > 2000) {  
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();  
				exitTime = System.currentTimeMillis();
			} else { 
				HFBAppApplication.instance.exit();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// the menu key is consumed
		} else {
			// Keys other than back and menu go to the default handling. Back and menu return true,
			// which marks them consumed.
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after each return to this activity while the cart tab was last chosen (index 4). It
		// reselects that tab and puts a new ShoppingFragment in the container.
		if(index == 4){
			switchover = false;
			index = 4;
			mMenuHome.setSelected(false);
			mMenuMore.setSelected(false);
			mMenuScaner.setSelected(false);
			mMenuShopping.setSelected(true);
			mMenuUser.setSelected(false);
			mMenuHome.setTextColor(0XFF686868);
			mMenuMore.setTextColor(0XFF686868);
			mMenuShopping.setTextColor(0XFFFFD530);
			mMenuUser.setTextColor(0XFF686868);
			initShoppingFragment();
			new Thread() {
				@Override
				public void run() {
					try {
						sleep(1000);
						switchover = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			
		}
	}

}
