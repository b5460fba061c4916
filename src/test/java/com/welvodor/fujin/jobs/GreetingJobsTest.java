/*
 * Drives the greeting centre end to end under Robolectric. Each test signs an account in through
 * the AppState rule, works the screens by clicking views, and checks both the toasts and the
 * greetings list held on the backend Account. Text greetings go through the centre's first page
 * and the text editor activity. Voice greetings are recorded in the voice editor while the main
 * looper clock is advanced to pass recording time. Image greetings are picked from the centre's
 * third page and returned through an activity result the test supplies. The page, recorded and
 * rowText helpers find a fragment's view, give recorded takes some content and read the first list
 * row.
 */
package com.welvodor.fujin.jobs;

import static com.welvodor.fujin.AppState.settle;
import static com.welvodor.fujin.jobs.ProfileJobsTest.next;
import static com.welvodor.fujin.jobs.ProfileJobsTest.row;
import static com.welvodor.fujin.jobs.ProfileJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.AccostCenterActivity;
import com.welvodor.fujin.accost.activity.EditAccostTextActivity;
import com.welvodor.fujin.accost.activity.EditAccostVoiceActivity;
import com.welvodor.fujin.accost.fragment.AccostImageFragment;
import com.welvodor.fujin.accost.fragment.AccostTextFragment;
import com.welvodor.fujin.accost.fragment.AccostVoiceFragment;
import com.welvodor.fujin.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.Account;

