/*
 * Reads only status and message; the test's token replies send result as null, which this class
 * ignores.
 */
package io.ralmelio.models.token;

/**
 * Reply of save_device_token and remove_device_token.
 */
public class SaveTokenResponseModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
