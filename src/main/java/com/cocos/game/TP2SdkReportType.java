/*
 * Integer complaint-type codes; NativeManager sends REPORT_TYPE_OTHERS as reportedType, while the
 * type value comes from the script without being checked against this list.
 */
package com.cocos.game;

// 自定义举报类型
class TP2SdkReportType {
    // 作弊
    public static final int REPORT_TYPE_CHEAT = 1;
    // 利用游戏BUG
    public static final int REPORT_TYPE_ABUSE_BUGS = 2;
    // 消极游戏
    public static final int REPORT_TYPE_NEGATIVE_GAME = 3;
    // 推广广告
    public static final int REPORT_TYPE_SPREAD_ADS = 4;
    // 侮辱谩骂
    public static final int REPORT_TYPE_INSULTING = 5;
    // 信息违规
    public static final int REPORT_TYPE_VIOLATING_INFO = 6;

    public static final int REPORT_TYPE_OTHERS = 99;


}
