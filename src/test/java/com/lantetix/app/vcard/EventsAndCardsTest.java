/*
 * Robolectric tests that sign in, open MainActivity's tabs and drawer, and check the screens
 * against the seeded server data. Each test changes server.data under the server's lock to set up
 * a case, drives views directly, and waits for replies with waitFor. The helpers reset
 * ShadowDialog before each action, so dialogMessage reads only the dialog that action raises.
 */
package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantetix.app.vcard.view.activity.FBWebviewActivity;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.RankActivity;
import com.lantetix.app.vcard.view.activity.WorldActionActivity;
import com.lantetix.app.vcard.view.adapter.NotificationSystemAdapter;
import com.lantetix.app.vcard.view.customview.ExpandableLayout;
import com.lantetix.app.vcard.view.dialog.AuthenticationDialog;
import com.lantetix.app.vcard.view.dialog.EventDialog;
import com.lantetix.app.vcard.view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/** Events, reward cards, phone verification, notifications, world feed and leaderboard, from MainActivity. */
public class EventsAndCardsTest extends AppTestSupport {

    @Test
    public void eventsListRefreshesAndOpensThePageOrTheDialog() throws Exception {
        MainActivity main = signIn();
        // The seven rows come from the seeded events array; the first row joins its name and coin
        // label with a space.
        ListView list = list(main, R.id.tab_reward, R.id.event_lv, 7);
        assertEquals("Số may mắn hôm nay +500C", text(row(list, 0), R.id.nameEvent) + " " + text(row(list, 0), R.id.tvEventCoin));
        synchronized (server) {
            // Removing the seventh event on the server lets the refresh show that the list reloads
            // rather than keeping its old rows.
            server.data.getAsJsonArray("events").remove(6);
        }
        pullToRefresh(main.findViewById(R.id.event_sl));
        // Seven minus the one removed gives six rows once the refreshed reply is bound.
        waitFor(() -> list.getAdapter().getCount() == 6);

        // Row 3 opens a page: the started FBWebviewActivity must load that event's url from the
        // server data.
        tap(list, 3);
        WebView web = Robolectric.buildActivity(FBWebviewActivity.class, nextStarted(main)).setup().get().findViewById(R.id.webViewEvent);
        assertEquals(server.data.getAsJsonArray("events").get(3).getAsJsonObject().get("url").getAsString(), shadowOf(web).getLastLoadedUrl());

        // Row 0 opens the event dialog instead; its name, priority, description and coin fields
        // are checked as one joined string.
        Dialog dialog = eventDialog(list, 0);
        assertEquals("Số may mắn hôm nay|Hàng ngày|Chọn một số từ 0 đến 99. Kết quả công bố lúc 18h.|+500", text(dialog, R.id.txtNameEvent)
                + "|" + text(dialog, R.id.txtPrioritizeEvent) + "|" + text(dialog, R.id.txtDescEvent) + "|" + text(dialog, R.id.txtCoinEvent));
        // 27 is accepted: a result dialog appears, the event dialog closes, and the toolbar then
        // shows 500C.
        enter(dialog, "27");
        assertEquals("Chính xác! Bạn được cộng 500 xu.", dialogMessage());
        assertFalse(dialog.isShowing());
        waitFor(() -> coins(main).equals("500C"));
    }

