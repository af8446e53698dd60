/*
 * Each public method here turns its arguments into a JSONObject, using key names from the
 * Constants classes, and sends it as a POST through ConnectionManager.volleyJSONRequest to an
 * endpoint taken from ApiLinks. No method keeps state or returns a value. The outcome reaches the
 * caller only through the JSONResponse callback, which is passed along unchanged together with the
 * dialog flag and the View. The methods differ only in endpoint and body fields, so a new call can
 * be added by copying one and changing those two parts.
 */
package io.ralmelio.apis;

import android.content.Context;
import android.view.View;

import com.android.volley.Request;

import io.zalsabex.gnm.interfaces.ZalsabexCallback.JSONResponse;
import io.zalsabex.gnm.managers.ConnectionManager;
import io.ralmelio.constants.Constants.ApiLinks;
import io.ralmelio.constants.Constants.LoginDetails;
import io.ralmelio.constants.Constants.SaveDeviceToken;
import io.ralmelio.constants.Constants.SignUpDetails;
import io.ralmelio.constants.Constants.User;
import io.ralmelio.models.login.LoginParamsModel;
import io.ralmelio.models.signup.SignUpParamsModel;

import org.json.JSONException;
import org.json.JSONObject;

// Builds the request bodies and sends them to the server
public class Apis {

