/*
 * Robolectric tests that drive the user screens against the ShopServer from freshServer: password
 * log-in, log-in by SMS code, forgotten-password reset, setting a password, editing the profile
 * and uploading an avatar. Each test clicks through real activities, then checks two things: what
 * the screen or AppGlobal shows, and how the records in the server's "user" seed changed. The
 * static helpers type, login and smsLogin fill in and submit the log-in screens, so code outside
 * this class can log a user in too. AppGlobal carries the logged-in user from one screen to the
 * next, so the log-in steps must come before any screen that needs a user.
 */
package com.seldafen.haitao.act.user;

import static com.seldafen.haitao.TestSupport.colour;
import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.com3rd.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.stub.ShopServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Log-in by password and by SMS code, forgotten and set passwords, profile edit. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Replaced before every test in setUp; user() and requestCode read and poll its "user" seed.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Each test gets its own server, and every seed read or change in that test goes through
        // this instance.
        server = freshServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so activities a test built are ended
        // through TestSupport.
        endActivities();
    }

    /**
     * Casts the found view to EditText, so id must name an EditText (or subclass): another view
     * type throws ClassCastException, and an id missing from the layout gives null and a
     * NullPointerException.
     */
    public static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Scans the seed's users array in order and returns the first record whose mobile matches, or
     * null if none does. Calling equals on the argument keeps records without a mobile (getString
     * gives null) from throwing. For example, user("13800000001") is the record whose password and
     * nickName the tests check.
     */
    private JSONObject user(String mobile) {
        for (Object o : server.seed("user").getJSONArray("users")) {
            if (mobile.equals(((JSONObject) o).getString("mobile"))) return (JSONObject) o;
        }
        return null;
    }

    /** Logs in through ActLogin; returns whether the log-in succeeded. */
    public static boolean login(String mobile, String pwd) {
        // Clears the last toast so the wait below cannot stop on a toast left by an earlier step;
        // without it, a second login call in the same test would return at once with a stale
        // failure.
        ShadowToast.reset();
        ActLogin act = Robolectric.buildActivity(ActLogin.class).setup().get();
        type(act, R.id.tv_user_name, mobile);
        type(act, R.id.tv_user_pwd, pwd);
        act.findViewById(R.id.btn_login).performClick();
        // Stops on either outcome: the screen finishing means success, and a toast means refusal.
        // The result is then read from isFinishing alone.
        waitFor(() -> act.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return act.isFinishing();
    }

    /** Logs in by SMS code through ActMobileLogin (the code put in the server's codes). */
    public static void smsLogin(ShopServer server, String mobile) {
        // Stores the fixed code under "login:" plus the mobile, for example "login:13800000002",
        // so the typed code matches without the screen asking the server to send one.
        server.seed("user").getJSONObject("codes").put("login:" + mobile, "111111");
        ActMobileLogin act = Robolectric.buildActivity(ActMobileLogin.class).setup().get();
        type(act, R.id.tv_user_name, mobile);
        type(act, R.id.et_valid_code, "111111");
        act.findViewById(R.id.btn_login).performClick();
        // Only waits for the screen to finish and returns nothing, so callers must use a mobile
        // whose log-in succeeds.
        waitFor(act::isFinishing);
    }

    /** Asks for a code through a GetValidCodeView on the screen and types what the server sent. */
    private String requestCode(Activity act, String key) {
        // The click asks the server for a code, and the server files it under key in the seed's
        // codes object, such as "forget:13800000001". The wait polls for that key; the stored code
        // is then read and typed, so the test never needs to know the code in advance.
        act.findViewById(R.id.tv_get_valid_code).performClick();
        waitFor(() -> server.seed("user").getJSONObject("codes").containsKey(key));
        String code = server.seed("user").getJSONObject("codes").getString(key);
        type(act, R.id.et_valid_code, code);
        return code;
    }

    @Test
    public void passwordLoginChecksTheStoredPassword() {
        // A wrong password must fail, show the refusal toast and leave AppGlobal logged out before
        // the right password is tried.
        assertFalse(login("13800000001", "wrong99"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppGlobal.getInstance().isLogin());

        // "abc123" is the seeded password for this mobile; after success, AppGlobal's user info
        // carries the nick name from that account.
        assertTrue(login("13800000001", "abc123"));
        assertTrue(AppGlobal.getInstance().isLogin());
        assertEquals("Lin Mei", AppGlobal.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void mobileLoginWithTheSentCode() {
        ActMobileLogin act = Robolectric.buildActivity(ActMobileLogin.class).setup().get();
        type(act, R.id.tv_user_name, "13800000002");
        // No code typed yet, so the click is refused with STR_USER_15 at once, without waiting for
        // the server.
        act.findViewById(R.id.btn_login).performClick();
        assertEquals(act.getString(R.string.STR_USER_15), ShadowToast.getTextOfLatestToast());

        // Gets a real code from the server for this mobile, then the same button logs in.
        requestCode(act, "login:13800000002");
        act.findViewById(R.id.btn_login).performClick();
        waitFor(act::isFinishing);
        // The nick name checked is the one the server returns for this mobile's account after the
        // SMS log-in.
        assertEquals("新用户", AppGlobal.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void forgetPasswordRefusesEmptyFieldsThenResets() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActForgetPwd.class).putExtra("phone", "13800000001");
        ActForgetPwd act = Robolectric.buildActivity(ActForgetPwd.class, intent).setup().get();
        // Submitting with the fields empty shows STR_USER_14, and server.last returning null
        // proves no findPassword request was sent.
        act.findViewById(R.id.btn_submit).performClick();
        assertEquals(act.getString(R.string.STR_USER_14), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ucenter.samplemall.example/passport/findPassword.htm"));

        type(act, R.id.tv_user_pwd, "newpw88");
        type(act, R.id.tv_re_enter_user_pwd, "newpw88");
        // The code comes from the forget flow, filed under "forget:" plus the phone extra given to
        // the screen.
        requestCode(act, "forget:13800000001");
        act.findViewById(R.id.btn_submit).performClick();
        waitFor(act::isFinishing);
        // The server stores the MD5 of the password, so the expected value is MD5.md5 of the new
        // one.
        assertEquals(MD5.md5("newpw88"), user("13800000001").getString("password"));
        // After the reset, the old password is refused and the new one accepted.
        assertFalse(login("13800000001", "abc123"));
        assertTrue(login("13800000001", "newpw88"));
    }

    @Test
    public void setPasswordOfALoggedInUser() {
        // Set-password needs a logged-in user, so this account is logged in by SMS first.
        smsLogin(server, "13800000002");

        ActSetPsw act = Robolectric.buildActivity(ActSetPsw.class).setup().get();
        // A two-character password is refused with the same STR_USER_14 toast that empty fields
        // get.
        type(act, R.id.tv_psw, "12");
        act.findViewById(R.id.tv_set_psw).performClick();
        assertEquals(act.getString(R.string.STR_USER_14), ShadowToast.getTextOfLatestToast());
        type(act, R.id.tv_psw, "mypass1");
        act.findViewById(R.id.tv_set_psw).performClick();
        waitFor(act::isFinishing);
        // The result extra "setPsw" is the string "true", not a boolean.
        assertEquals("true", shadowOf(act).getResultIntent().getStringExtra("setPsw"));
        assertTrue(login("13800000002", "mypass1"));
    }

    @Test
    public void profileEditIsSavedAndReturned() {
        assertTrue(login("13800000001", "abc123"));
        MUserInfo info = AppGlobal.getInstance().getUserInfo();
        // The MUserInfo from the log-in goes to the edit screen as the parcelable extra
        // "userInfo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActUserEdit.class).putExtra("userInfo", info);
        ActUserEdit act = Robolectric.buildActivity(ActUserEdit.class, intent).setup().get();
        assertEquals("修改", ((android.widget.TextView) act.findViewById(R.id.tv_set_psw)).getText().toString());

        act.findViewById(R.id.layout_nick_name).performClick();
        // Clicking the nick-name row opens a dialog; the newest dialog is taken as that one.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edit_name)).setText("Mei");
        dialog.findViewById(R.id.btn_continue).performClick();
        // First waits for the label to show the new name, then checks the seed, proving the edit
        // reached the server.
        waitFor(() -> "Mei".equals(((android.widget.TextView) act.findViewById(R.id.tv_user_nick_name)).getText().toString()));
        assertEquals("Mei", user("13800000001").getString("nickName"));

        act.findViewById(R.id.layout_user_gender).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_boy).performClick();
        // Picking btn_boy must store gender 1 on the server.
        waitFor(() -> user("13800000001").getIntValue("gender") == 1);

        // Back ends the screen with a result whose "userInfo" carries the edits; isSetPasswd
        // returns the string "true" for this password user.
        act.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        MUserInfo back = shadowOf(act).getResultIntent().getParcelableExtra("userInfo");
        assertEquals(1, back.getGender());
        assertEquals("Mei", back.getNickName());
        assertEquals("true", back.isSetPasswd());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded and drawn as they are
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        assertTrue(login("13800000001", "abc123"));
        // Storage permissions are granted before the header click, which then starts the image
        // picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 40×20 green picture saved in the cache dir stands as the photo the user picks.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActUserEdit.class)
                .putExtra("userInfo", AppGlobal.getInstance().getUserInfo());
        ActUserEdit act = Robolectric.buildActivity(ActUserEdit.class, intent).setup().get();
        act.findViewById(R.id.layout_header).performClick();
        IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picked.getPath()));
        // Answers the picker with a "select_result" list holding the one file path.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop activity is really built from the crop intent and must end with RESULT_OK; its
        // result intent is then returned to the edit screen as the crop's answer.
        UCropActivity cropAct = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropAct).getResultCode());
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropAct).getResultIntent());

        // The avatar URL the server gives this user; the test waits until the seed record holds
        // it.
        String url = "http://image.samplemall.example/avatar/u1-1.png";
        waitFor(() -> url.equals(user("13800000001").getString("avatar")));
        // The circle view keeps the uploaded URL as its tag under R.id.user_header.
        assertEquals(url, act.findViewById(R.id.cv_circle_view).getTag(R.id.user_header));
        ImageView circle = act.findViewById(R.id.cv_circle_view);
        waitFor(() -> circle.getDrawable() != null && colour(circle) == Color.GREEN);
        byte[] sent = server.last("ucenter.samplemall.example/user/uploadAvatar.htm").file("file").bytes;
        // The uploaded bytes decode to 20×20: the 40×20 picture was cropped to a square whose side
        // is its shorter edge, 20.
        Bitmap square = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());

        // the me tab draws the picked picture
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        // The last tab is the one that draws the user header, which must turn green from the
        // uploaded picture.
        menu.tabLayout.getTabAt(menu.tabLayout.getTabCount() - 1).select();
        waitFor(() -> {
            ImageView header = menu.findViewById(R.id.cv_header_view);
            return header != null && header.getDrawable() != null && colour(header) == Color.GREEN;
        });
    }
}
