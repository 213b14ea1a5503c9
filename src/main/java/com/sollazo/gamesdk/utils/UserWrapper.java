/*
 * Declares only int constants that name result codes: SDK outcomes for init, login, logout,
 * registration, binding, password and payment, plus error codes a server reports back. Nothing
 * here checks or maps a code; callers compare an int with these names. Values are not unique: 500
 * is RegisterSuccess, SYSTEM_INTERNAL_ERROR and HTTP_ERROR_500 at once, so an int alone can match
 * several names, and a switch can use only one of them as a case label, since duplicate case
 * constants don't compile. All are compile-time constants inlined into callers, so a changed value
 * takes effect only after callers are recompiled.
 */
package com.sollazo.gamesdk.utils;

public class UserWrapper {
    //登陆注册成功与失败返回值
    public static final int LoginSuccess = 200;
    /**
     * Success and failure often pair as N and N+1: LoginSuccess 200 and LoginFailed 201,
     * InitSuccess 100 and InitFalied 101, QuickRegisterSuccess 1000 and QuickRegisterFailed 1001.
     */
    public static final int LoginFailed = 201;
    public static final int LoginCancel = 202;

    /**
     * RegisterSuccess 500 equals SYSTEM_INTERNAL_ERROR and HTTP_ERROR_500, and RegisterFailed 501
     * equals SYSTEM_ERROR, so these values alone can't tell a registration result from a server
     * error.
     */
    public static final int RegisterSuccess = 500;
    public static final int RegisterFailed = 501;

    /**
     * LogoutSuccess 300 is also HTTP_ERROR_300.
     */
    public static final int LogoutSuccess = 300;
    public static final int LogoutFailed = 301;
    public static final int notLogin = 302;

    public static final int InitSuccess = 100;
    public static final int InitFalied = 101;

    public static final int QuickRegisterSuccess = 1000;
    public static final int QuickRegisterFailed = 1001;
    /**
     * The tourist binding codes continue the quick-register block as 1002 and 1003.
     */
    public static final int TOURIST_BIND_ACCOUNT_SUCCESS = 1002;
    public static final int TOURIST_BIND_ACCOUNT_FAILED = 1003;

    /**
     * 10010 and 10011 sit beside NETWORK_CONNECTION_UNAVAILABLE 10012 and the 10000 to 10002 block
     * declared further down.
     */
    public static final int GOOGLEPAY_SUCCES = 10010;
    public static final int GOOGLEPAY_FALIED = 10011;

    /**
     * 网络连接不可用
     */
    public static final int NETWORK_CONNECTION_UNAVAILABLE = 10012;

    /**
     * 退出登录
     */
    public static final int EXIT_SUCCESS = 9003;
    /**
     * These three and EXIT_SUCCESS fill 9000 to 9003; EXIT_SUCCESS takes the highest value though
     * it is declared first.
     */
    public static final int ACCESS_TOKEN_INVALID = 9000;
    public static final int QT_INVALID = 9001;
    public static final int LOGIN_AGAIN = 9002;
    /**
     * 外联支付成功
     */
    public static final int OVERSEAS_PAY_SUCCES = 10001;
    /**
     * 外联支付失败
     */
    public static final int OVERSEAS_PAY_FALIED = 10002;
    /**
     * 其他情况 退出登录（黑名单用户）
     */
    public static final int OUT_LOGIN = 10000;
    /**
     * 密码修改成功
     */
    public static final int RESET_PWD_SUCCES = 900;
    /**
     * 密码修改失败
     */
    public static final int RESET_PWD_FALIED = 901;
    /**
     * facebook登录成功
     */
    public static final int FACEBOOK_LOGIN_SUCCES = 11000;
    /**
     * facebook登录失败
     */
    public static final int FACEBOOK_LOGIN_FALIED = 11001;
    /**
     * 支付宝支付成功
     */
    public static final int ALIPAY_ORDER_SUCCES = 12000;
    /**
     * 支付宝支付失败
     */
    public static final int ALIPAY_ORDER_FALIED = 12001;