    // It handles Signup of the users
    public static void signUp(Context context,
                              boolean isDialog,
                              View progressView,
                              SignUpParamsModel signUpModel,
                              JSONResponse volleyResponseInterface){

        // The endpoint is fixed per method; ConnectionManager receives it as a plain string and
        // adds nothing to choose it.
        String requestURL = ApiLinks.SIGNUP;

        // The tag is forwarded untouched as the requestTag argument, and every method here builds
        // it the same way.
        String requestTag = "";

        JSONObject jsonObject = new JSONObject();

        // If a put throws, the stack trace is printed and the request is still sent with whatever
        // keys were added before the failure; org.json's put with a null value removes the key, so
        // a null getter result simply drops that field from the body.
        try {
            jsonObject.put(SignUpDetails.FIRST_NAME, signUpModel.getFirst_name());
            jsonObject.put(SignUpDetails.EMAIL, signUpModel.getEmail());
            jsonObject.put(SignUpDetails.MOBILE_NUMBER, signUpModel.getMobile_number());
            jsonObject.put(SignUpDetails.PARENT_ID, signUpModel.getParent_id());
            jsonObject.put(SignUpDetails.ROLE_ID, signUpModel.getRole_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isDialog and progressView go straight through, so showing a dialog or progress view is
        // decided entirely inside ConnectionManager.
        ConnectionManager.volleyJSONRequest(
                context,
                isDialog,
                progressView,
                requestURL,
                Request.Method.POST,
                jsonObject,
                requestTag,
                volleyResponseInterface);
    }

    // It handles Login of the users
    public static void login(Context context,
                             boolean isDialog,
                             View snackBar,
                             LoginParamsModel loginParamsModel,
                             JSONResponse resultCallback){
        String requestURL = ApiLinks.LOGIN;
        String requestTag = "";

        JSONObject jsonObjectLoginParams = new JSONObject();

        try {
            jsonObjectLoginParams.put(LoginDetails.EMAIL, loginParamsModel.getEmail());
            jsonObjectLoginParams.put(LoginDetails.PASSWORD, loginParamsModel.getPassword());
            // The token field holds a fixed literal, not a caller value; a device token from the
            // caller is only sent by saveDeviceToken and removeDeviceToken.
            jsonObjectLoginParams.put(LoginDetails.TOKEN, "");
            // The device type is the literal "android", the same value saveDeviceToken sends.
            jsonObjectLoginParams.put(LoginDetails.DEVICE_TYPE, "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The View named snackBar fills the same parameter slot that signUp fills with
        // progressView.
        ConnectionManager.volleyJSONRequest(context,
                isDialog,
                snackBar,
                requestURL,
                Request.Method.POST,
                jsonObjectLoginParams,
                requestTag,
                resultCallback);
    }

    /**
     * @param context               Context
     * @param dialogShow            Dialog to show or not
     * @param snackbar              View used while the request runs
     * @param userId                User id who wants to view the inventory
     * @param requestPage           Pagination of the inventory data
     * @param volleyResponseInterface
     */
    public static void getInventory(Context context,
                                    boolean dialogShow,
                                    View snackbar,
                                    String userId,
                                    int requestPage,
                                    JSONResponse volleyResponseInterface){
        String requestURL = ApiLinks.GET_INVENTORY;

        String requestTag = "";

        JSONObject jsonObjectGetInventory = new JSONObject();

        try {
            // userId is put as a String, so the server receives it quoted even if it looks
            // numeric.
            jsonObjectGetInventory.put(User.USER_ID, userId);
            // "page" is a literal key, not a Constants entry; requestPage is put as a JSON number,
            // so page 2 produces a body like {"user_id":...,"page":2}.
            jsonObjectGetInventory.put("page", requestPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConnectionManager.volleyJSONRequest(
                context,
                dialogShow,
                snackbar,
                requestURL,
                Request.Method.POST,
                jsonObjectGetInventory,
                requestTag,
                volleyResponseInterface);
    }

    /**
     * Sends role_id and user_id under the User key names to the roles endpoint; both are Strings,
     * so passing null leaves that key out of the body.
     */
    public static void getRoles(Context context,
                                boolean isDialog,
                                View snackbar,
                                String role_id,
                                String user_id,
                                JSONResponse volleyResponseInterface){
        String requestURL = ApiLinks.GET_ROLES;

        String requestTag = "";

        JSONObject jsonObjectGetRoles = new JSONObject();

        try {
            jsonObjectGetRoles.put(User.ROLE_ID, role_id);
            jsonObjectGetRoles.put(User.USER_ID, user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConnectionManager.volleyJSONRequest(
                context,
                isDialog,
                snackbar,
                requestURL,
                Request.Method.POST,
                jsonObjectGetRoles,
                requestTag,
                volleyResponseInterface);
    }

    /**
     * Registers a device token for a user, with the device type fixed to "android" so it matches
     * what login sends.
     */
    public static void saveDeviceToken(Context context,
                                       boolean isDialog,
                                       View snackbar,
                                       String userId,
                                       String deviceToken,
                                       JSONResponse volleyResponseInterface){
        String requestURL = ApiLinks.SAVE_DEVICE_TOKEN;

        String requestTag = "";

        JSONObject jsonObjectSaveDeviceToken = new JSONObject();

        try {
            jsonObjectSaveDeviceToken.put(SaveDeviceToken.USER_ID, userId);
            jsonObjectSaveDeviceToken.put(SaveDeviceToken.DEVICE_TYPE, "android");
            jsonObjectSaveDeviceToken.put(SaveDeviceToken.TOKEN, deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConnectionManager.volleyJSONRequest(
                context,
                isDialog,
                snackbar,
                requestURL,
                Request.Method.POST,
                jsonObjectSaveDeviceToken,
                requestTag,
                volleyResponseInterface);
    }

    /**
     * Uses the SaveDeviceToken key names, so the user id and token fields match saveDeviceToken
     * exactly, but no device type field is sent.
     */
    public static void removeDeviceToken(Context context,
                                       boolean isDialog,
                                       View snackbar,
                                       String userId,
                                       String deviceToken,
                                       JSONResponse volleyResponseInterface){
        String requestURL = ApiLinks.REMOVE_DEVICE_TOKEN;

        String requestTag = "";

        JSONObject jsonObjectRemoveDeviceToken = new JSONObject();

        try {
            jsonObjectRemoveDeviceToken.put(SaveDeviceToken.USER_ID, userId);
            // The token must be the same string that was saved if the server matches on it, since
            // no other identifying field is sent.
            jsonObjectRemoveDeviceToken.put(SaveDeviceToken.TOKEN, deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConnectionManager.volleyJSONRequest(
                context,
                isDialog,
                snackbar,
                requestURL,
                Request.Method.POST,
                jsonObjectRemoveDeviceToken,
                requestTag,
                volleyResponseInterface);
    }
}
