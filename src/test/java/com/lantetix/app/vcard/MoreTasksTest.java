/*
 * Robolectric tests for one page of the task tab: inviting Facebook friends, sharing the app and
 * the invite code, liking the fan page, the lucky wheel and buying turns, daily check-in, the
 * scratch-card mini game and the event shortcut. Each test signs in through more(), taps a button,
 * builds the started activity from its captured intent, and checks dialogs, toasts, the clipboard
 * and the server's user data. Server data is edited under synchronized(server), and later replies
 * are awaited with waitFor, so coin checks read the refreshed current user.
 */
package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cooltechworks.views.ScratchTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantetix.app.vcard.view.activity.DailyRewardActivity;
import com.lantetix.app.vcard.view.activity.InviteFriendActivity;
import com.lantetix.app.vcard.view.activity.LuckyDrawActivity;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.ShareCodeActivity;
import com.lantetix.app.vcard.view.dialog.BuyLuckyWheelDialog;
import com.lantetix.app.vcard.view.fragment.EventFragment;
import com.lantetix.app.vcard.view.fragment.TaskFragment;
import com.sromku.simple.fb.SimpleFacebook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import unnamed.AdRewardDialog;

/** The task tab's fourth page (TaskMoreFragment): each button and what it opens. */
public class MoreTasksTest extends AppTestSupport {

    /** Signs in and shows the fourth page of the task tab. */
    private static MainActivity more() {
        MainActivity main = signIn();
        ((TaskFragment) main.currentFragment).setCurrentPage(3);
        // setCurrentPage leaves work queued on the main looper; idling runs it so the page's
        // buttons exist before tests tap them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Finds the view in a Dialog, otherwise in an Activity, so any other type throws
     * ClassCastException; idling afterwards runs the work the click posted.
     */
    private static void tap(Object on, int id) {
        (on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and sets up an activity of type from the last intent that from started.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }

    private static void waitForCoins(String coin) {
        // Polls the app's current user, which only changes after the app refetches it from the
        // server.
        waitFor(() -> App.getInstance().getCurrentUser().getCoin().equals(coin));
    }

    /** The newest dialog of the type that was shown. */
    private static Dialog shown(Class<?> type) {
        // Walks every dialog shown so far and keeps the last one of the given type, so a later
        // dialog of another type does not hide it; null when none matched.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(d) ? d : found;
        }
        return found;
    }

    /**
     * Registers an activity of another package with the filter plus CATEGORY_DEFAULT, which
     * implicit intents need to resolve, so intent queries find exactly this target.
     */
    private static void register(String cls, IntentFilter filter) {
        ComponentName app = new ComponentName("com.example.other", cls);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Opens the invite screen with the given friends already invited; it asks for the friends permission first. */
    private static Activity openInvite(int invited) {
        // Logging out first makes the invite screen ask for the friends permission: the first
        // InviteFriendActivity finishes at once and starts another, which loaded builds.
        SimpleFacebook.getInstance(null).logout(() -> { });
        MainActivity main = more();
        tap(main, R.id.btnInviteFriends);
        synchronized (server) {
            JsonArray list = new JsonArray();
            // Friends 10001 up to 10000 plus invited are stored as already invited, so the list
            // starts after them; for example 2 invited gives a first row of User 10003.
            for (int i = 1; i <= invited; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("requestId", "1");
                f.addProperty("id", String.valueOf(10000 + i));
                f.addProperty("name", "User " + (10000 + i));
                list.add(f);
            }
            serverUser().add("invited", list);
        }
        Activity ask = open(InviteFriendActivity.class, main);
        assertTrue(ask.isFinishing());
        return loaded(nextStarted(ask));
    }

    private static Activity loaded(Intent intent) {
        Activity invite = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        ListView list = invite.findViewById(R.id.friend_lv);
        // Waits until the adapter is set, more than one row is attached and the select-all box
        // exists.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1 && invite.findViewById(R.id.cbAll) != null);
        return invite;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.nameFriend)).getText().toString();
    }

