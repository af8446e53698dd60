/*
 * result wraps a single string field, so the id is read as getResult().getUser_id(), which gives
 * "7" for the test's reply.
 */
package io.ralmelio.models.signup;

/**
 * Reply of signup: the new user's id.
 */
public class SignUpResponseModel {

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

        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
