/*
 * Connects the Cocos script layer with the native SDKs over JsbBridge. init registers a callback
 * that moves each incoming (moduleType, argsGroup) pair onto the UI thread of SDK37.appActivity,
 * where onJavaScript parses argsGroup and dispatches by funcType to SDK37, TapTapSDK, TP2Sdk or
 * getNetWorkIp. Results come back through the public reply methods, each of which builds a JSON
 * object with funcType, code and callId and hands it to sendToScript, which forwards it on the
 * game thread. SDK37.appActivity must be set before the first script message or getNetWorkIp call.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.tencent.tersafe2.TP2Sdk;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeManager {

    /**
     * Created on the first call to inst() and reused afterwards.
     */
    private static NativeManager _instance;

    public static NativeManager inst() {
        if (_instance == null) _instance = new NativeManager();
        return _instance;
    }

    /**
     * Messages from the script reach onJavaScript only through the callback set here.
     */
    public void init() {
        // 设置OnJavaScript回调
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(final String moduleType, final String argsGroup) {
                Log.d("sdk37", "onScript moduleType : " + moduleType + " " + " argsGroup ： " + argsGroup);

                // Dispatch is posted to the activity's UI thread, so every SDK call made from
                // onJavaScript runs there; this dereferences SDK37.appActivity, which must be
                // non-null by the time a message arrives.
                SDK37.appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onJavaScript(moduleType, argsGroup);
                    }
                });
            }
        });

        // The static flag in SDK37 keeps the account-switch listener from being registered again
        // when init runs more than once.
        if (!SDK37.isSwitchAccountListenerSet){
            SDK37.isSwitchAccountListenerSet = true;
            GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
                @Override
                public void logoutSuccess() {
                    // An SDK-initiated logout is sent through the normal Logout reply with callId
                    // -1, since no script request is waiting for it; success sends code 0 and
                    // failure code 1.
                    logout(0, -1);
                }

                @Override
                public void logoutFail(int code, String msg) {
                    logout(1, -1);
                }
            });
        }
    }

    /**
     * 响应从javascript发过来的消息
     */
    public void onJavaScript(String moduleType, String argsGroup) {
        // Defaults when parsing fails: callId stays 0 if the key is missing or not convertible to
        // a long, and funcType stays "", which matches no case, so a malformed argsGroup is only
        // logged and ignored.
        long callID = 0;
        String funcType = "";
        JSONObject json = null;
        try {
            json = new JSONObject(argsGroup);
            funcType = json.getString("funcType");
            try {
                callID = json.getLong("callId");
            } catch (JSONException e) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Messages for any other moduleType are ignored; moduleType must be non-null because
        // equals is called on it.
        if (moduleType.equals(ModuleType.Sdk37)) {
            // Any case reached has a non-null json, because funcType is assigned only after
            // argsGroup has parsed.
            switch (funcType) {
                // 登录
                case ModuleType.FuncType.Login:
                    SDK37.login(callID);
                    break;
                // 用户中心
                case ModuleType.FuncType.UserCenter:
                    SDK37.openUserCenter(json);
                    break;

                case ModuleType.FuncType.Pay:
                    SDK37.pay(callID, json);
                    break;

                // 退出登录
                case ModuleType.FuncType.Logout:
                    SDK37.logout(callID);
                    break;
                // Init
                case ModuleType.FuncType.Init:
                    SDK37.init(callID);
                    break;
                // 创建角色
                case ModuleType.FuncType.CreateRole:
                    SDK37.createRole(json);
                    break;
                // 进入游戏
                case ModuleType.FuncType.EnterGame:
                    SDK37.enterGame(json);
                    break;
                // 角色升级
                case ModuleType.FuncType.RoleUpgrade:
                    SDK37.roleUpgrade(json);
                    break;
                // 选择服务器
                case ModuleType.FuncType.SelectServer:
                    SDK37.selectServer(json);
                    break;
                // 退出
                case ModuleType.FuncType.Exit:
                    SDK37.doExit();
                    break;
                // 社区
                case ModuleType.FuncType.Forum:
                    SDK37.openForum(json);
                    break;
                // 隐私协议
                case ModuleType.FuncType.PrivacyAgreement:
                    SDK37.openPrivacyAgreement(json);
                    break;
                // 用户协议
                case ModuleType.FuncType.UserAgreement:
                    SDK37.openUserAgreement(json);
                    break;
                // 应用评价
                case ModuleType.FuncType.Rating:
                    // Rating and InitRating pass no callId or JSON; InitRating only hands
                    // TapTapSDK the activity.
                    TapTapSDK.inst().openReview();
                    break;
                case ModuleType.FuncType.InitRating:
                    TapTapSDK.inst().init(SDK37.appActivity);
                    break;
                // 上报数据
                case ModuleType.FuncType.ReportData:
                    SDK37.reportData(json);
                    break;
                // 网络post请求
                case ModuleType.FuncType.HttpPost:
                    SDK37.httpPostJson(callID, json);
                    break;
                // 网络get请求
                case ModuleType.FuncType.HttpGet:
                    SDK37.httpGet(callID, json);
                    break;
                // 打开广告点击弹窗功能，并上报广告埋点
                case ModuleType.FuncType.OpenAdPzePop:
                    SDK37.openAdPzePop(callID, json);
                    SDK37.reportAdEvent(json);
                    break;
                // 打开网页
                case ModuleType.FuncType.OpenWebView:
                    SDK37.openWebView(json);
                    break;
                // 获取IP
                case ModuleType.FuncType.GetNetWorkIp:
                    // Answered here rather than in SDK37; the reply is built at once and queued to
                    // the game thread.
                    getNetWorkIp(callID);
                    break;
                // 广告埋点
                case ModuleType.FuncType.ReportAdEvent:
                    SDK37.reportAdEvent(json);
                    break;

                case ModuleType.FuncType.AdSet:
                    SDK37.adSet(callID, json);
                    break;

                case ModuleType.FuncType.InitAd:
                    SDK37.initAd(callID, json);
                    break;

                case ModuleType.FuncType.LoadAd:
                    SDK37.loadAd(callID, json);
                    break;

                case ModuleType.FuncType.ShowAd:
                    SDK37.showAd(callID, json);
                    break;
                case ModuleType.FuncType.ACELogin:
                    try {
                        // A missing or mistyped field is logged as a failed login, and TP2Sdk is
                        // not called.
                        int worldId = json.getInt("worldId");
                        String openId = json.getString("openId");
                        String roleId = json.getString("roleId");
                        // ENTRY_ID_OTHERS (99) is always passed as the entry id; retCode is only
                        // logged, and no reply is sent to the script for ACELogin.
                        int retCode = TP2Sdk.onUserLogin(AceEntryid.ENTRY_ID_OTHERS, worldId, openId, roleId);
                        Log.d("ACE", "ACE aceLoginRet=" + retCode + " worldId=" + worldId + " openId=" + openId + " roleId=" + roleId);
                        // The AllowAPKCollect ioctl runs after every login call that gets this
                        // far, whatever retCode was; only a null result counts as failure, and it
                        // is just logged.
                        String reqRetCode = TP2Sdk.ioctl("AllowAPKCollect");
                        if (reqRetCode == null) {
                            Log.d("ACE", "ACE AllowAPKCollect=fail");
                        } else {
                            Log.d("ACE", "ACE AllowAPKCollect=success");
                        }

                    } catch (Exception e) {
                        Log.d("ACE", "ACE aceLogin=fail " + e);
                    }
                    break;
                case ModuleType.FuncType.ACEReportComplaint:
                    try {
                        String openId = json.getString("openId");
                        int reportType = json.getInt("reportType");
                        String scene = json.getString("reportScene"); //描述举报场景的字符串
                        String reason = json.getString("reportReason"); //描述举报原因的字符串
                        // Locale.ENGLISH keeps the %d values in ASCII digits whatever the device
                        // locale. Example: openId u1, reportType 5, scene chat, reason spam gives
                        // ReportComplaint:reportedId=u1;reportedType=99;type=5;scene=chat;reason=spam.
                        String reportCmd = String.format(
                                Locale.ENGLISH,
                                "ReportComplaint:reportedId=%s;reportedType=%d;type=%d;scene=%s;reason=%s",
                                openId,
                                // 被举报用户主键类型，固定传 99
                                TP2SdkReportType.REPORT_TYPE_OTHERS,
                                // 举报类型
                                reportType,
                                // 举报场景
                                scene,
                                // 举报原因
                                reason
                        );
                        // As with ACELogin, the outcome is only logged: null counts as failure,
                        // any other string as success, and nothing is sent back to the script.
                        String reportRetCode = TP2Sdk.ioctl(reportCmd);
                        if (reportRetCode == null) {
                            Log.d("ACE", "ACE reportComplaint=fail" + reportRetCode + " cmd=" + reportCmd);
                        } else {
                            Log.d("ACE", "ACE reportComplaint=success" + reportRetCode + " cmd=" + reportCmd);
                        }
                    } catch (Exception e) {
                        Log.d("ACE", "ACE reportComplaint=fail " + e);
                    }
                    break;
                // 需求功能
                case ModuleType.FuncType.PerformFeature:
                    SDK37.performFeature(callID, json);
                    break;

            }
        }
    }

    /**
     * 发送消息到脚本层
     */
    public void sendToScript(final String moduleType, final String argsGroup) {
        Log.d("sdk37", "sendToScript moduleType : " + moduleType + " " + " argsGroup ： " + argsGroup);

        // Posting to the game thread lets the reply methods be called from the UI thread or from
        // SDK callbacks; delivery to the script happens later, when the game thread runs the
        // posted task.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript(moduleType, argsGroup);
            }
        });
    }

    /**
     * 登录回调
     */
    public void onLogin(int code, long callId, String gameId, String channelId, String accountId,
                        String sdkToken, String token) {
        // Keys differ from parameter names: channelId is sent as client_id, accountId as app_id,
        // sdkToken as token and token as c_game_id. A null string argument makes put drop that
        // key, so the object arrives without it.
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.Login);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            jsobj.put("game_id", gameId);
            jsobj.put("client_id", channelId);
            jsobj.put("app_id", accountId);
            jsobj.put("token", sdkToken);
            jsobj.put("c_game_id", token);
            sendToScript(ModuleType.Sdk37, jsobj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化回调
     */
    public void initFinish(int code, long callId) {
        // initADFinish, loadAD and logout use the same funcType, code and callId shape; callId
        // echoes the value parsed from the request, or -1 for SDK-initiated logouts.
        Log.d("sdk37", "initFinish");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.Init);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            sendToScript(ModuleType.Sdk37, jsobj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告初始化回调
     */
    public void initADFinish(int code, long callId) {
        Log.d("sdk37", "initADFinish");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.InitAd);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            sendToScript(ModuleType.Sdk37, jsobj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告回调
     */
    public void loadAD(int code, long callId) {
        Log.d("sdk37", "loadAD");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.LoadAd);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            sendToScript(ModuleType.Sdk37, jsobj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告回调
     */
    public void showAD(int code, int errcode, String msg, String ext, long callId) {
        // errcode is sent alongside code, and ext and msg are left out of the object when null.
        Log.d("sdk37", "showAD");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.ShowAd);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            jsobj.put("ext", ext);
            jsobj.put("errcode", errcode);
            jsobj.put("msg", msg);
            sendToScript(ModuleType.Sdk37, jsobj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出回调
     */
    public void logout(int code, long callId) {
        Log.d("sdk37", "logout");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.Logout);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            sendToScript(ModuleType.Sdk37, jsobj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络IP
     */
    public void getNetWorkIp(long callId) {
        // ip is null when no Wi-Fi or mobile network is connected; put then leaves out the ip key,
        // yet code is still sent as 0.
        String ip = NativeUtil.getCurrentIpAddress(SDK37.appActivity);
        Log.d("sdk37", "GetNetWorkIp" + ip);
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.GetNetWorkIp);
            jsobj.put("code", 0);
            jsobj.put("callId", callId);
            jsobj.put("ip", ip);
            sendToScript(ModuleType.Sdk37, jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络get请求
     */
    public void httpGet(int code, int errCode, String errMsg, long callId, String content) {
        // content is stored as a string value, so a JSON response arrives as escaped text inside
        // this object rather than as a nested object; a null content or errMsg drops that key.
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.HttpGet);
            jsobj.put("code", code);
            jsobj.put("callId", callId);
            jsobj.put("content", content);
            jsobj.put("errCode", errCode);
            jsobj.put("errMsg", errMsg);
            sendToScript(ModuleType.Sdk37, jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络post json 请求
     * @param content json字符串
     * @param errCode 错误码
     * @param errMsg 错误消息
     */
    public void httpPostJson(int code, int errCode, String errMsg, long callId, String content) {
        // Same shape as httpGet, differing only in funcType HttpPost.
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.HttpPost);
            jsobj.put("callId", callId);
            jsobj.put("code", code);
            jsobj.put("content", content);
            jsobj.put("errCode", errCode);
            jsobj.put("errMsg", errMsg);
            sendToScript(ModuleType.Sdk37, jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 需求功能回调
     */
    public void performFeature(int errCode, int type, long callId) {
        // errCode is sent under the key code, and type is passed through unchanged.
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.PerformFeature);
            jsobj.put("callId", callId);
            jsobj.put("code", errCode);
            jsobj.put("type", type);
            sendToScript(ModuleType.Sdk37, jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告弹窗
     */
    public void openAdPzePop(int errCode, long callId) {
        // errCode is sent under the key code.
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("funcType", ModuleType.FuncType.OpenAdPzePop);
            jsobj.put("callId", callId);
            jsobj.put("code", errCode);
            sendToScript(ModuleType.Sdk37, jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
