/*
 * Tests the Inventory, withdrawal summary (Deliveries) and Gasoline report forms: loading,
 * filtering, copying to the clipboard and printing. Stock and withdrawals come from
 * WithdrawalEntryTest helpers that receive and withdraw items. Rows are located with
 * WithdrawalEntryTest.row, which returns -1 when no row matches. Each print must open exactly one
 * viewer, which Gui.closeViewers closes and counts.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import entity.Item;

import form.transaction.WithdrawalEntryTest;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import support.Gui;

public class ReportsTest {

    /**
     * Builds WithdrawalEntryTest's shared data, such as its customer, once before any test here.
     */
    @BeforeClass
    public static void createData() {
        WithdrawalEntryTest.createData();
    }

    /** The quantity the Inventory form's Load shows for the item. */
    public static double stock(Item item) {
        Inventory form = Gui.open("inventoryMenuItem", Inventory.class);
        Gui.click(form, "loadButton");
        JTable result = Gui.field(form, "resultTable");
        int row = WithdrawalEntryTest.row(result, 1, item.getItemCode());
        double quantity = row < 0 ? 0 : ((Number) result.getValueAt(row, 4)).doubleValue();
        Gui.close(form);
        return quantity;
    }

    /**
     * Reads the system clipboard as text. This throws if the clipboard holds no string.
     */
    private static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /**
     * The date is set on the event dispatch thread.
     */
    private static void setDate(final Object form, final String field, final Date date) {
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                ((JDateChooser) Gui.field(form, field)).setDate(date);
            }
        });
    }

    @Test
    public void inventoryLoadsFiltersCopiesAndPrints() throws Exception {
        final Item item = WithdrawalEntryTest.item();
        // A fresh item receives 10 and has 4 withdrawn, so Inventory shows 6.0 for it.
        WithdrawalEntryTest.withdraw(4.0, WithdrawalEntryTest.receive('S', 10.0, null, item));
        final Inventory form = Gui.open("inventoryMenuItem", Inventory.class);
        Gui.click(form, "loadButton");
        JComboBox columns = Gui.field(form, "filterComboBox");
        assertEquals(6, columns.getItemCount());
        // Filtering the Code column by the item's code leaves that item in row 0.
        Gui.select(form, "filterComboBox", "Code");
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                ((JTextField) Gui.field(form, "filterField")).setText(item.getItemCode());
            }
        });
        Gui.click(form, "filterButton");
        JTable result = Gui.field(form, "resultTable");
        assertEquals(0, WithdrawalEntryTest.row(result, 1, item.getItemCode()));
        assertEquals(6.0, ((Number) result.getValueAt(0, 4)).doubleValue(), 0.001);

        Gui.click(form, "copyButton");
        assertTrue(clipboard().contains(item.getItemCode()));
        Gui.click(form, "printButton");
        assertEquals(1, Gui.closeViewers());
        Gui.close(form);
    }

    @Test
    public void withdrawalSummaryLoadsByCustomerStatusAndDates() throws Exception {
        // A withdrawal of 3 is found with its customer, status Approved and today as both from and
        // to date. Column 2 shows the customer's name.
        String withdrawalNo = WithdrawalEntryTest.withdraw(3.0, WithdrawalEntryTest.receive('S', 10.0, null, WithdrawalEntryTest.item()));
        final Deliveries form = Gui.open("withdrawalSummaryMenuItem", Deliveries.class);
        Gui.pick(form, "customerCodeField", WithdrawalEntryTest.customer.getCustomerCode());
        Gui.select(form, "statusField", "Approved");
        setDate(form, "fromDateField", new Date());
        setDate(form, "toDateField", new Date());
        Gui.click(form, "loadButton");
        JTable result = Gui.field(form, "resultTable");
        int row = WithdrawalEntryTest.row(result, 0, withdrawalNo);
        assertTrue(row >= 0);
        assertEquals(WithdrawalEntryTest.customer.getCustomerName(), result.getValueAt(row, 2));
        Gui.click(form, "copyButton");
        assertTrue(clipboard().contains(withdrawalNo));
        Gui.click(form, "printButton");
        assertEquals(1, Gui.closeViewers());

        // Status New hides the withdrawal. With All and a from date one day ahead (86400000 ms),
        // the date range hides it.
        Gui.select(form, "statusField", "New");
        Gui.click(form, "loadButton");
        assertEquals(-1, WithdrawalEntryTest.row(result, 0, withdrawalNo));
        Gui.select(form, "statusField", "All");
        setDate(form, "fromDateField", new Date(System.currentTimeMillis() + 86400000L));
        Gui.click(form, "loadButton");
        assertEquals(-1, WithdrawalEntryTest.row(result, 0, withdrawalNo));

        // With the customer lookup cleared, printing must still open one viewer.
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                ((BaseLookup) Gui.field(form, "customerCodeField")).setEntity(null);
            }
        });
        setDate(form, "fromDateField", new Date());
        Gui.click(form, "printButton");
        assertEquals(1, Gui.closeViewers());
        Gui.close(form);
    }

    @Test
    public void gasolineFillsMileageFromThePreviousRowOfTheItemAndPrintsIt() throws Exception {
        // The car receives 20 at mileage 1000 and later 25 at 1300, with another item's receiving
        // in between. Rows of one item are still expected next to each other, so row+1 is the
        // car's second row.
        Item car = WithdrawalEntryTest.item();
        WithdrawalEntryTest.receive('C', 20.0, 1000.0, car);
        WithdrawalEntryTest.receive('C', 30.0, 5000.0, WithdrawalEntryTest.item());
        WithdrawalEntryTest.receive('C', 25.0, 1300.0, car);
        Gasoline form = Gui.open("gasolineMenuItem", Gasoline.class);
        // Printing before Load still opens one viewer.
        Gui.click(form, "printButton");
        assertEquals(1, Gui.closeViewers());
        Gui.click(form, "loadButton");
        JTable result = Gui.field(form, "resultTable");
        int row = WithdrawalEntryTest.row(result, 5, car.getItemCode());
        assertEquals(car.getItemCode(), result.getValueAt(row + 1, 5));
        // Column 12 takes the previous mileage, 1000, from the car's earlier row. Column 14 is
        // 1300-1000 = 300, and column 15 is 300/25 = 12.
        assertEquals(1000.0, ((Number) result.getValueAt(row + 1, 12)).doubleValue(), 0.001);
        assertEquals(300.0, ((Number) result.getValueAt(row + 1, 14)).doubleValue(), 0.001);
        assertEquals(12.0, ((Number) result.getValueAt(row + 1, 15)).doubleValue(), 0.001);
        Gui.click(form, "copyButton");
        assertTrue(clipboard().contains(car.getItemCode()));
        Gui.click(form, "printButton");
        String text = Gui.viewerText();
        assertEquals(1, Gui.closeViewers());
        // The printed line for the car must carry the same values, formatted with two decimals and
        // grouping.
        assertTrue(text, Pattern.compile(car.getItemCode() + "\t.*\t50.00\t1,000.00\t1,300.00\t300.00\t12.00\n").matcher(text).find());
        Gui.close(form);
    }
}
