/*
 * Holds one parsed login reply: status, message and a profile whose fields are all strings named
 * after the reply's JSON keys. A refused login comes back with status 0 and a null result, so
 * getResult must be checked for null before the profile is read. PrefManager.saveLoginResponse
 * takes the whole object and stores profile fields such as user_id, role_id, last_name and
 * phone_number.
 */
package io.ralmelio.models.login;

/**
 * Reply of app_login: the user's profile.
 */
public class LoginResponse {

    /**
     * In the tests' replies, 1 means accepted and 0 means refused.
     */
    private int status;
    private String message;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A string such as "3". Once stored, it is the user_id that later requests send, such as
         * the inventory request HomeActivity makes.
         */
        private String user_id;
        private String role_id;
        private String role;
        private String privileges;
        private String email;
        private String salutation;
        private String middle_name;
        private String last_name;
        private String gender;
        private String dob;
        private String image;
        private String street_name;
        private String street_number;
        private String mobile_number;
        private String phone_number;

        public String getUser_id() {
            return user_id;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole() {
            return role;
        }

        public String getPrivileges() {
            return privileges;
        }

        public String getEmail() {
            return email;
        }

        public String getSalutation() {
            return salutation;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getImage() {
            return image;
        }

        public String getStreet_name() {
            return street_name;
        }

        public String getStreet_number() {
            return street_number;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getPhone_number() {
            return phone_number;
        }
    }
}
