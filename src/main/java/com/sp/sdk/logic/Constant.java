/*
 * Holds the SDK's shared configuration strings and numbers: endpoint paths, preference and file
 * names, broadcast action names, meta-data keys and a few flags. Fields declared without final,
 * such as the base URLs, sessionId, JLibraryInit, TAG and several paths, are plain static fields
 * that any code in the program can reassign at runtime without synchronization, while the final
 * ones are fixed. Most paths begin with a slash but some do not, so code that joins them to a base
 * must handle both forms.
 */
package com.sp.sdk.logic;

public class Constant {

    /**
     * Public and mutable, starting false; it is not volatile, so a change made on one thread is
     * not guaranteed to be seen at once by another.
     */
    public static                   boolean JLibraryInit                 = false;
    private static                  boolean isInit                       = false;
    /**
     * Has no initializer and so starts as null; readers must handle null until something assigns
     * it.
     */
    public static                   String  sessionId;
    /**
     * Final String and int fields here are compile-time constants, so javac copies their values
     * into every class that uses them; after changing one, all users must be recompiled.
     */
    public static final String      GS_CHANNEL_CODE                      = "GS_CHANNEL_CODE";
    /**
     * Two distinct codes, 1 and 2; code that switches on them relies on the two values staying
     * different.
     */
    public static final int         BIND_PHONE                           = 1;
    public static final int         BIND_PHONE_CHANGE                    = 2;
    /**
     * The base URLs from here down are mutable, so the literals written here are only their
     * starting values and can be replaced at runtime.
     */
    public static       String      BASE_URL                             = "";
    public static       String      BASE_H5_URL                          = "https://m.sdk.example";
    public static       String      BASE_BOX_URL                         = "https://box.sdk.example";
    public static       String      BASE_BOX_HOME_URL                    = "";
    public static       String      BASE_BOX_MSG_URL                     = "";
    public static       String      BASE_BOX_DOWN_URL                    = "";
    public static       String      BASE_MALL_HOME_URL                   = "";
    public static       String      FIND_PASSWORD                        = "/getpass.php";
    /**
     * Has no leading slash, unlike FIND_PASSWORD above, and ends with "game_id/", so the id value
     * is appended directly after that slash.
     */
    public static       String      GAME_GIFT                            = "game_gift/card/list/game_id/";
    public static       String      TASK_CENTER_URL                      = "/api/taskSystem.php?do=taskList";
    public static       String      CUSTOMER_SERVICE                     = "/kefu/kefu.html?sdk=3";
    public static       String      CUSTOMER_AGREEMENT                   = "err_page/agreement.html";
    public static       String      USER_CENTER                          = "/user/center/index?sdk=3";
    public static       String      GET_PASSWORD_PAGE                    = "/user/center/get_pass?sdk=3";
    /**
     * Several page paths already carry a query string ("sdk=3"), so further parameters must be
     * joined with "&", not "?".
     */
    public static       String      LOGIN_H5                             = "/login?sdk=3";
    public static       String      MIDAS_PAY                            = "/api/combine_sdk/pay.php";
    public static final String      URL_CASHCOUPON                       = "/user/voucher/index";
    /**
     * Holds the same literal as the final CALLBACK_PAY_LOG further down, but this one is mutable,
     * so the two can differ after a reassignment.
     */
    public static       String      WEBSOCKET_PAYMSG_URL                 = "/sdk/callback_pay_log";
    public static final String      URL_WORKWECHAT                       = "/WeCom/LeBianPrivateSphere/mini_program_url";
    public static final String      URL_WORKWECHAT_CODE                  = "/WeCom/LeBianPrivateSphere/customer_service_mini_program_url";
    public static       String      SCROLL_TEXT_URL                      = "form/item/get/model/game_announcement";
    public static final String      BOX_LOGIN                            = "/api/v1/login";
    public static final String      BOX_SP_SESSION_LOGIN                 = "/api/v1/login/sp_session";
    public static final String      BOX_REFRESH_TOKEN                    = "/api/v1/auth/refresh";
    public static final String      BOX_PACKAGE_NAME                     = "com.sp.helper";
    /**
     * Evaluated at compile time as 1 × 60 × 1000 = 60000 and stored as a long.
     */
    public static final long        CHECK_CODE_INSTANCE                  = 1 * 60 * 1000;
    public static final String      LOGIN_FILE                           = "cslogin";
    public static final String      REGISTER_FILE                        = "csregister";
    public static final String      MSG_RECEIVER                         = "com.sp.msg";
    public static final String      AD_SEND_RECEIVER                     = "com.sp.ad";
    public static final String      AD_REGISTER                          = "ad_register";
    public static final String      AD_PURCHASE                          = "ad_purchase";
    public static final String      AD_ENTER_GAME                        = "ad_enter_game";
    public static final String      AD_LOGIN                             = "ad_login";
    public static final String      AD_TYPE                              = "ad_type";
    public static final String      AD_PARAMS                            = "ad_params";
    /**
     * The META_ entries are only key names; the values they look up are not held in this class.
     */
    public static final String      META_TAG                             = "DEBUG_TAG";
    public static final String      META_URL                             = "SDK_URL";
    public static final String      META_TEST_URL                        = "SDK_TEST_URL";
    public static final String      META_CHANNELS                        = "SP_CHANNEL";
    public static final String      META_GAME_NAME                       = "game_name";
    public static final String      META_ENVIRONMENT                     = "ENVIRONMENT";
    public static final String      META_GAME_ID                         = "GAME_ID";
    public static final String      META_AGREEMENT_KEY                   = "agreement_confirmation_switch";
    public static final String      META_PLATFORM                        = "platform";
    public static final String      META_AD_PARAM                        = "ad_param";
    public static final String      META_DEVELOPER_SERVER                = "developer_server";

