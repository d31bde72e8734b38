/*
 * Tests the small-account manager screen for a logged-in player. It covers creating, renaming,
 * deleting and choosing the default small account through the list and its dialogs, switching into
 * a small account, and logging out from the main-account switch. The helpers read rows from the
 * list adapter and drive the newest dialog. Each change is awaited by polling the adapter, because
 * the rows change only after the server answers.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SmallManagerTest extends GameTestBase {
    /**
     * The screen's list: set by open and read by the row helpers, so each test calls open first.
     */
    private ListView list;

    private XXYSmallManagerActivity open() throws Exception {
        XXYSmallManagerActivity screen = build(XXYSmallManagerActivity.class, new Intent(app, XXYSmallManagerActivity.class));
        list = view(screen, "xxy_smallList");
        // The adapter is set only once the list has arrived; rows() would fail before that.
        waitUntil("small list", () -> list.getAdapter() != null);
        return screen;
    }

    private int rows() {
        return list.getAdapter().getCount();
    }

    private XXYSmallListBean row(int i) {
        return (XXYSmallListBean) list.getAdapter().getItem(i);
    }

    private void rowButton(int i, String name) {
        // Gets row i's view from the adapter and clicks the named button inside it, as a tap on
        // that row would.
        list.getAdapter().getView(i, null, list).findViewById(id(name)).performClick();
    }

    /** Types into the latest dialog's name field (if given) and presses its button. */
    private static void dialog(String text, String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((TextView) d.findViewById(id("xxy_editSmall"))).setText(text);
        }
        // Runs the main looper so the click's posted work goes ahead before the caller checks.
        d.findViewById(id(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void create(XXYSmallManagerActivity screen, String name) throws Exception {
        // Counted before clicking, so the wait below looks for exactly one new row.
        int before = rows();
        click(screen, "xxy_addSmall");
        dialog(name, "xxy_createSmall");
        waitUntil("created " + name, () -> rows() == before + 1);
    }

    @Test
    public void managerCreatesRenamesDeletesSetsDefaultAndSwitches() throws Exception {
        String name = loggedIn("small");
        XXYSmallManagerActivity screen = open();
        create(screen, "甲");
        create(screen, "乙");
        // The first small account created becomes the default (isDefault 1).
        assertEquals(1, row(0).isDefault());
        // Clicking row 1 makes it the default; the wait checks that the flag moved rather than
        // that a second one was added.
        list.performItemClick(null, 1, 1);
        waitUntil("default moved", () -> row(1).isDefault() == 1 && row(0).isDefault() == 0);
        // Renaming reuses the create dialog and its xxy_createSmall button.
        rowButton(0, "xxy_item_small_edit");
        dialog("丙", "xxy_createSmall");
        waitUntil("renamed", () -> "丙".equals(row(0).getmName()));
        rowButton(0, "xxy_item_small_del");
        // Deleting needs a confirmation with no text; afterwards one row, 乙, remains.
        dialog(null, "xxy_delete");
        waitUntil("deleted", () -> rows() == 1);
        String target = row(0).getmUid();
        assertEquals("乙", row(0).getmName());
        // The switch sets mUid to the target and closes the screen, but it sends no callback;
        // heard still holds only the main account's login.
        rowButton(0, "xxy_item_small_change");
        waitUntil("switched to the small account", () -> target.equals(AppConfig.getmUid()));
        assertEquals("[login:ok " + AppConfig.getUid() + " " + name + "]", String.valueOf(heard));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainAccountSwitchStillLogsOut() throws Exception {
        loggedIn("smallmain");
        XXYSmallManagerActivity screen = open();
        // The main-account switch asks for confirmation, then reports exit:ok and closes the
        // manager.
        click(screen, "xxy_switchAccount_ima");
        dialog(null, "xxy_dialog_changeaccount_sure");
        assertEquals("[exit:ok]", String.valueOf(heard));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankSmallNameIsRefused() throws Exception {
        loggedIn("smallblank");
        XXYSmallManagerActivity screen = open();
        click(screen, "xxy_addSmall");
        // Three spaces count as blank: the dialog stays open with a toast, and no row is created.
        dialog("   ", "xxy_createSmall");
        assertTrue(ShadowToast.showedToast("小号名称不能为空"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows());
    }
}
