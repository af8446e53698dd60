/*
 * A single shared instance wraps one Gson object that turns server response strings into model
 * objects. All five parse methods follow the same path and differ only in the target class. A null
 * input yields null, and malformed JSON or a type mismatch is rethrown as a plain Exception with a
 * fixed message. Any other failure is printed and also yields null, so callers must handle both a
 * thrown Exception and a null result.
 */
package io.ralmelio.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.ralmelio.models.inventory.InventoryModel;
import io.ralmelio.models.login.LoginResponse;
import io.ralmelio.models.roles.RolesModel;
import io.ralmelio.models.signup.SignUpResponseModel;
import io.ralmelio.models.token.SaveTokenResponseModel;

public class JsonParser {

    /**
     * Callers see only this text when JSON is rejected, not Gson's own message.
     */
    private String error_msg = "Unexpected parsing error. Please try again later.";

    private static JsonParser instance;

    private Gson gson;

    private JsonParser() {
        // serializeNulls only changes what toJson writes; the fromJson calls below are unaffected
        // by it.
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; the parser is built
     * lazily on the first call.
     */
    public static synchronized JsonParser getInstance() {
        if (instance == null)
            instance = new JsonParser();
        return instance;
    }

    /**
     * A body whose shape does not fit LoginResponse, such as a string where an object is expected,
     * raises JsonSyntaxException and becomes the fixed-message Exception.
     */
    public LoginResponse parseLoginResponse(String serverResponse, Class<LoginResponse> loginResponse) throws Exception{
        LoginResponse response = null;
        try {

            if (serverResponse != null)
                response = gson.fromJson(serverResponse, loginResponse);

        } catch (JsonSyntaxException e) {
            throw new Exception(error_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means either a null input or a non-syntax failure that was only printed.
        return response;
    }

    /**
     * Same path as parseLoginResponse, targeting InventoryModel.
     */
    public InventoryModel parseInventoryResponse(String serverResponse, Class<InventoryModel> inventoryResponseModel) throws Exception{
        InventoryModel response = null;
        try {

            if (serverResponse != null)
                response = gson.fromJson(serverResponse, inventoryResponseModel);

        } catch (JsonSyntaxException e) {
            throw new Exception(error_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public RolesModel parseRolesResponse(String serverResponse, Class<RolesModel> rolesResponseModel) throws Exception{
        RolesModel response = null;
        try {

            if (serverResponse != null)
                response = gson.fromJson(serverResponse, rolesResponseModel);

        } catch (JsonSyntaxException e) {
            throw new Exception(error_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public SignUpResponseModel parseSignUpResponse(String serverResponse, Class<SignUpResponseModel> signUpResponseModel) throws Exception{
        SignUpResponseModel response = null;
        try {

            if (serverResponse != null)
                response = gson.fromJson(serverResponse, signUpResponseModel);

        } catch (JsonSyntaxException e) {
            throw new Exception(error_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same path again, targeting SaveTokenResponseModel.
     */
    public SaveTokenResponseModel parseSaveTokenResponse(String serverResponse, Class<SaveTokenResponseModel> saveTokenResponseModel) throws Exception{
        SaveTokenResponseModel response = null;
        try {

            if (serverResponse != null)
                response = gson.fromJson(serverResponse, saveTokenResponseModel);

        } catch (JsonSyntaxException e) {
            throw new Exception(error_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
