/*
 * Covers what the app does when it starts and what it registers for later use. The first test
 * follows the splash screen to the guide and then, on a second start, through the update offer:
 * dialog, download service, DownloadManager request and the install intent sent when the download
 * completes. The second runs the permission screen both ways and checks the result code it hands
 * back to the publish screen, which then opens the image selector. The third reads back the
 * message type, message template, input provider and receive listener RongIM holds after start,
 * and checks that WXEntryActivity finishes at once.
 */
package com.talvitro.meetsome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvitro.meetsome.provider.MyCameraInputProvider;
import com.talvitro.meetsome.receiver.RongCloudPushReceiver;
import com.talvitro.meetsome.service.DownloadService;
import com.talvitro.meetsome.ui.GuideActivity;
import com.talvitro.meetsome.ui.LoginActivity;
import com.talvitro.meetsome.ui.PermissionsActivity;
import com.talvitro.meetsome.ui.PublishActivity;
import com.talvitro.meetsome.ui.SplashActivity;
import com.talvitro.meetsome.ui.custom.MyCollection;
import com.talvitro.meetsome.wxapi.WXEntryActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (splash, update, guide), the permission screen and the IM handlers set up at start. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunGuidesThenLaterStartOffersUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run the splash screen starts the guide straight away.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The enter button stays hidden until the last guide page is shown.
        assertEquals(View.GONE, guide.findViewById(R.id.iv_enter).getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_enter).getVisibility());
        guide.findViewById(R.id.iv_enter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // the next start checks for updates; the server offers a newer version
        String url = server.baseUrl() + "/files/MeetSome.apk";
        // The server is set to report version 2 with this URL, so the check on the next start
        // finds an update.
        server.setLatestVersion(2, url, 0);
        // Storage write permission is granted before the second start; the download lands under a
        // download directory on storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version check is asynchronous, so the test waits until the dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(app.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast());
        // Accepting starts DownloadService with the APK URL in downloadURL, and the splash still
        // moves on to login.
        Intent service = shadowOf(second).getNextStartedService();
        assertEquals(url, service.getStringExtra("downloadURL"));
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // Only create() is run, so onStartCommand is called directly below with start id 1.
        DownloadService download = Robolectric.buildService(DownloadService.class, service).create().get();
        // once killed, the service is not restarted with no intent
        assertEquals(Service.START_NOT_STICKY, download.onStartCommand(service, 0, 1));
        DownloadManager dm = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        // That single start command enqueues exactly one DownloadManager request, for the same
        // URL.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        // the download completes: the install view opens
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Idling the main looper delivers the broadcast before the install intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent opens the downloaded file with the package archive MIME type.
        assertTrue(install.getData().getPath().endsWith("/download/MeetSome.apk"));
    }

    @Test
    public void permissionScreenAnswersAndPickerOpensAfterGrant() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        GridView grid = (GridView) publish.findViewById(R.id.cgv_pictures);
        // A click on grid cell 0 with no permission granted first starts PermissionsActivity for
        // result.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult ask = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());

        // the user grants
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        // The permissions the publish screen asked for travel in the intent, and the same list is
        // granted and answered.
        String[] wanted = ask.intent.getStringArrayExtra("permissions");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        int[] granted = new int[wanted.length];
        screen.onRequestPermissionsResult(0, wanted, granted);
        assertTrue(screen.isFinishing());
        // When all are granted the screen finishes with result code 0.
        assertEquals(0, shadowOf(screen).getResultCode());
        // Handing that result back makes the publish screen go on to the image selector.
        shadowOf(publish).receiveResult(ask.intent, 0, shadowOf(screen).getResultIntent());
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(ImageSelectorActivity.REQUEST_IMAGE, picker.requestCode);

        // another time the user refuses one of them
        PermissionsActivity refused = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        int[] answers = new int[wanted.length];
        // PERMISSION_DENIED in the last slot alone is enough for the screen to answer with result
        // code 1.
        answers[wanted.length - 1] = PackageManager.PERMISSION_DENIED;
        refused.onRequestPermissionsResult(0, wanted, answers);
        assertEquals(1, shadowOf(refused).getResultCode());
    }

    @Test
    public void imHandlersRegisteredAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The custom message type "app:collection" is mapped to MyCollection during start.
        assertEquals(MyCollection.class, RongIM.getMessageType("app:collection"));

        MyCollection collection = new MyCollection(
                "{\"title\":\"二手自行车\",\"content\":\"九成新\",\"id\":7,\"type\":1}".getBytes("UTF-8"));
        Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        @SuppressWarnings("unchecked")
        IContainerItemProvider.MessageProvider<MyCollection> provider =
                RongIM.getInstance().getMessageTemplate(MyCollection.class);
        // The template registered for MyCollection builds and binds the row for a sent message.
        View row = provider.newView(app, null);
        provider.bindView(row, 0, collection, new UIMessage(message));
        assertEquals("二手自行车", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("九成新", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The post id from the JSON is kept as the row's tag under conversation_richconent_id.
        assertEquals(7, row.getTag(R.id.conversation_richconent_id));

        // the camera plugin refuses without the camera permission
        assertTrue(RongIM.getInputProvider() instanceof MyCameraInputProvider);
        // No camera permission is granted in this test, so the click only shows the refusal toast.
        RongIM.getInputProvider().onPluginClick(null);
        assertEquals(app.getString(R.string.no_permission_camera), ShadowToast.getTextOfLatestToast());

        assertTrue(RongIM.getOnReceiveMessageListener() instanceof RongCloudPushReceiver);
        // The receive listener returns false for this plain message.
        assertFalse(RongIM.getOnReceiveMessageListener().onReceived(message, 0));

        Activity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The entry activity finishes during setup.
        assertTrue(wx.isFinishing());
    }
}