/** Jobs 37-39: the text, voice and image greeting templates of the greeting centre. */
@RunWith(RobolectricTestRunner.class)
public class GreetingJobsTest {
    /**
     * JUnit builds a new test object for each method, so each test gets its own rule instance and
     * store.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void textGreetingIsAddedEditedAndDeleted() {
        Account me = signIn();
        ActivityController<AccostCenterActivity> center = Robolectric.buildActivity(AccostCenterActivity.class).setup();
        View page = page(center.get(), AccostTextFragment.class);
        // The add button sits in layout_edit, which shows only while the list is empty (lines
        // below check it gone with one item and back after deletion), so waiting for it means the
        // page has loaded its list.
        settle(() -> page.findViewById(R.id.layout_edit).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_add).performClick();

        // The click's intent is recorded by Robolectric, not run, so the test builds the editor
        // itself from the next started intent.
        EditAccostTextActivity add = Robolectric.buildActivity(EditAccostTextActivity.class, next(center.get())).setup().get();
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting before any text is set is refused with a toast asking for content.
        assertEquals("请填写搭讪内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_content)).setText("你好，交个朋友吧");
        add.findViewById(R.id.tv_submit).performClick();
        // The editor finishes only once the submit has gone through, so waiting on isFinishing
        // waits out the request.
        settle(add::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the centre makes the text page reload its list, which is how the
        // new item appears.
        center.pause().resume();
        RecyclerView items = page.findViewById(R.id.itemsView);
        settle(() -> items.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.layout_edit).getVisibility());
        assertEquals("你好，交个朋友吧", rowText(items, R.id.tv_title));
        // A new greeting is still pending review, and its status label says so.
        assertEquals("审核中", rowText(items, R.id.tv_default));

        row(items, 0).findViewById(R.id.tv_edit).performClick();
        Intent open = next(center.get());
        // The edit click passes the current text as the content extra, so the editor opens with it
        // filled in.
        assertEquals("你好，交个朋友吧", open.getStringExtra("content"));
        EditAccostTextActivity edit = Robolectric.buildActivity(EditAccostTextActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.ed_content)).setText("晚上好");
        edit.findViewById(R.id.tv_submit).performClick();
        settle(edit::isFinishing);
        // The edit changes the greeting held on the account.
        assertEquals("晚上好", me.greetings.get(0).getString("content"));

        row(items, 0).findViewById(R.id.tv_del).performClick();
        // Deletion goes through a confirm dialog's ok button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.greetings.isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_edit).getVisibility());
    }

    @Test
    public void voiceGreetingIsRecordedReRecordedUploadedAndPlayed() throws Exception {
        Account me = signIn();
        // Grants the recorder's permissions up front so clicks on the record button reach the
        // recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditAccostVoiceActivity rec = Robolectric.buildActivity(EditAccostVoiceActivity.class).setup().get();
        rec.findViewById(R.id.img_record).performClick();
        assertEquals("正在录制", text(rec, R.id.tv_op_info));
        // Advances the main looper clock by 4000 ms as if four seconds of recording passed; the
        // next click stops the take.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        rec.findViewById(R.id.img_record).performClick();
        assertEquals("保存录音", text(rec, R.id.tv_op_info));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.layout_play).getVisibility());

        // Re-record drops the take and starts again; after 3500 ms the timer shows whole seconds,
        // so it reads 3s.
        rec.findViewById(R.id.img_re_record).performClick();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("3s", text(rec, R.id.tv_time));
        rec.findViewById(R.id.img_record).performClick();
        recorded(rec);
        // In the save state a click on the record button submits; the 200 ms idle lets the
        // upload's posted work run.
        rec.findViewById(R.id.img_record).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle(rec::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject voice = me.greetings.get(0);
        // Type 2 marks a voice greeting, and duration keeps the 3 whole seconds the timer showed.
        assertEquals(2, voice.getIntValue("type"));
        assertEquals(3, voice.getIntValue("duration"));

        // The shadow MediaPlayer only prepares sources it has media info for, so the uploaded
        // content is registered as 3000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getString("content")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AccostCenterActivity center = Robolectric.buildActivity(AccostCenterActivity.class).setup().get();
        ((ViewPager2) center.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View page = page(center, AccostVoiceFragment.class);
        RecyclerView items = page.findViewById(R.id.itemsView);
        settle(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("3s", rowText(items, R.id.tv_time));
        row(items, 0).performClick();
        // A tap on the row starts playback, seen as the state icon switching to the stop image.
        settle(() -> shadowOf(((android.widget.ImageView) row(items, 0).findViewById(R.id.img_state)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ico_accost_item_stop);
    }

    @Test
    public void voiceRecordingStopsAtFifteenSecondsAndTooShortIsRefused() throws Exception {
        Account me = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditAccostVoiceActivity rec = Robolectric.buildActivity(EditAccostVoiceActivity.class).setup().get();
        rec.findViewById(R.id.img_record).performClick();
        // Two clicks in a row stop a take with almost no time on the clock.
        rec.findViewById(R.id.img_record).performClick();
        recorded(rec);
        rec.findViewById(R.id.img_record).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // A take under one second is refused with the 1 to 15 second toast, and nothing reaches
        // the account.
        settle(() -> "语音时长需在1到15秒之间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.greetings.isEmpty());

        rec.findViewById(R.id.img_re_record).performClick();
        // 20000 ms pass with no click, yet the label shows the save state, so recording stopped by
        // itself; the stored duration is then 15.
        ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
        assertEquals("保存录音", text(rec, R.id.tv_op_info));
        recorded(rec);
        rec.findViewById(R.id.img_record).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle(rec::isFinishing);
        assertEquals(15, me.greetings.get(0).getIntValue("duration"));
    }

    @Test
    public void imageGreetingIsUploadedAndDeleted() throws Exception {
        Account me = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        AccostCenterActivity center = Robolectric.buildActivity(AccostCenterActivity.class).setup().get();
        ((ViewPager2) center.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        View page = page(center, AccostImageFragment.class);
        // Gives the page 200 ms to settle before its tile is clicked.
        AppState.settleFor(200);
        page.findViewById(R.id.layoutImg).performClick();
        // Choosing the picture option in the chooser starts a gallery pick, checked by its
        // ACTION_PICK action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        Intent pick = next(center);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File png = File.createTempFile("hello", ".png");
        // Writes a few bytes to a temp file so the upload has a non-empty file to read.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        // Hands the file's uri back as the pick's result, as a gallery would.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle(() -> "提交成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Type 1 marks an image greeting, and holding one reveals the delete button.
        assertEquals(1, me.greetings.get(0).getIntValue("type"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_del).getVisibility());

        page.findViewById(R.id.layoutImg).performClick();
        // While an image is held, tapping the tile is refused with a toast asking to delete it
        // first.
        assertEquals("请先删除当前图像", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.greetings.isEmpty());
        // After deletion the tile's label goes back to the upload prompt.
        assertEquals("上传照片/拍照", ((TextView) page.findViewById(R.id.tv_up)).getText().toString());
    }

    /**
     * Signs the number in through the rule and returns that account from the store so tests can
     * read its greetings.
     */
    private Account signIn() {
        app.signedIn("13800000001");
        return app.store.byPhone("13800000001");
    }

    /** The view of the greeting centre's page of that class, once the pager has made it. */
    private static View page(AccostCenterActivity center, Class<? extends Fragment> type) {
        // The pager makes fragments as it needs them, so the wait is for a fragment of the type
        // that has a view; the second loop then returns that view.
        settle(() -> {
            for (Fragment f : center.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return true;
            }
            return false;
        });
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** What the recorder wrote: the recorder stand-in writes nothing, so the take gets some bytes. */
    private static void recorded(Activity rec) throws Exception {
        // Lists the .m4a takes in the app's common file directory; listFiles returns null when
        // that path is not a readable directory, which assertNotNull reports.
        File[] takes = FileUtils.getCommonFileDir(rec).listFiles((dir, name) -> name.endsWith(".m4a"));
        assertNotNull(takes);
        // Every take found gets the same bytes, including any earlier take still in the directory.
        for (File take : takes) Files.write(take.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
    }

    private static String rowText(RecyclerView items, int id) {
        // Reads from the first row only, the one each of these tests checks.
        return ((TextView) row(items, 0).findViewById(id)).getText().toString();
    }
}
