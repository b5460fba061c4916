/*
 * Drives the sign-in, sign-up, password-reset and profile screens under Robolectric by clicking
 * their views and typing into their fields. It then checks toasts, started activities, the
 * accounts in app.store and the cached MySelfInfo. Screens are reached as a user reaches them:
 * chooser() builds the chooser, loginScreen() follows its phone button, and each next activity is
 * built from the intent the previous one started. Scheduled work runs through AppState.settle
 * until a toast, a finish or a started activity appears, or through settleFor when nothing should
 * happen. shownChooser links chooser() to signOut(), so signOut needs a chooser shown earlier in
 * the same test.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.LauncherActivity;
import com.welvodor.fujin.activity.LoginChooseActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.PerfectInfoActivity;
import com.welvodor.fujin.refactor.login.ForgetPwdActivity;
import com.welvodor.fujin.refactor.login.LoginActivity;
import com.welvodor.fujin.refactor.login.RegisterActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Account;
import ll.lib.live.MySelfInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 4-11: one-tap, WeChat, QQ and Weibo sign-in, phone and password sign-in, registering with an
 * SMS code, resetting a forgotten password, completing the profile after sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Number the tests treat as an existing account: it signs in with password 123456, carries the
     * nickname 小雨 and is refused as already registered.
     */
    private static final String PHONE = "13800000001";
    /**
     * Number with no account when a test starts: registering it succeeds, a reset for it is
     * refused, and one-tap with it ends on the profile form with an account then stored under it.
     */
    private static final String NEW_PHONE = "13900000009";

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own AppState
     * rule; its store is where accounts, passwords and sent SMS codes are read back.
     */
    @Rule
    public final AppState app = new AppState();
    /**
     * Controller of the chooser built last by chooser(); signOut() destroys it before checking
     * which screen is started next.
     */
    private ActivityController<LoginChooseActivity> shownChooser;

    @Test
    public void oneTapSignsInTheAccountOfTheSimNumberOrFallsBack() {
        LoginChooseActivity choose = chooser();
        choose.findViewById(R.id.layout_onekey).performClick();
        // With no line number on the SIM, one-tap must start nothing and keep the chooser open; a
        // fixed settle is used because there is no event to wait for.
        AppState.settleFor(300);
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertFalse(choose.isFinishing());

        // Once the SIM reports PHONE, the same button signs into that number's existing account
        // and opens the main screen.
        shadowOf(AppState.context().getSystemService(TelephonyManager.class)).setLine1Number(PHONE);
        choose.findViewById(R.id.layout_onekey).performClick();
        assertStartedAfterSettle(choose, MainActivity.class);
        assertEquals(app.store.byPhone(PHONE).uid, MySelfInfo.getInstance().getId());

        signOut();
        // A number with no account sends one-tap to the profile form instead, and the store then
        // holds an account for it whose uid is the signed-in one.
        shadowOf(AppState.context().getSystemService(TelephonyManager.class)).setLine1Number(NEW_PHONE);
        LoginChooseActivity again = chooser();
        again.findViewById(R.id.layout_onekey).performClick();
        assertStartedAfterSettle(again, PerfectInfoActivity.class);
        assertEquals(app.store.byPhone(NEW_PHONE).uid, MySelfInfo.getInstance().getId());
    }

    @Test
    public void weChatSignInReachesTheSameAccountAgainOrReportsTheMissingApp() {
        LoginChooseActivity choose = chooser();
        choose.findViewById(R.id.layout_wx).performClick();
        assertEquals("未装微信客户端", ShadowToast.getTextOfLatestToast());

        // Installing the client package lets the button sign in; signing in again after signing
        // out must give the same uid, so the third-party id is matched to the earlier account
        // rather than creating another.
        install("com.tencent.mm");
        String uid = signInWith(chooser(), R.id.layout_wx);
        // Accounts from this button carry a third-party id with the 1: prefix; the QQ test expects
        // 2:UID_ and the Weibo test 3:.
        assertTrue(app.store.byUid(uid).thirdId.startsWith("1:"));
        signOut();
        assertEquals(uid, signInWith(chooser(), R.id.layout_wx));
    }

    @Test
    public void qqSignInLooksUpTheUnionidAndReachesTheSameAccountAgain() {
        LoginChooseActivity choose = chooser();
        choose.findViewById(R.id.layout_qq).performClick();
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mobileqq");
        // The QQ sign-in runs with both storage permissions already granted, and the stored
        // third-party id is expected in the 2:UID_ form the unionid lookup gives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        String uid = signInWith(chooser(), R.id.layout_qq);
        assertTrue(app.store.byUid(uid).thirdId.startsWith("2:UID_"));
        signOut();
        assertEquals(uid, signInWith(chooser(), R.id.layout_qq));
    }

    @Test
    public void weiboSignInOpensMainOrReportsTheMissingApp() {
        // Weibo sign-in starts from the phone sign-in screen, where the agreement box is checked
        // first and the installed-package check second.
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_wb_button).performClick();
        assertEquals("请先同意《隐私政策》和《服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.login_cbx_read_protocol)).setChecked(true);
        login.findViewById(R.id.login_wb_button).performClick();
        assertEquals("未安装新浪微博客户端", ShadowToast.getTextOfLatestToast());

        install("com.sina.weibo");
        login.findViewById(R.id.login_wb_button).performClick();
        assertStartedAfterSettle(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The account is found by the signed-in uid since no phone is involved; its nickname is
        // expected to start with 微博用户.
        Account me = app.store.byUid(MySelfInfo.getInstance().getId());
        assertTrue(me.thirdId.startsWith("3:"));
        assertTrue(me.nickname.startsWith("微博用户"));
    }

    @Test
    public void phoneSignInOpensMainWithTheProfileCached() {
        // signIn ticks the agreement and accepts the confirmation dialog; the cached profile must
        // then match PHONE's stored account.
        LoginActivity login = signIn(PHONE, "123456");
        assertStartedAfterSettle(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        MySelfInfo me = MySelfInfo.getInstance();
        assertEquals(app.store.byPhone(PHONE).uid, me.getId());
        assertEquals("小雨", me.getNickName());
        assertTrue(me.isUserLogin());
    }

    @Test
    public void signInIsRefusedForIncompleteFieldsOrAWrongPassword() {
        LoginActivity login = loginScreen();
        // The button stays disabled until both fields hold text, whatever that text is: a
        // seven-digit phone with a password enables it.
        type(login, R.id.login_et_phone, PHONE);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.login_et_phone, "1380000");
        type(login, R.id.login_et_pwd, "123456");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        // Checks run in a fixed order and stop at the first failure: phone format, then password
        // length 4 to 20 (123 has 3), then the agreement box; while the box is unticked no dialog
        // is shown.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, PHONE);
        type(login, R.id.login_et_pwd, "123");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入长度为4-20字符的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_pwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请先同意《隐私政策》和《服务协议》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((CheckBox) login.findViewById(R.id.login_cbx_read_protocol)).setChecked(true);
        // With the box ticked a confirmation dialog appears; declining it unticks the box again
        // and no sign-in follows.
        login.findViewById(R.id.login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertFalse(((CheckBox) login.findViewById(R.id.login_cbx_read_protocol)).isChecked());
        AppState.settleFor(300);
        assertFalse(MySelfInfo.getInstance().isUserLogin());

        // A wrong password runs the whole flow, so the refusal toast is awaited before checking
        // that nobody is signed in.
        signIn(PHONE, "654321");
        AppState.settle(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MySelfInfo.getInstance().isUserLogin());
    }

    @Test
    public void registerWithAnSmsCodeOpensTheProfileForm() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_tv_register).performClick();
        // RegisterActivity is built from the intent the login screen started, as following its
        // register link would.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Passing null for the code makes register send the SMS and read the code back from the
        // store.
        register(register, NEW_PHONE, null, "abcd1234", "abcd1234");

        assertStartedAfterSettle(register, PerfectInfoActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Account created = app.store.byPhone(NEW_PHONE);
        // The password is expected to be stored exactly as typed.
        assertEquals("abcd1234", created.password);
        assertEquals(created.uid, MySelfInfo.getInstance().getId());
    }

    @Test
    public void registerIsRefusedForATakenPhoneAWrongCodeOrUnequalPasswords() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_et_phone, PHONE);
        register.findViewById(R.id.register_btn_send_sms).performClick();
        // A taken number is refused when the code is requested, so no SMS for it is recorded.
        AppState.settle(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.store.sms(PHONE, 6));

        // Giving 000000 skips sending; the password mismatch is asserted right after submit with
        // no settle, so it is caught before anything is sent.
        register(register, NEW_PHONE, "000000", "abcd1234", "abcd123");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // With the passwords matched, the wrong code is refused: no account is made for NEW_PHONE
        // and no screen is opened.
        type(register, R.id.register_et_re_pwd, "abcd1234");
        register.findViewById(R.id.register_btn).performClick();
        AppState.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.store.byPhone(NEW_PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_tv_forget_pwd).performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Success shows as the screen finishing, after which the toast tells the user to sign in
        // again.
        resetPassword(forget, null);
        AppState.settle(forget::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

        // Each signIn builds a fresh chooser and login screen; the old password 123456 must now
        // fail and the new 654321 must open the main screen.
        signIn(PHONE, "123456");
        AppState.settle(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertStartedAfterSettle(signIn(PHONE, "654321"), MainActivity.class);
    }

    @Test
    public void resetIsRefusedForAnUnknownPhoneOrAWrongCode() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Requesting a code for a number with no account is refused.
        type(forget, R.id.forget_pwd_et_phone, NEW_PHONE);
        forget.findViewById(R.id.forget_pwd_btn_send_sms).performClick();
        AppState.settle(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // resetPassword types PHONE over NEW_PHONE, so the wrong code is tried on a real account,
        // whose password must stay 123456 while the screen stays open.
        resetPassword(forget, "000000");
        AppState.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        assertEquals("123456", app.store.byPhone(PHONE).password);
    }

    @Test
    public void completedProfileIsSavedAndTheLauncherOpensMain() {
        // Starts signed in as another stored account so the profile form has a user to fill in.
        app.signedIn("13800000004");
        PerfectInfoActivity form = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        form.findViewById(R.id.perfect_info_nickname_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_dialog_edit)).setText("山山");
        edit.findViewById(R.id.dialog_sure).performClick();
        form.findViewById(R.id.perfect_info_city_layout).performClick();
        // The city picker is a popup shown on the application; confirming keeps its default
        // choice, so the city is read back from the form rather than fixed in the test.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        String city = ((TextView) form.findViewById(R.id.perfect_info_city)).getText().toString();
        // Picking woman must bring the tip naming 女 as unchangeable after submit, and is stored as
        // sex 0.
        form.findViewById(R.id.perfect_info_radio_woman).performClick();
        form.findViewById(R.id.perfect_info_sure).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("性别:女 提交后将不可修改", ((TextView) tip.findViewById(R.id.dialog_tip_content)).getText().toString());
        tip.findViewById(R.id.dialog_tip_submit).performClick();

        // Submitting starts the launcher rather than the main screen; the saved nickname, city and
        // sex are then checked in the store.
        Intent launcher = startedAfterSettle(form);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        Account me = app.store.byPhone("13800000004");
        assertEquals("山山", me.nickname);
        assertEquals(city, me.address);
        assertEquals("0", me.sex);
        // Built from the started intent; once its banner text is shown, clicking it opens the main
        // screen.
        LauncherActivity start = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        AppState.settle(() -> start.findViewById(R.id.launcher_banner_text).isShown());
        start.findViewById(R.id.launcher_banner_text).performClick();
        assertStartedAfterSettle(start, MainActivity.class);
    }

    @Test
    public void avatarPickedOnTheProfileFormIsUploaded() throws Exception {
        app.signedIn("13800000004");
        // Camera and storage permissions are granted up front for the avatar menu's choices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        PerfectInfoActivity form = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        form.findViewById(R.id.perfect_info_face_layout).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_dialog_recycler);
        // The dialog's RecyclerView is measured and laid out by hand so view holders exist, since
        // findViewHolderForAdapterPosition returns null for positions never laid out; position 1
        // is the item that starts an ACTION_PICK.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 800);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A PNG from stubs/server/files, resolved against the working directory, is copied into
        // the cache so the returned Uri points at a readable file.
        File picture = new File(form.getCacheDir(), "face.png");
        Files.write(picture.toPath(), Files.readAllBytes(new File("stubs/server/files/face1.png").toPath()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // faceUrl is read before the main looper is advanced, so it holds the value from before
        // the upload; the looper is then idled 200 ms and settled until the 修改成功 toast.
        String before = app.store.byPhone("13800000004").faceUrl;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppState.settle(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored face URL must have changed, and the cached profile must hold the same new
        // value.
        assertNotEquals(before, app.store.byPhone("13800000004").faceUrl);
        assertEquals(app.store.byPhone("13800000004").faceUrl, MySelfInfo.getInstance().getFaceUrl());
    }

    /** The chooser as the start leaves it for a user who is not signed in, agreement ticked. */
    private LoginChooseActivity chooser() {
        // The stored privacy-agreement flag and the granted Mob policy put the chooser past any
        // first-run prompt.
        Hawk.put("agree_privacy_policy_key", true);
        MobSDK.submitPolicyGrantResult(true);
        // A new controller is built on each call and replaces shownChooser, so signOut destroys
        // only the latest.
        shownChooser = Robolectric.buildActivity(LoginChooseActivity.class).setup();
        LoginChooseActivity choose = shownChooser.get();
        // Clicking one-tap before ticking proves the box starts unticked; after the refusal toast
        // the box is ticked for the caller.
        choose.findViewById(R.id.layout_onekey).performClick();
        assertEquals("请先同意《隐私政策》和《服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) choose.findViewById(R.id.login_cbx_read_protocol)).setChecked(true);
        return choose;
    }

    /** Signs out as 设置 → 退出登录 does: the screens close and the chooser opens again. */
    private void signOut() {
        // The chooser intent is read from the application's shadow, not an activity's, since the
        // logout call starts it from the application context.
        AppManager.getAppManager().logout(AppState.context(), false);
        shownChooser.destroy();
        assertEquals(LoginChooseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The phone sign-in screen, as the chooser's 手机号登录 opens it. */
    private LoginActivity loginScreen() {
        LoginChooseActivity choose = chooser();
        choose.findViewById(R.id.layout_mobile).performClick();
        // Built from the intent the chooser started, so any extras it set reach the login screen.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    /** Fills in phone and password, ticks the agreement and agrees to the dialog shown before the sign-in. */
    private LoginActivity signIn(String phone, String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_pwd, password);
        ((CheckBox) login.findViewById(R.id.login_cbx_read_protocol)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        // Accepting the dialog sends the sign-in; the outcome is not awaited here, so callers
        // settle for the toast or started screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        return login;
    }

    /** Sends the code, then fills in the form with the code the SMS brought (or the one given) and submits. */
    private void register(RegisterActivity register, String phone, String code, String password, String again) {
        type(register, R.id.register_et_phone, phone);
        // With no code given, the SMS is sent first and the code is read from the store for this
        // phone once the send toast appears.
        if (code == null) {
            register.findViewById(R.id.register_btn_send_sms).performClick();
            AppState.settle(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            code = app.store.sms(phone, 6);
        }
        type(register, R.id.register_et_code, code);
        type(register, R.id.register_et_pwd, password);
        type(register, R.id.register_et_re_pwd, again);
        ((CheckBox) register.findViewById(R.id.login_cbx_read_protocol)).setChecked(true);
        // Submission is not awaited; callers check the toast or the started screen.
        register.findViewById(R.id.register_btn).performClick();
    }

    /** Resets PHONE's password to 654321 with the code the SMS brought (or the one given). */
    private void resetPassword(ForgetPwdActivity forget, String code) {
        type(forget, R.id.forget_pwd_et_phone, PHONE);
        // As in register, a null code means sending first; here the store is queried with 7 where
        // registering passes 6.
        if (code == null) {
            forget.findViewById(R.id.forget_pwd_btn_send_sms).performClick();
            AppState.settle(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            code = app.store.sms(PHONE, 7);
        }
        type(forget, R.id.forget_pwd_et_code, code);
        type(forget, R.id.forget_pwd_et_pwd, "654321");
        type(forget, R.id.forget_pwd_et_re_pwd, "654321");
        // Not awaited; callers settle on the screen finishing or on a toast.
        forget.findViewById(R.id.forget_pwd_btn).performClick();
    }

    /** Signs in from the chooser with a third-party button; returns the account's uid once home opens. */
    private static String signInWith(LoginChooseActivity choose, int button) {
        // Waits for the main screen, then takes the uid from the cached profile.
        choose.findViewById(button).performClick();
        assertStartedAfterSettle(choose, MainActivity.class);
        return MySelfInfo.getInstance().getId();
    }

    /**
     * setText fires the field's TextWatchers at once, so state that follows the text updates
     * without settling.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Registers a PackageInfo holding only the package name with the shadow package manager, so
     * checks for that client find it installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppState.context().getPackageManager()).installPackage(info);
    }

    private static void assertStarted(Activity from, Class<?> next) {
        assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertStartedAfterSettle(Activity from, Class<?> next) {
        assertEquals(next.getName(), startedAfterSettle(from).getComponent().getClassName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the polled value is kept inside the
     * condition; calling it again after settle would miss it. A lambda cannot assign a local,
     * hence the one-element array.
     */
    private static Intent startedAfterSettle(Activity from) {
        Intent[] next = new Intent[1];
        AppState.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
