/*
 * Drives the ReturnEntry form through its menu entry and buttons against the database, on top of
 * WithdrawalEntryTest's fixtures: ten of each of two new items are received and four of each
 * withdrawn to the shared customer. A first return is saved, edited to drop one line and deleted.
 * A second return over the same lines is approved and must appear as received stock.
 */
package form.transaction;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Withdrawal;
import entity.Withdrawalreturn;

import form.report.ReportsTest;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import support.Gui;

public class ReturnEntryTest {

    /**
     * Builds the shared fixture; it returns at once when WithdrawalEntryTest has already built it
     * in the same run, so both classes share one customer, unit and group.
     */
    @BeforeClass
    public static void createData() {
        WithdrawalEntryTest.createData();
    }

    /**
     * Starts a new return for the fixture customer and adds one line per item. Each pick answer is
     * queued before the click that opens the item dialog, because the click blocks until that
     * dialog is answered and closed.
     */
    private static void addReturn(ReturnEntry form, Item... items) {
        Gui.click(form, "addButton");
        Gui.pick(form, "customerCodeField", WithdrawalEntryTest.customer.getCustomerCode());
        for (Item item : items) {
            Gui.expect(Gui.pick(item.getItemDesc()));
            Gui.click(form, "addDetailButton");
        }
    }

    @Test
    public void returnsApprovesIntoStockAndDeletes() {
        Item item1 = WithdrawalEntryTest.item();
        Item item2 = WithdrawalEntryTest.item();
        // Ten of each item at a price of 2.0, then four of each withdrawn, so both withdrawal
        // lines are open for return.
        List<Receiving> stock = WithdrawalEntryTest.receive('S', 10.0, null, item1, item2);
        WithdrawalEntryTest.withdraw(4.0, stock);
        ReturnEntry form = Gui.open("returnsMenuItem", ReturnEntry.class);
        addReturn(form, item1, item2);
        JTable lines = Gui.field(form, "withdrawalTable");
        assertEquals(2, lines.getRowCount());
        // Rows are found by the item description in column 1 rather than by position; column 3
        // takes the quantity.
        WithdrawalEntryTest.setCell(lines, WithdrawalEntryTest.row(lines, 1, item1.getItemDesc()), 3, 2.0);
        WithdrawalEntryTest.setCell(lines, WithdrawalEntryTest.row(lines, 1, item2.getItemDesc()), 3, 1.0);
        JTextField remarks = Gui.field(form, "remarksField");
        Gui.edt(() -> remarks.setText("Damaged"));
        Gui.click(form, "saveButton");
        String deletedNo = ((JTextField) Gui.field(form, "returnNoField")).getText();
        assertTrue(deletedNo, deletedNo.startsWith("RE-"));
        JFormattedTextField amount = Gui.field(form, "amountField");
        // (2 + 1) units at 2.0 give 6.0.
        assertEquals(6.0, ((Number) amount.getValue()).doubleValue(), 0.001);

        // a removed line leaves the return only; the withdrawal keeps it
        Gui.click(form, "editButton");
        int removed = WithdrawalEntryTest.row(lines, 1, item2.getItemDesc());
        // The view row is used as the index into the form's backing list, to keep the withdrawal
        // entity for the database check after save.
        Withdrawal line = ((List<Withdrawal>) Gui.field(form, "withdrawalList")).get(removed);
        Gui.edt(() -> lines.setRowSelectionInterval(removed, removed));
        Gui.click(form, "deleteDetailButton");
        Gui.click(form, "saveButton");
        // Only item1's 2 units remain: 2 × 2.0 = 4.0.
        assertEquals(4.0, ((Number) amount.getValue()).doubleValue(), 0.001);
        assertEquals("Damaged", remarks.getText());
        EntityManager em = Gui.entityManager();
        // Detaches everything, so the finds below read committed rows instead of instances cached
        // in this entity manager.
        em.clear();
        Withdrawalreturn saved = em.find(Withdrawalreturn.class, deletedNo);
        assertEquals("Damaged", saved.getRemarks());
        assertEquals(4.0, saved.getAmount(), 0.001);
        line = em.find(Withdrawal.class, line.getWithdrawalID());
        assertNull(line.getReturnNo());
        assertEquals(0.0, line.getReturnQuantity(), 0.001);
        assertEquals(4.0, line.getReleasedQuantity(), 0.001);

        Gui.click(form, "deleteButton");
        assertEquals("Record deleted.", Gui.lastMessage());
        em.clear();
        // Delete keeps the row and marks it 'C', so find still returns it.
        assertEquals('C', em.find(Withdrawalreturn.class, deletedNo).getStatus());

        // the released lines go into a new return; Approve skips the one whose quantity is cleared
        addReturn(form, item1, item2);
        assertEquals(2, lines.getRowCount());
        WithdrawalEntryTest.setCell(lines, WithdrawalEntryTest.row(lines, 1, item1.getItemDesc()), 3, 1.0);
        WithdrawalEntryTest.setCell(lines, WithdrawalEntryTest.row(lines, 1, item2.getItemDesc()), 3, null);
        Gui.click(form, "saveButton");
        String returnNo = ((JTextField) Gui.field(form, "returnNoField")).getText();
        Gui.click(form, "approveButton");
        assertEquals(returnNo + " has been approved.", Gui.lastMessage());
        Gui.close(form);
        // Approval is checked as a receiving summary stored under the return's own number.
        Receivingsummary received = em.find(Receivingsummary.class, returnNo);
        assertEquals('E', received.getType());
        assertEquals("S-0029", received.getSupplierCode().getSupplierCode());
        // item1: 10 received − 4 withdrawn + 1 returned = 7; item2 gets nothing back, so 10 − 4 =
        // 6.
        assertEquals(7.0, ReportsTest.stock(item1), 0.001);
        assertEquals(6.0, ReportsTest.stock(item2), 0.001);
    }
}
