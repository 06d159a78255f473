/*
 * Shared helpers and one test per simple master form built on BaseMaster. Each test opens the form
 * from its menu, saves an empty record to see the required-field error, saves a typed record and
 * compares the stored entity field by field, then edits one field and deletes the record. Input
 * fields are found by name inside the form's basePanel. The entity property is the field name with
 * "Field" removed. The item test first writes its own series, groups and unit so that codes can
 * come from a series.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Series;
import entity.Site;
import entity.Supplier;
import entity.Unitofmeasure;

import javax.persistence.EntityManager;
import javax.swing.JTextField;

import org.junit.Test;

import support.Gui;

public class MasterTest {

    /** Opens the master from its menu, presses Add and saves the empty record: the entity's save error shows. */
    static BaseMaster add(String menuItem, Class<? extends BaseMaster> type, String error) {
        BaseMaster form = Gui.open(menuItem, type);
        Gui.click(Gui.field(form, "addButton"));
        Gui.click(Gui.field(form, "saveButton"));
        assertEquals(error, Gui.lastMessage());
        return form;
    }

    /**
     * Master forms keep their input components inside basePanel, so lookups go through it. The
     * generic return lets callers assign the result to the type they expect.
     */
    static <T> T panelField(BaseMaster form, String name) {
        return Gui.field(Gui.field(form, "basePanel"), name);
    }

    static void type(BaseMaster form, String field, String text) {
        JTextField textField = panelField(form, field);
        // Fails with the field's name if the field is disabled, for example a code field during
        // Edit. The text is set on the event dispatch thread.
        assertTrue(field, textField.isEnabled());
        Gui.edt(() -> textField.setText(text));
    }

    static void pick(BaseMaster form, String lookup, String text) {
        Gui.pick(Gui.field(form, "basePanel"), lookup, text);
    }

    /** The record as the database holds it, or null. */
    static <E> E find(Class<E> type, Object code) {
        EntityManager em = Gui.entityManager();
        em.clear();
        E entity = em.find(type, code);
        if (entity != null) {
            em.refresh(entity);
        }
        return entity;
    }

    /** Types the fields (panel field, text pairs; the code first), saves, and finds the record holding them. */
    static <E> E save(BaseMaster form, Class<E> type, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            type(form, fields[i], fields[i + 1]);
        }
        Gui.click(Gui.field(form, "saveButton"));
        E entity = find(type, fields[1]);
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i + 1], Gui.field(entity, fields[i].replace("Field", "")));
        }
        return entity;
    }

    /** Edits one field of the saved record and saves, then deletes the record. */
    static void editDelete(BaseMaster form, Class<?> type, Object code, String field, String text) {
        Gui.click(Gui.field(form, "editButton"));
        type(form, field, text);
        Gui.click(Gui.field(form, "saveButton"));
        assertEquals(text, Gui.field(find(type, code), field.replace("Field", "")));
        Gui.click(Gui.field(form, "deleteButton"));
        assertEquals("Record deleted.", Gui.lastMessage());
        assertNull(find(type, code));
        Gui.close(form);
    }

    @Test
    public void itemGroup() {
        BaseMaster form = add("itemGroupMenuItem", ItemgroupMaster.class, "Item Group Code is required.");
        String code = Gui.unique("G");
        save(form, Itemgroup.class, "itemGroupCodeField", code, "itemGroupDescField", "Group " + code);
        editDelete(form, Itemgroup.class, code, "itemGroupDescField", "Tools " + code);
    }

    @Test
    public void unitOfMeasure() {
        BaseMaster form = add("unitOfMeasureMenuItem", UnitofmeasureMaster.class, "Code is required.");
        // Only the last three characters of a unique value are kept as the unit code, the same cut
        // the item test makes.
        String code = Gui.unique("");
        code = code.substring(code.length() - 3);
        save(form, Unitofmeasure.class, "unitOfMeasureCodeField", code, "unitOfMeasureDescField", "Unit " + code);
        editDelete(form, Unitofmeasure.class, code, "unitOfMeasureDescField", "Box " + code);
    }

    @Test
    public void supplier() {
        BaseMaster form = add("supplierMenuItem", SupplierMaster.class, "Supplier Code is required.");
        String code = Gui.unique("S");
        save(form, Supplier.class, "supplierCodeField", code, "supplierNameField", "Supplier " + code, "addressField", "1 Main St");
        editDelete(form, Supplier.class, code, "supplierNameField", "Vendor " + code);
    }

    @Test
    public void customer() {
        BaseMaster form = add("customerMenuItem", CustomerMaster.class, "Customer Code is required.");
        String code = Gui.unique("C");
        save(form, Customer.class, "customerCodeField", code, "customerNameField", "Customer " + code, "addressField", "2 Main St");
        editDelete(form, Customer.class, code, "customerNameField", "Client " + code);
    }

    @Test
    public void site() {
        BaseMaster form = add("siteMenuItem", SiteMaster.class, "Site Code is required.");
        String code = Gui.unique("T");
        save(form, Site.class, "siteCodeField", code, "siteNameField", "Site " + code, "companyNameField", "Acme", "telephoneNoField", "555-0100");
        editDelete(form, Site.class, code, "siteNameField", "Yard " + code);
    }

    @Test
    public void series() {
        BaseMaster form = add("seriesMenuItem", SeriesMaster.class, "Series Code is required.");
        String code = Gui.unique("Q");
        save(form, Series.class, "seriesCodeField", code, "seriesDescField", "Series " + code);
        editDelete(form, Series.class, code, "seriesDescField", "Numbers " + code);
    }

    /** A new item takes its code from its group's series, else the code typed; Edit keeps the code. */
    @Test
    public void item() {
        Gui.main();
        String code = Gui.unique("I");
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        Series series = new Series();
        series.setSeriesCode(code + "-");
        series.setSeriesDesc("Items " + code);
        em.persist(series);
        for (String group : new String[] {"N", "S"}) {
            Itemgroup itemgroup = new Itemgroup();
            itemgroup.setItemGroupCode(code + group);
            itemgroup.setItemGroupDesc("Group " + code + group);
            itemgroup.setSeriesCode(group.equals("S") ? series : null);
            em.persist(itemgroup);
        }
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode(code.substring(code.length() - 3));
        unit.setUnitOfMeasureDesc("Unit " + code);
        em.persist(unit);
        em.getTransaction().commit();

        BaseMaster form = add("itemMenuItem", ItemMaster.class, "Item Group is required.");
        pick(form, "itemGroupCodeField", code + "N");
        pick(form, "buyUnitField", "Unit " + code);
        type(form, "itemDescField", "Item " + code);
        type(form, "itemCodeField", code);
        Gui.click(Gui.field(form, "saveButton"));
        assertEquals(code + "N", find(Item.class, code).getItemGroupCode().getItemGroupCode());

        Gui.click(Gui.field(form, "addButton"));
        pick(form, "itemGroupCodeField", code + "S");
        pick(form, "buyUnitField", "Unit " + code);
        type(form, "itemDescField", "Item " + code);
        type(form, "itemCodeField", code + "T");
        Gui.click(Gui.field(form, "saveButton"));
        assertNull(find(Item.class, code + "T"));
        Item item = find(Item.class, code + "-000001");
        assertEquals("Item " + code, item.getItemDesc());
        assertEquals(unit, item.getUseUnit());
        Gui.click(Gui.field(form, "editButton"));
        // During Edit the code field is disabled. Cancel leaves edit mode before editDelete
        // presses Edit again.
        assertFalse(((JTextField) panelField(form, "itemCodeField")).isEnabled());
        Gui.click(Gui.field(form, "cancelButton"));
        editDelete(form, Item.class, item.getItemCode(), "itemDescField", "Part " + code);
    }
}
