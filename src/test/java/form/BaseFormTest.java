/*
 * Drives the master-data form and its helpers through the running interface, using the support
 * class Gui to open forms, click buttons on the event thread and read components by field name.
 * Sites are inserted and committed directly through the entity manager so each test has known
 * rows, each with a code from Gui.unique. The tests cover the form's state changes on add, save
 * and cancel, undoing an edit, filtering, series numbering and the read-only table filled from a
 * JDBC result set.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import control.ResultSetTable;

import entity.Site;

import form.master.SiteMaster;
import form.transaction.BaseTransaction;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import support.Gui;

public class BaseFormTest {

    private String addSite(String name) {
        // Called before the entity manager is fetched so the application is running when the site
        // is persisted.
        Gui.main();
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        Site site = new Site();
        site.setSiteCode(Gui.unique("F"));
        site.setSiteName(name);
        em.persist(site);
        // Committed so the new site is visible when the form later loads its list.
        em.getTransaction().commit();
        return site.getSiteCode();
    }

    @Test
    public void statesAfterAddSaveWithAnErrorAndCancel() {
        SiteMaster form = Gui.open("siteMenuItem", SiteMaster.class);
        JTable table = Gui.field(form, "masterTable");
        JTextField code = Gui.field(Gui.field(form, "basePanel"), "siteCodeField");
        int rows = table.getRowCount();

        Gui.click((JButton) Gui.field(form, "addButton"));
        assertEquals(BaseForm.FormState.ADD, form.formState);
        assertTrue(code.isEnabled() && ((JButton) Gui.field(form, "saveButton")).isEnabled());
        assertFalse(table.isEnabled() || ((JButton) Gui.field(form, "addButton")).isEnabled());
        // Adding puts a blank row into the table straight away.
        assertEquals(rows + 1, table.getRowCount());

        Gui.click((JButton) Gui.field(form, "saveButton"));
        assertEquals("Site Code is required.", Gui.lastMessage());
        assertEquals(BaseForm.FormState.ADD, form.formState);
        // The failed save leaves the transaction open, so the user can fix the value and save
        // again.
        assertTrue(form.getBaseEntityManager().getTransaction().isActive());

        Gui.click((JButton) Gui.field(form, "cancelButton"));
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
        assertFalse(code.isEnabled());
        // Cancelling removes the blank row, bringing the count back to where it started.
        assertEquals(rows, table.getRowCount());
        Gui.close(form);
    }

    @Test
    public void cancelAfterEditPutsTheStoredValuesBack() {
        String name = Gui.unique("Depot ");
        String siteCode = addSite(name);
        final SiteMaster form = Gui.open("siteMenuItem", SiteMaster.class);
        final JTable table = Gui.field(form, "masterTable");
        // Selection is changed on the event thread, choosing the row whose first column holds the
        // new site's code.
        Gui.edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (siteCode.equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
        Gui.click((JButton) Gui.field(form, "editButton"));
        JTextField nameField = Gui.field(Gui.field(form, "basePanel"), "siteNameField");
        assertFalse(((JTextField) Gui.field(Gui.field(form, "basePanel"), "siteCodeField")).isEnabled());
        Gui.edt(() -> nameField.setText("Changed"));
        Gui.click((JButton) Gui.field(form, "cancelButton"));
        // Both the entity in the list and the field must show the stored name again, not the typed
        // "Changed".
        assertEquals(name, ((Site) form.fetchEntityFromList()).getSiteName());
        assertEquals(name, nameField.getText());
        Gui.close(form);
    }

    @Test
    public void defaultFilterKeepsTheRowsWhoseChosenColumnHoldsTheText() {
        String marker = Gui.unique("Filter");
        addSite(marker + " North");
        addSite(marker + " South");
        SiteMaster form = Gui.open("siteMenuItem", SiteMaster.class);
        JTable table = Gui.field(form, "masterTable");
        Gui.select(form, "filterComboBox", "Name");
        // The filter text is lower-cased, yet both sites are still expected to match.
        Gui.edt(() -> ((JTextField) Gui.field(form, "filterField")).setText(marker.toLowerCase()));
        Gui.click((JButton) Gui.field(form, "filterButton"));
        assertEquals(2, table.getRowCount());
        Gui.select(form, "filterComboBox", "Code");
        Gui.click((JButton) Gui.field(form, "filterButton"));
        // Site codes come from Gui.unique("F") and do not contain the marker, so the same text
        // matches no codes.
        assertEquals(0, table.getRowCount());
        Gui.close(form);
    }

    @Test
    public void generateSeriesCountsUpUnderTheTransaction() {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        String first = BaseTransaction.generateSeries(em, "RE-");
        String second = BaseTransaction.generateSeries(em, "RE-");
        // Rolled back so the series numbers drawn here are not kept.
        em.getTransaction().rollback();
        assertTrue(first.matches("RE-\\d{6}"));
        // The six digits after "RE-" rise by one per call, for example RE-000041 then RE-000042.
        assertEquals(Integer.parseInt(first.substring(3)) + 1, Integer.parseInt(second.substring(3)));
    }

    @Test
    public void resultSetTableShowsTheQuerysLabelsAndRowsReadOnly() throws Exception {
        String siteCode = addSite("Result Site");
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        // The column aliases become the table's column names, checked below as "Name" for column
        // 1.
        PreparedStatement statement = em.unwrap(Connection.class).prepareStatement("SELECT SiteCode 'Code', SiteName 'Name' FROM site WHERE SiteCode = ?");
        statement.setString(1, siteCode);
        ResultSetTable table = new ResultSetTable();
        table.loadResultSet(statement.executeQuery());
        em.getTransaction().rollback();
        assertEquals("Name", table.getColumnName(1));
        assertEquals(1, table.getRowCount());
        assertEquals("Result Site", table.getValueAt(0, 1));
        assertFalse(table.isCellEditable(0, 1));
    }
}
