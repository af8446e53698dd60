/*
 * Shows inventory images as rows of a RecyclerView, one ImageView per entry of the given list.
 * Each row loads its image URL with Picasso, or shows a placeholder drawable when the URL is
 * missing. Tapping a row passes its position to HomeActivity.resizableImagesSlider. The context is
 * used both to load images and as the HomeActivity target of the tap.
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
import io.ralmelio.models.inventory.InventoryModel;

import java.util.List;

public class DVFragAllImagesAdapter extends RecyclerView.Adapter<DVFragAllImagesAdapter.MyViewHolder> {
    /**
     * Must be a HomeActivity, because the click handler casts it; any other Context makes the tap
     * throw ClassCastException.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public ImageView ivOfRecyclerViewDVFragment;

        public MyViewHolder(View view) {
            super(view);
            ivOfRecyclerViewDVFragment = (ImageView) view.findViewById(R.id.ivAllImagesDVFragment);
            ivOfRecyclerViewDVFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position matches the index in listOfInventoryImages, so tapping
                    // the third image passes 2 to the slider.
                    int pos = getLayoutPosition();
                    ((HomeActivity) context).resizableImagesSlider(pos);
                }
            });
        }
    }

    private List<InventoryModel.ResultBean.ImagesBean> listOfInventoryImages;

    public DVFragAllImagesAdapter(List<InventoryModel.ResultBean.ImagesBean> listOfInventoryImages, Context context) {
        this.listOfInventoryImages = listOfInventoryImages;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_detailed_view_frag_image_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        InventoryModel.ResultBean.ImagesBean singleImageData = listOfInventoryImages.get(position);
        // A null or empty URL falls back to the placeholder. Setting it on every bind also
        // replaces any image left on a recycled row.
        if (singleImageData.getImg() != null && !singleImageData.getImg().equalsIgnoreCase(""))
            Picasso.with(context).load(singleImageData.getImg()).into(holder.ivOfRecyclerViewDVFragment);
        else
            holder.ivOfRecyclerViewDVFragment.setImageResource(R.drawable.place_holder);
    }

    @Override
    public int getItemCount() {
        // listOfInventoryImages must be non-null, since size() is called on it directly.
        return listOfInventoryImages.size();
    }
}
