/*
 * Shows the user's profile page: avatar, name, estate, order, publish and balance counters, and
 * four option rows. Each time the fragment resumes, getData fetches fresh counts if someone is
 * logged in. Otherwise initView draws the logged-out state directly. getData writes the counts
 * from the server into the shared login user, and initView then renders from that object. onClick
 * sends each tap to its screen, and all targets but settings fall back to the login screen when
 * nobody is logged in.
 */
package com.dranebex.nature.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.AccountActivity;
import com.dranebex.nature.activity.AddressActivity;
import com.dranebex.nature.activity.FavouriteActivity;
import com.dranebex.nature.activity.InfromActivity;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.activity.MyOrderActivity;
import com.dranebex.nature.activity.MyPublishActivity;
import com.dranebex.nature.activity.SetUserInforActivity;
import com.dranebex.nature.activity.SettingsActivity;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.dao.InfomDao;
import com.dranebex.nature.model.User;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.MyItemView;
import com.dranebex.nature.ui.widget.RoundImage;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshScrollView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

public class UserFragment extends BaseFragment {

    private View view;
    @ViewInject(R.id.sv_userContainer)
    private PullToRefreshScrollView pullableWrapper;
    // my info view
    @ViewInject(R.id.view_user)
    private View mViewUser;
    @ViewInject(R.id.iv_user_face)
    private RoundImage userFace;
    @ViewInject(R.id.tv_user_nickname)
    private TextView userNick;
    @ViewInject(R.id.tv_user_xiaoqu)
    private TextView userVillage;
    @ViewInject(R.id.tv_userInfo_myorder)
    private TextView myOrderNum;
    @ViewInject(R.id.tv_userInfo_mypublish)
    private TextView myPublishNum;
    @ViewInject(R.id.tv_userInfo_mybalance)
    private TextView myAccountNum;
    @ViewInject(R.id.ll_userInfo_myorder)
    private LinearLayout myOrderWrapper;
    @ViewInject(R.id.ll_userInfo_mypublish)
    private LinearLayout myPublishWrapper;
    @ViewInject(R.id.ll_userInfo_mybalance)
    private LinearLayout myAccountWrapper;
    // opt view
    @ViewInject(R.id.opt_msg)
    private MyItemView myMsg;
    @ViewInject(R.id.opt_favourite)
    private MyItemView myFav;
    @ViewInject(R.id.opt_address)
    private MyItemView myAdd;
    @ViewInject(R.id.opt_settings)
    private MyItemView settings;

