package form.transaction;

import entity.Item;
import entity.Itemgroup;
import entity.Site;
import entity.Supplier;
import entity.Unitofmeasure;

import form.report.Inventory;

import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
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
        Gui.main();
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        String unitCode;
        do {
            unitCode = Gui.unique("");
            unitCode = unitCode.substring(unitCode.length() - 3);
        } while (em.find(Unitofmeasure.class, unitCode) != null);
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode(unitCode);
        unit.setUnitOfMeasureDesc("Piece");
        em.persist(unit);
        Itemgroup group = new Itemgroup();
        group.setItemGroupCode(Gui.unique("G-"));
        group.setItemGroupDesc("Stock group");
        group.setInventory(true);
        em.persist(group);
        item1 = item(em, group, unit);
        item2 = item(em, group, unit);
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

    private static Item item(EntityManager em, Itemgroup group, Unitofmeasure unit) {
        Item item = new Item();
        item.setItemCode(Gui.unique("I-"));
        item.setItemDesc("Receiving item " + item.getItemCode());
        item.setItemGroupCode(group);
        item.setBuyUnit(unit);
        item.setUseUnit(unit);
        item.setConversion(1);
        em.persist(item);
        return item;
    }

    private static void pick(Object owner, String lookup, String code) {
        Gui.expect(Gui.pick(code));
        Gui.click((AbstractButton) Gui.field(Gui.field(owner, lookup), "selectButton"));
    }

    private static void click(Object owner, String button) {
        Gui.click((AbstractButton) Gui.field(owner, button));
    }

    private static void select(final ReceivingEntry form, final String type) {
        Gui.edt(new Runnable() {
            @Override
            public void run() {
                ((JComboBox) Gui.field(form, "typeField")).setSelectedItem(type);
            }
        });
    }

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

    private static int findRow(JTable table, int column, Object value) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (value.equals(table.getValueAt(row, column))) {
                return row;
            }
        }
        return -1;
    }

    @Test
    public void receivesApprovesAndStockBecomesAvailable() {
        final ReceivingEntry form = Gui.open("receivingWithoutPOMenuItem", ReceivingEntry.class);
        click(form, "addButton");
        select(form, "Stock");
        pick(form, "siteCodeField", site.getSiteCode());
        Gui.expect(Gui.pick(item1.getItemCode()));
        click(form, "addDetailButton");
        Gui.expect(Gui.pick(item2.getItemCode()));
        click(form, "addDetailButton");
        JTable lines = Gui.field(form, "receivingTable");
        assertEquals(2, lines.getRowCount());
        setLine(lines, 0, 5.0, 10.0);
        setLine(lines, 1, 3.0, 2.5);

        click(form, "saveButton");
        assertEquals("Supplier is required.", Gui.lastMessage());

        pick(form, "supplierCodeField", supplier.getSupplierCode());
        click(form, "saveButton");
        String receivingNo = ((JTextField) Gui.field(form, "receivingNoField")).getText();
        assertTrue(receivingNo, receivingNo.startsWith("RR-"));
        assertEquals(57.5, ((Number) ((JFormattedTextField) Gui.field(form, "totalAmountField")).getValue()).doubleValue(), 0.001);

        click(form, "approveButton");
        assertEquals(receivingNo + " has been approved.", Gui.lastMessage());
        Gui.close(form);

        Inventory inventory = Gui.open("inventoryMenuItem", Inventory.class);
        click(inventory, "loadButton");
        JTable result = Gui.field(inventory, "resultTable");
        int row = findRow(result, 1, item1.getItemCode());
        assertTrue(row >= 0);
        assertEquals(5.0, ((Number) result.getValueAt(row, 4)).doubleValue(), 0.001);
        Gui.close(inventory);

        JTable available = Gui.edt(new Callable<JTable>() {
            @Override
            public JTable call() {
                ReceivingDialog dialog = new ReceivingDialog(null, "", Gui.entityManager());
                dialog.loadData();
                return Gui.field(dialog, "table");
            }
        });
        row = findRow(available, 2, item2.getItemDesc() + " ");
        assertTrue(row >= 0);
        assertEquals(receivingNo, available.getValueAt(row, 1));
    }

    @Test
    public void gasolineLinesNeedMileage() {
        ReceivingEntry form = Gui.open("receivingWithoutPOMenuItem", ReceivingEntry.class);
        click(form, "addButton");
        select(form, "Gasoline");
        pick(form, "siteCodeField", site.getSiteCode());
        pick(form, "supplierCodeField", supplier.getSupplierCode());
        Gui.expect(Gui.pick(item1.getItemCode()));
        click(form, "addDetailButton");
        setLine((JTable) Gui.field(form, "receivingTable"), 0, 20.0, 60.0);

        click(form, "saveButton");
        assertEquals("Previous Mileage is required.", Gui.lastMessage());
        click(form, "cancelButton");
        Gui.close(form);
    }
}
