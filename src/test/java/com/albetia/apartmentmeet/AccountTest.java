/*
 * Robolectric tests that drive the account screens as a user would, typing into fields and
 * clicking views, then checking the toasts, login state, started activities and server answers
 * that follow. Accounts set up by login answer to the password 123456, which the tests rely on.
 * assertLoginCode asks the server directly through ZsjDataManager.getLoginResult, so a password
 * change is confirmed without going through the UI. Each test uses a different phone number, so no
 * test depends on an account another test changed.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.ui.AccountAndSafeActivity;
import com.albetia.apartmentmeet.ui.EditNicknameActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.OnlyOneLoginActivity;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.PersonalCenterSettingActivity;
import com.albetia.apartmentmeet.ui.UpdateLoginPasswordActivity;
import com.albetia.apartmentmeet.ui.user.ForgetPwdVerifyPhoneActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.ui.user.RegisterPwdActivity;
import com.albetia.apartmentmeet.ui.user.RegisterVerifyCodeActivity;
import com.albetia.apartmentmeet.rong.RongHelpService;
import com.albetia.apartmentmeet.third.activity.CompleteUserInfoActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, third-party log in, register, reset the password, log out and the kick, edit the profile. */
public class AccountTest extends AppTest {

    @Test
    public void phoneLoginOpensMainActivity() throws Exception {
        // For this account 654321 is the wrong password and 123456 the right one.
        LoginModel user = login("13800000004");
        // Gives the account a head image (type "1", a three-byte temp file) and a nickname (type
        // "2"), so the login below goes straight to MainActivity instead of
        // CompleteUserInfoActivity as in accountWithoutHeadImageMustCompleteItsProfile.
        File head = File.createTempFile("head", ".jpg");
        Files.write(head.toPath(), new byte[]{1, 2, 3});
        ZsjDataManager.editUserInfo(user.getUser_id(), "1", "", head.getPath());
        ZsjDataManager.editUserInfo(user.getUser_id(), "2", "Ann", "");
        // Clears the locally stored user, so the app starts logged out although login() signed in.
        UserInfoUtils.resetUserInfo(context());
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_mine));
        // The follow entry on the Mine tab, tapped while logged out, must lead to LoginActivity.
        click(main, R.id.ll_user_center_follow);
        Activity login = startNext(LoginActivity.class);
        type(login, R.id.et_login_name, "13800000004");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.tv_login_login);
        // Waits for the wrong-password toast text; the user must still be logged out after it.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoUtils.isLogin(login));
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login_login);
        await(login::isFinishing);
        assertTrue(UserInfoUtils.isLogin(login));
        assertEquals(user.getUser_id(), UserInfoUtils.getUserId(login));
        // A successful login finishes LoginActivity and starts MainActivity as the next screen.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqCancelsAndWeChatIsNotInstalled() {
        // QQ login ends in the cancel_login toast and WeChat reports the app missing; neither logs
        // the user in or closes the login screen.
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_qq_login);
        await(() -> login.getString(R.string.cancel_login).equals(ShadowToast.getTextOfLatestToast()));
        click(login, R.id.tv_wechat_login);
        assertEquals(login.getString(R.string.please_install_the_wechat_application_first), ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountWithoutHeadImageMustCompleteItsProfile() {
        // This account has no head image, so a correct password leads to CompleteUserInfoActivity,
        // where confirming without one only shows upload_head_hint and leaves the user logged out.
        login("13800000005");
        UserInfoUtils.resetUserInfo(context());
        Activity login = start(LoginActivity.class);
        type(login, R.id.et_login_name, "13800000005");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login_login);
        Activity complete = startNext(CompleteUserInfoActivity.class);
        click(complete, R.id.tv_cui_sure);
        assertToast(R.string.upload_head_hint);
        assertFalse(UserInfoUtils.isLogin(complete));
    }

    @Test
    public void registerWithTheSmsCode() {
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_login_register);
        Activity code = startNext(RegisterVerifyCodeActivity.class);
        type(code, R.id.et_register_phone, "13800000006");
        click(code, R.id.tv_register_get_verify_code);
        // Waits for the toast that reports the code was sent, then types the code the test server
        // recorded for this phone.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        type(code, R.id.et_register_verify_code, server.lastVerifyCode("13800000006"));
        click(code, R.id.tv_register_next_step);
        Activity pwd = startNext(RegisterPwdActivity.class);
        type(pwd, R.id.et_register_set_pwd, "abc123");
        click(pwd, R.id.tv_register);
        // Registration ends back on LoginActivity with the new phone passed in the login_name
        // extra.
        assertEquals("13800000006", startNext(LoginActivity.class).getIntent().getStringExtra("login_name"));
        // 100 is the server's success code, here for the newly set password.
        assertLoginCode(100, "13800000006", "abc123");
    }

    @Test
    public void forgottenPasswordIsReset() {
        login("13800000007");
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        Activity verify = startNext(ForgetPwdVerifyPhoneActivity.class);
        type(verify, R.id.et_forget_pwd_phone, "13800000007");
        click(verify, R.id.tv_forget_pwd_get_verify_code);
        // Waits for both the recorded code and the toast, since the code must exist on the server
        // before it can be typed.
        await(() -> server.lastVerifyCode("13800000007") != null && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        type(verify, R.id.et_forget_pwd_verify_code, server.lastVerifyCode("13800000007"));
        click(verify, R.id.tv_forget_pwd_next_step);
        Activity pwd = startNext(RegisterPwdActivity.class);
        type(pwd, R.id.et_register_set_pwd, "new456");
        click(pwd, R.id.tv_register);
        startNext(LoginActivity.class);
        // 102 for the old password and 100 for the new one show the reset replaced it.
        assertLoginCode(102, "13800000007", "123456");
        assertLoginCode(100, "13800000007", "new456");
    }

    @Test
    public void loginAndRegisterChecksTheirInput() {
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_login_login);
        assertToast(R.string.input_phone);
        // Ten digits fail the phone check; the eleven-digit number that follows passes it, so the
        // next missing field, the password, is reported.
        type(login, R.id.et_login_name, "1380000000");
        click(login, R.id.tv_login_login);
        assertToast(R.string.input_correct_phone);
        type(login, R.id.et_login_name, "13800000000");
        click(login, R.id.tv_login_login);
        assertToast(R.string.input_password);
        Activity code = start(RegisterVerifyCodeActivity.class);
        // An eleven-digit number starting with 2 is still rejected as a phone.
        type(code, R.id.et_register_phone, "23800000000");
        click(code, R.id.tv_register_get_verify_code);
        assertToast(R.string.input_correct_phone);
        // Going on before any code was requested reports first_get_verify_code.
        click(code, R.id.tv_register_next_step);
        assertToast(R.string.first_get_verify_code);
        type(code, R.id.et_register_phone, "13800000008");
        click(code, R.id.tv_register_get_verify_code);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        // Once a code is sent, an empty code field is the next error.
        click(code, R.id.tv_register_next_step);
        assertToast(R.string.verification_code_not_empty);
        // Opened directly with type "0"; an empty password is rejected there too.
        Activity pwd = start(RegisterPwdActivity.class, new Intent(context(), RegisterPwdActivity.class).putExtra("type", "0"));
        click(pwd, R.id.tv_register);
        assertToast(R.string.input_password);
        // None of the rejected inputs started another screen.
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void logoutFromSettings() {
        login("13800000018");
        Activity settings = start(PersonalCenterSettingActivity.class);
        click(settings, R.id.tv_setting_exit_login);
        // Confirms the logout dialog by clicking the view showing the OK text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(android.R.string.ok));
        await(settings::isFinishing);
        assertFalse(UserInfoUtils.isLogin(settings));
        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes MainActivity start a fresh task, so no screen of the
        // logged-in session stays on the back stack.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void loginOnAnotherDeviceSendsUserToOnlyOneLogin() throws Exception {
        login("13800000028");
        // Starting the IM service connects the logged-in user; the check below makes sure it is
        // CONNECTED before the kick is simulated.
        Robolectric.buildService(RongHelpService.class).create().startCommand(0, 1);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        // The listener RongIMClient holds is read by reflection and fired with
        // KICKED_OFFLINE_BY_OTHER_CLIENT, as if another device had logged in.
        Field listener = RongIMClient.class.getDeclaredField("connectionStatusListener");
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(RongIMClient.getInstance()))
                .onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // The kick logs the user out locally and opens OnlyOneLoginActivity, whose confirm button
        // leads to LoginActivity.
        assertFalse(UserInfoUtils.isLogin(context()));
        Activity kicked = startNext(OnlyOneLoginActivity.class);
        click(kicked, R.id.tv_only_one_login_sure);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editMeetNumberFromPersonInfo() {
        LoginModel user = login("13800000009");
        Activity info = start(PersonInfoActivity.class);
        // The row label is the yu_jian_hao text followed by the current number; await lets the
        // profile load first.
        await(() -> texts(info).contains(info.getString(R.string.yu_jian_hao) + user.getYujian_num()));
        click(info, info.getString(R.string.yu_jian_hao) + user.getYujian_num());
        Activity edit = startNext(EditNicknameActivity.class);
        type(edit, R.id.et_person_info_nickname, "12345");
        click(edit, R.id.tv_person_info_edit_nickname);
        // 12345 is refused with the yujian_num_first_a toast; the next value is accepted and
        // finishes the screen.
        assertToast(R.string.yujian_num_first_a);
        type(edit, R.id.et_person_info_nickname, "rose_2024");
        click(edit, R.id.tv_person_info_edit_nickname);
        await(edit::isFinishing);
        // Robolectric does not hand results between activities by itself, so the edit screen's
        // result intent is delivered by hand; the row and the server must then both show the new
        // value.
        shadowOf(info).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertShows(info, info.getString(R.string.yu_jian_hao) + "rose_2024");
        assertEquals("rose_2024", JsonParse.getResult(ZsjDataManager.getUserInfo(user.getUser_id()), "result", "yujian_num"));
    }

    @Test
    public void changeLoginPasswordInAccountAndSafety() {
        login("13800000019");
        Activity safety = start(AccountAndSafeActivity.class);
        click(safety, R.id.tv_update_login_password);
        Activity change = startNext(UpdateLoginPasswordActivity.class);
        typeHint(change, change.getString(R.string.update_login_pwd_old_hint), "123456");
        typeHint(change, change.getString(R.string.update_login_pwd_new_hint), "pass99");
        typeHint(change, change.getString(R.string.input_confirm_password), "pass98");
        click(change, change.getString(R.string.sure));
        // Mismatched new and confirm passwords stop at input_password_differ; the matching retry
        // finishes the screen and the server then accepts pass99.
        assertToast(R.string.input_password_differ);
        typeHint(change, change.getString(R.string.input_confirm_password), "pass99");
        click(change, change.getString(R.string.sure));
        await(change::isFinishing);
        assertLoginCode(100, "13800000019", "pass99");
    }

    /**
     * Sets the text of every focusable EditText whose hint equals the given one; several matches
     * all get it, and no match changes nothing, leaving a later assertion to fail.
     */
    private static void typeHint(Activity activity, String hint, String text) {
        for (View field : activity.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN)) {
            if (field instanceof EditText && hint.equals(String.valueOf(((EditText) field).getHint()))) {
                ((EditText) field).setText(text);
            }
        }
    }

    /**
     * Calls the login endpoint directly and compares its response code; only the phone and
     * password vary, the other arguments stay fixed.
     */
    private static void assertLoginCode(int code, String phone, String password) {
        assertEquals(code, JsonParse.getResponceCode(ZsjDataManager.getLoginResult("", "", "", "", "", "1", "0", "", password, phone)));
    }
}