    @Test
    public void eventDialogFollowsTheTypeAndRefusesBadEntries() {
        MainActivity main = signIn();
        ListView list = list(main, R.id.tab_reward, R.id.event_lv, 7);
        Dialog dialog = eventDialog(list, 0);
        // An empty answer and the wrong number 12 are each refused. After the wrong number the
        // field is cleared and the dialog stays open for another try.
        enter(dialog, "");
        assertEquals("Nhập sai định dạng quy định.", dialogMessage());
        enter(dialog, "12");
        assertEquals("Đáp án chưa đúng, hãy thử lại.", dialogMessage());
        assertEquals("", text(dialog, R.id.etEnterTextEvent));
        assertTrue(dialog.isShowing());

        // Row 2's description carries a URLSpan whose url must match the link from the data.
        dialog = eventDialog(list, 2);
        assertEquals("New", text(dialog, R.id.txtPrioritizeEvent));
        Spanned desc = (Spanned) ((TextView) dialog.findViewById(R.id.txtDescEvent)).getText();
        assertEquals("http://app.example/fanpage", desc.getSpans(0, desc.length(), URLSpan.class)[0].getURL());
        // A nine-digit entry is refused and cleared, while the eight-digit answer below is
        // accepted, worth 2000 coins.
        enter(dialog, "123456789");
        assertEquals("Nhập sai định dạng quy định.", dialogMessage());
        assertEquals("", text(dialog, R.id.etEnterTextEvent));
        enter(dialog, "20240101");
        assertEquals("Chính xác! Bạn được cộng 2000 xu.", dialogMessage());

        enter(eventDialog(list, 6), "7");
        assertEquals("Chính xác! Bạn được cộng 300 xu.", dialogMessage());

        dialog = eventDialog(list, 5);
        // Row 5 shows neither an answer field nor the OK button, so its dialog only presents the
        // event.
        assertFalse(dialog.findViewById(R.id.etEnterTextEvent).isShown() || dialog.findViewById(R.id.btnEventOK).isShown());

        dialog = eventDialog(list, 4);
        // Row 4's button opens ShareDialog and closes the event dialog.
        assertEquals("Chia sẻ", text(dialog, R.id.btnEventOK));
        dialog.findViewById(R.id.btnEventOK).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardCardsExpandAndAValueButtonExchanges() {
        MainActivity main = signIn();
        // Only waits for the card screen to show; nothing on it is a ListView.
        list(main, R.id.tab_refund, R.id.slRewardCard, -1);
        // Each triple is a brand's header button, its ExpandableLayout, and one value button
        // inside that shows only while the layout is expanded.
        int[][] kinds = {{R.id.btnViettelCard, R.id.eplViettel, R.id.btnViettelCard10k}, {R.id.btnVinaCard, R.id.eplVina, R.id.btnVinaCard10k},
                {R.id.btnMobiCard, R.id.eplMobi, R.id.btnMobiCard10k}, {R.id.btnGarenaCard, R.id.eplGarena, R.id.btnGarenaCard20k},
                {R.id.btnZingCard, R.id.eplZing, R.id.btnZingCard20k}, {R.id.btnVTCCard, R.id.eplVTC, R.id.btnVTCCard20k}};
        for (int[] k : kinds) {
            assertFalse(main.findViewById(k[2]).isShown());
            // Two taps per header: the first expands the layout and reveals the value button, the
            // second collapses it and hides the button again.
            for (boolean open : new boolean[] {true, false}) {
                main.findViewById(k[0]).performClick();
                assertEquals(open, ((ExpandableLayout) main.findViewById(k[1])).isExpanded() && main.findViewById(k[2]).isShown());
            }
        }
        synchronized (server) {
            // A set phone and 60000 coins let the 50000 exchange pass both checks that the next
            // test fails on.
            serverUser().addProperty("phone", "0987654321");
            serverUser().addProperty("coin", "60000");
        }
        main.findViewById(R.id.btnVinaCard).performClick();
        main.findViewById(R.id.btnVinaCard50k).performClick();
        assertEquals("Đổi thẻ Vinaphone 50000đ thành công, xem mã thẻ trong lịch sử thẻ.\n\nHỗ trợ chúng tôi bằng cách đánh giá ứng dụng 5* "
                + "giúp chúng tôi hoàn thiện sản phẩm và bạn sẽ có thêm nhiều Coins hơn nữa!", dialogMessage());
        JsonObject card = serverUser().getAsJsonArray("cards").get(0).getAsJsonObject();
        // The server records the card in the user's cards array as type 2 with amount 50000.
        assertEquals("2/50000", card.get("type").getAsString() + "/" + card.get("amount").getAsString());
        // 60000 minus 50000 leaves 10000, shown with a dot as the thousands separator and a C
        // suffix.
        waitFor(() -> coins(main).equals("10.000C"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main).getDataString());
    }

    @Test
    public void exchangeOffersVerificationWhenNeededAndShowsWarnings() {
        MainActivity main = signIn();
        list(main, R.id.tab_refund, R.id.slRewardCard, -1);
        main.findViewById(R.id.btnZingCard).performClick();
        main.findViewById(R.id.btnZingCard20k).performClick();
        // The seeded user has no phone, so the exchange first asks for verification, and the
        // positive button opens AuthenticationDialog.
        assertEquals("Bạn cần xác thực số điện thoại trước khi đổi thẻ.", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthenticationDialog && ShadowDialog.getLatestDialog().isShowing());
        // The verification dialog is dismissed and the recorded dialogs cleared, so dialogMessage
        // reads only the next dialog raised.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        synchronized (server) {
            serverUser().addProperty("phone", "0987654321");
        }
        main.findViewById(R.id.btnZingCard20k).performClick();
        // With a phone set but the seeded coin balance, the exchange now fails on coins: the
        // dialog names 20000, and the server records no card.
        assertEquals("Bạn không đủ xu để đổi thẻ này (cần 20000 xu).", dialogMessage());
        assertFalse(serverUser().has("cards"));
    }

