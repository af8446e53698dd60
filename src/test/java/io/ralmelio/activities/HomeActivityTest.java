/*
 * Drives the real launch path under Robolectric against LocalApiServer. setUp answers inventory
 * requests with generated pages, stores a login with user id 42, starts SplashActivity, follows
 * its intent into HomeActivity and waits for the first page. The tests then scroll and tap rows,
 * thumbnails and detail images, and check adapter counts, the request bodies the server recorded
 * and the slider dialog. Volley delivers replies on the main looper, so the tests idle it or poll
 * through LocalApiServer.await before asserting. The releaseLaterPages latch holds back every page
 * after the first, which lets a test see the loading footer before page 2 arrives.
 */
package io.ralmelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.ralmelio.LocalApiServer;
import io.ralmelio.R;
import io.ralmelio.managers.JsonParser;
import io.ralmelio.managers.PrefManager;
import io.ralmelio.models.login.LoginResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Items 0 to 4 fill page 1 and items 5 to 9 fill page 2.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * A new latch for each test instance. The server thread waits on it for any page after the
     * first, for at most 10 s, so a test that never counts it down still gets page 2 after the
     * timeout.
     */
    private final CountDownLatch releaseLaterPages = new CountDownLatch(1);
    /**
     * Page 3 and later return an empty result, which ends paging in HomeActivity.
     */
    private static final int LAST_PAGE = 2;
    private RecyclerView list;

    /** Pages 1 to LAST_PAGE hold PAGE_SIZE items with two images each; item 0 has no main image, item 2 no images. */
    @Before
    public void setUp() throws Exception {
        LocalApiServer.start();
        // Runs on the server's thread, not the main looper.
        LocalApiServer.answer = body -> {
            int page = body.optInt("page");
            JSONArray items = new JSONArray();
            try {
                // The wait blocks the server thread, so the main looper stays free to show the
                // footer while page 2 is held back.
                if (page > 1)
                    releaseLaterPages.await(10, TimeUnit.SECONDS);
                // Page 2 runs i from 5 to 9. For page 3, page <= LAST_PAGE is false, so the loop
                // adds nothing. Item 0 gets an empty main_image and item 2 gets null images.
                for (int i = (page - 1) * PAGE_SIZE; page <= LAST_PAGE && i < page * PAGE_SIZE; i++)
                    items.put(new JSONObject().put("name", "Item " + i).put("price", "1" + i)
                            .put("business_address", "Street " + i).put("description", "Desc " + i)
                            .put("main_image", i == 0 ? "" : "http://127.0.0.1:9/main" + i + ".png")
                            .put("images", i == 2 ? null : new JSONArray().put(new JSONObject().put("img", "http://127.0.0.1:9/a.png"))
                                    .put(new JSONObject().put("img", "http://127.0.0.1:9/b.png"))));
                return new JSONObject().put("status", 1).put("message", "ok").put("result", items).toString();
            } catch (Exception e) {
                // Wrapped because Function.apply cannot throw the checked InterruptedException or
                // JSONException.
                throw new RuntimeException(e);
            }
        };
        // This stored user id is what appears as "42" in every inventory request body.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).saveLoginResponse(JsonParser.getInstance()
                .parseLoginResponse("{\"status\":1,\"result\":{\"user_id\":\"42\"}}", LoginResponse.class));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must have started HomeActivity and finished itself.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent, so the real hand-over is what gets tested.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        list = home.findViewById(R.id.recycler_view_home);
        // Only page 1 has arrived at this point, so every test starts from 5 rows.
        LocalApiServer.await(() -> list.getAdapter().getItemCount() == PAGE_SIZE);
    }

    private View row(int position) {
        // The lookup returns null for rows that are not laid out, so tests on lower rows scroll to
        // them first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ViewPager openedSlider() {
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's content frame holds the ViewPager as its first child. Idling first lets the
        // tap's dialog appear.
        return (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startListsPage1OfTheStoredUser() {
        // The first request carries the stored user id and page 1, in that key order.
        assertEquals("{\"user_id\":\"42\",\"page\":1}", LocalApiServer.bodies.get(0).toString());
        View row = row(1);
        assertEquals("Item 1", text(row, R.id.tvNameOfItem));
        // Item 1's price is "1" + 1, so "11", shown with "$ ".
        assertEquals("$ 11", text(row, R.id.tvPrice));
        assertEquals("Street 1", text(row, R.id.tvAddress));
        assertEquals("Desc 1", text(row, R.id.tvDetails));
        // Row 1 has two image entries, so two thumbnails.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.recycler_view_thumbnails)).getAdapter().getItemCount());
        ImageView mainImage = row(0).findViewById(R.id.ivMainImage);
        // Item 0's empty main_image must show the placeholder.
        assertEquals(R.drawable.place_holder, shadowOf(mainImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reachingTheLastRowShowsTheFooterAppendsThePageAndAnEmptyPageEndsPaging() throws Exception {
        // Bringing row 4 into view fires the listener. Page 2 is held back, so the footer is still
        // there.
        list.scrollToPosition(PAGE_SIZE - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The 5 items plus the footer make 6 rows, and the footer's view type is 1.
        assertEquals(PAGE_SIZE + 1, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(PAGE_SIZE));

        // Releasing the latch lets page 2 through. The count reaches 10 once the footer is removed
        // and 5 rows are added.
        releaseLaterPages.countDown();
        LocalApiServer.await(() -> list.getAdapter().getItemCount() == 2 * PAGE_SIZE);
        assertEquals("{\"user_id\":\"42\",\"page\":2}", LocalApiServer.bodies.get(1).toString());
        // The last row is an item again (type 0), so the footer is gone.
        assertEquals(0, list.getAdapter().getItemViewType(2 * PAGE_SIZE - 1));

        // Row 9 now asks for page 3, which is empty. The wait is for that third request and an
        // unchanged count of 10.
        list.scrollToPosition(2 * PAGE_SIZE - 1);
        LocalApiServer.await(() -> LocalApiServer.bodies.size() == 3 && list.getAdapter().getItemCount() == 2 * PAGE_SIZE);
        // Scrolling away and back must not start a fourth request, because isLastPage is now set.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(2 * PAGE_SIZE - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Gives any stray request time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(3, LocalApiServer.bodies.size());
        assertEquals(2 * PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void rowTapShowsTheDetailWithAllImagesAndAnImageTapOpensTheSlider() {
        // Tapping row 0 opens the detail fragment for item 0.
        row(0).findViewById(R.id.rlMainImageAndDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment lives in the same window, so its views are found from the root view.
        View detail = list.getRootView();
        assertEquals("Item 0", text(detail, R.id.tvNameDVFragment));
        // Item 0's price is "10", shown with "$ ".
        assertEquals("$ 10", text(detail, R.id.tvPriceDVFragment));
        assertEquals("Street 0", text(detail, R.id.tvAddressDVFragment));
        assertEquals("Desc 0", text(detail, R.id.tvDetailsDVFragment));
        ImageView mainImage = detail.findViewById(R.id.ivMainImageDVFragment);
        assertEquals(R.drawable.place_holder, shadowOf(mainImage.getDrawable()).getCreatedFromResId());
        RecyclerView allImages = detail.findViewById(R.id.recycler_view_all_images);
        // Item 0's main image plus its two images make 3 entries.
        assertEquals(3, allImages.getAdapter().getItemCount());

        // Tapping the third image opens the slider on that image, so 3 pages starting at index 2.
        allImages.findViewHolderForAdapterPosition(2).itemView.performClick();
        ViewPager slider = openedSlider();
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(2, slider.getCurrentItem());
    }

    @Test
    public void rowTapOnAnItemWithoutImagesShowsItsMainImageAlone() {
        // Row 2 must be laid out before its view holder can be found.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        row(2).findViewById(R.id.rlMainImageAndDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 has null images, so only its main image is listed.
        assertEquals(1, ((RecyclerView) list.getRootView().findViewById(R.id.recycler_view_all_images)).getAdapter().getItemCount());
    }

    @Test
    public void thumbnailTapOpensTheSliderAtThatImage() {
        // Row 1 has two thumbnails; tapping the second one opens the slider at index 1.
        RecyclerView thumbnails = row(1).findViewById(R.id.recycler_view_thumbnails);
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();

        ViewPager slider = openedSlider();
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(1, slider.getCurrentItem());
        // Moving to the first page shows the pager responds to paging.
        slider.setCurrentItem(0);
        assertEquals(0, slider.getCurrentItem());
    }
}
