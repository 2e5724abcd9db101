package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.ui.EditNicknameActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.OnlyOneLoginActivity;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.PersonalCenterSettingActivity;
import com.albetia.apartmentmeet.ui.user.ForgetPwdVerifyPhoneActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.ui.user.RegisterPwdActivity;
import com.albetia.apartmentmeet.ui.user.RegisterVerifyCodeActivity;
import com.albetia.apartmentmeet.rong.RongHelpService;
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

/** Jobs 4 to 9: log in, third-party log in, register, reset the password, log out and the kick, edit the profile. */
public class AccountTest extends AppTest {

    @Test
    public void phoneLoginOpensMainActivity() throws Exception {
        LoginModel user = login("13800000004");
        File head = File.createTempFile("head", ".jpg");
        Files.write(head.toPath(), new byte[]{1, 2, 3});
        ZsjDataManager.editUserInfo(user.getUser_id(), "1", "", head.getPath());
        ZsjDataManager.editUserInfo(user.getUser_id(), "2", "Ann", "");
        UserInfoUtils.resetUserInfo(context());
        Activity login = start(LoginActivity.class);
        type(login, R.id.et_login_name, "13800000004");
        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.tv_login_login).performClick();
        await(login::isFinishing);
        assertTrue(UserInfoUtils.isLogin(login));
        assertEquals(user.getUser_id(), UserInfoUtils.getUserId(login));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqCancelsAndWeChatIsNotInstalled() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_qq_login).performClick();
        await(() -> login.getString(R.string.cancel_login).equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.tv_wechat_login).performClick();
        assertEquals(login.getString(R.string.please_install_the_wechat_application_first), ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCode() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_login_register).performClick();
        Activity code = start(RegisterVerifyCodeActivity.class, nextStartedActivity());
        type(code, R.id.et_register_phone, "13800000006");
        code.findViewById(R.id.tv_register_get_verify_code).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        type(code, R.id.et_register_verify_code, server.lastVerifyCode("13800000006"));
        code.findViewById(R.id.tv_register_next_step).performClick();
        Activity pwd = start(RegisterPwdActivity.class, nextStartedActivity());
        type(pwd, R.id.et_register_set_pwd, "abc123");
        pwd.findViewById(R.id.tv_register).performClick();
        Intent back = awaitStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("13800000006", back.getStringExtra("login_name"));
        assertLoginCode(100, "13800000006", "abc123");
    }

    @Test
    public void forgottenPasswordIsReset() {
        login("13800000007");
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity verify = start(ForgetPwdVerifyPhoneActivity.class, nextStartedActivity());
        type(verify, R.id.et_forget_pwd_phone, "13800000007");
        verify.findViewById(R.id.tv_forget_pwd_get_verify_code).performClick();
        await(() -> server.lastVerifyCode("13800000007") != null && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        type(verify, R.id.et_forget_pwd_verify_code, server.lastVerifyCode("13800000007"));
        verify.findViewById(R.id.tv_forget_pwd_next_step).performClick();
        Activity pwd = start(RegisterPwdActivity.class, nextStartedActivity());
        type(pwd, R.id.et_register_set_pwd, "new456");
        pwd.findViewById(R.id.tv_register).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertLoginCode(102, "13800000007", "123456");
        assertLoginCode(100, "13800000007", "new456");
    }

    @Test
    public void loginAndRegisterChecksTheirInput() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_login_login).performClick();
        assertToast(login, R.string.input_phone);
        type(login, R.id.et_login_name, "1380000000");
        login.findViewById(R.id.tv_login_login).performClick();
        assertToast(login, R.string.input_correct_phone);
        type(login, R.id.et_login_name, "13800000000");
        login.findViewById(R.id.tv_login_login).performClick();
        assertToast(login, R.string.input_password);
        Activity code = start(RegisterVerifyCodeActivity.class);
        type(code, R.id.et_register_phone, "23800000000");
        code.findViewById(R.id.tv_register_get_verify_code).performClick();
        assertToast(code, R.string.input_correct_phone);
        code.findViewById(R.id.tv_register_next_step).performClick();
        assertToast(code, R.string.first_get_verify_code);
        type(code, R.id.et_register_phone, "13800000008");
        code.findViewById(R.id.tv_register_get_verify_code).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        code.findViewById(R.id.tv_register_next_step).performClick();
        assertToast(code, R.string.verification_code_not_empty);
        Activity pwd = start(RegisterPwdActivity.class, new Intent(context(), RegisterPwdActivity.class).putExtra("type", "0"));
        pwd.findViewById(R.id.tv_register).performClick();
        assertToast(pwd, R.string.input_password);
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void logoutFromSettings() {
        login("13800000018");
        Activity settings = start(PersonalCenterSettingActivity.class);
        settings.findViewById(R.id.tv_setting_exit_login).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(android.R.string.ok));
        await(settings::isFinishing);
        assertFalse(UserInfoUtils.isLogin(settings));
        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void loginOnAnotherDeviceSendsUserToOnlyOneLogin() throws Exception {
        login("13800000028");
        Robolectric.buildService(RongHelpService.class).create().startCommand(0, 1);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        Field listener = RongIMClient.class.getDeclaredField("connectionStatusListener");
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(RongIMClient.getInstance()))
                .onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertFalse(UserInfoUtils.isLogin(context()));
        Activity kicked = start(OnlyOneLoginActivity.class, nextStartedActivity());
        kicked.findViewById(R.id.tv_only_one_login_sure).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editNicknameFromPersonInfo() {
        LoginModel user = login("13800000009");
        Activity info = start(PersonInfoActivity.class);
        await(() -> texts(info).contains(info.getString(R.string.yu_jian_hao) + user.getYujian_num()));
        click(info, info.getString(R.string.yu_jian_hao) + user.getYujian_num());
        Intent intent = nextStartedActivity();
        assertEquals(EditNicknameActivity.class.getName(), intent.getComponent().getClassName());
        Activity edit = start(EditNicknameActivity.class, intent);
        type(edit, R.id.et_person_info_nickname, "12345");
        edit.findViewById(R.id.tv_person_info_edit_nickname).performClick();
        assertToast(edit, R.string.yujian_num_first_a);
        type(edit, R.id.et_person_info_nickname, "rose_2024");
        edit.findViewById(R.id.tv_person_info_edit_nickname).performClick();
        await(edit::isFinishing);
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertShows(info, info.getString(R.string.yu_jian_hao) + "rose_2024");
        assertEquals("rose_2024", JsonParse.getResult(ZsjDataManager.getUserInfo(user.getUser_id()), "result", "yujian_num"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertToast(Activity activity, int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    private static void assertLoginCode(int code, String phone, String password) {
        assertEquals(code, JsonParse.getResponceCode(ZsjDataManager.getLoginResult("", "", "", "", "", "1", "0", "", password, phone)));
    }
}
