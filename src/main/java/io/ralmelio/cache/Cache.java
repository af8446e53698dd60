package io.ralmelio.cache;

import android.content.Context;

import io.ralmelio.models.inventory.InventoryModel;

import java.util.ArrayList;

/**
 * Process-wide holder for the full list of inventory images.
 */
public class Cache {


    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * made directly.
     */
    private static Cache mCache;

    private ArrayList<InventoryModel.ResultBean.ImagesBean> arrayListAllImages;

    private Context mContext;

    public Cache(Context context) {
        mContext = context;
    }

    public ArrayList<InventoryModel.ResultBean.ImagesBean> getArrayList() {
        // Returns null until setArrayList has been called, and returns the stored list itself
        // rather than a copy.
        return arrayListAllImages;
    }

    public void setArrayList(ArrayList<InventoryModel.ResultBean.ImagesBean> arrayList) {
        arrayListAllImages = arrayList;
    }

    /**
     * Synchronized so two threads cannot both create the instance; only the application context
     * of the first context passed is kept, so no Activity outlives its screen here.
     */
    public static synchronized Cache getInstance(Context context) {
        if (mCache == null) {
            mCache = new Cache(context.getApplicationContext());
        }
        return mCache;
    }

}