    @Test
    public void inviteFriendsReportsPickedOnesAndDropsThem() {
        Activity invite = openInvite(0);
        ListView list = invite.findViewById(R.id.friend_lv);
        assertEquals("User 10001", name(list, 0));
        // Two picks set the button to 2/50; sending stores both as invited and pays one coin each,
        // and the positive button reopens the list without them, starting at User 10003.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        TextView button = invite.findViewById(R.id.btnRequestFriend);
        assertTrue(button.getText().toString().startsWith("Gửi lời mời 2/50"));
        button.performClick();
        assertEquals("Bạn đã mời 2 bạn và được cộng 2 xu.", dialogMessage());
        assertEquals(2, serverUser().getAsJsonArray("invited").size());
        waitForCoins("2");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ListView again = loaded(nextStarted(invite)).findViewById(R.id.friend_lv);
        assertEquals("User 10003", name(again, 0));
    }

    @Test
    public void inviteRefusesNoneAndSelectsOnlyLoadedRowsUpToFifty() {
        Activity invite = openInvite(2);
        ListView list = invite.findViewById(R.id.friend_lv);
        assertEquals("User 10003", name(list, 0));
        // Sending with no pick only toasts. Select-all checks the 48 rows loaded, not 50;
        // scrolling to row 47 loads the next page for 98 rows, where row 48 is unchecked; picking
        // 48 and 49 reaches 50/50 and a further pick is refused.
        invite.findViewById(R.id.btnRequestFriend).performClick();
        assertEquals("Bạn phải chọn ít nhất 1 bạn bè.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) invite.findViewById(R.id.cbAll)).setChecked(true);
        TextView button = invite.findViewById(R.id.btnRequestFriend);
        assertTrue(button.getText().toString().startsWith("Gửi lời mời 48/50"));
        list.setSelection(47);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> list.getAdapter().getCount() == 98);
        View row = list.getAdapter().getView(48, null, list);
        assertFalse(((CheckBox) row.findViewById(R.id.cbPickFriend)).isChecked());
        list.performItemClick(row, 48, 48);
        list.performItemClick(list.getAdapter().getView(49, null, list), 49, 49);
        assertTrue(button.getText().toString().startsWith("Gửi lời mời 50/50"));
        list.performItemClick(list.getAdapter().getView(60, null, list), 60, 60);
        assertEquals("Vượt quá 50 người.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCopiesTheLinkAndPublishes() {
        MainActivity main = more();
        tap(main, R.id.btnShareApp);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share, R.id.btnGetLink);
        assertEquals("Copy link chia sẻ thành công.", ShadowToast.getTextOfLatestToast());
        // The copied share link carries the user's invite code as its inviteID parameter.
        assertEquals("http://app.example/ShareCrossPlatform.php?inviteID=" + App.getInstance().getCurrentUser().getInviteCode(),
                main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Publishing closes the dialog and toasts success.
        tap(share, R.id.btnShareDialog);
        assertFalse(share.isShowing());
        assertEquals("Đã share lên facebook.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeOpensTheFanPageOnTheWebWithoutTheFacebookApp() throws Exception {
        // Only a browser for https is registered and checkActivities makes starts without a match
        // throw, so the like button must start the fan page's web URI.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        register("Browser", web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = more();
        tap(main, R.id.btnLikeFanpage);
        Dialog like = ShadowDialog.getLatestDialog();
        tap(like, R.id.btnLikeDialog);
        assertEquals("https://www.facebook.com/YOUR_FANPAGE_ID", nextStarted(main).getData().toString());
        assertFalse(like.isShowing());
    }

    @Test
    public void shareCodeCopiesSharesAndTakesAFriendsCodeOnce() throws Exception {
        // One chat app accepting text/plain sends is registered, so the share grid lists exactly
        // one entry and tapping it sends text holding the code.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        register("Chat", send);
        MainActivity main = more();
        tap(main, R.id.btnShareCode);
        ShareCodeActivity share = open(ShareCodeActivity.class, main);
        String code = App.getInstance().getCurrentUser().getInviteCode();
        tap(share, R.id.html_text_1);
        assertEquals(code, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Bạn đã copy " + code + " thành công.", ShadowToast.getTextOfLatestToast());
        GridView grid = share.findViewById(R.id.gridViewShareIntent);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent sent = nextStarted(share);
        assertEquals("Chat", sent.getComponent().getClassName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("mã giới thiệu " + code));
        // An empty code is rejected; QWE123 is accepted, pays 500, and hides the confirm button so
        // a code is taken once; the first server user's coin becomes 26000.
        tap(share, R.id.btnConfirm);
        assertEquals("Mã giới thiệu không tồn tại.", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) share.findViewById(R.id.edEnterCode)).setText("QWE123");
        tap(share, R.id.btnConfirm);
        assertEquals("Nhập mã thành công, bạn được cộng 500 xu.", dialogMessage());
        assertFalse(share.findViewById(R.id.btnConfirm).isShown());
        waitForCoins("500");
        assertEquals("26000", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("coin").getAsString());
    }

    @Test
    public void luckyDrawStopsOnTheServersResultThenShowsPrizeAndCounters() {
        MainActivity main = more();
        tap(main, R.id.btnLuckyDraw);
        LuckyDrawActivity lucky = open(LuckyDrawActivity.class, main);
        TextView turns = lucky.findViewById(R.id.txtQuantityLuckyDraw);
        assertEquals("Còn lại: 3", turns.getText().toString());
        // A failed reply (the server cannot spin without its prizes) frees the button again.
        JsonArray prizes;
        synchronized (server) {
            // remove returns the prizes so they can be put back; without them the spin fails and
            // the spinning field must return to false.
            prizes = server.data.getAsJsonObject("config").remove("wheelPrizes").getAsJsonArray();
        }
        tap(lucky, R.id.btnBuyLuckyWheel);
        waitFor(() -> !(Boolean) field(lucky, LuckyDrawActivity.class, "spinning"));
        synchronized (server) {
            server.data.getAsJsonObject("config").add("wheelPrizes", prizes);
        }
        // The dialog count before the real spin lets the wait notice the result dialog; each poll
        // advances the clock one second so the wheel animation can end.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(lucky, R.id.btnBuyLuckyWheel);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getShownDialogs().size() > dialogs;
        });
        // A coin of 0 means the prize was an extra turn, otherwise the prize equals the new coin,
        // so the message, turns left and coin label are all checked against the server.
        String coin = serverUser().get("coin").getAsString();
        assertEquals(coin.equals("0") ? "Bạn được thêm 1 lượt quay." : "Chúc mừng! Bạn nhận được " + coin + " xu.", dialogMessage());
        assertEquals("Còn lại: " + serverUser().get("luckyWheelTurns").getAsString(), turns.getText().toString());
        assertEquals("Coin: " + coin, ((TextView) lucky.findViewById(R.id.txtCoinLuckyDraw)).getText().toString());
    }

