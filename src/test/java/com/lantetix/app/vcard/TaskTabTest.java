/*
 * Exercises the main screen's task tab, whose three pages list install campaigns, open-app tasks
 * and video ads, against the in-memory server data. Each test signs in, usually through page,
 * which also stores the MainActivity in main for coins and nextStarted. Tests change what the
 * server returns by editing server.data while holding the server's lock, then trigger a reload
 * with pull-to-refresh or an OpenStatusEvent. Dialogs are read through ShadowDialog's latest
 * dialog, and because loading and rewards complete later, results are polled with waitFor. install
 * adds a launchable package to the shadow package manager so the app sees it as installed.
 */
package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.dialog.InstallDialog;
import com.lantetix.app.vcard.view.dialog.OpenAppDialog;
import com.lantetix.app.vcard.view.dialog.QuestionDialog;
import com.lantetix.app.vcard.view.fragment.TaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import unnamed.AppEvents;
import unnamed.OpenAppItem;

public class TaskTabTest extends AppTestSupport {

    /**
     * Set by page or directly from signIn; coins and nextStarted(main) read it, so a test must
     * sign in before using them.
     */
    private MainActivity main;

    @Test
    public void installListOpensInstallOrQuestionDialog() throws Exception {
        ListView lv = page(0, R.id.lvInstallTask);
        // Row coins use a dot as the thousands separator: 1500 appears as +1.500C.
        assertEquals("+1.500C", text(row(lv, 0), R.id.tvAppCoin));
        assertEquals(R.drawable.find, shadowOf(((ImageView) row(lv, 2).findViewById(R.id.ivTypeCampain)).getDrawable()).getCreatedFromResId());
        assertEquals("104", App.getInstance().findCampaign("com.example.music").getId());
        // Puzzle is not installed yet, so tapping row 0 opens InstallDialog; after install the
        // same tap opens QuestionDialog instead.
        tap(lv, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallDialog);
        assertEquals("Puzzle Land", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txtNameAppDialog));
        ShadowDialog.getLatestDialog().dismiss();
        install("com.example.puzzle");
        tap(lv, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        ShadowDialog.getLatestDialog().dismiss();
        synchronized (server) {
            // A daily install limit of 0 makes the next tap refuse with the limit message showing
            // 0.
            server.data.getAsJsonObject("config").addProperty("installDailyLimit", 0);
        }
        tap(lv, 0);
        assertTrue(dialogMessage().startsWith("Hôm nay bạn đã nhận đủ 0 lượt"));
        ShadowDialog.getLatestDialog().dismiss();
        // pull-to-refresh and OpenStatusEvent reload the list from the server
        synchronized (server) {
            // The list starts with four campaigns. Removing one and pulling to refresh leaves 3,
            // and removing another and posting OpenStatusEvent leaves 2.
            server.data.getAsJsonArray("campaigns").remove(0);
        }
        pullToRefresh(main.findViewById(R.id.slInstallTask));
        waitFor(() -> lv.getAdapter().getCount() == 3);
        synchronized (server) {
            server.data.getAsJsonArray("campaigns").remove(0);
        }
        EventBus.getDefault().post(new AppEvents.OpenStatusEvent());
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // the offer wall: the spinner closes once the placement's content is ready and shown
        main.findViewById(R.id.btnTapjoy).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
        waitFor(() -> !spinner.isShowing());
    }

