/*
 * Checks that remote config flags decide which ad banners each screen builds and whether the
 * interstitial shows, and that playing and resuming write analytics events, by reading what the
 * screens log through Robolectric's log shadow.
 */
package app.bubble;

import static app.bubble.OptionsMenuTest.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Remote flags, ad banners and analytics, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    @After
    public void clearRemoteConfig() {
        // Clears the config file property set by remoteConfig so one test's flags do not reach the
        // next.
        System.clearProperty(com.google.firebase.remoteconfig.a.FILE_PROPERTY);
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void remoteFlagsTurnBannersAndInterstitialOnAndOff() throws Exception {
        // Game screen: top banner on, bottom off, interstitial on; score screen: top off, bottom
        // on.
        remoteConfig("bubbler_ad_banner_game_up=true\nbubbler_ad_banner_game_down=false\n"
                + "bubbler_ad_banner_game_inter=true\n"
                + "bubbler_ad_banner_score_up=false\nbubbler_ad_banner_score_down=true\n");
        Bubble bubble = BubbleTest.start();
        assertNotNull(bubble.findViewById(R.id.adViewUp));
        assertNull(bubble.findViewById(R.id.adViewDown));
        bubble.findViewById(R.id.bubble_BtScores).performClick();
        // The interstitial is logged when the scores button is pressed.
        assertTrue(log("Ads").contains("interstitial shown: " + bubble.getString(R.string.inter_game)));

        AddScore screen = AddScoreTest.openWithScore(10, 0, 0);
        assertNull(screen.findViewById(R.id.adViewUp));
        assertNotNull(screen.findViewById(R.id.adViewDown));
        // Only two banners load over both screens: the game's top one first, then the score
        // screen's bottom one.
        assertEquals(List.of("banner loaded: adViewUp", "banner loaded: adViewDown"),
                log("Ads").stream().filter(line -> line.startsWith("banner")).collect(Collectors.toList()));

        // A new file with the game top flag off is read by the next start, which then builds no
        // top banner.
        remoteConfig("bubbler_ad_banner_game_up=false\n");
        assertNull(BubbleTest.start().findViewById(R.id.adViewUp));
    }

    @Test
    public void eventsOfAPlayedGameAndResumedScreensAreLogged() throws Exception {
        Bubble bubble = BubbleTest.start();
        BubbleTest.setGrid(bubble, BubbleTest.tiles(0, 1, 1, 1));
        BubbleTest.tap(bubble, 0);
        bubble.findViewById(R.id.bubble_BtOptions).performClick();
        List<String> log = log("Analytics");
        String user = new DeviceInfo(bubble).userId;
        // Each event line ends with the user id DeviceInfo reports for this device.
        assertTrue(log.toString(), log.contains("event app.bubble.NEWGAME.THEME.0 Bundle[{}] user " + user));
        assertTrue(log.toString(), log.contains("event app.bubble.OPTION Bundle[{}] user " + user));
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("screen resumed app.bubble.Bubble@")));
    }
}
