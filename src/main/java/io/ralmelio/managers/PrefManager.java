/*
 * Stores the user's profile fields and device-token state as strings in one private
 * SharedPreferences file and reads any of them back by key. The constructor opens the file and a
 * single Editor, which every setter reuses. Each setter then calls commit, which writes before
 * returning. getInstance lazily creates a shared instance from the first context it receives.
 * saveLoginResponse copies the login result field by field, and resetPrefManager wipes the whole
 * file, after which every read returns the default.
 */
package io.ralmelio.managers;

import android.content.Context;
import android.content.SharedPreferences;

import io.ralmelio.models.login.LoginResponse;

public class PrefManager {

    /**
     * Set by the first getInstance call; because the constructor is public, other instances can
     * exist as well, and they open the same file.
     */
    private static PrefManager dataPref = null;

    private Context mContext;

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Keys for the stored values; every value under them is written and read as a String.
     */
    public static class SharedPreferencesNames {
        public static final String TOKEN = "token";
        public static final String EMAIL = "email";
        public static final String USER_ID = "user_id";
        public static final String ROLE_ID = "role_id";
        public static final String IS_DEVICE_TOKEN_SAVED = "is_device_token_saved";
        public static final String MIDDLE_NAME = "middle_name";
        public static final String LAST_NAME = "last_name";
        public static final String SIN = "sin";
        public static final String GENDER = "gender";
        public static final String DOB = "dob";
        public static final String PRIVILEGES = "privileges";
        public static final String IMAGE = "image";
        public static final String SALUTATION = "salutation";
        public static final String ROLE = "role";
        public static final String STREET_NAME = "street_name";
        public static final String STREET_NUMBER = "street_number";
        public static final String MOBILE_NUMBER = "mobile_number";
        public static final String PHONE_NUMBER = "phone_number";
    }

    public static class SharedPreferencesSettings {
        public static final String NAME ="my_go_to";
        /**
         * Returned by getSharedPreferenceString for any key that was never written or has been
         * cleared.
         */
        public static final String DEFAULT_VALUE_STRING = "";
    }

    public void setDeviceToken(String token){
        prefsEditor.putString(SharedPreferencesNames.TOKEN, token);
        // commit writes synchronously on the calling thread before returning.
        prefsEditor.commit();
    }

    /**
     * The flag is stored as a String, so readers must compare it as text, not as a boolean.
     */
    public void setIsDeviceTokenSaved(String isDeviceTokenSaved){
        prefsEditor.putString(SharedPreferencesNames.IS_DEVICE_TOKEN_SAVED, isDeviceTokenSaved);
        prefsEditor.commit();
    }

    public void setProfilePreference(
            String loginResponse,
            String email,
            String password){

        prefsEditor.commit();
    }

    /**
     * If getResult() returns null, the first line throws NullPointerException before commit; no
     * field from this call is saved, and the puts already queued stay on the shared editor until
     * the next setter commits.
     */
    public void saveLoginResponse(LoginResponse loginResponse){
        // A null field value passed to putString acts as a remove, so that key then reads as the
        // default.
        prefsEditor.putString(SharedPreferencesNames.PHONE_NUMBER, loginResponse.getResult().getPhone_number());
        prefsEditor.putString(SharedPreferencesNames.ROLE_ID, loginResponse.getResult().getRole_id());
        prefsEditor.putString(SharedPreferencesNames.MIDDLE_NAME, loginResponse.getResult().getMiddle_name());
        prefsEditor.putString(SharedPreferencesNames.STREET_NAME, loginResponse.getResult().getStreet_name());
        prefsEditor.putString(SharedPreferencesNames.PRIVILEGES, loginResponse.getResult().getPrivileges());
        prefsEditor.putString(SharedPreferencesNames.IMAGE, loginResponse.getResult().getImage());
        prefsEditor.putString(SharedPreferencesNames.MOBILE_NUMBER, loginResponse.getResult().getMobile_number());
        prefsEditor.putString(SharedPreferencesNames.EMAIL, loginResponse.getResult().getEmail());
        prefsEditor.putString(SharedPreferencesNames.DOB, loginResponse.getResult().getDob());
        prefsEditor.putString(SharedPreferencesNames.LAST_NAME, loginResponse.getResult().getLast_name());
        prefsEditor.putString(SharedPreferencesNames.ROLE, loginResponse.getResult().getRole());
        prefsEditor.putString(SharedPreferencesNames.GENDER, loginResponse.getResult().getGender());
        prefsEditor.putString(SharedPreferencesNames.STREET_NUMBER, loginResponse.getResult().getStreet_number());
        prefsEditor.putString(SharedPreferencesNames.USER_ID, loginResponse.getResult().getUser_id());
        prefsEditor.putString(SharedPreferencesNames.SALUTATION, loginResponse.getResult().getSalutation());

        prefsEditor.commit();
    }

    public void resetPrefManager(){
        // clear is applied before any puts in the same commit, so every key in the file is
        // removed, including the device token and its saved flag.
        prefsEditor.clear();
        prefsEditor.commit();
    }

    public PrefManager(Context pContext) {
        mContext = pContext;
        appSharedPrefs = pContext.getSharedPreferences(
                SharedPreferencesSettings.NAME,
                Context.MODE_PRIVATE);
        // One Editor is kept for the object's lifetime, so puts from any method share it until
        // some commit writes them.
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * A context given on later calls is ignored once the instance exists.
     */
    public static PrefManager getInstance(Context context) {
        if (dataPref == null) {
            dataPref = new PrefManager(context);
        }
        return dataPref;
    }

    public String getSharedPreferenceString(String pSharedPreferenceName) {
        // Returns the stored string, or the default when the key is absent.
        return appSharedPrefs.getString(pSharedPreferenceName, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
    }

}
