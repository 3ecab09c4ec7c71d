/*
 * Drives the repair report flow from the home screen. A logged-out tap goes through login before
 * the report form opens. The form's photo button offers album or camera, and the chosen picture
 * passes through the crop screen. A submitted report must then appear first in my repairs and in
 * its detail. Activities are built by hand from the intents the shadows record, and results are
 * handed back with receiveResult, so each step runs in the order a user would trigger it. The
 * second test covers cancelled picks and a report with no photo.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.TestSupport;
import com.gardetix.shequ.taizhou.ui.LoginActivity;
import com.gardetix.shequ.taizhou.ui.MainActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.cropimage.CropImageActivity;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaoxiuAddActivityTest {

    @Before
    public void setUp() {
        // Resetting after start restores the seeded server data. City and community are set
        // without logging in, because the first test must begin logged out.
        CommunityServer.start();
        CommunityServer.reset();
        SPUtils.setCity(RuntimeEnvironment.getApplication(), "台州", "1");
        SPUtils.setXiaoqu(RuntimeEnvironment.getApplication(), "阳光花园", 1);
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm
        activity.findViewById(id).performClick();
    }

    private static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the update offer
        // MainActivity shows an update offer on start; it is dismissed before any tap on the home
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return main;
    }

    /** Taps the photo button and picks the dialog's item. */
    private static IntentForResult photo(BaoxiuAddActivity a, int item) {
        // Item 0 is the album and item 1 is the camera, as the asserted order shows. The returned
        // record is the intent that the chosen item started for a result.
        click(a, R.id.baoxiu_img_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"从相册选择", "拍照"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(item);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void writeImage(File file) throws Exception {
        // An opaque 400 x 300 PNG filled with one colour. Its red 0x33 and blue 0xcc are checked
        // again in the detail image after cropping, JPEG encoding and download.
        Bitmap src = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        src.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void reportWithPhotoAfterLoginIsFirstInMyRepairsWithItsPhoto() throws Exception {
        MainActivity main = startMain();
        // When logged out, the repair button starts the login screen for a result. Once login
        // finishes, its result code is passed back to MainActivity, which must then start the
        // report form.
        click(main, R.id.home_baoxiu_btn);
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginActivity la = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) la.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) la.findViewById(R.id.login_password)).setText("123456");
        click(la, R.id.login_submit_btn);
        waitFor(la::isFinishing);
        shadowOf(main).receiveResult(login.intent, shadowOf(la).getResultCode(), null);
        IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BaoxiuAddActivity.class.getName(), add.intent.getComponent().getClassName());

        BaoxiuAddActivity a = Robolectric.buildActivity(BaoxiuAddActivity.class, add.intent).setup().get();
        // Submitting with an empty description only shows a toast.
        click(a, R.id.submit_btn);
        assertEquals("请输入你的问题", ShadowToast.getTextOfLatestToast());

        IntentForResult pick = photo(a, 0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals("image/*", pick.intent.getType());
        File picked = File.createTempFile("picked", ".png");
        writeImage(picked);
        // The album result carries the picked file's uri. The form must answer by starting the
        // crop screen with an output uri to write to.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Filling the crop's output file with 100,000 bytes first lets the checks below tell
        // whether the JPEG written over it replaced the whole content.
        Uri output = crop.intent.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), new byte[100_000]); // an earlier, longer picture
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertTrue(((ImageView) a.findViewById(R.id.baoxiu_img)).getDrawable() instanceof BitmapDrawable);
        // A JPEG starts with FF D8 and ends with FF D9. Finding both in a file under 100,000 bytes
        // shows that the file holds only the crop.
        byte[] jpeg = Files.readAllBytes(new File(output.getPath()).toPath());
        int n = jpeg.length; // the crop's JPEG alone, with nothing of the earlier picture after it
        assertTrue(n < 100_000 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        assertTrue((jpeg[n - 2] & 0xff) == 0xff && (jpeg[n - 1] & 0xff) == 0xd9);

        ((EditText) a.findViewById(R.id.detail_edit)).setText("楼道灯坏了");
        // With a description and a cropped photo, submit sends the report and closes the form.
        click(a, R.id.submit_btn);
        waitFor(a::isFinishing);
        assertEquals("报修提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, shadowOf(a).getResultCode());

        // 2000 is the code the form sets after a successful report, and it is passed to
        // MainActivity before the list opens. Tab 3 is the fourth tab, which holds the my-repairs
        // row tapped next.
        shadowOf(main).receiveResult(add.intent, 2000, null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        click(main, R.id.wode_wodebaoxiu_layout);
        BaoxiuActivity list = Robolectric.buildActivity(BaoxiuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Two seeded repairs plus the new one make three rows, with the new report first.
        waitFor(() -> lv.getChildCount() == 3);
        TextView first = (TextView) lv.getChildAt(0).findViewById(R.id.item_title);
        assertEquals("楼道灯坏了", first.getText().toString());
        first.performClick();
        BaoxiuDetailActivity detail = Robolectric.buildActivity(BaoxiuDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ImageView img = (ImageView) detail.findViewById(R.id.content_img);
        // the placeholder shows first; the cropped 260 x 260 photo replaces it once it has loaded
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 260);
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        assertEquals(260, shown.getHeight());
        // Pixel 130,130 is the centre of the 260 x 260 bitmap. Each channel may drift by less than
        // 8 because of JPEG compression.
        int px = shown.getPixel(130, 130);
        assertTrue(Math.abs(Color.red(px) - 0x33) < 8 && Math.abs(Color.blue(px) - 0xcc) < 8);
        // A new report starts in the unhandled state.
        assertEquals("未处理", ((TextView) detail.findViewById(R.id.content_state)).getText().toString());
    }

    @Test
    public void cameraAndCancelledPicksThenReportWithoutPhoto() throws Exception {
        // The member is logged in beforehand, so the repair button opens the report form directly
        // with no login step.
        TestSupport.logInKnownMember();
        MainActivity main = startMain();
        click(main, R.id.home_baoxiu_btn);
        IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BaoxiuAddActivity.class.getName(), add.intent.getComponent().getClassName());
        BaoxiuAddActivity a = Robolectric.buildActivity(BaoxiuAddActivity.class, add.intent).setup().get();

        IntentForResult camera = photo(a, 1);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra("output");
        // A cancelled camera result must start nothing. The picture is written only afterwards, to
        // the uri the camera intent named, so the OK result finds a file to crop.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        writeImage(new File(shot.getPath()));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // For a camera shot, the crop screen gets the capture uri as its data.
        assertEquals(shot, crop.intent.getData());
        assertTrue(new File(shot.getPath()).delete()); // a photo that can't be read: the crop cancels
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
        // After a cancelled crop and a cancelled album pick, no further activity starts and the
        // preview stays empty.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        IntentForResult pick = photo(a, 0);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(((ImageView) a.findViewById(R.id.baoxiu_img)).getDrawable());

        ((EditText) a.findViewById(R.id.detail_edit)).setText("门禁坏了");
        click(a, R.id.submit_btn);
        waitFor(a::isFinishing);
        assertEquals("报修提交成功", ShadowToast.getTextOfLatestToast());
        // The detail is opened directly with RepairId "3", the id the test expects for the third
        // repair (two seeded plus this one). With no photo, the image view is hidden.
        BaoxiuDetailActivity detail = Robolectric.buildActivity(BaoxiuDetailActivity.class,
                new Intent().putExtra("RepairId", "3")).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.content_txt);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("门禁坏了", content.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.content_img).getVisibility());
    }
}
