/*
 * String keys for the JavaScript bridge. NativeManager.onJavaScript acts only when moduleType
 * equals Sdk37, then switches on the message's funcType against FuncType, and each reply sent back
 * carries one of these same strings as its funcType. Matching is exact and case-sensitive, so
 * changing a value changes what the script must send and expect.
 */
package com.cocos.game;

public class ModuleType {

    /** SDK 功能模块标识 */
    public static final String Sdk37 = "Sdk37";

    /** SDK 功能类型标识 */
    public static class FuncType {
        /** 登录 */
        public static final String Login = "Login";
        /** 用户中心 */
        public static final String UserCenter = "UserCenter";
        /** 支付 */
        public static final String Pay = "Pay";
        /** 退出登录 */
        public static final String Logout = "Logout";

        /** 请求Ip */
        public static final String GetNetWorkIp = "GetNetWorkIp";

        /** Init */
        public static final String Init = "Init";
        /** 创建角色 */
        public static final String CreateRole = "CreateRole";
        /** 进入游戏 */
        public static final String EnterGame = "EnterGame";
        /** 角色升级 */
        public static final String RoleUpgrade = "RoleUpgrade";
        /** 选择服务器 */
        public static final String SelectServer = "SelectServer";
        /** 退出 */
        public static final String Exit = "Exit";
        /** 社区 */
        public static final String Forum = "Forum";
        /** 隐私协议 */
        public static final String PrivacyAgreement = "PrivacyAgreement";
        /** 用户协议 */
        public static final String UserAgreement = "UserAgreement";
        /** 应用评价 */
        public static final String Rating = "Rating";
        /** 评分初始化 */
        public static final String InitRating = "InitRating";
        /** 上报埋点数据 */
        public static final String ReportData = "ReportData";

        /** 网络post请求 */
        public static final String HttpPost = "HttpPost";
        /** 网络get请求 */
        public static final String HttpGet = "HttpGet";
        /** 打开网页 */
        public static final String OpenWebView = "OpenWebView";

        /**
         * Handled in NativeManager rather than SDK37: it reads worldId, openId and roleId and
         * calls TP2Sdk.onUserLogin.
         */
        public static final String ACELogin = "ACELogin";
        /**
         * Builds a ReportComplaint command from openId, reportType, reportScene and reportReason
         * and passes it to TP2Sdk.ioctl.
         */
        public static final String ACEReportComplaint = "ACEReportComplaint";
        /** 广告埋点 */
        public static final String ReportAdEvent = "ReportAdEvent";

        public static final String AdSet = "AdSet";
        public static final String InitAd = "InitAd";
        public static final String LoadAd = "LoadAd";
        public static final String ShowAd = "ShowAd";
        /**
         * One message triggers two calls with the same JSON: SDK37.openAdPzePop and then
         * SDK37.reportAdEvent.
         */
        public static final String OpenAdPzePop = "OpenAdPzePop";

        /** 需求功能 */
        public static final String PerformFeature = "PerformFeature";
    }
}
