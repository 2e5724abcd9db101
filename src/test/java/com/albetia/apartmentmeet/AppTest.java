package com.albetia.apartmentmeet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server stand-in, a logged-in user, and waiting for the app's background threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandinServer server;
    /**
     * Indexed by digit value: '7' - '0' = 7 picks tv_psw_7.
     */
    private static final int[] DIGITS = {R.id.tv_psw_0, R.id.tv_psw_1, R.id.tv_psw_2, R.id.tv_psw_3, R.id.tv_psw_4,
            R.id.tv_psw_5, R.id.tv_psw_6, R.id.tv_psw_7, R.id.tv_psw_8, R.id.tv_psw_9};

    @BeforeClass
    public static void startServer() {
        server = StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the app loads its data on threads and answers through handlers). */
    protected static void await(BooleanSupplier condition) {
        // 400 rounds with a 25 ms sleep: about 10 seconds plus idle time before the test fails.
        for (int i = 0; i < 400; i++) {
            // Runs the messages posted to the main looper, so answers that app threads post
            // through handlers arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The failure lists the texts of every window, to show which screen the app is stuck on.
        ShadowWindowManagerImpl windows = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        throw new AssertionError("timed out; the windows show " + windows.getViews().stream().map(AppTest::texts).collect(Collectors.toList()));
    }

    /** Registers the phone with the server's verify code and logs in through the app's data manager, as LoginActivity does. */
    protected static LoginModel login(String phone) {
        // Register then log in; every account made here has the password 123456, which the tests
        // rely on.
        ZsjDataManager.getVerificationCode("1", phone);
        String code = server.lastVerifyCode(phone);
        ZsjDataManager.userRegister("", "0", code, "123456", phone);
        String result = ZsjDataManager.getLoginResult("", "", "", "", "", "1", "0", "", "123456", phone);
        // The test fails here unless the server answers 100.
        assertEquals(100, JsonParse.getResponceCode(result));
        LoginModel model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
        // Saved as the app saves a login, so screens see this user as logged in.
        UserInfoUtils.saveLoginUserInfo(context(), model);
        return model;
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(context(), activity));
    }

    /** The texts of the visible TextViews (buttons included) under the view. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static void assertShows(Activity activity, String text) {
        await(() -> texts(activity).contains(text));
        assertTrue(texts(activity).contains(text));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the visible text as a user does: the innermost clickable view or list row holding it gets it. */
    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    protected static void click(View root, String text) {
        View view = find(root, text);
        assertTrue(text, view != null);
        // Climbs to the nearest clickable ancestor; a list row is not clickable, so its list gets
        // an item click instead.
        while (!view.isClickable()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, whether INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly and takes the first hit in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static Intent nextStartedActivity() {
        // Robolectric removes the intent it returns: each call gives the next one, null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asks for next (waiting for it), checking that it is the expected one. */
    protected static <T extends Activity> T startNext(Class<T> activity) {
        Intent intent = awaitStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    /** Waits for the activity the app starts once its background request has answered. */
    protected static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand the intent out.
        await(() -> (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the intent starts (a chat link is resolved by the manifest's intent filter). */
    protected static String target(Intent intent) {
        // An implicit intent has no component, so the package manager resolves it as the system
        // would.
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : context().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    protected static Activity open(Intent intent) {
        try {
            return start(Class.forName(target(intent)).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen the last tap started. */
    protected static Activity next() {
        return open(nextStartedActivity());
    }

    /** Starts the screen the app started last (of the given class, when given). */
    protected static Activity next(Class<? extends Activity> expected) {
        Activity next = open(awaitStarted());
        if (expected != null) {
            assertEquals(expected, next.getClass());
        }
        return next;
    }

    /** The view once the screen shows it (a data screen adds its views when its data has loaded). */
    protected static View view(Activity activity, int id) {
        // isShown needs the view and all its ancestors visible, not only the view.
        await(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /** Taps the text once the screen shows it. */
    protected static void press(Activity activity, String text) {
        assertShows(activity, text);
        click(activity, text);
    }

    protected static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view and starts the screen the tap starts. */
    protected static Activity tap(Activity activity, int id) {
        view(activity, id).performClick();
        return open(awaitStarted());
    }

    protected static void topMore(Activity activity) {
        ((HHDefaultTopViewManager) ((HHBaseActivity) activity).getTopManager().getAvalibleManager()).getMoreTextView().performClick();
    }

    /** Hands the result of the finished screen back to the screen that started it for a result. */
    protected static void back(Activity from, Activity to) {
        // The screen must have finished before its result can be handed back.
        assertTrue(from.isFinishing());
        // Robolectric does not deliver results by itself; this passes the finished screen's code
        // and data to the one that started it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the digits on the pay password pad (PutInPswActivity's popup). */
    protected static void pin(String digits) {
        await(() -> popup() != null);
        for (char c : digits.toCharArray()) {
            // Expects digits only: any other char gives an index outside DIGITS.
            popup().getContentView().findViewById(DIGITS[c - '0']).performClick();
        }
    }

    protected static void assertToast(int text) {
        assertEquals(context().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Sets the pay password 123456 as UpdatePayPasswordActivity does, with a verify code sent to the phone. */
    protected static void payPwd(String id, String phone) {
        ZsjDataManager.getVerificationCode("0", phone);
        WjhDataManager.updatePayPsw(id, server.lastVerifyCode(phone), "123456");
    }

    protected static void payPwd(LoginModel user) {
        payPwd(user.getUser_id(), user.getLogin_name());
    }

    /** The scanner the app started sees the picture (the user picks it for the camera). */
    protected static Activity scan(File picture) {
        Activity capture = startNext(CaptureActivity.class);
        Intent pick = awaitStarted();
        // The scanner asks for a picture with ACTION_GET_CONTENT; the test answers with the file's
        // uri.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return capture;
    }

    /** The bitmap saved as a picture file. */
    protected static File picture(Bitmap bitmap) {
        // A nanoTime name keeps each picture from overwriting the last.
        File file = new File(context().getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code in the bitmap survives unchanged; the quality value
            // does not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The first visible list under the view, with all its rows laid out. */
    protected static ListView list(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            // Lays out every row so the rows' views can be searched and clicked.
            shadowOf((ListView) view).populateItems();
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only what a user would read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
