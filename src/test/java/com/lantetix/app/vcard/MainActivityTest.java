/*
 * Robolectric tests that drive the signed-in main screen: the navigation drawer and its header,
 * the bottom tabs, the toolbar coin badge, back handling, referrer submission, the video campaign
 * timer, the country gate and rewarded video ads. Each test edits user data on the test server
 * under its lock, signs in, then acts on views and polls with waitFor for replies that arrive
 * later. The main looper is advanced by hand through idle and settle, since Robolectric's paused
 * looper runs nothing on its own. An Events subscriber on the default EventBus counts the video
 * and open-status events the app posts.
 */
package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.core.callbacks.OnAdClosed;
import com.lantetix.app.vcard.view.activity.CardHistoryActivity;
import com.lantetix.app.vcard.view.activity.ContactMeActivity;
import com.lantetix.app.vcard.view.activity.HistoryActivity;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.QuestionAnswerActivity;
import com.lantetix.app.vcard.view.activity.RankActivity;
import com.lantetix.app.vcard.view.activity.ShareCodeActivity;
import com.lantetix.app.vcard.view.activity.WorldActionActivity;
import com.lantetix.app.vcard.view.dialog.AuthenticationDialog;
import com.lantetix.app.vcard.view.fragment.EventFragment;
import com.lantetix.app.vcard.view.fragment.NotificationFragment;
import com.lantetix.app.vcard.view.fragment.RewardCardFragment;
import com.lantetix.app.vcard.view.fragment.TaskFragment;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppEvents;

public class MainActivityTest extends AppTestSupport {

    /**
     * JUnit makes a new instance for every test method, so both counts start at zero in each test.
     */
    private final Events events = new Events();

    public static class Events {
        int videos;
        int opens;

        @Subscribe
        public void on(AppEvents.RewardedVideoEvent e) {
            // EventBus by default delivers on the posting thread, so tests poll this count with
            // waitFor instead of reading it once.
            videos++;
        }

        @Subscribe
        public void on(AppEvents.OpenStatusEvent e) {
            opens++;
        }
    }

