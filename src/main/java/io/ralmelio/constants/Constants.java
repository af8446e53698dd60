package io.ralmelio.constants;

/**
 * Key names in these classes are sent to or read from the server, so changing one changes the wire
 * format.
 */
public class Constants {

    // It contains a set of links that are needed to give a volley request to the server
    public static class ApiLinks{
        /**
         * Ends with a slash, because every endpoint below is appended to it without one. The system
         * property api.base.url points the app at another server.
         */
        private static final String BASE_URL = System.getProperty("api.base.url", "https://api-host.example/api/");

        public static final String SIGNUP = BASE_URL+"signup";
        public static final String LOGIN = BASE_URL+"app_login";
        public static final String GET_INVENTORY = BASE_URL+"get_inventory";
        public static final String GET_ROLES = BASE_URL+"get_roles";
        public static final String SAVE_DEVICE_TOKEN = BASE_URL+"save_device_token";
        public static final String REMOVE_DEVICE_TOKEN = BASE_URL+"remove_device_token";
    }

    // In which it holds the data for the login
    public static class LoginDetails{
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        /**
         * The same string as SaveDeviceToken.TOKEN; login and device-token requests both send
         * their token under "token".
         */
        public static final String TOKEN = "token";
        public static final String DEVICE_TYPE = "device_type";
    }

    // It holds user details
    public static class User{
        public static final String USER_ID = "user_id";
        public static final String ROLE =  "role";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String PRIVILEGES = "privileges";
        public static final String ADD_MEMBER = "add_member";
    }

    // This holds all the information that is needed to display in the inventory activity
    public static class InventoryDetails {
        public static final String NAME = "name";
        public static final String DETAILS = "details";
        public static final String IMAGE_URL = "imageUrl";
        public static final String ADDRESS = "address";
        public static final String PRICE = "price";
    }

    // It holds all the information that is needed to signup
    public static class SignUpDetails{
        public static final String FIRST_NAME = "first_name";
        public static final String EMAIL = "email";
        public static final String MOBILE_NUMBER = "mobile_number";
        public static final String PARENT_ID = "parent_id";
        public static final String ROLE_ID = "role_id";
    }

    // This class handles all the list item view type
    public static class Pagination{
        /**
         * These are list view type ids, so the two values must stay distinct.
         */
        public static final int ITEM = 0;
        public static final int LOADING = 1;
    }

    /**
     * Keys for the save and remove device-token requests in Apis.
     */
    public static class SaveDeviceToken{
        public static final String USER_ID = "user_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String TOKEN = "token";
    }
}