    /**
     * 自定义协议返回值信息
     */
    public static final int DATA_FORMAT_ERROR = 2;
    /**
     * Several of these collide with payment codes: 401 is also PayFailed, 404 PayArgsError and 405
     * PAYRESULT_NETWORK_ERROR.
     */
    public static final int FILE_NOT_EXIST_ERROE =  401; //WEB服务器文件不存在
    public static final int ADDRESS_NOT_EXIST_ERROE =  404;
    public static final int NOT_ACCESS_AUTHORITY_ERROR = 405;//除GET/POST之外的请求方法,如TRACE
    public static final int SYSTEM_INTERNAL_ERROR =  500; //JSP页面出错
    public static final int SYSTEM_ERROR = 501;
    /**
     * HTTP_ERROR_400 equals PaySuccess, HTTP_ERROR_600 equals BIND_PHONE_SUCCESS and
     * HTTP_ERROR_500 equals SYSTEM_INTERNAL_ERROR.
     */
    public static final int HTTP_ERROR_300 =300 ;
    public static final int HTTP_ERROR_400 =400 ;
    public static final int HTTP_ERROR_600 =600 ;
    public static final int HTTP_ERROR_500 =500 ;
    public static final int HTTP_ERROR_307 =307 ;
    public static final int DATABASE_CONNECTION_FAILED_ERROR =  9;   //(mysql) 数据库连接失败
    public static final int DATABASE_ERROR = 607; //获取返回值异常
    public static final int USERNAME_FORMAT_ERROR = 506;                   //用户名格式不正确
    public static final int PASSWORD_ERROR =  7;  //密码错误
    /**
     * The six-digit codes, 403004 here and 404001 and 404002 below, can't collide with the
     * three-digit codes in this class.
     */
    public static final int GAME_PASSWORD_ERROR = 403004; //游戏密码错误
    public static final int USER_NOT_EXIST_ERROR = 6;                //用户不存在
    // /////////////////////////////// server define ///////////////////////////
    // 创建写入失败
    public static final int SERVICE_WRITE_FAILURE = 1; // 写入失败
    /**
     * UNDEFINED_ERROR 5 sits among the small server codes 1 to 14.
     */
    public static final int UNDEFINED_ERROR = 5;
    // 服务器原旧密码错误
    public static final int SERVICE_OLD_PASSWORD_ERROR = 8; // 旧密码错误
    public static final int SERVICE_ERROR_UPLOADING_PARAMETERS = 27; //上传参数错误
    public static final int SERVICE_USER_ILLEGALITY = 28; //用户信息非法
    public static final int SERVICE_MAIL_DOES_NOT_EXIST = 31;        //申诉邮箱不存在
    public static final int SERVICE_ORDER_REPEATED_NOTIFICATION = 32;  //重复通知
    // 用户已存在
    public static final int USER_ALREADY_EXISTS_ERROR = 3; // 记录已存在
    public static final int SERVICE_MAIL_ALREADY_EXISTS = 4; // 邮箱已存在
    public static final int SERVICE_USER_IP_SEGMENT_BLOCKED = 12; //用户ip段们被封锁
    /**
     * 密钥安全无效
     */
    public static final int SERVICE_SECRET_SECURITY_IS_INVALID = 10;
    /**
     * 连续错误锁定时间 （锁定时间）
     */
    public static final int SERVICE_CONTINUOUS_ERROR_LOCKING_TIME = 404001;//此时无法登录，请于{0} 分钟后再进行尝试或者联系客服
    /**
     * 连续错误锁定日数
     */
    public static final int SERVICE_CONTINUOUS_ERROR_LOCKING_DAY = 404002;//用户已被锁定{0}日；如需解锁，请联系客服
    /**
     * 账号注册未激活
     */
    public static final int GAME_ACCOUNT_IS_NOT_ACTIVE = 14;//账号尚未激活，请激活后登录
    /**
     * 游戏账号被封禁
     */
    public static final int GAME_ID_BANNED = 11;//游戏账号已被封号
    /**
     * 登陆账户保护冷却中
     */
    public static final int SERVICE_LOGIN_COOLING_PROTECTION = 13;//限制登录：{0}分钟内错误登录次数不得超过{1}次
    /**
     * 服务接口错误码返回值
     */
    public static final int SERVICE_DUPLICATE_PAYMENT = 24;//请勿重复支付！
    /**
     * The order codes 21 to 26 are declared out of numeric order; each value in that range has
     * exactly one name.
     */
    public static final int SERVICE_ORDER_STATUS_EXCEPTION = 22;//订单状态异常
    public static final int SERVICE_ORDER_AMOUNTS_ARE_NOT_EQUAL = 23;
    public static final int SERVICE_ORDER_DOES_NOT_EXIST = 21;      //订单不存在
    public static final int SERVICE_PAYMENT_OF_ORDERS = 26;         //订单支付
    public static final int SERVICE_BALANCE_INSUFFICIENT = 25; //余额不足
    public static final int SERVICE_PAYMENT_UNSEALING = 55;
    public static final int SERVICE_NO_COMPLAINT_ON_ACCOUNT = 54;  //无账号投诉
    public static final int SERVICE_PERIOD_OF_COMPLAINT = 53;     //投诉时间段
    public static final int SERVICE_DATA_ENCRYPTION_FAILURE = 58;  //数据加密失败
    public static final int SERVICE_FORMATTING_FAILURE = 59;  //格式化失败
    public static final int SERVICE_DATA_PARSING_ERROR = 60;      //数据解析失败
    public static final int SERVICE_ACCOUNT_NO_BINDING = 61;       //账户未绑定
    public static final int SERVICE_AUTHENTICATION_FAILED = 67;     //认证失败
    public static final int SERVICE_CERTIFIED = 66;               //已经认证过
    public static final int SERVICE_FREE_SERVICE = 68;            //免费服务单
    public static final int SERVICE_INCORRECT_IDENTITY_FORMAT = 69; //身份格式不对
    /**
     * 63, 64 and 65 are three separate codes; no other constant here uses them.
     */
    public static final int SERVICE_PAY_LEVEL_8 = 63; //上传支付 8以下
    public static final int SERVICE_PAY_LEVEL_8_16 = 64;             //支付区间8——16
    public static final int SERVICE_PAY_LEVEL_16_18 = 65; //支付区间16——18
    public static final int SIGN_ERROR = 803; //验证签名错误
    public static final int DATA_CONVERT_ERROR = 804; //数据转换异常
    /**
     * 服务端缓存异常
     */
    public static final int CACHE_FAILED = 806;
    /**
     * 服务账户已绑定
     */
    public static final int SERVICE_ACCOUNT_IS_BOUND = 52;
    /**
     *  账户已绑定
     */
    public static final int ACCOUNT_IS_BOUND = 807;
    /**
     * 链接远程服务异常
     */
    public static final int REMOTE_SERVICE_CONNECTION_FAILED = 805;
    /**
     * APP_NOT_AUTHORIZED 801 also equals UPDATE_PWD_FALIED.
     */
    public static final int ACCOUNT_GM_HOSTING = 43;
    public static final int APP_NOT_AUTHORIZED = 801;
    public static final int REQUEST_FREQUENTLY = 802;
    /**
     * SERVER_DISCONNECTED 403 also equals PayOrderSubmitted.
     */
    public static final int SERVER_DISCONNECTED = 403;       //系统断开
    public static final int SERVICE_ACCOUNT_HAS_BEEN_ACTIVATED = 16;   //账户已经被激活
    public static final int SERVICE_UPPER_LIMIT_OF_CASH_TRANSFER = 56;  //现金转换上限
    public static final int SERVICE_UPDATE_ORDER_AMOUNT_ERROR = 57;   //订单金额修改错误
    public static final int SERVICE_IP_RESTRICTION = 824;            //ip受限制
    /**
     * ORDER_SUCCESS and ORDER_FAILED, 413 and 414, follow PAY_URL 412 and the balance codes 410
     * and 411.
     */
    public static final int ORDER_SUCCESS = 413;            //下单成功
    public static final int ORDER_FAILED = 414;            //下单失败
    /**
     * 支付三方回调
     */
    public static final int PayFailed = 401;       //支付失败
    /**
     * The payment codes run from PaySuccess 400 to PayArgsError 404, plus 405 and 407; no constant
     * here is 406.
     */
    public static final int PayCancel = 402;       //您已取消支付
    public static final int PayOrderSubmitted = 403;   //订单提交成功返回
    public static final int PayArgsError = 404;   //支付参数错误
    //cpt返回的支付结果
    public static final int PAYRESULT_NOW_PAYING = 407; //订单正在支付中
    /**
     * 405 is also NOT_ACCESS_AUTHORITY_ERROR.
     */
    public static final int PAYRESULT_NETWORK_ERROR = 405;       //支付结果网络异常
    /**
     * 支付
     */
    public static final int PaySuccess = 400;      //支付成功
    /**
     * 100000 is the largest value in this class.
     */
    public static final int RESPONSEERRER = 100000;//服务器返回信息非法
    public static final int DEVICE_NUMBER_DOES_NOT_MATCH = 817;// 设备号不匹配
    public static final int TOKEN_NOT_EXISTENCE = 816;// token不存在
    public static final int UNCULTIVATED = 815;
    public static final int QUERY_BALANCE_SUCCESS = 410;
    public static final int QUERY_BALANCE_FALIED = 411;
    /**
     * 获取回调地址
     */
    public static final int PAY_URL = 412;
    /**
     * 修改密码
     */

