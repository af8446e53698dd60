/*
 * Loads the inventory into a vertical list, one page at a time. onCreate asks for page 1, and the
 * scroll listener asks for the next page when the last row comes into view. Each reply is parsed
 * by JsonParser into an InventoryModel, and its items are appended to HomeAdapter. The fields
 * currentPage, isLoading and isLastPage are shared by the listener and the reply callbacks.
 * Together they keep at most one page request in flight and stop requests once paging ends. The
 * two public methods take no part in paging: they open the detail fragment or a full-screen pager
 * over the images held in Cache.
 */
package io.ralmelio.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import io.ralmelio.R;
import io.ralmelio.adapters.HomeAdapter;
import io.ralmelio.apis.Apis;
import io.ralmelio.cache.Cache;
import io.ralmelio.fragments.DetailedViewFragment;
import io.ralmelio.managers.JsonParser;
import io.ralmelio.managers.PrefManager;
import io.ralmelio.models.inventory.InventoryModel;
import io.ralmelio.utils.Utils;
import io.zalsabex.gnm.interfaces.ZalsabexCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the inventory page by page, and shows an item in detail and its images in a slider.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * This view is passed to Apis.getInventory with each request and is where a parse failure's
     * Snackbar appears.
     */
    private RecyclerView recyclerViewHome;
    private HomeAdapter homeAdapter;
    /**
     * The last page whose items were appended. It starts at 1 because onCreate loads page 1, and
     * it moves only when a page brings items, so an empty page leaves it unchanged.
     */
    private int currentPage = 1;
    /**
     * Set at the start of loadInventory. While it is true, the scroll listener requests nothing,
     * so repeated scroll events during one call do not start more requests.
     */
    private boolean isLoading = false;
    /**
     * Set once a page comes back empty and never reset here, so this activity asks for no further
     * pages after that.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        recyclerViewHome = (RecyclerView) findViewById(R.id.recycler_view_home);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewHome.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter(this);
        recyclerViewHome.setAdapter(homeAdapter);
        recyclerViewHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the last row asks for the next page, with the loading footer below it
                int lastRow = homeAdapter.getItemCount() - 1;
                // Example: with 5 rows, lastRow is 4, and the next page is asked for once row 4 is
                // visible. The lastRow >= 0 check matters on an empty list: there lastRow is -1,
                // and findLastVisibleItemPosition also returns -1 (NO_POSITION), so without the
                // check they would match.
                if (!isLoading && !isLastPage && lastRow >= 0 && layoutManager.findLastVisibleItemPosition() == lastRow) {
                    // The footer is added before the request, and both callbacks remove it for any
                    // page after the first, so it never outlives its request.
                    homeAdapter.addLoadingFooter();
                    loadInventory(currentPage + 1);
                }
            }
        });

        // This first call is the only one where page == 1, which is what Apis.getInventory
        // receives as its second argument.
        loadInventory(1);
    }

    /**
     * A page that comes back empty ends the paging, and so does a failed one, whose reason the
     * Snackbar shows.
     */
    private void loadInventory(final int page) {
        // Set before the request goes out, so a scroll event that arrives during the call already
        // sees it.
        isLoading = true;
        String userId = PrefManager.getInstance(this).getSharedPreferenceString(PrefManager.SharedPreferencesNames.USER_ID);

        Apis.getInventory(this, page == 1, recyclerViewHome, userId, page, new ZalsabexCallback.JSONResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the scroll listener adds a footer, and it always asks for currentPage + 1,
                // which is at least 2. Removing the footer before addAll keeps the new rows from
                // landing after it.
                if (page > 1)
                    homeAdapter.removeLoadingFooter();
                try {
                    // A malformed reply throws here with the parser's own message, which the catch
                    // below shows.
                    InventoryModel inventoryModel = JsonParser.getInstance().parseInventoryResponse(response.toString(), InventoryModel.class);
                    // Example: with two pages of items, page 3 returns an empty result list, so
                    // paging stops and currentPage stays 2.
                    if (inventoryModel.getResult() == null || inventoryModel.getResult().isEmpty()) {
                        isLastPage = true;
                    } else {
                        // Updated only when a page brings items, so the next request is page + 1.
                        currentPage = page;
                        homeAdapter.addAll(new ArrayList<>(inventoryModel.getResult()));
                    }
                    // This is the only place isLoading is cleared. The catch and onError leave it
                    // true, and that is how a failure stops further paging.
                    isLoading = false;
                } catch (Exception e) {
                    // getMessage() may be null for some exceptions; the Snackbar is shown with it
                    // as it is.
                    Utils.Msg.showSnackBarLengthLong(recyclerViewHome, e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Page 1 never has a footer to remove, because only the scroll listener adds one.
                if (page > 1)
                    homeAdapter.removeLoadingFooter();
            }
        });
    }

    /**
     * Replaces whatever is in flDetailedView and puts the transaction on the back stack, so Back
     * pops the detail and shows the list again.
     */
    public void showInventoryInDetail(String name, String price, String mainImage, String address, String description) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flDetailedView, DetailedViewFragment.newInstance(name, price, mainImage, address, description))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows the images held in Cache one at a time, full screen, opened at pos.
     */
    public void resizableImagesSlider(int pos) {
        // The pager's page count and its images both come from this one list, read when the slider
        // opens.
        final ArrayList<InventoryModel.ResultBean.ImagesBean> images = Cache.getInstance(this).getArrayList();

        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // right match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(HomeActivity.this);
                String imageUrl = images.get(position).getImg();
                // A null or empty URL shows the place_holder drawable. Any other URL is loaded by
                // Picasso into the view.
                if (imageUrl == null || imageUrl.equalsIgnoreCase(""))
                    imageView.setImageResource(R.drawable.place_holder);
                else
                    Picasso.with(HomeActivity.this).load(imageUrl).into(imageView);
                // The PagerAdapter contract needs the page added to the container here;
                // destroyItem removes the same view when the pager lets the page go.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the pager already knows the page count. For example, pos 2
        // with 3 images opens on the third image.
        viewPager.setCurrentItem(pos);

        // A full-screen theme without a title bar. The pager is the dialog's only content.
        Dialog sliderDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        sliderDialog.setContentView(viewPager);
        sliderDialog.show();
    }
}
