/*
 * Holds one parsed get_roles reply: status, message and a list of roles. Each role is an id and a
 * name, both strings; the test reads Manager with id "2" and Staff with id "3".
 */
package io.ralmelio.models.roles;

import java.util.List;

/**
 * Reply of get_roles: the roles under the asked role.
 */
public class RolesModel {

    private int status;
    private String message;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String role_id;
        private String role_name;

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}