    public static final int UPDATE_PWD_SUCCES = 800;
    /**
     * UPDATE_PWD_FALIED 801 is the same value as APP_NOT_AUTHORIZED, so a password-change failure
     * and that error can't be told apart by value.
     */
    public static final int UPDATE_PWD_FALIED = 801;
    /**
     * The codes 809 to 813 are each used once.
     */
    public static final int SMS_FAILURE = 809; //短信发送失败
    public static final int SMS_VERIFICATION_EXPIRED = 810;  //短信验证码过期
    public static final int SMS_VERIFICATION_ERROR = 811; //短信验证码错误
    public static final int BIND_PHONE_FAILED = 812; //绑定手机号失败
    public static final int NOT_BIND_PHONE = 813; //用户未绑定手机号 不允许登录
    /**
     * 获取验证码
     */

    public static final int GET_CODE_SUCCES = 700;
    /**
     * GET_CODE_SUCCES 700 and GET_CODE_FALIED 701 are the only constants in the 700s.
     */
    public static final int GET_CODE_FALIED = 701;
    /**
     * 绑定手机号
     */

    public static final int BIND_PHONE_SUCCESS = 600;
    /**
     * BIND_PHONEFALIED 601 is unique, but its success partner 600 is shared with HTTP_ERROR_600.
     */
    public static final int BIND_PHONEFALIED = 601;
    /**
     * 激活游戏账号
     */
    public static final int CODE_PROCLAMATION_SUCCESS = 36;
    /**
     * Codes 36 to 39 form two success-and-failure pairs.
     */
    public static final int CODE_PROCLAMATION_FAILED = 37;
    public static final int CODE_SUBMITDATA_SUCCESS = 38;
    public static final int CODE_SUBMITDATA_FAILED = 39;
    public static final int ACTIVATION_ERROR = 821; // 激活失败
    public static final int LOGIN_OUT_TIME = 826;   //登陆超出时间
    public static final int TOKEN_LOGIN_OUT_TIME = 827;   //hmacaccesoken登陆超出时间

    /**
     * No other constant here is 0, so 0 is distinguishable from every named result.
     */
    public static final int RESPONSE_STATE = 0;               //无返回值或返回异常

}
