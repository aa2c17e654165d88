/*
 * Covers the bank card screens for signed-in users, each test with its own phone number so that
 * cards bound in one test never show up in another. The shared flows come from PayFlows: signing
 * in, opening screens, adding a card, typing and confirming. Verification codes are read back from
 * the backend by payment number. The third test drives the resend countdown with a TestScheduler
 * from clock(), and tearDown resets RxJavaHooks so later tests get the normal schedulers back.
 */
package com.branolia.android.ui.module.bank_card;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.bank_card.add.BankCardAddActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.widget.ClearEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /** Me → my cards: empty panel, "+" adds; the bound card listed, refreshed, its detail, unbound. */
    @Test
    public void listShowsBoundCardAndDetailUnbindsIt() {
        MainActivity main = signedIn("13800001001");
        Activity cards = open(main, R.id.me_bank_card);
        // A user with no cards sees the add panel instead of the list.
        waitFor(() -> shown(cards, R.id.list_add_layout), 5000);
        assertFalse(shown(cards, R.id.recycler_view));
        Activity add = open(cards, R.id.list_add_layout);
        // addCard fills the form and returns the payment number under which the backend keeps the
        // code it sent.
        String payNo = addCard(add, DEBIT, "13800001001");
        type(add, R.id.check_code_edit, BackendServer.lastPayCode(payNo));
        click(add.findViewById(R.id.check_code_submit));
        // The add screen finishes once the code is accepted, which brings the list screen back.
        waitFor(add::isFinishing, 8000);

        RecyclerView list = cards.findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() > 0, 5000);
        // A pull-to-refresh must still show the same card and keep the add panel hidden.
        pull(cards.findViewById(R.id.ptrClassicFrameLayout));
        assertScreen(cards, "工商银行", "储蓄卡", "0000");
        assertFalse(shown(cards, R.id.list_add_layout));

        // The row's detail opens inside the same screen, so the unbind button is looked up on
        // cards.
        tap(list, 0);
        waitFor(() -> shown(cards, R.id.detail_bank_card_unbind), 5000);
        idle(500);
        assertScreen(cards, "工商银行", "50000.00", "200000.00");
        click(cards.findViewById(R.id.detail_bank_card_unbind));
        confirm(cards);
        // After the unbind is confirmed the add panel returns, because no cards are left.
        waitFor(() -> shown(cards, R.id.list_add_layout), 5000);
        assertFalse(shown(cards, R.id.detail_bank_card_unbind));
    }

    /** Spacing, bank lookup, a number failing the Luhn check, the limits list. */
    @Test
    public void addCardFormatsLooksUpAndRejectsBadNumber() {
        MainActivity main = signedIn("13800001002");
        Activity add = open(main, R.id.me_bank_card);
        click(add.findViewById(R.id.toolbar_right));
        Activity form = AppRunner.next(add, 5000);
        assertTrue(form instanceof BankCardAddActivity);
        // Typed key by key so the formatter sees every character; the 19 digits come out in groups
        // of 4, 4, 4, 4 and 3.
        typeKeys(form, R.id.add_bank_card_edit, "6222021111222233335");
        EditText edit = ((ClearEditText) form.findViewById(R.id.add_bank_card_edit)).getEditText();
        assertEquals("6222 0211 1122 2233 335", edit.getText().toString());
        TextView bank = form.findViewById(R.id.add_bank_card_info_txt);
        assertEquals("工商银行 储蓄卡", bank.getText().toString().trim());
        assertTrue(waitFor(() -> ((ImageView) form.findViewById(R.id.add_bank_card_info_img)).getDrawable() != null, 5000));
        idle(100);
        // The name must still have a width once the logo has loaded beside it.
        assertTrue(bank.isShown() && bank.getWidth() > 0); // the bank's logo leaves room for its name
        click(form.findViewById(R.id.add_bank_card_submit));
        idle(500);
        // The number passes the lookup but is refused when submitted, and the next step never
        // shows.
        assertEquals("请输入正确的银行卡号", toast());
        assertFalse(shown(form, R.id.valid_submit));

        click(form.findViewById(R.id.add_bank_card_limit));
        waitFor(() -> shown(form, R.id.recycler_view), 5000);
        idle(1000);
        assertScreen(form, "工商银行", "建设银行", "招商银行", "50000.00");
    }

    /** A credit card with expiry and CVV, a wrong code refused, the code resent, the right one binds it. */
    @Test
    public void creditCardBindsWithCodeAfterWrongOne() {
        // Created before any screen, so the resend countdown runs on this scheduler and only moves
        // when pass advances it.
        TestScheduler clock = clock();
        MainActivity main = signedIn("13800001003");
        Activity cards = open(main, R.id.me_bank_card);
        Activity add = open(cards, R.id.list_add_layout);
        String payNo = addCard(add, CREDIT, "13800001003");
        assertScreen(add, "138****1003");
        // wrong derives a code that differs from the one sent.
        type(add, R.id.check_code_edit, wrong(BackendServer.lastPayCode(payNo)));
        click(add.findViewById(R.id.check_code_submit));
        idle(1500);
        assertEquals("验证码错误", toast());

        // The code sent first is kept to show that it stops working once a new one is sent.
        String first = BackendServer.lastPayCode(payNo);
        idle(300);
        View resend = add.findViewById(R.id.check_code_count_down);
        assertFalse(resend.isEnabled());
        // After 60 seconds on the test clock the resend button is enabled again.
        pass(clock, 60);
        assertTrue(resend.isEnabled());
        click(resend);
        waitFor(() -> !resend.isEnabled(), 5000);
        // The old code is refused after a resend, so the screen stays open.
        type(add, R.id.check_code_edit, first);
        click(add.findViewById(R.id.check_code_submit));
        idle(1500);
        assertFalse(add.isFinishing());
        type(add, R.id.check_code_edit, BackendServer.lastPayCode(payNo));
        click(add.findViewById(R.id.check_code_submit));
        waitFor(add::isFinishing, 8000);
        waitFor(() -> AppRunner.screen(cards).contains("信用卡"), 5000);
        assertScreen(cards, "招商银行", "信用卡", "0009");
    }

    @After
    public void tearDown() {
        // Clears the scheduler hooks, so tests after this one run on the normal schedulers.
        RxJavaHooks.reset();
    }
}
