/*
 * Shows an entry's image list as a horizontal strip of thumbnails, loading each URL with Picasso
 * or showing place_holder when the URL is null or empty. A tap stores the whole list in the Cache
 * singleton and then opens HomeActivity's resizable slider at the tapped position. Unlike the
 * detail tap in HomeAdapter, this list has no main image at index 0, so position 0 is the first
 * thumbnail.
 */
package io.ralmelio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.ralmelio.R;
import io.ralmelio.activities.HomeActivity;
import io.ralmelio.cache.Cache;
import io.ralmelio.models.inventory.InventoryModel;

import java.util.ArrayList;
import java.util.List;

public class HomeThumbnailsAdapter extends RecyclerView.Adapter<HomeThumbnailsAdapter.MyViewHolder> {

    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumbnails;

        public MyViewHolder(View view) {
            super(view);
            ivThumbnails = (ImageView) view.findViewById(R.id.ivThumbnails);
            ivThumbnails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the index matches the row currently
                    // shown.
                    int pos = getLayoutPosition();

                    // The cast requires the constructor's list to be an actual ArrayList, or the
                    // tap throws ClassCastException.
                    Cache.getInstance(context).setArrayList((ArrayList<InventoryModel.ResultBean.ImagesBean>) listOfInventoryThumbnails);
                    // Launch the resizable slider
                    ((HomeActivity) context).resizableImagesSlider(pos);
                }
            });
        }
    }

    private List<InventoryModel.ResultBean.ImagesBean> listOfInventoryThumbnails;

    public HomeThumbnailsAdapter(List<InventoryModel.ResultBean.ImagesBean> listOfInventoryThumbnails, Context context) {
        this.listOfInventoryThumbnails = listOfInventoryThumbnails;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_home_screen_thumbnails_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        InventoryModel.ResultBean.ImagesBean oneObject = listOfInventoryThumbnails.get(position);
        if (oneObject.getImg() != null && !oneObject.getImg().equalsIgnoreCase(""))
            Picasso.with(context).load(oneObject.getImg()).into(holder.ivThumbnails);
        else
            holder.ivThumbnails.setImageResource(R.drawable.place_holder);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder is never reached and its get call is
        // never made on null.
        return listOfInventoryThumbnails != null ? listOfInventoryThumbnails.size() : 0;
    }
}
