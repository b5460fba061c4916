/*
 * Robolectric tests for the settings, account safety, real-name verification and sign-out flows,
 * run against the in-memory backend of the AppState rule. Most tests reach the settings screen
 * through main() and settings(), which sign in, open the mine tab and follow the settings link. A
 * test then fills fields with type, taps with click, and reads the app's reaction from toasts,
 * started activities and the store's Account fields. next(Class) is the step between screens: it
 * waits for the next intent queued on the application, checks its target class and builds that
 * activity from it. Its calls must therefore follow the order in which the app starts screens.
 */
package com.welvodor.fujin.jobs;

import static com.welvodor.fujin.AppState.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.AccountInfoInputActivity;
import com.welvodor.fujin.activity.AccountSafeActivity;
import com.welvodor.fujin.activity.AuthenticationResultActivity;
import com.welvodor.fujin.activity.BindPhoneActivity;
import com.welvodor.fujin.activity.ForgetPasswordActivity;
import com.welvodor.fujin.activity.InfoUpActivity;
import com.welvodor.fujin.activity.LauncherActivity;
import com.welvodor.fujin.activity.LoginChooseActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.WebActivity;
import com.welvodor.fujin.refactor.login.LoginActivity;
import com.welvodor.fujin.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;

import backend.Account;
import ll.lib.live.MySelfInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 85-93: settings, phone, password, real-name verification, closing the account, signing out, web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Phone number of the seeded account that the tests sign in as.
     */
    private static final String ME = "13800000001";
    /** A valid ID number of a woman (the verification is for women only). */
    private static final String ID = "11010519491231002X";

    /**
     * Gives every test method a fresh app and backend, reached as app.store.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void settingsShowTheVersionAndOpenTheProtocols() {
        AccountSafeActivity settings = settings();
        assertEquals("系统设置", text(settings, R.id.title_center_title));
        assertEquals("1.0", text(settings, R.id.tv_version));
        // The auth state comes from a request, so it is awaited, while the version is read at
        // once.
        settle(() -> "未认证".equals(text(settings, R.id.center_auth_info_state)));

        assertPage(settings, R.id.account_safe_tv_privacy_protocol, "http://app.example/yinsi.html", "悦享隐私政策");
        assertPage(settings, R.id.account_safe_tv_user_protocol, "http://app.example/xieyi.html", "悦享用户服务协议");
    }

    @Test
    public void bindAPhoneNumber() {
        settings().findViewById(R.id.center_phone_bind).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.bind_phone_edit, "13900000009");
        click(bind, R.id.bind_send_sim_code);
        settle(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.bind_check_code_edit, app.store.sms("13900000009", 8));
        type(bind, R.id.bind_password_edit, "abcd");
        type(bind, R.id.bind_password_again_edit, "abcd");
        click(bind, R.id.bind_button);

        // Binding finishes the activity; the new number then belongs to the signed-in user's uid,
        // with the new password.
        settle(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Account me = app.store.byPhone("13900000009");
        assertEquals(MySelfInfo.getInstance().getId(), me.uid);
        assertEquals("abcd", me.password);
    }

    @Test
    public void changeThePasswordBySms() {
        settings().findViewById(R.id.center_password_change).performClick();
        ForgetPasswordActivity change = next(ForgetPasswordActivity.class);
        type(change, R.id.forget_password_phone_edit, ME);
        click(change, R.id.forget_password_send_sim_code);
        settle(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.forget_password_check_code_edit, app.store.sms(ME, 7));
        type(change, R.id.forget_password_password_edit, "654321");
        type(change, R.id.forget_password_password_again_edit, "654321");
        // On success the activity finishes and the store holds the new password.
        click(change, R.id.forget_password_next);

        settle(change::isFinishing);
        assertEquals("654321", app.store.byPhone(ME).password);
    }

    @Test
    public void verifyTheRealNameWithIdPhotosAndASelfieVideo() throws Exception {
        AccountSafeActivity settings = settings();
        settle(() -> "未认证".equals(text(settings, R.id.center_auth_info_state)));
        click(settings, R.id.center_auth_info);
        AccountInfoInputActivity input = next(AccountInfoInputActivity.class);
        type(input, R.id.account_info_input_name, "王小雨");
        type(input, R.id.account_info_input_no, ID);
        // Submitting saves the real name in the store and passes the ID number on to
        // InfoUpActivity as id_card.
        click(input, R.id.account_info_input_next);

        // Camera and storage permissions are granted before next builds InfoUpActivity, so its
        // capture taps are not held up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        InfoUpActivity up = next(InfoUpActivity.class);
        assertEquals(ID, up.getIntent().getStringExtra("id_card"));
        Account me = app.store.byUid(MySelfInfo.getInstance().getId());
        assertEquals("王小雨", me.realName);
        // Lets the screen's startup requests finish before the photos are taken.
        app.settleRequests();
        photo(up, R.id.info_up_card1);
        photo(up, R.id.info_up_card2);
        // The third slot records a selfie video through ACTION_VIDEO_CAPTURE instead of a photo.
        click(up, R.id.info_up_card3);
        Intent capture = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        ContentValues video = new ContentValues();
        video.put(MediaStore.MediaColumns.DISPLAY_NAME, "selfie.mp4");
        // The recording is simulated: a MediaStore row is inserted, its DATA path is queried, and
        // a few bytes are written there before the URI goes back as the capture result.
        Uri clip = up.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        try (Cursor c = up.getContentResolver().query(clip, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            File recorded = new File(c.getString(0));
            recorded.getParentFile().mkdirs();
            Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(up).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(clip));
        settle(() -> text(up, R.id.info_up_card3_result).startsWith("自拍视频上传成功"));
        click(up, R.id.info_up_save_btn);

        settle(up::isFinishing);
        assertEquals("保存信息成功", ShadowToast.getTextOfLatestToast());
        // After saving, the state is "0", which theVerificationRowFollowsTheReviewState shows
        // opens the result page with isAccess false.
        assertEquals("0", me.realNameState);
        assertTrue(me.idFront.endsWith(".jpg") && me.idBack.endsWith(".jpg") && me.selfie.endsWith(".mp4"));
    }

    @Test
    public void seeTheVerificationResultAndCopyTheContact() {
        Account me = app.store.byPhone(ME);
        // State "1" shows as passed, and the row then opens the result page with the stored name
        // and ID.
        me.realNameState = "1";
        me.realName = "王小雨";
        me.idCard = ID;
        AccountSafeActivity settings = settings();
        settle(() -> "通过".equals(text(settings, R.id.center_auth_info_state)));
        click(settings, R.id.center_auth_info);
        AuthenticationResultActivity result = next(AuthenticationResultActivity.class);
        settle(() -> ID.equals(text(result, R.id.authentication_result_no)));
        assertEquals("王小雨", text(result, R.id.authentication_result_name));
        assertTrue(text(result, R.id.authentication_result_tip).endsWith("kefu_fujin"));

        // The copy button puts the contact kefu_fujin on the clipboard and confirms with a toast.
        click(result, R.id.authentication_result_copy);
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_fujin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制到剪切板成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeTheAccountAndSigningInFailsAfterwards() {
        AccountSafeActivity settings = settings();
        String uid = MySelfInfo.getInstance().getId();
        click(settings, R.id.center_logout_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming closes the account: the app returns to LoginChooseActivity, the local session
        // ends and the store clears the account's phone.
        confirm.findViewById(R.id.tv_ok).performClick();

        next(LoginChooseActivity.class);
        assertFalse(MySelfInfo.getInstance().isUserLogin());
        assertNull(app.store.byUid(uid).phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_phone, ME);
        type(login, R.id.login_et_pwd, "123456");
        click(login, R.id.login_cbx_read_protocol);
        click(login, R.id.login_btn);
        // Agreeing in the protocol dialog lets sign-in go ahead, and with the phone cleared the
        // old number and password are refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        settle(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signOutAndTheNextStartShowsSignIn() {
        AccountSafeActivity settings = settings();
        click(settings, R.id.center_logout_details);
        assertTrue(settings.isFinishing());
        next(LoginChooseActivity.class);

        // A new start with no session shows the launcher banner; tapping its text leads to
        // sign-in.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle(() -> launcher.findViewById(R.id.launcher_banner_layout).getVisibility() == View.VISIBLE);
        click(launcher, R.id.launcher_banner_text);
        next(LoginChooseActivity.class);
    }

    @Test
    public void readThePrivacyPolicyAndTheUserAgreement() {
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        assertPage(choose, R.id.login_tv_privacy_protocol, "http://app.example/yinsi.html", "示例隐私政策");
        assertPage(choose, R.id.login_tv_user_protocol, "http://app.example/xieyi.html", "示例用户服务协议");
    }

    @Test
    public void tapTheSplashAdToOpenItsPage() {
        app.signedIn(ME);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The banner's first child is the pager, whose pages appear once the ad data has loaded.
        ViewGroup pager = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.launcher_banner)).getChildAt(0);
        settle(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();

        // The ad address travels to MainActivity as the url extra, and MainActivity then opens
        // WebActivity on it.
        MainActivity main = next(MainActivity.class);
        assertEquals("http://app.example/activity.html", main.getIntent().getStringExtra("url"));
        assertEquals("http://app.example/activity.html", loaded(next(WebActivity.class)));
    }

    @Test
    public void theIdNumberIsCheckedBeforeSubmitting() {
        app.signedIn(ME);
        AccountInfoInputActivity input = Robolectric.buildActivity(AccountInfoInputActivity.class,
                new Intent().putExtra("userRealNameInterface", true)).setup().get();
        type(input, R.id.account_info_input_no, ID);
        // The name is checked first: with a valid ID but no name, the name message appears.
        assertRefused(input, "请输入真实姓名！");
        type(input, R.id.account_info_input_name, "王小雨");
        // Empty, wrong-length and malformed numbers each give the format message; nothing is
        // started and no name is saved.
        for (String bad : new String[]{"", "110105194912310021", "11010519491331002X", "1101051949123100"}) {
            type(input, R.id.account_info_input_no, bad);
            assertRefused(input, "身份证为空或者格式错误！");
        }
        // This number passes the format check but is still refused, with a separate message.
        type(input, R.id.account_info_input_no, "110105194912310011");
        assertRefused(input, "请输入正确的身份证信息！");
        assertNull(app.store.byPhone(ME).realName);
    }

    @Test
    public void phoneNumbersPasswordsAndSmsCodesAreChecked() {
        app.signedIn(ME);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // A seven-digit number is refused on the spot, with no request.
        type(bind, R.id.bind_phone_edit, "1390000");
        click(bind, R.id.bind_send_sim_code);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_phone_edit, "13800000002");
        click(bind, R.id.bind_send_sim_code);
        // A number that already belongs to another account is refused once the server answers.
        settle(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.bind_phone_edit, "13900000009");
        click(bind, R.id.bind_send_sim_code);
        settle(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = app.store.sms("13900000009", 8);
        // Picks a code sure to differ from the real one: if the store's code is 000000 it types
        // 111111, otherwise 000000.
        type(bind, R.id.bind_check_code_edit, code.equals("000000") ? "111111" : "000000");
        type(bind, R.id.bind_password_edit, "abcd");
        type(bind, R.id.bind_password_again_edit, "abce");
        // Mismatched passwords are caught before any request, so the toast is read without settle.
        click(bind, R.id.bind_button);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_password_again_edit, "abcd");
        click(bind, R.id.bind_button);
        // The server refuses the wrong code and the activity stays open.
        settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        ForgetPasswordActivity change = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(change, R.id.forget_password_phone_edit, "13900000009");
        click(change, R.id.forget_password_send_sim_code);
        // The reset screen refuses a number that has no account.
        settle(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theVerificationRowFollowsTheReviewState() {
        Account me = app.store.byPhone(ME);
        me.realNameState = "0";
        // The same intent rebuilds settings after each state change, and reopen waits until the
        // row shows the new state.
        Intent intent = settings().getIntent();
        click(reopen(intent, "待审核"), R.id.center_auth_info);
        // State "0" opens the result page with isAccess false.
        assertFalse(next(AuthenticationResultActivity.class).getIntent().getBooleanExtra("isAccess", true));

        me.realNameState = "2";
        click(reopen(intent, "驳回"), R.id.center_auth_info);
        // State "2" opens the input form with userRealNameInterface false.
        assertFalse(next(AccountInfoInputActivity.class).getIntent().getBooleanExtra("userRealNameInterface", true));

        me.realNameState = "3";
        // State "3" refuses with a toast.
        click(reopen(intent, "永久驳回"), R.id.center_auth_info);
        assertEquals("对不起，您已被永久驳回，不能进行认证！", ShadowToast.getTextOfLatestToast());

        // With the phone cleared in the cached self info, the row asks for a phone binding before
        // the review state is considered.
        MySelfInfo.getInstance().setPhone(null);
        MySelfInfo.getInstance().writeToCache(AppState.context());
        click(reopen(intent, "永久驳回"), R.id.center_auth_info);
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        // With sex "1" in the intent, the verification row is hidden.
        AccountSafeActivity man = Robolectric.buildActivity(AccountSafeActivity.class, new Intent().putExtra("sex", "1")).setup().get();
        assertEquals(View.GONE, man.findViewById(R.id.center_auth_info).getVisibility());
    }

    @Test
    public void anErrorCode4444SignsTheUserOut() {
        MainActivity main = main();
        // Closes the account in the store; the mine tab's next request then fails and signs the
        // user out.
        app.store.close(app.store.byPhone(ME));
        main.findViewById(R.id.main_bottom_layout_mine).performClick();

        next(LoginChooseActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(MySelfInfo.getInstance().isUserLogin());
    }

    @Test
    public void signingInElsewhereSignsTheUserOut() {
        main();
        app.settleRequests();
        // A new session for the same phone ends this one: the app shows its toast and returns to
        // sign-in without any tap.
        app.store.session(ME);

        next(LoginChooseActivity.class);
        assertEquals("登录状态已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(MySelfInfo.getInstance().isUserLogin());
    }

    /** Signed in, the app started, the splash ad skipped: the home screen. */
    private MainActivity main() {
        return app.home(ME);
    }

    /** Mine tab → 设置. */
    private AccountSafeActivity settings() {
        MainActivity main = main();
        main.findViewById(R.id.main_bottom_layout_mine).performClick();
        // Waits until the user info has loaded, shown by a non-null contact, before the settings
        // link is tapped.
        settle(() -> MySelfInfo.getInstance().getContact() != null);
        main.findViewById(R.id.tv_setting).performClick();
        return next(AccountSafeActivity.class);
    }

    /** The settings screen opened again, once it shows the state the server reports. */
    private static AccountSafeActivity reopen(Intent intent, String state) {
        AccountSafeActivity settings = Robolectric.buildActivity(AccountSafeActivity.class, intent).setup().get();
        settle(() -> state.equals(text(settings, R.id.center_auth_info_state)));
        return settings;
    }

    /** The activity the app started last, running. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent[] started = {null};
        // Polls the application's queue of started intents, shared by all activities, and consumes
        // the first one found.
        settle(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static void assertPage(Activity from, int link, String url, String title) {
        click(from, link);
        WebActivity web = next(WebActivity.class);
        assertEquals(url, loaded(web));
        assertEquals(title, text(web, R.id.title_center_title));
    }

    /** The address the page was asked to load. */
    private static String loaded(WebActivity web) {
        // Reads the last URL given to the WebView, not a page that was actually fetched.
        return shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl();
    }

    private static void assertRefused(AccountInfoInputActivity input, String message) {
        click(input, R.id.account_info_input_next);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the refusal started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps an ID photo slot; the camera writes its picture; the upload finishes. */
    private static void photo(InfoUpActivity up, int slot) throws Exception {
        // Counting toasts before the tap lets the wait below spot the toast from this upload
        // alone.
        int toasts = ShadowToast.shownToastCount();
        click(up, slot);
        Intent camera = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app's capture file sits under images/test; any empty file there is filled from a
        // stub PNG, as a camera would write it.
        File dir = new File(FileUtils.getCommonFileDirPath(up), "images/test");
        for (File f : dir.listFiles()) {
            if (f.length() == 0) Files.copy(new File("stubs/server/files/face1.png").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The result carries no data, so the app reads the file it handed to the camera.
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
        settle(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
