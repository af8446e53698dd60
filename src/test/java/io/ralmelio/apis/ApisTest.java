/*
 * Checks each Apis call end to end against LocalApiServer: the endpoint reached, the exact JSON
 * body sent, and how JsonParser reads the reply into its model. Reply collects whichever
 * ConnectionManager callback fires, and its await polls the main looper because Volley delivers
 * there. Each test sets its own server answer; setUp only clears the recordings and restores the
 * default reply. Other tests cover PrefManager's storage of the login and the device token, the
 * error path with the progress dialog and Snackbar, and both parsers' messages for broken JSON.
 */
package io.ralmelio.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.volley.VolleyError;

import io.ralmelio.LocalApiServer;
import io.ralmelio.activities.HomeActivity;
import io.ralmelio.managers.JsonParser;
import io.ralmelio.managers.PrefManager;
import io.ralmelio.managers.PrefManager.SharedPreferencesNames;
import io.ralmelio.models.inventory.InventoryModel;
import io.ralmelio.models.login.LoginParamsModel;
import io.ralmelio.models.login.LoginResponse;
import io.ralmelio.models.roles.RolesModel;
import io.ralmelio.models.signup.SignUpParamsModel;
import io.ralmelio.models.signup.SignUpResponseModel;
import io.ralmelio.models.token.SaveTokenResponseModel;
import io.zalsabex.gnm.interfaces.ZalsabexCallback;
import io.zalsabex.gnm.parser.ZalsabexJsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApisTest {

    /**
     * The application context is enough while isDialog is false. The error test uses an activity
     * instead, because ConnectionManager's progress dialog needs one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Collects what ConnectionManager hands to the callback. */
    private static class Reply implements ZalsabexCallback.JSONResponse {
        /**
         * At most one of these two is set for a request; both stay null until a callback fires.
         */
        JSONObject response;
        VolleyError error;

        public void onSuccess(JSONObject response) {
            this.response = response;
        }

        public void onError(VolleyError error) {
            this.error = error;
        }

        /**
         * Stops at the first callback or after the 10 s limit. After a timeout both fields are
         * still null, and the caller fails on reading them.
         */
        Reply await() throws InterruptedException {
            LocalApiServer.await(() -> response != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the recordings here makes index 0 this test's first request.
        LocalApiServer.start();
    }

    @Test
    public void signUpSendsItsKeysAndReadsTheNewUserId() throws Exception {
        // The same reply whatever the body.
        LocalApiServer.answer = body -> "{\"status\":1,\"message\":\"Signed up\",\"result\":{\"user_id\":\"7\"}}";
        SignUpParamsModel params = new SignUpParamsModel();
        params.setFirst_name("Ann");
        params.setEmail("ann@example.com");
        params.setMobile_number("5550100");
        params.setParent_id("1");
        params.setRole_id("2");
        Reply reply = new Reply();

        // false and null mean no progress dialog and no Snackbar.
        Apis.signUp(context, false, null, params, reply);

        SignUpResponseModel model = JsonParser.getInstance().parseSignUpResponse(reply.await().response.toString(), SignUpResponseModel.class);
        assertEquals("signup", LocalApiServer.endpoints.get(0));
        // The keys come out in the same order as SignUpParamsModel's fields.
        assertEquals("{\"first_name\":\"Ann\",\"email\":\"ann@example.com\",\"mobile_number\":\"5550100\",\"parent_id\":\"1\",\"role_id\":\"2\"}",
                LocalApiServer.bodies.get(0).toString());
        assertEquals("7", model.getResult().getUser_id());
    }

    @Test
    public void loginStoresTheProfileAndARefusalComesBackFailed() throws Exception {
        // The answer depends on the password, so one server serves both the refusal and the
        // success.
        LocalApiServer.answer = body -> body.optString("password").equals("right")
                ? "{\"status\":1,\"message\":\"ok\",\"result\":{\"user_id\":\"3\",\"role_id\":\"2\",\"email\":\"ann@example.com\",\"last_name\":\"Lee\",\"phone_number\":\"5550101\"}}"
                : "{\"status\":0,\"message\":\"Wrong email or password\",\"result\":null}";
        LoginParamsModel params = new LoginParamsModel();
        params.setEmail("ann@example.com");
        params.setPassword("wrong");
        Reply refused = new Reply();
        Apis.login(context, false, null, params, refused);
        // A refusal is still a normal HTTP reply, so it reaches onSuccess, with status 0 and a
        // null result.
        LoginResponse failed = JsonParser.getInstance().parseLoginResponse(refused.await().response.toString(), LoginResponse.class);
        assertEquals(0, failed.getStatus());
        assertNull(failed.getResult());

        params.setPassword("right");
        Reply reply = new Reply();
        Apis.login(context, false, null, params, reply);
        PrefManager prefManager = PrefManager.getInstance(context);
        // The accepted reply is parsed and stored through saveLoginResponse.
        prefManager.saveLoginResponse(JsonParser.getInstance().parseLoginResponse(reply.await().response.toString(), LoginResponse.class));

        // Index 1 because the refused request came first. The body adds token, sent empty here,
        // and device_type.
        assertEquals("{\"email\":\"ann@example.com\",\"password\":\"right\",\"token\":\"\",\"device_type\":\"android\"}", LocalApiServer.bodies.get(1).toString());
        // Each stored field matches the reply, read back under its SharedPreferencesNames key.
        assertEquals("3", prefManager.getSharedPreferenceString(SharedPreferencesNames.USER_ID));
        assertEquals("2", prefManager.getSharedPreferenceString(SharedPreferencesNames.ROLE_ID));
        assertEquals("Lee", prefManager.getSharedPreferenceString(SharedPreferencesNames.LAST_NAME));
        assertEquals("5550101", prefManager.getSharedPreferenceString(SharedPreferencesNames.PHONE_NUMBER));
    }

    @Test
    public void getRolesReadsTheRolesUnderTheAskedRole() throws Exception {
        LocalApiServer.answer = body -> "{\"status\":1,\"message\":\"ok\",\"result\":[{\"role_id\":\"2\",\"role_name\":\"Manager\"},{\"role_id\":\"3\",\"role_name\":\"Staff\"}]}";
        Reply reply = new Reply();

        // "1" and "3" come back in the body as role_id and user_id.
        Apis.getRoles(context, false, null, "1", "3", reply);

        RolesModel roles = JsonParser.getInstance().parseRolesResponse(reply.await().response.toString(), RolesModel.class);
        // role_id comes before user_id in the sent body.
        assertEquals("{\"role_id\":\"1\",\"user_id\":\"3\"}", LocalApiServer.bodies.get(0).toString());
        assertEquals(2, roles.getResult().size());
        assertEquals("Staff", roles.getResult().get(1).getRole_name());
    }

    @Test
    public void deviceTokenIsSavedRemovedAndResetClearsThePreferences() throws Exception {
        PrefManager prefManager = PrefManager.getInstance(context);
        // The token and the saved flag are stored before any request is made.
        prefManager.setDeviceToken("tok-1");
        prefManager.setIsDeviceTokenSaved("true");
        LocalApiServer.answer = body -> "{\"status\":1,\"message\":\"saved\",\"result\":null}";

        Reply saved = new Reply();
        // The token sent is read back from preferences, so it is "tok-1".
        Apis.saveDeviceToken(context, false, null, "3", prefManager.getSharedPreferenceString(SharedPreferencesNames.TOKEN), saved);
        // The save reply parses with status 1.
        assertEquals(1, JsonParser.getInstance().parseSaveTokenResponse(saved.await().response.toString(), SaveTokenResponseModel.class).getStatus());
        Reply removed = new Reply();
        Apis.removeDeviceToken(context, false, null, "3", "tok-1", removed);
        assertNotNull(removed.await().response);
        // Only the first endpoint is checked. The remove request's body has no device_type.
        assertEquals("save_device_token", LocalApiServer.endpoints.get(0));
        assertEquals("{\"user_id\":\"3\",\"device_type\":\"android\",\"token\":\"tok-1\"}", LocalApiServer.bodies.get(0).toString());
        assertEquals("{\"user_id\":\"3\",\"token\":\"tok-1\"}", LocalApiServer.bodies.get(1).toString());
        // Neither request changes the stored flag.
        assertEquals("true", prefManager.getSharedPreferenceString(SharedPreferencesNames.IS_DEVICE_TOKEN_SAVED));

        // After the reset, both keys read back as "".
        prefManager.resetPrefManager();
        assertEquals("", prefManager.getSharedPreferenceString(SharedPreferencesNames.TOKEN));
        assertEquals("", prefManager.getSharedPreferenceString(SharedPreferencesNames.IS_DEVICE_TOKEN_SAVED));
    }

    @Test
    public void anHttpErrorReachesTheCallbackAndTheSnackbarAfterTheProgressDialog() throws Exception {
        // A null answer makes the server reply 500 with "Server error".
        LocalApiServer.answer = body -> null;
        // The activity's own page-1 request also gets a 500 and shows a dialog. The wait ensures
        // that dialog has closed, so the latest dialog afterwards belongs to getRoles.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalApiServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Reply reply = new Reply();

        // isDialog is true with an activity context, and the content view is given, so a Snackbar
        // can show.
        Apis.getRoles(activity, true, activity.findViewById(android.R.id.content), "1", "3", reply);
        // The progress dialog shows as soon as the call is made, before any reply.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The server's 500 arrives through networkResponse.
        assertEquals(500, reply.await().error.networkResponse.statusCode);
        // The dialog is dismissed before the error callback runs.
        assertFalse(progress.isShowing());
        TextView snackbarText = activity.findViewById(android.support.design.R.id.snackbar_text);
        // The Snackbar shows error.toString(). A ServerError with no message prints only its class
        // name.
        assertEquals("com.android.volley.ServerError", snackbarText.getText().toString());
    }

    @Test
    public void malformedJsonThrowsTheParsersMessage() throws Exception {
        try {
            // JsonParser replaces the underlying error with its own message.
            JsonParser.getInstance().parseInventoryResponse("{\"result\":[{", InventoryModel.class);
            fail();
        } catch (Exception e) {
            assertEquals("Unexpected parsing error. Please try again later.", e.getMessage());
        }
        try {
            // ZalsabexJsonParser reports broken JSON with a different message.
            ZalsabexJsonParser.getInstance().parse("{\"result\":[{", RolesModel.class);
            fail();
        } catch (Exception e) {
            assertEquals("Invalid JSON Exception, Parsing Error", e.getMessage());
        }
        // Valid JSON still parses into RolesModel through the same parser.
        assertEquals("Manager", ZalsabexJsonParser.getInstance()
                .parse("{\"status\":1,\"result\":[{\"role_id\":\"2\",\"role_name\":\"Manager\"}]}", RolesModel.class)
                .getResult().get(0).getRole_name());
    }
}
