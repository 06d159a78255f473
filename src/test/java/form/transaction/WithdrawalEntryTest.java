/*
 * Builds stock fixtures straight through JPA and exercises the WithdrawalEntry form on them.
 * createData makes one customer, unit and group per run; item, receive and withdraw then add
 * items, approved receiving lines and delivered withdrawals on top, and ReturnEntryTest calls the
 * same helpers. The test saves a withdrawal through the form and follows the receiving lines'
 * issued quantity, reread after clearing the entity manager, through edit, cancel, filtering,
 * printing and delete.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Unitofmeasure;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import support.Gui;

public class WithdrawalEntryTest {

    /**
     * Public so ReturnEntryTest uses the same customer; a non-null value also tells createData the
     * fixture exists.
     */
    public static Customer customer;
    /**
     * The unit and the group are made once and shared by all items that item() creates.
     */
    private static Unitofmeasure unit;
    private static Itemgroup group;

    /** Shared stock fixture: a customer, and a unit and group kept in inventory for new items. */
    @BeforeClass
    public static void createData() {
        // Both test classes call this from @BeforeClass, so a second call in the same run does
        // nothing.
        if (customer != null) {
            return;
        }
        // Starts the main window and logs in before anything else touches the program.
        Gui.main();
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        String unitCode;
        // Keeps only the last three characters of a unique code and retries while a unit already
        // has that code; for example 7CLZI gives LZI.
        do {
            unitCode = Gui.unique("");
            unitCode = unitCode.substring(unitCode.length() - 3);
        } while (em.find(Unitofmeasure.class, unitCode) != null);
        unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode(unitCode);
        unit.setUnitOfMeasureDesc("Piece");
        em.persist(unit);
        group = new Itemgroup();
        group.setItemGroupCode(Gui.unique("G-"));
        group.setItemGroupDesc("Stock group");
        group.setInventory(true);
        em.persist(group);
        customer = new Customer();
        customer.setCustomerCode(Gui.unique("C-"));
        customer.setCustomerName("Customer " + customer.getCustomerCode());
        em.persist(customer);
        em.getTransaction().commit();
    }

    /**
     * Persists a new item of the shared group, with the shared unit as both buying and using unit.
     * The group and unit are merged because clear() calls elsewhere may have detached them, and
     * merge returns an instance managed by this entity manager.
     */
    public static Item item() {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        Item item = new Item();
        item.setItemCode(Gui.unique("I-"));
        item.setItemDesc("Stock item " + item.getItemCode());
        item.setItemGroupCode(em.merge(group));
        item.setBuyUnit(em.merge(unit));
        item.setUseUnit(item.getBuyUnit());
        item.setConversion(1);
        em.persist(item);
        em.getTransaction().commit();
        return item;
    }

    /** Receives and approves, as ReceivingEntry does, the quantity of each item (type 'C' with the mileage); returns the lines. */
    public static List<Receiving> receive(char type, double quantity, Double mileage, Item... items) {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        // Each call makes its own site and supplier under fresh codes.
        Site site = new Site();
        site.setSiteCode(Gui.unique("ST-"));
        site.setSiteName("Stock site");
        em.persist(site);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(Gui.unique("SP-"));
        supplier.setSupplierName("Stock supplier");
        em.persist(supplier);
        Receivingsummary summary = new Receivingsummary();
        // The number comes from the program's own series generator with the RR- prefix.
        summary.setReceivingNo(BaseTransaction.generateSeries(em, "RR-"));
        summary.setType(type);
        summary.setSiteCode(site);
        summary.setSupplierCode(supplier);
        summary.setReceivingList(new ArrayList<Receiving>());
        for (Item item : items) {
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(summary);
            receiving.setItemCode(em.merge(item));
            // Every line costs 2.0; the amounts the tests assert are multiples of it.
            receiving.setPrice(2.0);
            receiving.setReceivedQuantity(quantity);
            // The same mileage, or null, is stored as both previous and current.
            receiving.setPreviousMileage(mileage);
            receiving.setCurrentMileage(mileage);
            summary.getReceivingList().add(receiving);
        }
        // Stored already approved by the logged-in user, so the stock counts without going through
        // the form's Approve.
        summary.setStatus('A');
        summary.setApprovedBy(em.merge(LoginInfo.getUser()));
        em.persist(summary);
        em.getTransaction().commit();
        return summary.getReceivingList();
    }

    /** Delivers, as a "WD-" withdrawal to the customer, the quantity of each receiving line; returns its number. */
    public static String withdraw(double quantity, List<Receiving> stock) {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        Withdrawalsummary summary = new Withdrawalsummary();
        summary.setWithdrawalNo(BaseTransaction.generateSeries(em, "WD-"));
        summary.setType('D');
        summary.setCustomerCode(em.merge(customer));
        for (Receiving line : stock) {
            // Reloads the line by its ID so its issued quantity is changed on a managed instance.
            Receiving receiving = em.find(Receiving.class, line.getReceivingID());
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(summary);
            withdrawal.setReceivingID(receiving);
            // Copies the receiving price, so a withdrawn unit also costs 2.0.
            withdrawal.setPrice(receiving.getPrice());
            withdrawal.setReleasedQuantity(quantity);
            summary.getWithdrawalList().add(withdrawal);
            // Raises the line's issued quantity by the amount released; the test below checks that
            // the form's save makes the same change.
            receiving.setIssuedQuantity(receiving.getIssuedQuantity() + quantity);
        }
        em.persist(summary);
        em.getTransaction().commit();
        return summary.getWithdrawalNo();
    }

    /**
     * Sets a cell on the EDT, first asserting it is editable so a read-only column fails the test
     * instead of silently taking the value. Row and column are view indexes.
     */
    static void setCell(final JTable table, final int row, final int column, final Object value) {
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                assertTrue(table.isCellEditable(row, column));
                table.setValueAt(value, row, column);
            }
        });
    }

    /** The view row whose column shows the text, -1 if none; read on the EDT, as the bound columns are evaluated there. */
    public static int row(final JTable table, final int column, final String text) {
        // String.valueOf turns a null cell into the text null, so such a cell does not match a
        // description.
        return Gui.edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (String.valueOf(table.getValueAt(row, column)).equals(text)) {
                    return row;
                }
            }
            return -1;
        });
    }

    /**
     * Clears this test's entity manager and rereads the line, so the result is what the database
     * holds rather than a cached value; every entity the test got from this manager becomes
     * detached.
     */
    private static double issued(Receiving receiving) {
        EntityManager em = Gui.entityManager();
        em.clear();
        return em.find(Receiving.class, receiving.getReceivingID()).getIssuedQuantity();
    }

    @Test
    public void withdrawsEditsPrintsAndDeletes() {
        final Item item1 = item();
        Item item2 = item();
        List<Receiving> stock = receive('S', 10.0, null, item1, item2);
        final WithdrawalEntry form = Gui.open("withdrawalMenuItem", WithdrawalEntry.class);
        Gui.click(form, "addButton");
        Gui.select(form, "typeField", "DR");
        Gui.expect(Gui.pick(item1.getItemDesc() + " "));
        Gui.click(form, "addDetailButton");
        Gui.expect(Gui.pick(item2.getItemDesc() + " "));
        Gui.click(form, "addDetailButton");
        JTable lines = Gui.field(form, "withdrawalTable");
        assertEquals(2, lines.getRowCount());
        // 4 on the first line and 1 on the second; the check after save reads item1's receiving
        // line, so row 0 is taken as item1's.
        setCell(lines, 0, 3, 4.0);
        setCell(lines, 1, 3, 1.0);

        // Saving without a customer is refused; the message is recorded from the option pane that
        // the answering thread closes with OK.
        Gui.click(form, "saveButton");
        assertEquals("Customer is required.", Gui.lastMessage());
        Gui.pick(form, "customerCodeField", customer.getCustomerCode());
        Gui.click(form, "saveButton");
        final String withdrawalNo = ((JTextField) Gui.field(form, "withdrawalNoField")).getText();
        assertTrue(withdrawalNo, withdrawalNo.startsWith("WD-"));
        // Saving raised item1's issued quantity from 0 to 4.
        assertEquals(4.0, issued(stock.get(0)), 0.001);

        Gui.click(form, "editButton");
        // Setting the line to 6 leaves issued at 6, not 4 + 6: an edit replaces the earlier
        // quantity.
        setCell(lines, row(lines, 1, item1.getItemDesc()), 3, 6.0);
        Gui.click(form, "saveButton");
        assertEquals(6.0, issued(stock.get(0)), 0.001);

        // Cancel shows the stored header at once, not the edited one
        Gui.click(form, "editButton");
        Gui.edt(() -> ((JTextField) Gui.field(form, "remarksField")).setText("edited"));
        // The header and a line are changed, then Cancel must put both back from the store.
        setCell(lines, 0, 3, 9.0);
        Gui.click(form, "cancelButton");
        assertEquals("", ((JTextField) Gui.field(form, "remarksField")).getText());
        // The stored lines: 6 × 2.0 + 1 × 2.0 = 14.0.
        assertEquals(14.0, ((Number) ((JFormattedTextField) Gui.field(form, "totalAmountField")).getValue()).doubleValue(), 0.001);

        // Every filter is set so only this withdrawal, dated today, should match, leaving one row
        // in the summary table.
        Gui.pick(form, "customerCodeFilter", customer.getCustomerCode());
        Gui.pick(form, "itemCodeFilter", item1.getItemDesc() + " ");
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                Date today = Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
                ((JComboBox) Gui.field(form, "typeFilter")).setSelectedItem("DR");
                ((JTextField) Gui.field(form, "documentNoFilter")).setText(withdrawalNo);
                ((JDateChooser) Gui.field(form, "fromDateFilter")).setDate(today);
                ((JDateChooser) Gui.field(form, "toDateFilter")).setDate(today);
            }
        });
        Gui.click(form, "filterButton");
        final JTable summaries = Gui.field(form, "summaryTable");
        assertEquals(1, summaries.getRowCount());
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                summaries.setRowSelectionInterval(0, 0);
            }
        });
        // Print opens one report viewer for the selected row; closeViewers disposes it and counts
        // it.
        Gui.click(form, "printButton");
        assertEquals(1, Gui.closeViewers());

        Gui.click(form, "deleteButton");
        assertEquals("Record deleted.", Gui.lastMessage());
        Gui.entityManager().clear();
        // Delete marks the summary 'C' and takes back the issued quantity of both receiving lines.
        assertEquals('C', Gui.entityManager().find(Withdrawalsummary.class, withdrawalNo).getStatus());
        assertEquals(0.0, issued(stock.get(0)), 0.001);
        assertEquals(0.0, issued(stock.get(1)), 0.001);
        Gui.close(form);
    }
}
