/*
 * Feeds a paginated home list in which each entry is a row with name, price, address, description,
 * main image and a nested horizontal strip of thumbnails. Entries arrive through add or addAll,
 * and each insert is notified one at a time. The loading footer is an empty ResultBean at the end
 * of the list, with isLoadingAdded set. getItemViewType uses that flag to render the last position
 * as a progress row. Because the type depends only on position, removeLoadingFooter must run
 * before the next page is added. Otherwise the empty footer entry would render as an item and the
 * newest real entry as the spinner.
 */
package io.ralmelio.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.ralmelio.R;
import io.ralmelio.activities.HomeActivity;
import io.ralmelio.cache.Cache;
import io.ralmelio.constants.Constants;
import io.ralmelio.models.inventory.InventoryModel;

import java.util.ArrayList;

/**
 * Adapter class to hold Main-Image and Inventory Details
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type codes are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder. They must be distinct, because both are case labels
     * in the same switch.
     */
    private static final int LOADING = Constants.Pagination.LOADING;
    private static final int ITEM = Constants.Pagination.ITEM;
    private Context context;
    private ArrayList<InventoryModel.ResultBean> arrListInventoryData;
    /**
     * When true, the last entry in arrListInventoryData is the placeholder footer, not real
     * inventory data.
     */
    private boolean isLoadingAdded = false;

    public HomeAdapter(Context context) {
        this.context = context;
        arrListInventoryData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This stays null only for a viewType other than ITEM or LOADING, and getItemViewType
        // returns just those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.rv_progress_bar_home_pagination_row, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.rv_home_screen_row, parent, false);
        viewHolder = new InventoryViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For the footer position this is the empty ResultBean added by addLoadingFooter, and it
        // is not used.
        InventoryModel.ResultBean singleInventoryData = arrListInventoryData.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final InventoryViewHolder inventoryViewHolder = (InventoryViewHolder) holder;
                // Concatenating with "" turns a null field into the text "null" instead of
                // throwing.
                inventoryViewHolder.tvNameofItem.setText("" + singleInventoryData.getName());// name
                // A price of 25 shows as "$ 25". A null price shows as "$ null".
                inventoryViewHolder.tvPrice.setText("$ " + singleInventoryData.getPrice());// price
                inventoryViewHolder.tvAddress.setText("" + singleInventoryData.getBusiness_address());// Business-Address
                inventoryViewHolder.tvDetails.setText("" + singleInventoryData.getDescription());// Description

                // Load the main image for Inventory
                String mainImageUrl = singleInventoryData.getMain_image();
                // A null or empty URL shows the placeholder. Setting it on every bind also
                // overwrites an image left from a recycled row.
                if (mainImageUrl == null || mainImageUrl.equalsIgnoreCase("")) {
                    inventoryViewHolder.ivMainImage.setImageResource(R.drawable.place_holder);// set place-holder
                } else {
                    Picasso.with(context).load(singleInventoryData.getMain_image()).into(inventoryViewHolder.ivMainImage);
                }

                /***
                 * Showing Thumbnails Recyclerview Home Screen
                 */
                HomeThumbnailsAdapter mHomeThumbnailAdapter = new HomeThumbnailsAdapter(singleInventoryData.getImages(), context);
                // A new thumbnail adapter is built on every bind, so a recycled row shows only
                // this entry's images.
                inventoryViewHolder.recyclerViewThumbnails.setAdapter(mHomeThumbnailAdapter);
                inventoryViewHolder.recyclerViewThumbnails.setHasFixedSize(true);

                // The thumbnails scroll horizontally and are not reversed.
                RecyclerView.LayoutManager mLayoutManagerThumbnails = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                inventoryViewHolder.recyclerViewThumbnails.setLayoutManager(mLayoutManagerThumbnails);
                inventoryViewHolder.recyclerViewThumbnails.setItemAnimator(new DefaultItemAnimator());
                inventoryViewHolder.recyclerViewThumbnails.setAdapter(mHomeThumbnailAdapter);
                break;
            case LOADING:
                // Do nothing
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return arrListInventoryData == null ? 0 : arrListInventoryData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries and the footer added, position 9 is LOADING and positions 0–8 are ITEM.
        // Without the footer, all 10 are ITEM.
        return (position == arrListInventoryData.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(InventoryModel.ResultBean oneEntry) {
        this.arrListInventoryData.add(oneEntry);
        // The index passed is that of the element just appended. For example, the list size is 5
        // after the add, so position 4 is notified.
        notifyItemInserted(arrListInventoryData.size() - 1);
    }

    public void addAll(ArrayList<InventoryModel.ResultBean> arrListInventoryModels) {
        for (InventoryModel.ResultBean singleEntry : arrListInventoryModels) {
            // Each entry is added through add, which sends one insert notification per entry
            // rather than one range notification.
            add(singleEntry);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty ResultBean occupies the footer position, so the list size already includes the
        // progress row.
        add(new InventoryModel.ResultBean());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The list must be non-empty. With no entries, position is -1 and getItem throws
        // IndexOutOfBoundsException.
        int position = arrListInventoryData.size() - 1;
        InventoryModel.ResultBean item = getItem(position);

        // The last entry is removed whatever it holds, because the flag is not checked. Call this
        // only while the footer is present.
        if (item != null) {
            arrListInventoryData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InventoryModel.ResultBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return arrListInventoryData.get(position);
    }

    /*
    Progress Bar in Home Screen Pagination Part
    _____________________________________________________________________________________________
    */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        /**
         * The progress row needs no view references, because onBindViewHolder does nothing for
         * LOADING.
         */
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    protected class InventoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameofItem, tvPrice, tvAddress, tvDetails;
        private ImageView ivMainImage;
        private RecyclerView recyclerViewThumbnails;
        /**
         * This is the tap target covering the main image and the detail texts.
         */
        private LinearLayout rlMainImageAndDetails;

        public InventoryViewHolder(View itemView) {
            super(itemView);

            tvNameofItem = (TextView) itemView.findViewById(R.id.tvNameOfItem);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvDetails = (TextView) itemView.findViewById(R.id.tvDetails);
            ivMainImage = (ImageView) itemView.findViewById(R.id.ivMainImage);
            recyclerViewThumbnails = (RecyclerView) itemView.findViewById(R.id.recycler_view_thumbnails);
            rlMainImageAndDetails = (LinearLayout) itemView.findViewById(R.id.rlMainImageAndDetails);

            // The tap sends the item's fields to HomeActivity and caches a gallery list with the
            // main image first, then each image in order. For example, a main image plus 3 images
            // fills indexes 0–3; with null images, only the main image is cached.
            rlMainImageAndDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeActivity) context).showInventoryInDetail(arrListInventoryData.get(getLayoutPosition()).getName(),
                            arrListInventoryData.get(getLayoutPosition()).getPrice(),
                            arrListInventoryData.get(getLayoutPosition()).getMain_image(),
                            arrListInventoryData.get(getLayoutPosition()).getBusiness_address(),
                            arrListInventoryData.get(getLayoutPosition()).getDescription());

                    // PUT all images into Common-Place
                    InventoryModel.ResultBean.ImagesBean mainImageIntoImageBean = new InventoryModel.ResultBean.ImagesBean();
                    // The main image URL is wrapped in an ImagesBean so it can share one list type
                    // with the gallery images.
                    mainImageIntoImageBean.setImg(arrListInventoryData.get(getLayoutPosition()).getMain_image());

                    ArrayList<InventoryModel.ResultBean.ImagesBean> mainImageAppendedArrayList = new ArrayList<>();

                    mainImageAppendedArrayList.add(0, mainImageIntoImageBean);
                    // The null check runs on each pass, and i starts at 1 because index 0 already
                    // holds the main image. For example, i = 1 copies source image 0.
                    for (int i = 1; arrListInventoryData.get(getLayoutPosition()).getImages() != null && i <= arrListInventoryData.get(getLayoutPosition()).getImages().size(); i++) {
                        mainImageAppendedArrayList.add(i, arrListInventoryData.get(getLayoutPosition()).getImages().get(i - 1));
                    }
                    // The combined list is stored through Cache.getInstance(context), replacing
                    // whatever list was set before.
                    Cache.getInstance(context).setArrayList(mainImageAppendedArrayList);
                }
            });
        }
    }
}
