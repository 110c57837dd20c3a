/*
 * Builds one shared OkHttpClient when the class is initialized and holds the server endpoint
 * addresses as string constants built from API_BASE_URL. The static initializer calls
 * initOkHttpClient, which reads the application instance from CaiXianSongApp for the debuggable
 * flag and the cache directory, so that instance must already exist when this class is first
 * initialized. Each request sent through the client passes first through the logging interceptor
 * and then through UserAgentInterceptor. UserAgentInterceptor tries to rewrite the body's media
 * type string to form-urlencoded and replaces the User-Agent header before the request goes on.
 */
package com.syvania.caixiansongdriver.network;

import android.content.pm.ApplicationInfo;

import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.utils.common.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit请求工具类
 * 接口样式 post
 */
public class RetrofitHelper {
    /**
     * Set only by initOkHttpClient, run from the static initializer; nothing in this class
     * reassigns it afterwards.
     */
    private static OkHttpClient mOkHttpClient;

    //初始化okHttpClient，并且配置超时时间、缓存、拦截器
    static {
        // Runs once, when the class is initialized. The String constants below join two literals,
        // so they are compile-time constants that other classes inline, and reading one of them
        // does not by itself initialize this class or build the client.
        initOkHttpClient();
    }

    /**
     * 初始化okHttpClient，并且配置超时时间、缓存、拦截器、添加User-Agent头
     */
    private static void initOkHttpClient() {
        //生成Cache
        Cache cache = null;
        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full body of every request and response, so only a
        // debuggable build logs; a release build logs nothing.
        boolean debuggable = (CaiXianSongApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The interceptor is created and its level is set on each call, before the null check,
        // though it is attached only when a new client is built.
        httpLoggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Null checks outside and inside the class lock mean at most one client is built, even if
        // two threads reached this method at once; the JVM already runs the static initializer
        // only once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    //设置Cache目录
                    cache = new Cache(new File(CaiXianSongApp.getInstance().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                    // The cache holds up to 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB) in a
                    // HttpCache folder under the app cache directory. Interceptors added with
                    // addInterceptor run in the order they were added, so the logger records each
                    // request before UserAgentInterceptor changes its content type and User-Agent
                    // header.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(httpLoggingInterceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(20L, TimeUnit.SECONDS)
                            .readTimeout(20L, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }

    /**
     * User-Agent拦截器
     */
    static class UserAgentInterceptor implements Interceptor {
        /**
         * Replaces each outgoing request with a rebuilt one. It first changes the body's MediaType
         * object by reflection, then swaps the User-Agent header for one that carries the app
         * version code, and continues the chain with the result.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // The reflection below alters this object itself rather than building a new request
            // body.
            MediaType mediaType = originalRequest.body().contentType();
            //反射，修改Mediatype类的mediaType变量为application/x-www-form-urlencoded
            try {
                // Looks up a field named mediaType declared on the runtime class of the content
                // type object. If that class has no such field, NoSuchFieldException is caught and
                // the request goes on with its content type as it was.
                Field field = mediaType.getClass().getDeclaredField("mediaType");
                // Turns off Java access checks so that a non-public field can be written.
                field.setAccessible(true);
                field.set(mediaType, "application/x-www-form-urlencoded");
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // A failed lookup or write is only printed, and the request is still sent with the
                // User-Agent header replaced below.
                e.printStackTrace();
            }
            // removeHeader before addHeader leaves exactly one User-Agent value, because addHeader
            // on its own would append a second one. The value is courier-android, a space, then
            // the result of Utils.getVersionCode; a version code of 12 gives courier-android 12.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "courier-android " + Utils.getVersionCode(CaiXianSongApp.getInstance()))
                    .build();
            // Later interceptors and the network see the rebuilt request, not the original one.
            return chain.proceed(requestWithUserAgent);
        }
    }

    //===============================================接口地址===============================================

    /**
     * retrofit API基础地址
     */
    public static final String API_BASE_URL = "http://api.courier.example/";

    /**
     * 跟某个客户端在同一区域所有商家列表
     */
    public static final String MERCHANT_LIST = API_BASE_URL + "client-api/merchant-list";

    /**
     * 我的账户信息
     */
    public static final String MY_ACCOUNT = API_BASE_URL + "client-api/my-account";

    /**
     * This endpoint and the undocumented ones after it follow the same pattern as every constant
     * here: API_BASE_URL followed by a path. Since both parts are literals, each full string is
     * fixed at compile time.
     */
    public static final String CART_LIST = API_BASE_URL + "client-api/cart-list";

    public static final String PRODUCT_LIST = API_BASE_URL + "client-api/product-list";

    public static final String PRODUCT_DETAIL = API_BASE_URL + "client-api/product-detail";

    public static final String DELIVERY_EXPRESS_ORDER_DETAIL = API_BASE_URL + "client-api/delivery-express-order-detail";

    /**
     * Points to a PHP page under the client path rather than the client-api path that most
     * endpoints use.
     */
    public static final String SHARE_URL = API_BASE_URL + "client/share.php";

    /**
     * Ends with an open reference query parameter, so callers append the reference value to form
     * the full address.
     */
    public static final String QR_CODE_URL = API_BASE_URL + "client/register?reference=";

    public static final String MY_ORDER_HISTORY = API_BASE_URL + "client-api/order-history";

    public static final String MY_ORDER_COUNT = API_BASE_URL + "client-api/my-order-quantity";

    public static final String MY_ORDER_DETAIL = API_BASE_URL + "client-api/my-order-detail";

    public static final String MY_ADDRESS_LIST = API_BASE_URL + "client-api/my-address-list";

    public static final String MERCHANT_MONEY_LIST = API_BASE_URL + "client-api/merchant-money-list";

    /**
     * Like the constants around it, this one is a plain string; the client above does not read any
     * of these endpoint constants, and callers pass them on themselves.
     */
    public static final String DELIVERYMAN_POSITION = API_BASE_URL + "client-api/deliveryman-position";

    //===============================================我的===============================================
    /**
     * 获取微信充值预支付信息（用于第三方sdk）
     */
    public static final String WXPAY_PREPAY = API_BASE_URL + "client-api/wxpay-prepay";

    /**
     * 支付宝充值预支付-返回String（用于第三方sdk）
     */
    public static final String ALIPAY_PREPAY = API_BASE_URL + "client-api/alipay-prepay";

    /**
     * 支付宝充值预支付两次请求-返回String（用于第三方sdk）
     */
    public static final String ALIPAY_PREPAY2 = API_BASE_URL + "client-api/alipay-prepay2";

    /**
     * 一般充值接口
     */
    public static final String RECHARGE = API_BASE_URL + "client-api/recharge";

    /**
     * 我的推广
     */
    public static final String MY_LOWER_LIST = API_BASE_URL + "client-api/my-lower-list" ;

    /**
     * 我的优惠券
     */
    public static final String MY_COUPON = API_BASE_URL + "client-api/my-coupon";

    /**
     * 我的商圈
     */
    public static final String MY_MERCHANT_LSIT = API_BASE_URL + "client-api/my-merchant-list";

    /**
     * 我的售后
     */
    public static final String MY_AFTER_SALES = API_BASE_URL + "client-api/my-after-sales";

    /**
     * 我的评价
     */
    public static final String MY_COMMENT_LIST = API_BASE_URL + "client-api/my-comment-list";

    /**
     * 我的关注
     */
    public static final String MY_MARK = API_BASE_URL + "client-api/my-mark";

    /**
     * 我的订单列表（对外分页）
     */
    public static final String MY_ORDER_LIST = API_BASE_URL + "client-api/my-order-list";

    /**
     * 优惠券列表（包括不能用的）
     */
    public static final String COUPON_ALL_LIST = API_BASE_URL + "client-api/coupon-all-list";


    //===============================================外部商家列表===============================================

    /**
     * 外部商家列表
     */
    public static final String OUT_MERCHANT_LIST = API_BASE_URL + "client-api/out-merchant-list";

    //===============================================闪送员===============================================
    /**
     * 获取帮订列表
     */
    public static final String DISPATCH_ORDER_LIST = API_BASE_URL + "client-api/deliveryman-order-list";

    /**
     * 获取闪送员中心信息
     */
    public static final String DISPATCH_CENTER = API_BASE_URL + "client-api/deliveryman-center";

    /**
     * 距离转换为价格接口
     */
    public static final String DISTANCE_TO_MONEY = API_BASE_URL + "client-api/distance-to-money";


    /**
     * 闪送员余额流水接口
     */
    public static final String MY_MONEY_JOURNAL = API_BASE_URL + "client-api/my-money-journal";

    /**
     * 商家余额接口
     */
    public static final String MERCHANT_MONEY = API_BASE_URL + "client-api/merchant-money";

    /**
     * A further block of merchant and delivery endpoints without doc comments, built the same way
     * from API_BASE_URL and a client-api path.
     */
    public static final String MERCHANT_WEIGHT_LIST = API_BASE_URL + "client-api/merchant-weight-list";

    public static final String MERCHANT_INFO = API_BASE_URL + "client-api/merchant-info";

    public static final String MERCHANT_ORDER_LIST = API_BASE_URL + "client-api/merchant-order-list";

    public static final String NEARBY_DELIVERY_LIST = API_BASE_URL + "client-api/nearby-delivery-list";

    public static final String MERCHANT_PRODUCT_LIST = API_BASE_URL + "client-api/merchant-product-list";

    public static final String MERCHANT_CENTER = API_BASE_URL + "client-api/merchant-center";

    /**
     * 配送单详情接口
     */
    public static final String EXPRESS_ORDER_DETAIL = API_BASE_URL + "client-api/express-order-detail";

    /**
     * 同城跟商家的配配送费计算
     */
    public static final String ORDER_SETTLEMENT = API_BASE_URL + "client-api/order-settlement";

    /**
     * 审核信息状态
     */
    public static final String IS_APPLY = API_BASE_URL + "client-api/is-apply";

    /**
     * 图片认证
     */
    public static final String DELIVERYMAN_APPLY_IMG = API_BASE_URL + "client-api/deliveryman-apply-img";

    /**
     * 闪送员余额
     */
    public static final String DELIVERYMAN_MONEY = API_BASE_URL + "client-api/deliveryman-money";

    /**
     * 流水信息
     */
    public static final String DELIVERYMAN_MONEY_LIST = API_BASE_URL + "client-api/deliveryman-money-list";

    /**
     * 在线详情
     */
    public static final String DELIVERYMAN_ONLINE = API_BASE_URL + "client-api/deliveryman-online-detail";

    /**
     * 上传图片
     */
    public static final String UPLOAD_URL = API_BASE_URL + "upload/";

    /**
     * 看广告接口
     */
    public static final String DELIVERYMAN_REWARD = API_BASE_URL + "client-api/deliverymen-reward";

    /**
     * 看广告记录接口
     */
    public static final String DELIVERYMAN_REWARD_LOG = API_BASE_URL + "client-api/deliverymen-reward-log";

    /**
     * 阅读消息详情
     */
    public static final String MSG_DETAIL = API_BASE_URL + "client-api/msg-detail";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_MSG = API_BASE_URL + "client-api/ger-user-msg";

    /**
     * 获取配置信息
     */
    public static final String GET_CONFIG = API_BASE_URL + "client-api/get-config";

    /**
     * 协议接口
     */
    public static final String AGREEMENT = API_BASE_URL + "client-api/agreement";

    /**
     * 快递订单列表接口
     */
    public static final String MY_EXPRESS_ORDER_LIST = API_BASE_URL + "client-api/my-express-order-list";

    /**
     * 获取闪送员订单列表接口
     */
    public static final String DELIVERYMAN_ORDER_LIST = API_BASE_URL + "client-api/deliveryman-express-order-list";

    /**
     * 获取闪送员订单详情接口
     */
    public static final String DELIVERYMAN_ORDER_DETAIL = API_BASE_URL + "client-api/deliveryman-order-info";

    /**
     * 检测版本更新接口
     */
    public static final String UPDATE = API_BASE_URL + "client-api/version-renew";

    /**
     * 获取闪送车型的接口
     */
    public static final String CAR_LIST = API_BASE_URL + "res/car.json";

    /**
     * 平台商品列表接口
     */
    public static final String PLATFORM_PRODUCT_LIST = API_BASE_URL + "client-api/platform-product-list";

    /**
     * 平台商品详情接口
     */
    public static final String PLATFORM_PRODUCT_DETAIL = API_BASE_URL + "client-api/platform-product-detail";

}
