/*
 * Picks each item of the game screen's popup menu and checks its effect: quitting, the version and
 * info dialogs, the store link with its fallbacks, and a user id kept between starts. Remote
 * config values come from a temporary file named by a system property, which is cleared after each
 * test.
 */
package app.bubble;

import static app.bubble.GameDialogsTest.latestDialog;
import static app.bubble.GameDialogsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.PopupMenu;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The menu of the game screen's menu button, choice by choice. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    @After
    public void clearRemoteConfig() {
        System.clearProperty(com.google.firebase.remoteconfig.a.FILE_PROPERTY);
    }

    /** Points the remote config at a file holding these lines. */
    static void remoteConfig(String lines) throws Exception {
        File file = File.createTempFile("remoteconfig", ".txt");
        // The file is removed when the JVM exits; the property points at it only until the @After
        // hook clears it.
        file.deleteOnExit();
        Files.write(file.toPath(), lines.getBytes());
        System.setProperty(com.google.firebase.remoteconfig.a.FILE_PROPERTY, file.getPath());
    }

    /** Opens the menu from the activity's menu button and chooses an item. */
    static void choose(Activity activity, int buttonId, int itemId) {
        activity.findViewById(buttonId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The item is chosen by handing it straight to the popup's click listener.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    static String message(android.app.AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void quitClosesTheScreen() {
        Bubble bubble = BubbleTest.start();
        choose(bubble, R.id.bubble_BtDownload, R.id.action_quit);
        assertTrue(bubble.isFinishing());
    }

    @Test
    public void versionShowsDeviceInfoAndSynchro() throws Exception {
        remoteConfig("[String]\nStringSynchro=2026-12\n");
        Bubble bubble = BubbleTest.start();
        choose(bubble, R.id.bubble_BtDownload, R.id.action_version);
        android.app.AlertDialog dialog = latestDialog();
        assertEquals("Version", title(dialog));
        // The message opens with the SDK level, lists package and app version, and ends with the
        // StringSynchro value from the file's [String] section.
        assertTrue(message(dialog), message(dialog).startsWith("Android SDK Version : 35\n"));
        assertTrue(message(dialog), message(dialog).contains("\nApp Package : app.bubble\nApp Version : 1\n"));
        assertTrue(message(dialog), message(dialog).endsWith("\nSynchro : 2026-12"));
    }

    @Test
    public void infoShowsNameTextAndEula() {
        Bubble bubble = BubbleTest.start();
        choose(bubble, R.id.bubble_BtDownload, R.id.action_info);
        android.app.AlertDialog dialog = latestDialog();
        assertEquals("Info", title(dialog));
        // The message starts with the app name, the info text and the Terms of use heading.
        assertTrue(message(dialog).startsWith("Bubble" + bubble.getString(R.string.text_info) + "\n\nTerms of use\n"));
    }

    @Test
    public void marketOpensStoreThenWebLinkThenSaysNotFound() {
        Bubble bubble = BubbleTest.start();
        choose(bubble, R.id.bubble_BtDownload, R.id.action_market);
        // Without activity checks the store link is recorded as started even though nothing
        // handles it.
        assertEquals(Uri.parse("market://details?id=app.bubble"), shadowOf(bubble).getNextStartedActivity().getData());

        // From here a start with no matching activity fails, so the screen falls back to the web
        // link, which only the browser entry registered below handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse(bubble.getString(R.string.android_market_url_prefix) + "app.bubble");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(bubble.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        choose(bubble, R.id.bubble_BtDownload, R.id.action_market);
        assertEquals(web, shadowOf(bubble).getNextStartedActivity().getData());

        // With the browser gone too, both links fail and a toast says the store was not found.
        shadowOf(bubble.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, web), "browser");
        choose(bubble, R.id.bubble_BtDownload, R.id.action_market);
        assertEquals(bubble.getString(R.string.menu_marketnotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userIdIsKeptAcrossStarts() {
        Bubble bubble = BubbleTest.start();
        String first = new DeviceInfo(bubble).userId;
        // The id is 30 characters, and a second start reports the same one.
        assertEquals(30, first.length());
        assertEquals(first, new DeviceInfo(BubbleTest.start()).userId);
    }
}
