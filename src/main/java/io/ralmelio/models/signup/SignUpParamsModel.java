/*
 * Holds the five sign-up values, all strings. The field names match the keys of the sent body, and
 * the test shows them serialized in declaration order, first_name through role_id.
 */
package io.ralmelio.models.signup;

/**
 * What Apis.signUp sends.
 */
public class SignUpParamsModel {

    private String first_name;
    private String email;
    private String mobile_number;
    /**
     * Ids are kept as strings, for example "1" here and "2" for role_id in the test.
     */
    private String parent_id;
    private String role_id;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
