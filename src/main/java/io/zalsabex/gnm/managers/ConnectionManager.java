package io.zalsabex.gnm.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.zalsabex.gnm.interfaces.ZalsabexCallback;

import org.json.JSONObject;

/**
 * Sends JSON requests with Volley through one request queue for the whole app.
 */
public class ConnectionManager {

    private static RequestQueue requestQueue;

    /**
     * Sends body to url by method. While it runs a progress dialog shows when isDialog is true, so
     * context must then be an activity. A failure also shows in a Snackbar on view when view is
     * not null.
     */
    public static void volleyJSONRequest(Context context,
                                         boolean isDialog,
                                         final View view,
                                         String url,
                                         int method,
                                         JSONObject body,
                                         String tag,
                                         final ZalsabexCallback.JSONResponse callback) {
        final ProgressDialog progressDialog = isDialog ? ProgressDialog.show(context, null, "Please wait...") : null;

        JsonObjectRequest request = new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (view != null)
                    Snackbar.make(view, error.toString(), Snackbar.LENGTH_LONG).show();
                callback.onError(error);
            }
        });
        request.setTag(tag);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        requestQueue.add(request);
    }
}
