package io.ralmelio.interfaces;

import io.ralmelio.models.roles.RolesModel;

public interface GridViewAdapterCallback {
    /**
     * Hands one chosen roles result item back to the listener.
     */
    void callback(RolesModel.ResultBean response);
}
