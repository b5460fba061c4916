/*
 * Posts signed form requests to a fixed set of server endpoints and hands parsed results back on
 * the Android main thread. post() adds device fields and signature parameters to the caller's map,
 * files the CallBack in callBackList under a time-based flag, and runs the HTTP call on a single
 * background executor. The worker reads err_code from the JSON reply and sends a Message carrying
 * that flag to mHandler, which finds the flag, removes the entry and calls success or error.
 * upFace and upFile use the same flag path for multipart uploads on fresh threads, while get()
 * reports to the one shared GetCallBack through getHandler.
 */
package ll.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import ll.lib.entity.IMRequestFlagEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.response.BaseResponse;
import ll.lib.xauth.utils.HAXAuthSign;
import ll.lib.xauth.utils.XAuthConstants;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpHelper {
    private static OkHttpHelper okHttpHelper;
    /**
     * Read once when the class loads, from the "fujin.server" system property with a fallback;
     * baseUrl and shareUrl are built from it, so the property must be set before this class is
     * first touched.
     */
    private static final String baseTestHost = System.getProperty("fujin.server", "https://api-server.example");
    /** QQ's server, for the unionid lookup after a QQ sign-in. */
    private static final String qqGraphHost = System.getProperty("fujin.qq.graph", "https://graph.qq.com");
    /**
     * The prefix ends with a slash and every endpoint below is plain concatenation, so each suffix
     * is written without a leading slash.
     */
    private static final String baseUrlRelease = baseTestHost + "/suiliao-api/suiliao/";
    private static final String baseUrl = baseUrlRelease;
    /**
     * Endpoint fields are public and not final, so a caller can reassign one and every later
     * request to that name goes to the new address.
     */
    public static String getAttentionList = baseUrl + "live/getAttentionList";
    public static String bander = baseUrl + "sys/bander";
    public static String shareWinMoney = baseUrl + "sys/shareWinMoney";
    public static String getPrices = baseUrl + "sys/getPrices";
    public static String getSimCode = baseUrl + "sys/getValidCode";
    public static String getFollowUserList = baseUrl + "user/getFollowUserList";
    public static String loginUrl = baseUrl + "sys/login";
    public static String getLetterState = baseUrl + "account/getLetterState";
    public static String forgetChange = baseUrl + "sys/forgetChange";
    public static String getFanUserList = baseUrl + "user/getFanUserList";
    public static String getGiftUserList = baseUrl + "user/getGiftUserList";
    public static String getRechargeList = baseUrl + "account/getRechargeCardList";
    public static String bindPhone = baseUrl + "user/bindPhone";
    public static String getVipCardList = baseUrl + "account/getVipCardList";
    public static String getActiveRoomList = baseUrl + "live/getActiveRoomList";
    public static String getListWithDynamicUser = baseUrl + "live/getListWithDynamicUser";
    public static String getListWithNewUser = baseUrl + "live/getListWithNewUser";
    public static String getLocalRoomList = baseUrl + "live/getLocalRoomList";
    public static String getHotRoomList = baseUrl + "live/getHotRoomList";
    public static String uLivRecord = baseUrl + "live/uLivRecord";
    public static String getGiftList = baseUrl + "gift/getGiftList";
    public static String accountInfo = baseUrl + "account/accountInfo";
    public static String accountInLogs = baseUrl + "account/accountInLogs";
    public static String accountOutLogs = baseUrl + "account/accountOutLogs";
    public static String getToticketDayList = baseUrl + "sys/getToticketDayList";
    public static String getToticketWeekList = baseUrl + "sys/getToticketWeekList";
    public static String getToticketMonthList = baseUrl + "sys/getToticketMonthList";
    public static String getUserPayedDayList = baseUrl + "sys/getPayedDayList";
    public static String getUserPayWeekList = baseUrl + "sys/getPayedWeekList";
    public static String getUserPayMonthList = baseUrl + "sys/getPayedMonthList";
    public static String getUserDashan = baseUrl + "user/getUserDashan";
    public static String addDashan = baseUrl + "user/addUserDashan";
    public static String delDashan = baseUrl + "user/delUserDashan";
    public static String editDashan = baseUrl + "user/modifyUserDashanContent";
    public static String dashan = baseUrl + "user/daShanUserFast";

    public static String getUserInfoForDetailPage = baseUrl + "live/getUserInfoForDetailPage";
    public static String updateBankInfo = baseUrl + "user/updateBankInfo";
    public static String getUserBankInfo = baseUrl + "user/getUserBankInfo";
    public static String getRechargeActivityList = baseUrl + "account/getRechargeActivityList";
    public static String searchByKey = baseUrl + "live/searchByKey";

    public static String getAdConfigImg = baseUrl + "sys/getAdConfigImg";
    public static String getDisplayImg = baseUrl + "sys/getDisplayImg";
    public static String tagList = baseUrl + "sys/getTags";
    public static String jobList = baseUrl + "sys/getJobs";

    public static String getCoinVipCardList = baseUrl + "account/getCoinVipCardList";

    public static String exchangeCoin = baseUrl + "account/exchangeCoin";
    public static String vipFCoin = baseUrl + "account/vipFCoin";
    public static String withdraw = baseUrl + "account/withdraw";


    public static String voiceRequest = baseUrl + "live/vcRequest";
    public static String videoRequest = baseUrl + "live/voRequest";
    public static String sendGift = baseUrl + "gift/sendGift";
    /**
     * register holds the same string as loginUrl, so registration and login post to one endpoint.
     */
    public static String register = loginUrl;
    public static String userInfo = baseUrl + "user/getUserInfo";
    public static String updateUserInfo = baseUrl + "user/updateUserInfo";
    public static String postH5Alipay = baseUrl + "account/sandH5Alipay";
    public static String postH5Applet = baseUrl + "account/sandH5Applet";
    public static String heart = baseUrl + "user/heart";
    public static String detailed = baseUrl + "sys/detailed";
    public static String checkFollow = baseUrl + "user/checkFollow";
    public static String addFollow = baseUrl + "user/addFollow";
    public static String delFollow = baseUrl + "user/delFollow";
    public static String batchAttention = baseUrl + "live/batchAttention";
    public static String uWatchT = baseUrl + "live/uWatchT";
    public static String IsShowAttentionList = baseUrl + "live/getUserIsShowAttentionList";
    public static String endChat = baseUrl + "live/endChat";
    public static String apprChat = baseUrl + "live/apprChat";
    public static String pushSms = baseUrl + "live/pushSms";
    public static String agreeRequest = baseUrl + "live/start";
    public static String refuseChat = baseUrl + "live/refuseChat";
    public static String delLiv = baseUrl + "live/delLiv";
    public static String connRequest = baseUrl + "live/connRequest";
    public static String messageRestrict = baseUrl + "account/messageRestrict";
    public static String withdrawMoney = baseUrl + "sys/rewardwithdraw";
    public static String getRealName = baseUrl + "sys/getRealName";
    public static String realName = baseUrl + "sys/realName";
    public static String updateRealName = baseUrl + "sys/updateRealName";
    public static String getVisitorRecord = baseUrl + "user/getVisitorRecord";

    public static String getFileToken = baseUrl + "video/getFileToken";
    public static String saveEntity = baseUrl + "video/saveEntity";

    /***以下是视频相关接口**/
    public static String videoStart;

    public static String getVideoList = baseUrl + "video/getList";
    public static String getPrivateList = baseUrl + "video/getPrivateList";
    public static String setToHead = baseUrl + "video/setToHead";
    public static String videoDel = baseUrl + "video/del";
    public static String likeThis = baseUrl + "video/likeThis";
    public static String unlike = baseUrl + "video/unlike";
    public static String showVideo = baseUrl + "video/showVideo";
    public static String showMsgVideo = baseUrl + "video/showMsgVideo";
    public static String getOwnList = baseUrl + "video/getOwnList";
    public static String getFollowList = baseUrl + "video/getFollowList";
    public static String getComment = baseUrl + "video/getComment";
    public static String publishComment = baseUrl + "video/publishComment";
    /**
     * Left unset here and filled in by the static block further down, once baseTestHost is known.
     */
    public static String shareUrl;
    /**
     * A fixed absolute address not built from baseUrl, so it does not follow the "fujin.server"
     * property.
     */
    public static String registerRule = "http://www.register-info.example/register.htm";
    /**
     * Used only by upFace and upFile, each as both the target URL and the URL passed to the
     * signer.
     */
    private static final String updateUserFace = baseUrl + "user/updateUserPic";
    private static final String updateFile = baseUrl + "user/uploadFile";
    public static String delUser = baseUrl + "sys/closeAccount";
    /**
     * Static but assigned in the constructor, so the newest helper's client serves every instance;
     * getInstance normally constructs just once.
     */
    private static OkHttpClient client;
    private static final String TAG = "http:";
    /**
     * Returns a fixed literal, independent of the "fujin.server" property that drives baseUrl.
     */
    public static String getBaseReleaseHost() {
        return "http://www.release-host.example";
    }

    /**
     * Same root as baseUrl and shareUrl, so callers building their own links stay on the
     * configured server.
     */
    public static String getBaseTestHost() {
        return baseTestHost;
    }

    /**
     * Resolved once at class load from the "fujin.qq.graph" property with a fallback.
     */
    public static String getQQGraphHost() {
        return qqGraphHost;
    }

    /**
     * One worker thread, so post() requests run strictly one after another in submission order and
     * a slow call delays every later post; upFace, upFile and get() start their own threads
     * instead.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Pending callbacks keyed by flag. post, upFace and upFile add entries on the caller's thread;
     * mHandler removes one on the main thread when a message with a matching flag arrives, and an
     * entry stays until then.
     */
    private final List<IMRequestFlagEntity> callBackList = new ArrayList<>();
    /**
     * Bound to the main looper, so every CallBack method runs on the UI thread whichever worker
     * sent the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The logout message is sent without a flag Bundle, so after the toast and listener
            // the lookup below matches no entry: that request's CallBack hears neither success nor
            // error and its entry stays in callBackList.
            if (msg.what == RequestErrorLogout) {
                showMessage(msg.obj.toString());
                if (logoutListener != null) {
                    logoutListener.logout();
                }
                IMSdkManager.Companion.getInstance().logD(TAG, "RequestErrorLogout");
            }

            // Linear search by flag; the first match is taken and removed, so each flag is
            // answered once. Two requests started in the same millisecond share a flag, and the
            // first reply to arrive takes the earlier-registered entry.
            CallBack callBack = null;
            Type type = null;
            for (int i = 0; i < callBackList.size(); i++) {
                final String flag = msg.getData().getString("flag");
                if (callBackList.get(i).getFlag().equals(flag)) {
                    callBack = callBackList.get(i).getCallBack();
                    type = callBackList.get(i).getType();
                    callBackList.remove(i);
                    break;
                }
            }

            // Reached when the message has no flag or its entry was already consumed; the message
            // is dropped.
            if (callBack == null) {
                IMSdkManager.Companion.getInstance().logD(TAG, "callBack==null");
                return;
            }
            switch (msg.what) {
                case RequestSuccess:
                    final String responseText = msg.obj.toString();
                    // The whole response text, not just a data field, is parsed into the caller's
                    // Type; with a null Type the success branch only logs and the caller is never
                    // called back.
                    if (type != null) {
                        try {
                            // A parse failure is reported as error(JsonError, message), so callers
                            // see 404 for replies the server marked as success but whose body did
                            // not fit the Type.
                            callBack.success(JSON.parseObject(responseText, type));
                        } catch (Exception e) {
                            callBack.error(JsonError, e.getMessage());
                            if (e.getMessage() != null) {
                                IMSdkManager.Companion.getInstance().logD("json 解析", e.getMessage());
                            }
                        }
                    } else {
                        IMSdkManager.Companion.getInstance().logD(TAG, "type==null");

                    }
                    break;
                case RequestError:
                    // arg1 is the server err_code when the reply parsed; for a failed call,
                    // non-200 status or thrown exception it keeps the Message default of 0, and a
                    // null obj becomes an empty message.
                    if (msg.obj != null) {
                        callBack.error(msg.arg1, msg.obj.toString());
                    } else {
                        callBack.error(msg.arg1, "");
                    }
                    break;
                case RequestErrorMsg:
                    // The server's err_msg goes both to the callback and to a toast.
                    callBack.error(msg.arg1, msg.obj.toString());
                    showMessage(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * One listener for all get() calls; each reply goes to whichever GetCallBack is set when it
     * arrives, so concurrent get() results cannot be told apart.
     */
    private GetCallBack getCallBack;
    /**
     * No flag lookup here: results go straight to getCallBack on the main thread.
     */
    private final Handler getHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no listener set the reply is discarded.
            if (getCallBack == null) {
                return;
            }
            switch (msg.what) {
                case RequestSuccess:
                    getCallBack.success(msg.obj.toString());
                    break;
                case RequestError:
                    // error() carries no code or text, so the caller cannot tell a non-200 status
                    // from an IOException or a missing body.
                    getCallBack.error();
                    break;
                case RequestErrorMsg:
                    getCallBack.error();
                    showMessage(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The application context taken in the constructor, so the singleton keeps no reference to the
     * Activity or Service passed in.
     */
    private final Context mContext;
    /**
     * Message.what codes used between workers and handlers; only RequestErrorLogout shares its
     * value with a server err_code, and JsonError is used only as the errCode of a failed typed
     * parse.
     */
    private static final int RequestSuccess = 200;
    private static final int RequestError = 400;
    private static final int RequestErrorLogout = 4444;
    private static final int RequestErrorMsg = 600;
    private static final int JsonError = 404;

    static {
        // Static blocks run after the field initializers above them, so getBaseTestHost already
        // returns the resolved host; shareUrl becomes the h5 index page on that host.
        shareUrl = getBaseTestHost() + "/h5/index.html";
        videoStart = "http://video.media-host.example/";
    }

    public static String getShareUrl() {
        // Appends the current user's id as the uid query value, e.g. id 42 gives shareUrl followed
        // by "?uid=42"; the id is not URL-encoded.
        return String.format("%s?uid=%s", shareUrl, MySelfInfo.getInstance().getId());
    }

    /**
     * Builds a prepay link by concatenating uid, cardid and the manifest channel without encoding,
     * so cardid must already be URL-safe; unlike post() it carries no signature parameters.
     */
    public static String getWXPayUrl(final Context context, final String cardid) {
        final String channel = Util.getManifestsValue(context);
        return baseUrl + "account/wxH5PrePay?uid="
                + MySelfInfo.getInstance().getId() + "&cardid=" + cardid + "&channel=" + channel;
    }

    /**
     * Same construction as getWXPayUrl against a different account endpoint.
     */
    public static String getAliPayUrl(final Context context, final String cardid) {
        final String channel = Util.getManifestsValue(context);
        return baseUrl + "account/aliMobilePrepay?uid="
                + MySelfInfo.getInstance().getId() + "&cardid=" + cardid + "&channel=" + channel;
    }

    /**
     * Sets OkHttpClient's java.util.logging logger to FINE and replaces the static client.
     * Constructing directly instead of through getInstance gives a second helper with its own
     * executor and callback list, while both share the newest client.
     */
    public OkHttpHelper(Context c) {
        Logger testLogger = Logger.getLogger(OkHttpClient.class.getName());
        testLogger.setLevel(Level.FINE);
        mContext = c.getApplicationContext();
        client = new OkHttpClient();
    }

    /**
     * Lazy, unsynchronized singleton; the Context from the first call is the one kept and later
     * arguments are ignored.
     */
    public static OkHttpHelper getInstance(Context c) {
        if (okHttpHelper == null) {
            okHttpHelper = new OkHttpHelper(c);
        }
        return okHttpHelper;
    }

    /**
     * Blocking call on the caller's thread. Each non-null value is form-encoded via toString() and
     * null values are dropped; returns the body text on HTTP 200, null for a missing body or any
     * other status, and lets an IOException propagate to post()'s catch.
     */
    private String postToService(final String url, final Map<String, Object> map) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        if (map == null) {
            IMSdkManager.Companion.getInstance().logD(TAG, "map==null");
        } else {
            for (Map.Entry<String, Object> item : map.entrySet()) {
                if (item.getValue() != null) {
                    builder.add(item.getKey(), item.getValue().toString());
                }
            }
        }
        // Logs the full map, including the signature fields merged in by post().
        IMSdkManager.Companion.getInstance().logD(TAG + url, JSON.toJSONString(map));
        RequestBody body = builder.build();
        final Request request = new Request.Builder().url(url).post(body).build();
        Response response = client.newCall(request).execute();
        // Only exactly 200 counts as success; any other status, 2xx included, returns null.
        if (response.code() == 200) {
            final ResponseBody body2 = response.body();
            final String text;
            if (body2 != null) {
                text = body2.string();
            } else {
                text = null;
                IMSdkManager.Companion.getInstance().logD(TAG, "response.body()==null");
            }
            return text;
        } else {
            IMSdkManager.Companion.getInstance().logD("", "错误码:" + response.code() + "    信息:" + response.message());
        }
        return null;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Falls back to 1 on any exception, so a failed lookup still sends a numeric
     * channel_version_code.
     */
    public static int getVersionCode(Context context) {//获取版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Mutates the caller's map in place, adding device fields and then signature parameters; a
     * null map is replaced with a new one. The CallBack is registered before the task is queued,
     * so the reply can never arrive ahead of its entry.
     */
    public void post(final String url, Map<String, Object> map, final Type type, final CallBack callBack) {
        // Runs before signing, which reads the access token and token secret from the same
        // MySelfInfo instance.
        MySelfInfo.getInstance().getCache(mContext);
        if (map == null) {
            map = new HashMap<>();
        }

        final String channel = Util.getManifestsValue(mContext);
        final String version = getVersionName(mContext);
        int version_code = getVersionCode(mContext);
        String pkgid = mContext.getPackageName();
        map.put("channel", channel);
        map.put("channel_version", version);
        map.put("channel_version_code", version_code);
        map.put("platform", "android");
        map.put("pkgid", pkgid);
        // The signer receives the method, URL and the map including the five fields just added;
        // its result is merged in afterwards, so anything put into map after this point is sent
        // but was not given to the signer.
        Map<String, Object> sign_Map = HAXAuthSign.generateURLParams("POST", url, map, XAuthConstants.CONSUMER_KEY, XAuthConstants.CONSUMER_SECRET, MySelfInfo.getInstance().getAccessToken(), MySelfInfo.getInstance().getTokenSecret());
        map.putAll(sign_Map);
        // Millisecond clock as text; it only pairs the reply message with this entry in
        // callBackList.
        final String flag = System.currentTimeMillis() + "";
        IMRequestFlagEntity entity = new IMRequestFlagEntity();
        entity.setCallBack(callBack);
        entity.setFlag(flag);
        entity.setType(type);
        callBackList.add(entity);
        final Map<String, Object> map2 = map;

        // Network call, status check and err_code parse run on the executor; only the typed parse
        // happens on the main thread.
        executor.execute(() -> {
            try {
                final String result = postToService(url, map2);
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                Message message = new Message();
                if (result != null) {
                    IMSdkManager.Companion.getInstance().logD(url, result);
                    // The reply is parsed as BaseResponse only to read err_code and err_msg; the
                    // raw text is kept in obj so mHandler can parse it again into the caller's
                    // Type.
                    BaseResponse response = JSON.parseObject(result, BaseResponse.class);
                    message.arg1 = response.err_code;
                    // 8888 is the server's success code
                    if (response.err_code == 8888) {
                        message.obj = result;
                        message.what = RequestSuccess;
                    } else if (response.err_code == 4444) {
                        message.obj = response.err_msg;
                        message.what = RequestErrorLogout;
                        mHandler.sendMessage(message);
                        return;
                    } else if (response.err_msg != null) {
                        message.obj = response.err_msg;
                        message.what = RequestErrorMsg;
                        IMSdkManager.Companion.getInstance().logD(url, response.err_code + "");
                    } else {
                        message.what = RequestError;
                        IMSdkManager.Companion.getInstance().logD(url, "err_msg==null");
                    }
                } else {
                    message.what = RequestError;
                    IMSdkManager.Companion.getInstance().logD(url, "result ==null");
                }
                // Every outcome except logout carries the flag, so mHandler can find and remove
                // the right entry.
                message.setData(bundle);
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = RequestError;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                message.setData(bundle);
                mHandler.sendMessage(message);
                IMSdkManager.Companion.getInstance().logD(TAG, "IOException");
            }
        });
    }

    /**
     * Toasts only non-blank text, so a whitespace-only err_msg shows nothing.
     */
    private void showMessage(String msg) {
        if (mContext != null && msg != null && msg.trim().length() > 0) {
            ToastUtil.ShowMsg(mContext, msg);
        }
    }

    /**
     * Registers the callback like post() but signs only uid, without the channel and version
     * fields. After a 200 ms delay the multipart body is built on the main thread and sent on a
     * new thread; the reply goes to mHandler with the flag. There is no 4444 branch, so a logout
     * code with a message arrives as RequestErrorMsg and logoutListener is not called.
     */
    public void upFace(final String filePath, final String parameterName, final Type type, final CallBack callBack) {
        final String flag = System.currentTimeMillis() + "";
        IMRequestFlagEntity entity = new IMRequestFlagEntity();
        entity.setCallBack(callBack);
        entity.setFlag(flag);
        entity.setType(type);
        callBackList.add(entity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        Map<String, Object> sign_Map = HAXAuthSign.generateURLParams("POST", updateUserFace, map, XAuthConstants.CONSUMER_KEY, XAuthConstants.CONSUMER_SECRET, MySelfInfo.getInstance().getAccessToken(), MySelfInfo.getInstance().getTokenSecret());
        map.putAll(sign_Map);
        final HashMap<String, Object> map1 = map;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    // The part is always labelled image/png whatever the file holds; OkHttp reads
                    // the file only while sending, so a missing file surfaces as an IOException on
                    // the worker thread and becomes RequestError.
                    RequestBody file_body = RequestBody.create(MediaType.parse("image/png"), file);

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    for (Map.Entry<String, Object> item : map1.entrySet()) {
                        if (item.getValue() != null) {
                            builder.addFormDataPart(item.getKey(), item.getValue().toString());
                        }
                    }
                    // The form field name comes from parameterName; the sent filename is the last
                    // segment of filePath.
                    builder.addFormDataPart(parameterName, file.getName(), file_body);
                    RequestBody requestBody = builder.build();
                    final Request request = new Request.Builder().url(updateUserFace).post(requestBody).build();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            Response response;
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", flag);
                            Message message = new Message();
                            try {
                                response = client.newCall(request).execute();
                                // A non-200 status leaves arg1 at 0, so the callback gets error(0,
                                // "").
                                if (response.code() == 200) {
                                    final ResponseBody body = response.body();
                                    final String text = body.string();
                                    BaseResponse response_result = JSON.parseObject(text, BaseResponse.class);
                                    message.arg1 = response_result.err_code;
                                    // Only 8888 is success; the full text becomes obj for the
                                    // typed parse in mHandler.
                                    if (response_result.err_code == 8888) {
                                        message.what = RequestSuccess;
                                        message.obj = text;
                                    } else if (response_result.err_msg != null) {
                                        message.obj = response_result.err_msg;
                                        message.what = RequestErrorMsg;
                                    } else {
                                        message.what = RequestError;
                                        IMSdkManager.Companion.getInstance().logD(TAG, "err_msg==null");
                                    }
                                    IMSdkManager.Companion.getInstance().logD(TAG, "response.body()!=null");
                                } else {
                                    message.what = RequestError;
                                    IMSdkManager.Companion.getInstance().logD("", "错误码:" + response.code() + "    信息:" + response.message());
                                }
                            } catch (IOException e) {
                                message.what = RequestError;
                                IMSdkManager.Companion.getInstance().logD(TAG, "upFace_IOException message=" + e.getMessage());
                            }
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Same flow as upFace, but posts to updateFile with the fixed part name "user_file".
     */
    public void upFile(final String filePath, final Type type, final CallBack callBack) {
        final String flag = System.currentTimeMillis() + "";
        IMRequestFlagEntity entity = new IMRequestFlagEntity();
        entity.setCallBack(callBack);
        entity.setFlag(flag);
        entity.setType(type);
        callBackList.add(entity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        Map<String, Object> sign_Map = HAXAuthSign.generateURLParams("POST", updateFile, map, XAuthConstants.CONSUMER_KEY, XAuthConstants.CONSUMER_SECRET, MySelfInfo.getInstance().getAccessToken(), MySelfInfo.getInstance().getTokenSecret());
        map.putAll(sign_Map);
        final HashMap<String, Object> map1 = map;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    RequestBody file_body = RequestBody.create(MediaType.parse("image/png"), file);

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    for (Map.Entry<String, Object> item : map1.entrySet()) {
                        if (item.getValue() != null) {
                            builder.addFormDataPart(item.getKey(), item.getValue().toString());
                        }
                    }
                    // Fixed field name, unlike upFace where the caller chooses it.
                    builder.addFormDataPart("user_file", file.getName(), file_body);
                    RequestBody requestBody = builder.build();
                    final Request request = new Request.Builder().url(updateFile).post(requestBody).build();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            Response response;
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", flag);
                            Message message = new Message();
                            try {
                                response = client.newCall(request).execute();
                                if (response.code() == 200) {
                                    final ResponseBody body = response.body();
                                    final String text = body.string();
                                    BaseResponse response_result = JSON.parseObject(text, BaseResponse.class);
                                    message.arg1 = response_result.err_code;
                                    // Same err_code mapping as upFace: 8888 succeeds, a message
                                    // gives RequestErrorMsg and a toast, otherwise RequestError.
                                    if (response_result.err_code == 8888) {
                                        message.what = RequestSuccess;
                                        message.obj = text;
                                    } else if (response_result.err_msg != null) {
                                        message.obj = response_result.err_msg;
                                        message.what = RequestErrorMsg;
                                    } else {
                                        message.what = RequestError;
                                        IMSdkManager.Companion.getInstance().logD(TAG, "err_msg==null");
                                    }
                                    IMSdkManager.Companion.getInstance().logD(TAG, "response.body()!=null");
                                } else {
                                    message.what = RequestError;
                                    IMSdkManager.Companion.getInstance().logD("", "错误码:" + response.code() + "    信息:" + response.message());
                                }
                            } catch (IOException e) {
                                message.what = RequestError;
                                IMSdkManager.Companion.getInstance().logD(TAG, "upFace_IOException message=" + e.getMessage());
                            }
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Plain unsigned GET on a new thread, with no flag or device fields; the outcome is delivered
     * to the shared GetCallBack through getHandler.
     */
    public void get(final String url) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    if (response.code() == 200) {
                        final ResponseBody body = response.body();
                        if (body != null) {
                            Message message = new Message();
                            message.what = RequestSuccess;
                            // The body is read into a String on the worker thread, so the handler
                            // never touches the network.
                            message.obj = body.string();
                            getHandler.sendMessage(message);
                        } else {
                            getHandler.sendEmptyMessage(RequestError);
                            IMSdkManager.Companion.getInstance().logD(TAG, "response.body()==null");
                        }
                    } else {
                        getHandler.sendEmptyMessage(RequestError);
                        IMSdkManager.Companion.getInstance().logD("", "错误码:" + response.code() + "    信息:" + response.message());
                    }
                } catch (IOException e) {
                    // Transport failures send an empty RequestError, so GetCallBack.error() is
                    // called with no detail.
                    getHandler.sendEmptyMessage(RequestError);
                }
            }
        }.start();

    }

    /**
     * Replaces the single shared listener; setting null makes getHandler drop later replies.
     */
    public void setGetCallBack(GetCallBack getCallBack) {
        this.getCallBack = getCallBack;
    }

    /**
     * success receives the reply parsed into the Type passed with the request; error receives the
     * server err_code, 404 for a failed parse, or 0 when no server code was read.
     */
    @SuppressWarnings("unused")
    public interface CallBack {

        void success(Object result);

        void error(int errCode, String msg);
    }

    /**
     * Raw text listener for get(); success gets the unparsed body.
     */
    public interface GetCallBack {

        void success(String result);

        void error();
    }

    //当返回错误码为4444时执行退出操作
    private LogoutListener logoutListener;

    /**
     * One listener; mHandler calls it on the main thread, after the toast, when post() sees
     * err_code 4444.
     */
    public void setLogoutListener(LogoutListener listener) {
        this.logoutListener = listener;
    }

    /**
     * Implemented by the app to clear the session; upload and get() replies never trigger it.
     */
    public interface LogoutListener {
        void logout();
    }

}