    public static final String      META_IS_REVIEW                       = "IS_REVIEW";
    public static final String      META_WS_URL                          = "WS_URL";

    //webview
    public static final String      WEBVIEW_ISMALLS                      = "webview_ismalls";
    public static final String      WEBVIEW_LAYOUT                       = "weblayout";
    /**
     * An int among mostly Strings, fixed at 100 and inlined into callers at compile time.
     */
    public static final int         SPF_KEY_SDKVERSION_DEFVALUE          = 100;
    public static final String      NATIVE_INTERFACE                     = "Native";
    public static final String      PAY_ACTIVITY_NAME                    = "SPWebviewActivity";
    public static final String      BCR_DOMAIN_UPDATE                    = "com.sp.domainupdate";
    /**
     * Held as the String "0", while LoginHttpCallback tests its int status against 0 directly, so
     * the two cannot be compared without a conversion.
     */
    public static final String      SUCCESS                              = "0";
    public static final String      LOGIN_PAGE_RECEIVER                  = "com.sp.loginpage";
    public static final String      USER_PAGE_RECEIVER                   = "com.sp.userpage";
    public static final String      START_TIMES                          = "start_times";
    public static       String      IMG_CODE_URL                         = "index/captcha";
    //安全验证
    public static final String      REAL_NAME_AUTHENTICATION             = "/user/center/certification";
    public static final String      ANTI_ADDICTION                       = "/user/center/anti_addiction";
    public static final String      BINDING_PHONE                        = "/user/center/cellphone";

    //扫码
    public static final String      PRODUCE_QRCODE                       = "/user/qrcode_auth/produce_qrcode";
    public static final String      VERIFY_QRCODE                        = "/user/qrcode_auth/verify_qrcode";
    /**
     * Ends with "?", so query parameters are appended with no extra separator; WEBSOCKET_URLDATA
     * below follows the same rule but is mutable.
     */
    public static final String      WEBSOCKET_LOGIN_URLDATA              = "/user/qrcode_auth/socket_connect?";
    public static       String      WEBSOCKET_URLDATA                    = "/pay/order/socket_connect?";
    public static       String      WEBSOCKET_URL                        = "";

