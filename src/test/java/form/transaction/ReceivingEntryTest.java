/*
 * Tests receiving entry without a purchase order. A stock receiving is checked for a required
 * supplier, then saved with a total, approved, and looked for in Inventory and in
 * ReceivingDialog's list. A gasoline receiving without previous mileage must be refused. The site,
 * supplier and two fresh items are created once and shared by both tests.
 */
package form.transaction;

import entity.Item;
import entity.Site;
import entity.Supplier;

import form.report.Inventory;

import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.ReceivingDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import support.Gui;

public class ReceivingEntryTest {

    private static Site site;
    private static Supplier supplier;
    private static Item item1;
    private static Item item2;

    @BeforeClass
    public static void createData() {
        WithdrawalEntryTest.createData();
        item1 = WithdrawalEntryTest.item();
        item2 = WithdrawalEntryTest.item();
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        site = new Site();
        site.setSiteCode(Gui.unique("ST-"));
        site.setSiteName("Receiving site");
        em.persist(site);
        supplier = new Supplier();
        supplier.setSupplierCode(Gui.unique("SP-"));
        supplier.setSupplierName("Receiving supplier");
        em.persist(supplier);
        em.getTransaction().commit();
    }

    /**
     * Column 1 is the quantity and column 2 the price. The quantity cell must be editable before
     * values are set, and all of it runs on the event dispatch thread.
     */
    private static void setLine(final JTable lines, final int row, final Double quantity, final Double price) {
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                assertTrue(lines.isCellEditable(row, 1));
                lines.setValueAt(quantity, row, 1);
                lines.setValueAt(price, row, 2);
            }
        });
    }

    @Test
    public void receivesApprovesAndStockBecomesAvailable() {
        final ReceivingEntry form = Gui.open("receivingWithoutPOMenuItem", ReceivingEntry.class);
        Gui.click(form, "addButton");
        Gui.select(form, "typeField", "Stock");
        Gui.pick(form, "siteCodeField", site.getSiteCode());
        // Each item-pick answer is queued before the click that opens the item picker, adding one
        // line per click.
        Gui.expect(Gui.pick(item1.getItemCode()));
        Gui.click(form, "addDetailButton");
        Gui.expect(Gui.pick(item2.getItemCode()));
        Gui.click(form, "addDetailButton");
        JTable lines = Gui.field(form, "receivingTable");
        assertEquals(2, lines.getRowCount());
        setLine(lines, 0, 5.0, 10.0);
        setLine(lines, 1, 3.0, 2.5);

        // The first save is refused because no supplier has been picked yet.
        Gui.click(form, "saveButton");
        assertEquals("Supplier is required.", Gui.lastMessage());

        Gui.pick(form, "supplierCodeField", supplier.getSupplierCode());
        Gui.click(form, "saveButton");
        String receivingNo = ((JTextField) Gui.field(form, "receivingNoField")).getText();
        assertTrue(receivingNo, receivingNo.startsWith("RR-"));
        // The total is 5×10 + 3×2.5 = 50 + 7.5 = 57.5.
        assertEquals(57.5, ((Number) ((JFormattedTextField) Gui.field(form, "totalAmountField")).getValue()).doubleValue(), 0.001);

        Gui.click(form, "approveButton");
        assertEquals(receivingNo + " has been approved.", Gui.lastMessage());
        Gui.close(form);

        Inventory inventory = Gui.open("inventoryMenuItem", Inventory.class);
        Gui.click(inventory, "loadButton");
        JTable result = Gui.field(inventory, "resultTable");
        int row = WithdrawalEntryTest.row(result, 1, item1.getItemCode());
        assertTrue(row >= 0);
        // Item1 is fresh, so after approval its stock is exactly the 5 received.
        assertEquals(5.0, ((Number) result.getValueAt(row, 4)).doubleValue(), 0.001);
        Gui.close(inventory);

        // The dialog is built with no owner on the event dispatch thread, and its table is read
        // after loadData.
        JTable available = Gui.edt(new Callable<JTable>() {
            @Override
            public JTable call() {
                ReceivingDialog dialog = new ReceivingDialog(null, "", Gui.entityManager());
                dialog.loadData();
                return Gui.field(dialog, "table");
            }
        });
        // Column 2 is matched against item2's description followed by a space. Column 1 of that
        // row must hold the new receiving number.
        row = WithdrawalEntryTest.row(available, 2, item2.getItemDesc() + " ");
        assertTrue(row >= 0);
        assertEquals(receivingNo, available.getValueAt(row, 1));
    }

    @Test
    public void gasolineLinesNeedMileage() {
        ReceivingEntry form = Gui.open("receivingWithoutPOMenuItem", ReceivingEntry.class);
        Gui.click(form, "addButton");
        Gui.select(form, "typeField", "Gasoline");
        Gui.pick(form, "siteCodeField", site.getSiteCode());
        Gui.pick(form, "supplierCodeField", supplier.getSupplierCode());
        Gui.expect(Gui.pick(item1.getItemCode()));
        Gui.click(form, "addDetailButton");
        // Quantity 20 and price 60 are set, but no mileage, so save must ask for Previous Mileage.
        setLine((JTable) Gui.field(form, "receivingTable"), 0, 20.0, 60.0);

        Gui.click(form, "saveButton");
        assertEquals("Previous Mileage is required.", Gui.lastMessage());
        // Cancel discards the unsaved receiving before the form closes.
        Gui.click(form, "cancelButton");
        Gui.close(form);
    }
}
