/*
 * Builds one item's detail screen from five strings. newInstance stores them in the arguments
 * Bundle under InventoryDetails keys, and onCreateView reads them back to fill four text views and
 * the main image. Keeping the values in the arguments, not in fields, lets the system recreate the
 * fragment with the same data. The horizontal image strip is the one part not carried in the
 * arguments.
 */
package io.ralmelio.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.ralmelio.R;
import io.ralmelio.adapters.DVFragAllImagesAdapter;
import io.ralmelio.cache.Cache;
import io.ralmelio.constants.Constants.InventoryDetails;

/**
 * The detailed view of one inventory item, with all of its images.
 */
public class DetailedViewFragment extends Fragment {

    /**
     * Any argument may be null; the Bundle keeps it as null.
     */
    public static DetailedViewFragment newInstance(String name, String price, String mainImage, String address, String description) {
        Bundle args = new Bundle();
        args.putString(InventoryDetails.NAME, name);
        args.putString(InventoryDetails.PRICE, price);
        args.putString(InventoryDetails.IMAGE_URL, mainImage);
        args.putString(InventoryDetails.ADDRESS, address);
        args.putString(InventoryDetails.DETAILS, description);

        DetailedViewFragment fragment = new DetailedViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detailed_view, container, false);
        // Not null when the fragment was made through newInstance. The "" + prefix below turns a
        // null value into the text "null". The price gets "$ " in front, so "10" shows as "$ 10".
        Bundle args = getArguments();

        ((TextView) view.findViewById(R.id.tvNameDVFragment)).setText("" + args.getString(InventoryDetails.NAME));
        ((TextView) view.findViewById(R.id.tvPriceDVFragment)).setText("$ " + args.getString(InventoryDetails.PRICE));
        ((TextView) view.findViewById(R.id.tvAddressDVFragment)).setText("" + args.getString(InventoryDetails.ADDRESS));
        ((TextView) view.findViewById(R.id.tvDetailsDVFragment)).setText("" + args.getString(InventoryDetails.DETAILS));

        ImageView ivMainImage = (ImageView) view.findViewById(R.id.ivMainImageDVFragment);
        String mainImageUrl = args.getString(InventoryDetails.IMAGE_URL);
        // A null or empty URL shows place_holder. In the tests, item 0 sends an empty main_image
        // and gets the placeholder.
        if (mainImageUrl == null || mainImageUrl.equalsIgnoreCase(""))
            ivMainImage.setImageResource(R.drawable.place_holder);
        else
            Picasso.with(getActivity()).load(mainImageUrl).into(ivMainImage);

        // HomeAdapter fills Cache only after showInventoryInDetail returns, so it is read here.
        RecyclerView recyclerViewAllImages = (RecyclerView) view.findViewById(R.id.recycler_view_all_images);
        // Horizontal and not reversed, so the first image sits at the left.
        recyclerViewAllImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // In the tests, an item with two images gives three entries here and an item with no
        // images gives one, so the list includes the main image.
        recyclerViewAllImages.setAdapter(new DVFragAllImagesAdapter(Cache.getInstance(getActivity()).getArrayList(), getActivity()));
        return view;
    }
}
