/*
 * Exercises the feedback screen for a signed-in user: a text-only submission, and a photo grid fed
 * by faked picker results. Photos are blank PNGs of chosen sizes written to temp files with
 * ImageIO. They are delivered through the shadow's receiveResult under the picker's result key.
 * The grid's adapter is checked for cell count, delete icons and preview positions. After
 * submitting, the photo URLs the server recorded are downloaded and checked to be JPEGs of the
 * expected widths.
 */
package com.ralberel.ShouJiShopkeeper.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.AdviceActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback with text and up to three photos. */
public class FeedbackTest extends AppTestBase {

    @Test
    public void textAloneIsSubmittedThenThePageCloses() {
        signIn("13800000014");
        AdviceActivity page = launch(AdviceActivity.class);
        click(page.findViewById(R.id.btnSubmit));
        assertEquals("请填写您遇到的问题", ShadowToast.getTextOfLatestToast());
        // An empty description is refused locally, and nothing reaches the server.
        assertNull(server.lastFeedback("13800000014"));

        type(page, R.id.edtDesc, "屏幕有划痕");
        click(page.findViewById(R.id.btnSubmit));
        waitUntil("the page closing", page::isFinishing);
        // The second field is empty because no photos were chosen.
        assertArrayEquals(new String[]{"屏幕有划痕", ""}, server.lastFeedback("13800000014"));
    }

    /** Below three photos the add tile is cell 0 and photo i is cell i+1; at three, photo i is cell i. */
    @Test
    public void photosFillTheGridAndAreCompressedAndUploadedInOrder() throws Exception {
        signIn("13800000015");
        // Granting storage permission lets the add tile open the picker instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AdviceActivity page = launch(AdviceActivity.class);
        GridView grid = page.findViewById(R.id.gvPic);
        ArrayList<ImageItem> photos = new ArrayList<>(Arrays.asList(photo(300, 200), photo(2000, 1000), photo(400, 100)));

        // With no photos, cell 0 is the add tile, and clicking it starts ImageGridActivity.
        grid.performItemClick(null, 0, 0);
        Intent pick = next(page);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(page).receiveResult(pick, 1004, picked(photos.subList(0, 2)));
        // Two photos plus the add tile make 3 cells, and the add tile in cell 0 shows no delete
        // icon.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, deleteIcon(grid, 0).getVisibility());
        // Cell 2 holds photo 1 (cell i+1), so the preview opens at position 1.
        assertEquals(1, previewPosition(page, grid, 2));

        // With all three photos the grid still has 3 cells, now all photos, so cell 0 shows a
        // delete icon.
        shadowOf(page).receiveResult(pick, 1004, picked(photos));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, deleteIcon(grid, 0).getVisibility());
        // At three photos cell i is photo i, so cell 2 previews position 2.
        assertEquals(2, previewPosition(page, grid, 2));

        // Deleting photo 0 leaves two photos, and the add tile returns to cell 0.
        deleteIcon(grid, 0).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, deleteIcon(grid, 0).getVisibility());

        type(page, R.id.edtDesc, "无法开机");
        click(page.findViewById(R.id.btnSubmit));
        waitUntil("feedback", () -> server.lastFeedback("13800000015") != null);
        // The second recorded field holds the photo URLs, separated by commas.
        String[] urls = server.lastFeedback("13800000015")[1].split(",");
        assertEquals(2, urls.length);
        // The 2000-wide photo arrives 1000 wide while the 400-wide one keeps its width; their
        // order follows the grid.
        assertJpeg(urls[0], 1000);
        assertJpeg(urls[1], 400);
    }

    private ImageItem photo(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return new ImageItem(file.getPath());
    }

    private static Intent picked(List<ImageItem> items) {
        // The picker reads its results under this key, as a list of ImageItem.
        return new Intent().putExtra("extra_result_items", new ArrayList<>(items));
    }

    private static View deleteIcon(GridView grid, int position) {
        // With a null convertView, getView builds a fresh cell that reflects the adapter's current
        // data.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_dele);
    }

    private int previewPosition(AdviceActivity page, GridView grid, int position) {
        grid.performItemClick(null, position, position);
        // The preview's intent carries the clicked position, and -1 means the extra is missing.
        return next(page).getIntExtra("selected_image_position", -1);
    }

    private static void assertJpeg(String url, int width) throws Exception {
        byte[] jpeg = new URL(url).openStream().readAllBytes();
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals(width, ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth());
    }
}