    @Test
    public void installDialogLeavesByCampaignType() {
        synchronized (server) {
            // A deep copy of campaign 0 with id 105 and its own url becomes a fifth row, so leaves
            // has one entry per row.
            JsonObject c = server.data.getAsJsonArray("campaigns").get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", "105");
            c.addProperty("url", "http://localhost/offer");
            server.data.getAsJsonArray("campaigns").add(c);
        }
        ListView lv = page(0, R.id.lvInstallTask);
        // For each row, where the install button leads: the data URI of the activity it starts, or
        // null where it must open QuestionDialog instead.
        String[] leaves = {"market://details?id=com.example.puzzle", null, "market://search?q=cho%20tot%20example",
                "vnd.youtube:dQw4w9WgXcQ", "http://localhost/offer"};
        for (int i = 0; i < leaves.length; i++) {
            tap(lv, i);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCaiDat).performClick();
            waitFor(() -> true);
            if (leaves[i] == null) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof QuestionDialog);
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertEquals(leaves[i], nextStarted(main).getDataString());
            }
        }
        // After the loop the app holds campaign 104, checked elsewhere as com.example.music's id,
        // and its video-watching flag is set.
        assertEquals("104", App.getInstance().campaignId);
        assertTrue(App.getInstance().watchingCampaignVideo);
        // Each of the five button presses is recorded on the server, so the user's started array
        // reaches size 5.
        waitFor(() -> serverUser().getAsJsonArray("started") != null && serverUser().getAsJsonArray("started").size() == 5);
        // started (status 2) and installed: InstallDialog again, whose button leads to the question
        EventBus.getDefault().post(new AppEvents.OpenStatusEvent());
        // After the reload the puzzle campaign carries status 2.
        waitFor(() -> App.getInstance().findCampaign("com.example.puzzle").getStatus() == 2);
        install("com.example.puzzle");
        tap(lv, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCaiDat).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuestionDialog);
    }

    @Test
    public void installedPackageTurnsInstallDialogIntoClaim() {
        ListView lv = page(0, R.id.lvInstallTask);
        // Row 1 belongs to com.example.news, which is installed only after the dialog is open.
        tap(lv, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.btnCaiDat);
        assertEquals("Cài đặt", button.getText().toString());
        install("com.example.news");
        // install only registers the package, so the PACKAGE_ADDED broadcast is sent separately
        // for the open dialog to react to.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.news")));
        waitFor(() -> button.getText().toString().equals("Nhận thưởng"));
        button.performClick();
        assertEquals("Chúc mừng! Bạn được cộng 1000 xu.", dialogMessage());
        assertEquals("Mở App", ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The toolbar shows 1000 coins as 1.000C.
        waitFor(() -> coins().equals("1.000C"));
        // the list still offers it, now installed: the question's right answer is a repeated claim
        ShadowDialog.getLatestDialog().dismiss();
        // The campaign stays in the list, and a second claim through the right answer is refused.
        tap(lv, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        answer(ShadowDialog.getLatestDialog(), true);
        assertEquals("Bạn đã nhận thưởng chiến dịch này rồi.", dialogMessage());
    }

    @Test
    public void questionDialogRewardsTheRightAnswer() {
        ListView lv = page(0, R.id.lvInstallTask);
        // Both packages are installed so that their rows lead straight to the question.
        install("com.example.puzzle");
        install("com.example.shop");
        tap(lv, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        Dialog question = ShadowDialog.getLatestDialog();
        // Pressing OK before any answer is chosen only shows a prompt.
        question.findViewById(R.id.btnOK).performClick();
        assertEquals("Bạn chưa chọn đáp án.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        answer(question, true);
        assertEquals("Chúc mừng! Bạn được cộng 1500 xu.", dialogMessage());
        // The claimed campaign drops from the list, four rows becoming three, while the toolbar
        // shows 1.500C.
        waitFor(() -> coins().equals("1.500C") && lv.getAdapter().getCount() == 3);
        // The dialog's positive button launches the installed puzzle through its launcher
        // activity.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.example.puzzle", nextStarted(main).getComponent().getPackageName());
        tap(lv, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        // A wrong answer is counted as the first wrong try, and the server's coin total stays at
        // 1500.
        answer(ShadowDialog.getLatestDialog(), false);
        assertTrue(dialogMessage().startsWith("Đáp án chưa đúng (lần sai thứ 1)"));
        assertEquals("1500", serverUser().get("coin").getAsString());
    }

    @Test
    public void openAppTasks() {
        ListView lv = page(1, R.id.lvOpenApp);
        // The row shows +450C while its dialog offers +100C for this open, with 3 left.
        assertEquals("+450C", text(row(lv, 0), R.id.tvAppCoin));
        install("com.example.notes");
        tap(lv, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenAppDialog);
        assertEquals("Còn lại: 3", text(dialog.findViewById(android.R.id.content), R.id.txtQuantityAppDialog));
        assertEquals("+100C", text(dialog.findViewById(android.R.id.content), R.id.txtCoinDialog));
        // With com.example.notes installed, the button launches it and credits the first open.
        dialog.findViewById(R.id.btnCaiDat).performClick();
        assertEquals("Bạn được cộng 100 xu cho lần mở thứ 1.", dialogMessage());
        assertEquals("com.example.notes", nextStarted(main).getComponent().getPackageName());
        waitFor(() -> coins().equals("100C"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the reload the first item counts one open.
        waitFor(() -> ((OpenAppItem) lv.getAdapter().getItem(0)).getOpenedTimes() == 1);
        tap(lv, 0);
        // The second open offers +150C, more than the first's 100.
        assertEquals("+150C", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txtCoinDialog));
        ShadowDialog.getLatestDialog().dismiss();
        // Row 1's app is not installed, so its button starts the market details URI for
        // com.example.weather.
        tap(lv, 1);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btnCaiDat);
        assertEquals("Cài đặt", button.getText().toString());
        button.performClick();
        assertEquals("market://details?id=com.example.weather", nextStarted(main).getDataString());
        synchronized (server) {
            // Index 1 is removed before index 0. Removing 0 first would shift the remaining item
            // to index 0, and remove(1) would then be out of range.
            server.data.getAsJsonArray("openApps").remove(1);
            server.data.getAsJsonArray("openApps").remove(0);
        }
        EventBus.getDefault().post(new AppEvents.OpenStatusEvent());
        // With no open-app tasks left, the page shows its noneOpenApp view.
        waitFor(() -> main.findViewById(R.id.noneOpenApp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoRewardClaimedOncePerView() {
        ListView lv = page(2, R.id.listVideoAdTask);
        // The badge on row 0 must become visible and read 1 once the video list is ready.
        waitFor(() -> badge(lv.getChildAt(0)).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(lv.getChildAt(0)).getText().toString());
        assertEquals("+50C", text(lv.getChildAt(0), R.id.txtVideoAdCoin));
        // The toast count is taken first so that exactly one new toast can be asserted.
        int toasts = ShadowToast.shownToastCount();
        tap(lv, 0);
        waitFor(() -> coins().equals("50C"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Bạn được cộng 50 xu.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> badge(lv.getChildAt(0)).getVisibility() == View.VISIBLE);
        // A second tap in the same view is refused with a wait message; the server still holds 50
        // coins and a single history entry.
        tap(lv, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Vui lòng đợi"));
        assertEquals("50", serverUser().get("coin").getAsString());
        assertEquals(1, serverUser().getAsJsonArray("history").size());
    }

    @Test
    public void unsuccessfulFirstLoadsShowEmptyOrRefillOnRefresh() throws Exception {
        JsonElement campaigns;
        // campaigns and openApps become a string, so the first loads of both pages get no list.
        // The campaigns element is kept to be put back later, while openApps stays a string for
        // the rest of this test.
        synchronized (server) {
            campaigns = server.data.get("campaigns");
            server.data.addProperty("campaigns", "not a list");
            server.data.addProperty("openApps", "not a list");
        }
        main = signIn();
        TaskFragment task = (TaskFragment) main.currentFragment;
        // After the failed load the open-app page must show noneOpenApp and stop its refresh
        // indicator.
        waitFor(() -> pageView(task, 1) != null && pageView(task, 1).findViewById(R.id.noneOpenApp).isShown());
        assertFalse(((SwipeRefreshLayout) pageView(task, 1).findViewById(R.id.slOpenApp)).isRefreshing());
        SwipeRefreshLayout install = pageView(task, 0).findViewById(R.id.slInstallTask);
        // The install page's refresh indicator must stop as well.
        waitFor(() -> !install.isRefreshing());
        synchronized (server) {
            server.data.add("campaigns", campaigns);
        }
        // With the list restored, one pull-to-refresh fills all 4 rows.
        pullToRefresh(install);
        ListView lv = pageView(task, 0).findViewById(R.id.lvInstallTask);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
    }

    @Test
    public void pagesAndReceiversGoWithTheirViews() {
        page(1, R.id.lvOpenApp);
        TaskFragment task = (TaskFragment) main.currentFragment;
        // a swipe on to the third page leaves the first one off by two: it is removed
        task.setCurrentPage(2);
        waitFor(() -> pageView(task, 0) == null && videoList(task) != null && videoList(task).getAdapter() != null);
        // Receiver counts for each LocalBroadcastManager action are taken once the video page is
        // live.
        int home = receivers("back-home");
        int videos = receivers("video-ads");
        // another tab and back rebuilds the task tab's views, and so their receivers
        ListView before = videoList(task);
        main.findViewById(R.id.tab_account).performClick();
        waitFor(() -> true);
        main.findViewById(R.id.tab_task).performClick();
        waitFor(() -> videoList(task) != null && videoList(task) != before && videoList(task).getAdapter() != null);
        // Equal counts after the rebuild mean the receivers of the old views were released rather
        // than added to.
        assertEquals(home, receivers("back-home"));
        assertEquals(videos, receivers("video-ads"));
    }

    private static ListView videoList(TaskFragment task) {
        // Null while page 2's fragment is not among the task tab's child fragments.
        View page = pageView(task, 2);
        return page == null ? null : page.findViewById(R.id.listVideoAdTask);
    }

    /** How many receivers the app's LocalBroadcastManager holds for an action. */
    private static int receivers(String action) {
        // mActions maps each action to its registered entries and is read through field; an action
        // with no entry counts as 0.
        List<?> list = ((Map<String, List<?>>) field(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), LocalBroadcastManager.class, "mActions")).get(action);
        return list == null ? 0 : list.size();
    }

    /** Signs in and opens the task tab's page, returning its list once it has rows. */
    private <T extends View> T page(int index, int listId) {
        main = signIn();
        TaskFragment task = (TaskFragment) main.currentFragment;
        // Waits until the page's fragment has a view and its list has laid out at least one row.
        task.setCurrentPage(index);
        waitFor(() -> pageView(task, index) != null && ((ListView) pageView(task, index).findViewById(listId)).getChildCount() > 0);
        return pageView(task, index).findViewById(listId);
    }

    private static View pageView(TaskFragment task, int index) {
        for (Fragment f : task.getChildFragmentManager().getFragments()) {
            // Pages are found by fragment class name, with index 0, 1 and 2 standing for the
            // install, open-app and video pages. An index above 2 throws
            // ArrayIndexOutOfBoundsException, and a page the child fragment manager does not hold
            // gives null.
            if (f.getClass().getSimpleName().equals(new String[]{"InstallTaskFragment", "OpenAppFragment", "VideoAdTaskFragment"}[index])) {
                return f.getView();
            }
        }
        return null;
    }

    private void tap(ListView lv, int i) {
        // Position and id are both i, and the laid-out row is passed as the clicked view.
        lv.performItemClick(row(lv, i), i, i);
        waitFor(() -> true);
    }

    private static View row(ListView lv, int i) {
        // Waits until the list has laid out more than i rows: row(lv, 2) needs three children.
        waitFor(() -> lv.getChildCount() > i);
        return lv.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static TextView badge(View row) {
        // The badge is the second child of the thumbnail's parent.
        return (TextView) ((ViewGroup) row.findViewById(R.id.thumbnailVideoAdModel).getParent()).getChildAt(1);
    }

    /** Checks the right answer of the shown question (or a wrong one) and confirms it. */
    private static void answer(Dialog question, boolean right) {
        String q = text(question.findViewById(android.R.id.content), R.id.txtQuestion);
        // Picks the right option from the question text: index 0 for a question containing Xếp
        // hình or Âm nhạc, 1 for chuyên mục, otherwise 2.
        int correct = q.contains("Xếp hình") || q.contains("Âm nhạc") ? 0 : q.contains("chuyên mục") ? 1 : 2;
        int[] ids = {R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC};
        // A wrong answer takes the next option round: correct 2 gives (2 + 1) % 3 = 0, which is
        // button A.
        question.findViewById(ids[right ? correct : (correct + 1) % 3]).performClick();
        question.findViewById(R.id.btnOK).performClick();
    }

    private String coins() {
        // The coin total sits in the tvBagCoin text of the toolbar's bag_coin action view.
        return text(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.bag_coin).getActionView(), R.id.tvBagCoin);
    }

    /** Installs a package with a launcher activity. */
    private static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Registers the package together with a launcher activity named pkg + ".Main", so a launch
        // intent for com.example.notes resolves to com.example.notes.Main. No PACKAGE_ADDED
        // broadcast is sent.
        pm.installPackage(info);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, filter);
    }
}