    @Before
    public void listen() {
        // Registering before the test acts catches events posted during sign-in, and unregistering
        // after keeps this subscriber from counting the next test's events on the shared default
        // bus.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** Signs in as seeded user id (the Facebook stand-in's account takes its fbId) with the given fields set. */
    private static MainActivity signInAs(String id, String... fields) {
        // Every write to server data here is made while holding the server's monitor, the same one
        // the tests take when reading it, so edits do not interleave.
        synchronized (server) {
            serverUser(id).addProperty("fbId", "10000");
            // fields holds key then value pairs, so it must have even length; for example ("coin",
            // "1234") sets coin to 1234.
            for (int i = 0; i < fields.length; i += 2) {
                serverUser(id).addProperty(fields[i], fields[i + 1]);
            }
        }
        return signIn();
    }

    private static void setOnServer(String id, String key, String value) {
        synchronized (server) {
            serverUser(id).addProperty(key, value);
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due; it returns true
     * only so it can open an && chain inside waitFor lambdas.
     */
    private static boolean idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** Runs the drawer's slide as frames would (Robolectric draws none), then returns it. */
    private static DrawerLayout settle(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // 40 steps of 20 ms give 800 ms of clock, and computeScroll after each step lets the
        // drawer's scroller move to where that time puts it, so opening or closing finishes and
        // isDrawerOpen reports the end state.
        for (int i = 0; i < 40; i++) {
            idle(20);
            drawer.computeScroll();
        }
        return drawer;
    }

    /** Taps the toolbar's drawer button. */
    private static DrawerLayout openDrawer(MainActivity main) {
        ArrayList<View> button = new ArrayList<>();
        // The toggle has no id of its own, so it is found by its content description, the
        // navigation_drawer_open string; get(0) throws if the toolbar has no such view.
        main.findViewById(R.id.toolbar).findViewsWithText(button, main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        DrawerLayout drawer = settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        return drawer;
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so comparing states tells
     * whether the view shows res; a null drawable never matches.
     */
    private static boolean sameImage(Drawable d, int res) {
        return d != null && d.getConstantState() == ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), res).getConstantState();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerHeaderShowsTheUserWhenOpened() {
        // The avatar path sits on the same server as the API: server_url with api/ replaced by
        // img/me., to which the tests add a png or gif suffix.
        String img = RuntimeEnvironment.getApplication().getString(R.string.server_url).replace("api/", "img/me.");
        MainActivity main = signInAs("2", "avatar", img + "png");
        // The name is still empty before the drawer opens, which shows the header is filled on
        // opening rather than at sign-in.
        assertEquals("", text(main, R.id.tvUserName));
        DrawerLayout drawer = openDrawer(main);
        assertEquals("Trần Thị Bình", text(main, R.id.tvUserName));
        assertTrue(text(main, R.id.tvCode).contains("ASD456"));
        ImageView avatar = main.findViewById(R.id.imgAvatar);
        // Picasso's dispatcher batches its results by the clock, so the clock runs on while waiting.
        waitFor(() -> idle(50) && avatar.getDrawable() != null && avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // With no phone the line shows a verification prompt; tapping it closes the drawer and
        // shows an AuthenticationDialog, and tapping the code starts ShareCodeActivity.
        assertEquals("SĐT: xác thực số điện thoại", text(main, R.id.tvUserPhone));
        main.findViewById(R.id.tvUserPhone).performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthenticationDialog && ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.tvCode).performClick();
        assertEquals(ShareCodeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // After the server gets a phone and a gif avatar and loadUser refetches, the reopened
        // drawer shows the phone and the avatar ends on the default head image.
        setOnServer("2", "phone", "0987654321");
        setOnServer("2", "avatar", img + "gif");
        App.getInstance().loadUser(main);
        waitFor(() -> App.getInstance().getCurrentUser().getPhone().equals("0987654321"));
        openDrawer(main);
        assertEquals("SĐT: 0987654321", text(main, R.id.tvUserPhone));
        waitFor(() -> idle(50) && sameImage(avatar.getDrawable(), R.mipmap.default_head_img));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = signInAs("1");
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Version: 1.0", nav.getMenu().findItem(R.id.nav_version).getTitle().toString());
        // items and screens are parallel by index: item i is tapped and the intent it starts is
        // checked against screens[i]; the null for the setting item means only its data is checked
        // below.
        int[] items = {R.id.nav_world_action, R.id.nav_share_code, R.id.nav_user_history, R.id.nav_card_history,
                R.id.nav_top, R.id.nav_question_answer, R.id.nav_contact_me, R.id.nav_setting};
        Class<?>[] screens = {WorldActionActivity.class, ShareCodeActivity.class, HistoryActivity.class,
                CardHistoryActivity.class, RankActivity.class, QuestionAnswerActivity.class, ContactMeActivity.class, null};
        // The intents are kept so the screens below can be built from exactly what the drawer
        // started; index 7, the setting item, carries a fb page URI as data.
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            DrawerLayout drawer = openDrawer(main);
            nav.getMenu().performIdentifierAction(items[i], 0);
            settle(main);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            started[i] = nextStarted(main);
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
            }
        }
        assertEquals("fb://page/YOUR_PAGE_ID", started[7].getDataString());

        // Home: back to the task tab, and to its first page.
        main.findViewById(R.id.tab_reward).performClick();
        idle(100);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle(100);
        // Home brings the task tab back from another tab; pressed again while already there, it
        // moves the task pager from page 2 back to page 0.
        assertTrue(main.currentFragment instanceof TaskFragment && main.currentFragment.isVisible());
        ViewPager pager = main.currentFragment.getView().findViewById(R.id.taskViewPager);
        pager.setCurrentItem(2);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(0, pager.getCurrentItem());

        // The screens show their content.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started[2]).setup().get();
        ListView rows = history.findViewById(R.id.lvHistory);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Đổi thẻ Viettel 50.000đ", text(rows.getAdapter().getView(0, null, rows), R.id.tvContentHistory));
        // With the server's history removed, a new HistoryActivity shows its empty view instead of
        // rows.
        synchronized (server) {
            serverUser("1").remove("history");
        }
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class, started[2]).setup().get();
        waitFor(() -> empty.findViewById(R.id.noneHistory).isShown());

        CardHistoryActivity cards = Robolectric.buildActivity(CardHistoryActivity.class, started[3]).setup().get();
        ListView cardRows = cards.findViewById(R.id.lvCardHistory);
        waitFor(() -> cardRows.getAdapter() != null);
        assertEquals("Viettel - 50.000 Đ", text(cardRows.getAdapter().getView(0, null, cardRows), R.id.tvCardHistory));
        // Tapping a card row opens a details dialog; its gift button sends that same details text
        // through a chooser whose EXTRA_INTENT holds it as EXTRA_TEXT.
        cardRows.performItemClick(null, 0, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        String card = text(details.getWindow().getDecorView(), R.id.tvCardDetails);
        assertTrue(card.startsWith("VIETTEL: 50.000 Đ\nMã thẻ: 4921003567812"));
        details.findViewById(R.id.btnCardSendGift).performClick();
        Intent chooser = nextStarted(cards);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(card, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        QuestionAnswerActivity qa = Robolectric.buildActivity(QuestionAnswerActivity.class, started[5]).setup().get();
        // The answer is the HTML string resource rendered by Html.fromHtml, so the comparison is
        // on text with tags stripped.
        assertEquals(Html.fromHtml(qa.getString(R.string.question_answer_content)).toString(), text(qa, R.id.tvQuestionAnswer));
        assertTrue(text(qa, R.id.tvQuestionAnswer).startsWith("1. Làm sao để kiếm coin?"));
        ContactMeActivity contact = Robolectric.buildActivity(ContactMeActivity.class, started[6]).setup().get();
        assertTrue(text(contact, R.id.tvContactMe).contains("hotro@example.com"));
    }

    @Test
    public void bottomTabsSwitchFragments() {
        MainActivity main = signIn();
        // tabs, fragments, pressed and normal are parallel by index; the loop visits 1, 2, 3 then
        // 0, so the task tab is left first and shown again last.
        int[] tabs = {R.id.tab_task, R.id.tab_reward, R.id.tab_refund, R.id.tab_account};
        Class<?>[] fragments = {TaskFragment.class, EventFragment.class, RewardCardFragment.class, NotificationFragment.class};
        int[] pressed = {R.drawable.ic_tab_task_press, R.drawable.ic_tab_event_press, R.drawable.ic_tab_refund_press, R.drawable.ic_tab_notification_press};
        int[] normal = {R.drawable.ic_tab_task_normal, R.drawable.ic_tab_event_normal, R.drawable.ic_tab_refund_normal, R.drawable.ic_tab_notification_normal};
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[tab]).performClick();
            idle(100);
            assertTrue(fragments[tab].isInstance(main.currentFragment) && main.currentFragment.isVisible());
            // After each tap exactly the chosen tab is cyan with its pressed icon, the top
            // compound drawable at index 1, and the other three are gray with their normal icons.
            for (int i = 0; i < 4; i++) {
                RadioButton b = main.findViewById(tabs[i]);
                assertEquals(ContextCompat.getColor(main, i == tab ? R.color.colorCyan : R.color.gray), b.getCurrentTextColor());
                assertTrue(sameImage(b.getCompoundDrawables()[1], i == tab ? pressed[i] : normal[i]));
            }
        }
        // The task tab, shown again, still shows its pages.
        ViewPager pager = main.currentFragment.getView().findViewById(R.id.taskViewPager);
        // The pager attaches its pages later, so the test waits until a child exists and is on
        // screen.
        waitFor(() -> pager.getChildCount() > 0 && pager.getChildAt(0).isShown());
    }

    /**
     * The badge text lives in the action view of the toolbar's bag_coin menu item.
     */
    private static String badge(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        return text(toolbar.getMenu().findItem(R.id.bag_coin).getActionView(), R.id.tvBagCoin);
    }

    @Test
    public void coinBadgeShowsTheServersCoins() {
        MainActivity main = signInAs("3", "coin", "1234");
        // Coins show a dot as thousands separator and a C suffix: 1234 becomes 1.234C and 56789
        // becomes 56.789C, the latter only after loadUser refetches.
        waitFor(() -> badge(main).equals("1.234C"));
        setOnServer("3", "coin", "56789");
        App.getInstance().loadUser(main);
        waitFor(() -> badge(main).equals("56.789C"));
    }

    @Test
    public void backClosesTheDrawerThenShowsTheQuitTip() {
        MainActivity main = signIn();
        DrawerLayout drawer = openDrawer(main);
        // Recording the latest toast first shows that the back press which closes the drawer
        // raises no toast of its own.
        String toast = ShadowToast.getTextOfLatestToast();
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // With the drawer closed, back shows the quit tip yet the activity does not finish, so one
        // press never exits.
        main.onBackPressed();
        assertEquals(main.getString(R.string.quit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void storedReferrerIsSubmittedAndAnErrorReplyBlocks() {
        Context app = RuntimeEnvironment.getApplication();
        // A referrer date and code stored before sign-in are submitted by MainActivity; the server
        // rejects ZZZ999 and the error dialog cannot be cancelled.
        App.saveReferrerDate(app, 1L);
        App.saveReferrerData(app, "ZZZ999");
        MainActivity main = signInAs("3");
        assertEquals("Mã giới thiệu không tồn tại.", dialogMessage());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // A second MainActivity finds a valid code in the same REFERRER_DATA preference and
        // submits it; the test polls under the server lock until invitedCode is stored, after
        // which coin is 3500.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("REFERRER_DATA", "QWE123").commit();
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        waitFor(() -> {
            synchronized (server) {
                return serverUser("3").get("invitedCode").getAsString().equals("QWE123");
            }
        });
        assertEquals("3500", serverUser("3").get("coin").getAsString());
    }

    /**
     * Marks campaign 104 as being watched, stops the activity, lets the given seconds pass on the
     * main looper's clock and restarts it, so the activity can measure the time spent away.
     */
    private void watchVideo(int seconds) {
        App.getInstance().campaignId = "104";
        App.getInstance().watchingCampaignVideo = true;
        mainController.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        mainController.restart().resume();
    }

    @Test
    public void videoCampaignIsConfirmedAfter30Seconds() {
        MainActivity main = signInAs("1");
        watchVideo(20);
        // 20 seconds is below the 30-second minimum, so a dialog says so and coin stays 25000; 33
        // seconds pays 300 coins, posts one OpenStatusEvent and yields a badge of 25.300C once the
        // user is refreshed.
        assertEquals("Bạn chưa xem đủ 30s", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("25000", serverUser("1").get("coin").getAsString());

        watchVideo(33);
        assertEquals("Chúc mừng! Bạn được cộng 300 xu.", dialogMessage());
        assertEquals(1, events.opens);
        waitFor(() -> badge(main).equals("25.300C"));
    }

    @Test
    public void countryGateBlocksOutsideVietnamOnResume() {
        // With the server's default country US, no dialog appears at first; once skipCountryCheck
        // is 0 and reloaded, the next pause and resume shows the Vietnam-only dialog.
        synchronized (server) {
            server.data.addProperty("defaultCountry", "US");
        }
        MainActivity main = signInAs("3");
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        setOnServer("3", "skipCountryCheck", "0");
        App.getInstance().loadUser(main);
        waitFor(() -> App.getInstance().getCurrentUser().getSkipCountryCheck() == 0);
        mainController.pause().resume();
        assertEquals("Ứng dụng chỉ hỗ trợ người dùng tại Việt Nam.", dialogMessage());
    }

    @Test
    public void rewardedVideosLoadPlayAndPay() {
        // A one-element array lets the anonymous receiver raise a count the test reads, because
        // captured locals cannot be reassigned.
        int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("video-ads"));
        MainActivity main = signIn();
        // Five ad slots, 0 to 4, each broadcast video-ads once when ready, so five broadcasts are
        // expected.
        waitFor(() -> main.isAdReady(0) && main.isAdReady(1) && main.isAdReady(2) && main.isAdReady(3) && main.isAdReady(4));
        assertEquals(5, broadcasts[0]);
        // Each showAd(n) must pay exactly one RewardedVideoEvent; played is copied each pass
        // because the lambda needs an effectively final value.
        for (int n = 0; n < 5; n++) {
            main.showAd(n);
            int played = n + 1;
            waitFor(() -> events.videos == played);
        }
        // Of two more showAd(0) calls, one pays a sixth video and the other shows the out-of-ads
        // dialog.
        main.showAd(0);
        main.showAd(0);
        assertEquals("Quảng cáo video tạm thời hết, vui lòng quay lại sau.", dialogMessage());
        waitFor(() -> events.videos == 6);

        // A skipped Unity video, or an Appnext video closed before its end, pays nothing.
        ((IUnityAdsListener) field(null, UnityAds.class, "listener")).onUnityAdsFinish("rewardedVideoZone", UnityAds.FinishState.SKIPPED);
        ((OnAdClosed) field(field(main, MainActivity.class, "appnextVideo"), RewardedVideo.class, "onAdClosed")).onAdClosed();
        // The Unity listener and the Appnext close callback are read from private fields and
        // called directly with a skip and an early close; after the looper runs, the count must
        // still be 6.
        idle(100);
        assertEquals(6, events.videos);
    }
}