    /**
     * opt, optName and drawable are parallel arrays: row i gets icon drawable[i] and label
     * optName[i]. The user_opt_name resource needs at least four entries.
     */
    private MyItemView[] opt;
    private String[] optName;
    private int[] drawable;
    // login view
    @ViewInject(R.id.user_login)
    private RelativeLayout login;
    @ViewInject(R.id.user_Logout)
    private RelativeLayout logout;
    /**
     * Read again on every click, so it reflects login changes made after the view was drawn.
     */
    boolean isLogin;
    private InfomDao infomDao;
    private DefineProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infomDao = new InfomDao(getActivity());
        dialog = new DefineProgressDialog(getActivity());
        // A non-cancelable dialog blocks the screen until the request finishes. Both callbacks in
        // getData dismiss it.
        dialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because initView is also called later from the network
        // callback.
        view = inflater.inflate(R.layout.fragment_user, null);
        // Fills every @ViewInject field by looking up its id in this view. It must run before
        // anything touches those fields.
        ViewUtils.inject(this, view);
        drawable = new int[]{R.drawable.icon_message, R.drawable.icon_collect, R.drawable.icon_address,
                R.drawable.icon_setting};
        optName = getResources().getStringArray(R.array.user_opt_name);
        // The order here must match the drawable array and the user_opt_name string array.
        opt = new MyItemView[]{myMsg, myFav, myAdd, settings};
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the fragment comes back into view, so the counters refresh
        // after logging in or returning from another screen.
        if (HFBAppApplication.instance.isLogin()) {
            getData();
        } else {
            initView(view);
        }
    }

    private void getData() {
        dialog.show();
        JsonObject json = new JsonObject();
        // The request body is JSON such as {"userId":42}.
        json.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
        String url = "http://api.example/app/user/findUserInfo";
        HttpHelper.doPost(url, json.toString(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String response) {
                LogUtil.e("UserFragment", "HttpFailure" + response);
                ToastUtil.showNetError(getActivity());
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtil.e("UserFragment", "HttpSuccess response:" + info.result);
                // The reply must pass two checks: isRequestSuccess on the raw string, then "code"
                // equal to 200. If either fails, the view is not redrawn, but the dialog is still
                // dismissed.
                if (HFBAppApplication.instance.isRequestSuccess(info.result)) {
                    try {
                        JSONObject resultJson = new JSONObject(info.result);
                        int code = resultJson.getInt("code");
                        if (code == 200) {
                            JSONObject listJson = resultJson.getJSONObject("list");
                            // The five values under "list" go into the shared login user, so other
                            // screens that read getLoginUser see them too. A missing key throws
                            // part-way, which keeps the setters already applied and skips
                            // initView.
                            HFBAppApplication.instance.getLoginUser().setIndentCount(listJson.getInt("myDingdan"));
                            HFBAppApplication.instance.getLoginUser().setIntegralCount(listJson.getInt("myJifen"));
                            HFBAppApplication.instance.getLoginUser().setAnnounceCount(listJson.getInt("fabuCount"));
                            HFBAppApplication.instance.getLoginUser().setInformCount(listJson.getInt("msgCount"));
                            HFBAppApplication.instance.getLoginUser().setMoneyCount(listJson.getDouble("myJiner"));
                            initView(view);
                        }
                    } catch (Exception e) {
                        // Any parse error is only logged, and the screen keeps showing what it
                        // showed before.
                        e.printStackTrace();
                        Log.e("UserFragment", "json解析异常");
                    }
                }
                // Runs after parsing whatever the outcome, so the blocking dialog always closes on
                // a reply.
                dialog.dismiss();
            }
        });
    }

    private void initView(View view) {
        if (HFBAppApplication.instance.isLogin()) {
            login.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
            // 头像显示
            User user = HFBAppApplication.instance.getLoginUser();
            // A head image string containing "http" is used as a full URL. Otherwise it is
            // appended to the server base, so "upload/a.jpg" becomes base plus "upload/a.jpg".
            if (user.getHeadImg().contains("http")) {
                HFBAppApplication.bitmapUtil.display(userFace, user.getHeadImg());
            } else {
                HFBAppApplication.bitmapUtil.display(userFace, "http://api.example/app/" + user.getHeadImg());
            }
            userNick.setText(user.getNickname());
            userVillage.setText(user.getEstateName());
            // 个人信息显示
            myOrderNum.setText(user.getIndentCount() + "");
            myPublishNum.setText(user.getAnnounceCount() + "");
            // The cast drops the fraction instead of rounding: a balance of 12.9 shows "12".
            myAccountNum.setText(((int) user.getMoneyCount()) + "");
            myOrderWrapper.setVisibility(View.VISIBLE);
            myPublishWrapper.setVisibility(View.VISIBLE);
            myAccountWrapper.setVisibility(View.VISIBLE);
        } else {
            // Logged out: the placeholder avatar and zeros are shown, and the three counter blocks
            // are hidden.
            login.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
            userFace.setImageResource(R.drawable.btn_morentouxiang);
            myOrderNum.setText("0");
            myPublishNum.setText("0");
            myAccountNum.setText("0");
            myOrderWrapper.setVisibility(View.GONE);
            myPublishWrapper.setVisibility(View.GONE);
            myAccountWrapper.setVisibility(View.GONE);
        }
        // Icons, labels and click listeners are set again on every redraw, for both logged-in and
        // logged-out states.
        for (int i = 0; i < opt.length; i++) {
            opt[i].setLeftImgAndText(drawable[i], optName[i]);
            opt[i].setOnClickListener(this);
        }
        // Looks up the same view that injection already assigned, so mViewUser points at the
        // header here as well.
        mViewUser = view.findViewById(R.id.view_user);
        mViewUser.setOnClickListener(this);
        myAccountWrapper.setOnClickListener(this);
        myOrderWrapper.setOnClickListener(this);
        myPublishWrapper.setOnClickListener(this);
        myPublishWrapper.setOnClickListener(this);
    }

    /**
     * Builds the fragment with the caller's arguments. The shown code never reads them.
     */
    public static UserFragment InitFragment(Bundle args) {
        UserFragment mf = new UserFragment();
        mf.setArguments(args);
        return mf;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.view_user:
                // Each login-gated case checks the login state at click time. When nobody is
                // logged in, it opens LoginActivity with the extra "type" set to 2.
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    intent = new Intent(getActivity(), SetUserInforActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.ll_userInfo_myorder:
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.ll_userInfo_mypublish:
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    intent = new Intent(getActivity(), MyPublishActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.ll_userInfo_mybalance:
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    intent = new Intent(getActivity(), AccountActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.opt_msg:
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    // Message categories are marked read before the message screen opens.
                    infomDao.markerCategoryRead();
                    intent = new Intent(getActivity(), InfromActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.opt_favourite:
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    intent = new Intent(getActivity(), FavouriteActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.opt_address:
                isLogin = HFBAppApplication.instance.isLogin();
                if (isLogin) {
                    intent = new Intent(getActivity(), AddressActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 2);
                }
                break;
            case R.id.opt_settings:
                // The only target opened without checking the login state.
                intent = new Intent(getActivity(), SettingsActivity.class);
                break;
            default:
                break;
        }
        // Starts whichever Intent the matching case built.
        getActivity().startActivity(intent);
    }
}
