package io.zalsabex.gnm.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ZalsabexCallback {

    /**
     * Gets either the server's JSON reply or the error that stopped the request.
     */
    interface JSONResponse {

        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }
}