    @Test
    public void luckyDrawWithoutTurnsOffersToBuyThem() {
        MainActivity main = more();
        tap(main, R.id.btnLuckyDraw);
        synchronized (server) {
            // With zero turns reloaded, spinning offers a purchase; a count is required, 2 turns
            // cost 2000 coins and the field is cleared on refusal; with coin at 5000 it succeeds,
            // and OK finishes and restarts LuckyDrawActivity.
            serverUser().addProperty("luckyWheelTurns", "0");
        }
        App.getInstance().loadUser(null);
        waitFor(() -> App.getInstance().getCurrentUser().getLuckyWheelTurns().equals("0"));
        LuckyDrawActivity lucky = open(LuckyDrawActivity.class, main);
        tap(lucky, R.id.btnBuyLuckyWheel);
        assertEquals("Hết lượt quay. Bạn có muốn mua thêm lượt quay không?", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof BuyLuckyWheelDialog);
        tap(buy, R.id.btnBuyLuckyWheelOK);
        assertEquals("Bạn chưa nhập số lượt muốn mua.", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        EditText count = buy.findViewById(R.id.etBuyLuckyWheelNumber);
        count.setText("2");
        tap(buy, R.id.btnBuyLuckyWheelOK);
        assertEquals("Bạn không đủ xu (cần 2000 xu).", dialogMessage());
        assertEquals("", count.getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        synchronized (server) {
            serverUser().addProperty("coin", "5000");
        }
        count.setText("2");
        tap(buy, R.id.btnBuyLuckyWheelOK);
        assertEquals("Bạn đã mua 2 lượt quay với giá 2000 xu.", dialogMessage());
        assertFalse(buy.isShowing());
        assertEquals("2", serverUser().get("luckyWheelTurns").getAsString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lucky.isFinishing());
        assertEquals(LuckyDrawActivity.class.getName(), nextStarted(lucky).getComponent().getClassName());
    }

    @Test
    public void dailyRewardChecksInOnceAndClosesWithTheDialog() {
        MainActivity main = more();
        tap(main, R.id.btnDailyReward);
        FragmentActivity daily = open(DailyRewardActivity.class, main);
        // The check-in dialog is a DialogFragment tagged DailyRewardDialog; a second check-in the
        // same day is refused with coin still 200, and cancelling the dialog finishes the
        // activity.
        Dialog dialog = ((DialogFragment) daily.getSupportFragmentManager().findFragmentByTag("DailyRewardDialog")).getDialog();
        tap(dialog, R.id.btnCheckIn);
        assertEquals("Điểm danh thành công, bạn được cộng 200 xu.", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        tap(dialog, R.id.btnCheckIn);
        assertEquals("Hôm nay bạn đã điểm danh rồi.", dialogMessage());
        assertEquals("200", serverUser().get("coin").getAsString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(daily.isFinishing());
    }

    @Test
    public void miniGameWithoutAVideoTodaySendsToTheVideoPage() {
        MainActivity main = more();
        // With no video watched today, OK moves the task pager to page 2 and the AdRewardDialog is
        // not left showing.
        tap(main, R.id.btnMiniGame);
        assertEquals("Hãy xem ít nhất 1 video hôm nay để nhận thẻ cào.", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.taskViewPager)).getCurrentItem());
        assertFalse(shown(AdRewardDialog.class).isShowing());
    }

    @Test
    public void miniGameScratchRevealsThePrizeOncePerDay() {
        MainActivity main = more();
        synchronized (server) {
            // videoDay set to today unlocks the game, and a single scratch prize of 200 fixes the
            // result.
            serverUser().addProperty("videoDay", LocalDate.now().toString());
            JsonArray prize = new JsonArray();
            prize.add(200);
            server.data.getAsJsonObject("config").add("scratchPrizes", prize);
        }
        tap(main, R.id.btnMiniGame);
        Dialog game = shown(AdRewardDialog.class);
        ScratchTextView card = game.findViewById(R.id.scratchCard);
        waitFor(() -> card.getText().length() > 0);
        assertEquals("Chúc mừng! Bạn nhận được 200 xu.", card.getText().toString());
        // Revealing pays the prize; a second try the same day shows the refusal, and the new
        // AdRewardDialog it creates is not showing.
        card.reveal();
        assertEquals("Chúc mừng! Bạn nhận được 200 xu.", dialogMessage());
        waitForCoins("200");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        game.cancel();
        tap(main, R.id.btnMiniGame);
        assertEquals("Hôm nay bạn đã cào thẻ rồi, hãy quay lại vào ngày mai.", dialogMessage());
        assertTrue(shown(AdRewardDialog.class) != game && !shown(AdRewardDialog.class).isShowing());
    }

    @Test
    public void miniGameBonusQuestionIsConfirmed() {
        MainActivity main = more();
        synchronized (server) {
            // scratchQuestion set to true offers a 300-coin bonus that OK confirms with a toast
            // and a coin refresh, leaving no dialog showing.
            serverUser().addProperty("scratchQuestion", true);
        }
        tap(main, R.id.btnMiniGame);
        assertEquals("Bạn trúng ô thưởng thêm! Nhấn OK để nhận 300 xu.", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Bạn được cộng 300 xu.".equals(ShadowToast.getTextOfLatestToast()));
        waitForCoins("300");
        assertFalse(shown(AdRewardDialog.class).isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eventOpensTheEventTab() {
        MainActivity main = more();
        // The event button makes EventFragment MainActivity's current, visible fragment.
        tap(main, R.id.btnEvent);
        assertTrue(main.currentFragment instanceof EventFragment);
        assertTrue(main.currentFragment.isVisible());
    }
}