    @Test
    public void phoneVerificationFromTheDrawerShowsThePhone() {
        MainActivity main = signIn();
        Dialog auth = verification(main);
        enterAuth(auth, "0987654321", "", R.id.btnAuthenticationGetCode);
        assertEquals("Mã xác nhận đã được gửi tới số 0987654321.", dialogMessage());
        // Asking for a code makes the server store authCode on the user record, which this step
        // reads back and submits.
        enterAuth(auth, "0987654321", serverUser().get("authCode").getAsString(), R.id.btnAuthenticationCheckCode);
        assertEquals("Xác thực số điện thoại thành công.", dialogMessage());
        assertFalse(auth.isShowing());
        // A right code closes the dialog and updates the phone of App's current user.
        waitFor(() -> App.getInstance().getCurrentUser().getPhone().equals("0987654321"));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Closing and reopening the drawer without animation makes the header be read after the
        // change.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals("SĐT: 0987654321", phoneLine(main).getText().toString());
    }

    @Test
    public void phoneVerificationRefusesMissingEntriesAndShowsWarnings() {
        MainActivity main = signIn();
        Dialog auth = verification(main);
        // Empty fields draw different messages from the get-code and check-code buttons.
        enterAuth(auth, "", "", R.id.btnAuthenticationGetCode);
        assertEquals("Bạn chưa nhập đúng định dạng.", dialogMessage());
        enterAuth(auth, "", "", R.id.btnAuthenticationCheckCode);
        assertEquals("Bạn chưa nhập số điện thoại hoặc mã xác nhận.", dialogMessage());
        // This seeded number draws a warning from the server and clears the phone field.
        enterAuth(auth, "0912345678", "", R.id.btnAuthenticationGetCode);
        assertEquals("Số điện thoại đã được dùng cho tài khoản khác.", dialogMessage());
        assertEquals("", text(auth, R.id.etAuthenticationPhone));
        enterAuth(auth, "0987654321", "", R.id.btnAuthenticationGetCode);
        // dialogMessage here only waits for the code reply before the wrong code 123 is tried.
        dialogMessage();
        enterAuth(auth, "0987654321", "123", R.id.btnAuthenticationCheckCode);
        assertEquals("Mã xác nhận không đúng.", dialogMessage());
        // A wrong code leaves the dialog open and the phone on the server still empty.
        assertTrue(auth.isShowing());
        assertEquals("", serverUser().get("phone").getAsString());
    }

    @Test
    public void notificationsListAndATapShowsTheMessage() {
        MainActivity main = signIn();
        // The account tab lists the two seeded notifications through NotificationSystemAdapter.
        ListView list = list(main, R.id.tab_account, R.id.lvNotificationSystem, 2);
        assertTrue(list.getAdapter() instanceof NotificationSystemAdapter);
        String second = server.data.getAsJsonArray("notifications").get(1).getAsJsonObject().get("message").getAsString();
        assertEquals(second, text(row(list, 1), R.id.tvNotificationMessage));
        tap(list, 1);
        assertEquals(second, dialogMessage());
        assertFalse(main.findViewById(R.id.noneNotificationSystem).isShown());
    }