    //SDK通用接口
    public static final String      SDK_CONFIG                           = "/sdk/config";
    public static final String      SDK_PAY_SWITCH                       = "/sdk/yapsw";
    public static final String      ADVERTISE_CONFIG                     = "/advertise/config";
    public static final String      GET_SERVICES                         = "get_services";
    public static final String      MAIN_SERVICES                        = "main_services";

    //接口
    public static final String      VALID_USER                           = "sdk/valid_user";
    public static final String      SDK_FILTER_SWITCH                    = "/sdk/filter_data";
    public static final String      DEVICE_ACTIVE                        = "/sdk/device_active";
    public static final String      ENTER_GAME                           = "/sdk/enter_game";
    public static final String      ENTER_LEVEL                          = "/reward/reward/game_level";
    public static final String      ENTER_ROLE                           = "/reward/reward/create_role";
    public static final String      BEHAVIOR_RECORD_LOOUT                = "/user/behavior_record/logout";
    public static final String      BEHAVIOR_RECORD_LOGIN                = "/user/behavior_record/login";
    /**
     * These three paths end in "/platform/", so a platform value is appended after the slash; the
     * "!" segment is part of the literal and must be kept as written.
     */
    public static final String      PLATFORM_SDK_LOGIN                   = "/login/open_auth/!/platform/";
    public static final String      CHANNEL_SDK_PAY                      = "/pay/open_auth/order/!/platform/";
    public static final String      CHANNEL_SDK_PAY_RESULT               = "/pay/open_auth/callback/!/platform/";
    public static final String      PAY_SUBMIT                           = "/pay/order/submit";
    public static final String      PAY_STATUS_QUERY                     = "/pay/order/sdk_query";
    public static final String      CALLBACK_PAY_LOG                     = "/sdk/callback_pay_log";
    public static final String      GET_PUSH_ORDERS                      = "/pay/order/get_push_orders";

    public static final String      REGISTER                             = "/register";
    public static final String      LOGIN                                = "/login";
    public static final String      PHONE_LOGIN                          = "/login/openid/!/type/cellphone";
    public static final String      BIND_CELLPHONE                       = "/user/phone/bind_cellphone";
    public static final String      SEND_BIND_CAPTCHA                    = "/user/phone/send_bind_captcha";
    public static final String      SEND_USER_PHONE_CAPTCHA              = "/user/phone/send_user_phone_captcha";
    public static final String      CHECK_USER_PHONE_CAPTCHA             = "/user/phone/check_user_phone_captcha";
    public static final String      CHANGE_CELLPHONE                     = "/user/phone/change_cellphone";
    public static final String      SEND_NEW_PHONE_CAPTCHA               = "/user/phone/send_new_phone_captcha";
    public static final String      SET_PASS_BY_PHONE_LOGIN              = "/user/center/set_pass_by_phone_login";
    public static final String      GET_PASSWORD                         = "/user/center/get_pass";
    public static final String      CHANGE_PASSWORD                      = "/user/center/edit_pass";
    public static final String      COMBINE_SDK_LOGIN                    = "/game/combine_sdk/login";
    public static final String      COMBINE_SDK_PAY                      = "/game/combine_sdk/pay";
    public static final String      REWARD_CONFIG                        = "/reward/reward/config";
    public static final String      REWARD_RECEIVE                       = "/reward/reward/receive";
    public static final String      REWARD_DETAIL                        = "/reward/reward/receive_detail";
    public static final String      IS_HAD_VOUCHER                       = "user/voucher/is_had_available_voucher";

    /**
     * Both constants hold the same literal under separate names, so a change to one leaves the
     * other as it was.
     */
    public static final String      QR_MOBLIE_URL                        = "https://s.sdk.example";
    public static final String      SP_MOBLIE_URL                        = "https://s.sdk.example";
    /**
     * Not final, so any class may reassign this value, and every later reader then sees the new
     * one.
     */
    public static              String IS_AGREE_LOGIN_SCHEME                = "isAgreeLoginScheme";
    //文件
    public static final String      SAVE_DIR                             = "SPSDK";


    /**
     * Mutable log tag; LoginHttpCallback appends "_ERROR" to it when logging failures, so changing
     * it changes those tags too.
     */
    public static              String TAG                            = "SPSDK";

}