    @Test
    public void notificationsShowTheEmptyLabelOnAnUnsuccessfulReply() throws Exception {
        JsonElement notifications;
        synchronized (server) {
            // The list is kept so it can be put back after the string replaces it and makes the
            // reply unsuccessful.
            notifications = server.data.get("notifications");
            server.data.addProperty("notifications", "not a list");
        }
        MainActivity main = signIn();
        list(main, R.id.tab_account, R.id.lvNotificationSystem, -1);
        waitFor(() -> main.findViewById(R.id.noneNotificationSystem).isShown());
        // An unsuccessful reply shows the empty label and leaves the adapter unset.
        assertNull(((ListView) main.findViewById(R.id.lvNotificationSystem)).getAdapter());
        // a pull-to-refresh then fills the list
        synchronized (server) {
            server.data.add("notifications", notifications);
        }
        pullToRefresh(main.findViewById(R.id.slNotificationSystem));
        ListView list = main.findViewById(R.id.lvNotificationSystem);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void notificationsTakeAnUnsuccessfulOrFailedReplyAfterTheScreenIsGone() {
        synchronized (server) {
            server.data.addProperty("notifications", "not a list");
        }
        // First case: the unsuccessful reply arrives after MainActivity is destroyed, and the test
        // passes only if handling it throws nothing.
        replyAfterClosing(signIn());
        // a stopped server makes the request fail; the next test starts it again
        MainActivity main = signIn();
        // Second case: the request now fails instead of getting a reply, and that failure must
        // also be handled once the screen is gone.
        server.stop();
        server = null;
        replyAfterClosing(main);
    }

    @Test
    public void worldFeedAndLeaderboardFromTheDrawer() {
        MainActivity main = signIn();
        // The drawer item starts WorldActionActivity, whose list gets two entries from the seeded
        // world data.
        ListView feed = fromDrawer(main, R.id.nav_world_action, WorldActionActivity.class).findViewById(R.id.listViewWorldAction);
        waitFor(() -> feed.getAdapter() != null);
        assertEquals(2, feed.getAdapter().getCount());
        View r = row(feed, 1);
        // Row 1's title, description and coins are joined by bars; the coin label has a plus sign
        // and a dot thousands separator.
        assertEquals("Trần Thị Bình|Vừa nhận thưởng Puzzle Land|+1.500C", text(r, R.id.tvTitleWorldAction) + "|"
                + text(r, R.id.tvDescWorldAction) + "|" + text(r, R.id.tvCoinWorldAction));

        synchronized (server) {
            // Giving the current user 700 coins puts it in the fourth and last leaderboard row.
            serverUser().addProperty("coin", "700");
        }
        RankActivity rank = fromDrawer(main, R.id.nav_top, RankActivity.class);
        ListView top = rank.findViewById(R.id.listViewRank);
        waitFor(() -> top.getAdapter() != null);
        assertEquals(4, top.getAdapter().getCount());
        // Ranks 1 to 3 each get their own number colour and crown drawable, while rank 4 is black
        // with the crown hidden.
        int[] colours = {R.color.red, R.color.orange, R.color.deepskyblue, R.color.black};
        int[] crowns = {R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3};
        for (int i = 0; i < 4; i++) {
            View row = row(top, i);
            TextView number = row.findViewById(R.id.tvRankNumber);
            ImageView crown = row.findViewById(R.id.ivRankCrown);
            assertEquals(String.valueOf(i + 1), number.getText().toString());
            assertEquals(ContextCompat.getColor(rank, colours[i]), number.getCurrentTextColor());
            assertEquals(i < 3, crown.getVisibility() == View.VISIBLE);
            if (i < 3) {
                assertEquals(crowns[i], shadowOf(crown.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals("Nguyễn Văn An 25.000C", text(row(top, 0), R.id.tvRankName) + " " + text(row(top, 0), R.id.tvRankCoin));
        assertEquals("700C", text(row(top, 3), R.id.tvRankCoin));
    }

    @Test
    public void worldFeedAndLeaderboardShowTheirEmptyLabelsOnWarning() {
        MainActivity main = signIn();
        synchronized (server) {
            // An empty world array and zero coins for every user make the server answer both
            // screens with warnings instead of rows.
            server.data.add("world", new JsonArray());
            for (JsonElement u : server.data.getAsJsonArray("users")) {
                u.getAsJsonObject().addProperty("coin", "0");
            }
        }
        WorldActionActivity world = fromDrawer(main, R.id.nav_world_action, WorldActionActivity.class);
        assertEquals("Chưa có hoạt động nào.", dialogMessage());
        assertTrue(world.findViewById(R.id.noneWorldAction).isShown());
        // The recorded dialogs are cleared so that dialogMessage reads the leaderboard's warning,
        // not the world screen's.
        ShadowDialog.reset();
        RankActivity rank = fromDrawer(main, R.id.nav_top, RankActivity.class);
        assertEquals("Chưa có bảng xếp hạng.", dialogMessage());
        assertTrue(rank.findViewById(R.id.noneRank).isShown());
    }

    /** Opens the notifications tab, closes MainActivity before the reply comes, then lets it come. */
    private void replyAfterClosing(MainActivity main) {
        main.findViewById(R.id.tab_account).performClick();
        // Runs the tab's fragment transaction now, so the notifications view exists before the
        // activity closes.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.findViewById(R.id.lvNotificationSystem) != null);
        // closeMain is called directly here; its null check keeps the @After call from closing the
        // activity twice.
        closeMain();
        // the main looper runs the reply's callback only from here on
        long end = System.currentTimeMillis() + 1000;
        // The condition only looks at the clock: the looper is idled for a fixed second, so the
        // reply or failure can arrive and run against the destroyed screen.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps a bottom tab and waits for the view it shows (for a list, with that many rows; -1 for no list). */
    private static ListView list(MainActivity main, int tab, int id, int rows) {
        main.findViewById(tab).performClick();
        // For a list, the wait also needs an adapter, because rows can only be counted once the
        // reply is bound.
        waitFor(() -> main.findViewById(id) != null && main.findViewById(id).isShown()
                && (rows < 0 || ((ListView) main.findViewById(id)).getAdapter() != null));
        if (rows >= 0) {
            assertEquals(rows, ((ListView) main.findViewById(id)).getAdapter().getCount());
        }
        return rows < 0 ? null : main.findViewById(id);
    }

    /**
     * Taps a drawer menu item, checks that it started the expected activity class, and builds that
     * activity from the intent.
     */
    private static <T extends Activity> T fromDrawer(MainActivity main, int item, Class<T> cls) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = nextStarted(main);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The coins the toolbar shows. */
    private static String coins(MainActivity main) {
        View coin = main.findViewById(R.id.tvBagCoin);
        // Returns "" before the toolbar view exists, so waitFor can poll this from the start.
        return coin == null ? "" : ((TextView) coin).getText().toString();
    }

    private static TextView phoneLine(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvUserPhone);
    }

    /** Opens the drawer and taps the header's phone line, which opens AuthenticationDialog. */
    private static Dialog verification(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Waits until the header shows the text for an unverified phone, which the seeded user has
        // before any code is checked.
        waitFor(() -> phoneLine(main).getText().toString().equals("SĐT: xác thực số điện thoại"));
        phoneLine(main).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthenticationDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills both fields and clears the recorded dialogs, so the next dialogMessage reads this
     * click's reply, then taps the given button.
     */
    private static void enterAuth(Dialog auth, String phone, String code, int button) {
        ((TextView) auth.findViewById(R.id.etAuthenticationPhone)).setText(phone);
        ((TextView) auth.findViewById(R.id.etAuthenticationCode)).setText(code);
        ShadowDialog.reset();
        auth.findViewById(button).performClick();
    }

    /**
     * Taps an event row and returns the EventDialog it opens, failing if a different dialog came
     * up.
     */
    private static Dialog eventDialog(ListView list, int pos) {
        tap(list, pos);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EventDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types an answer and submits it after clearing the recorded dialogs, so only the reply to
     * this submission is read.
     */
    private static void enter(Dialog dialog, String answer) {
        ((TextView) dialog.findViewById(R.id.etEnterTextEvent)).setText(answer);
        ShadowDialog.reset();
        dialog.findViewById(R.id.btnEventOK).performClick();
    }

    private static void tap(ListView list, int pos) {
        // Passes a freshly made row view as the clicked child, then idles so the click's work runs
        // before the caller checks.
        list.performItemClick(row(list, pos), pos, list.getAdapter().getItemId(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int pos) {
        // A new view from the adapter rather than the on-screen child, so it works for rows that
        // are scrolled off or not laid out.
        return list.getAdapter().getView(pos, null, list);
    }

    private static String text(Object root, int id) {
        // Accepts either a dialog or a view root, because both have findViewById but share no
        // common type.
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
