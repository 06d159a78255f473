/*
 * Tests the BaseLookup component, mostly through the customer filter on an opened WithdrawalEntry:
 * choosing a row, filtering by typed text that contains a bracket, a key typed on the list landing
 * in the text field, and a disabled lookup showing its entity. One customer whose name holds
 * brackets is stored before the tests and removed after them.
 */
package lookup;

import static org.junit.Assert.assertEquals;

import entity.Customer;

import form.transaction.WithdrawalEntry;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import panel.CustomerPanel;

import support.Gui;

public class BaseLookupTest {

    private static Customer customer;

    @BeforeClass
    public static void createCustomer() {
        Gui.main();
        customer = new Customer();
        customer.setCustomerCode(Gui.unique("LK-"));
        // The brackets in the name are what the filter test types.
        customer.setCustomerName("Lookup (" + customer.getCustomerCode() + ")");
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        em.persist(customer);
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeCustomer() {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        // Merged first, because remove needs an instance managed by this entity manager.
        em.remove(em.merge(customer));
        em.getTransaction().commit();
    }

    @Test
    public void selectTakesTheRowChosenInTheDialog() {
        WithdrawalEntry form = Gui.open("withdrawalMenuItem", WithdrawalEntry.class);
        BaseLookup lookup = Gui.field(form, "customerCodeFilter");
        // Queued before the click, which blocks until the dialog closes; the pick records the
        // dialog title that the next line checks.
        Gui.expect(Gui.pick(customer.getCustomerCode()));
        Gui.click((JButton) Gui.field(lookup, "selectButton"));
        assertEquals("Customer List", Gui.lastMessage());
        assertEquals(customer, lookup.getEntity());
        Gui.close(form);
    }

    @Test
    public void typedTextFiltersTheListAsItIsBracketsIncluded() {
        WithdrawalEntry form = Gui.open("withdrawalMenuItem", WithdrawalEntry.class);
        BaseLookup lookup = Gui.field(form, "customerCodeFilter");
        // Types an opening bracket and the code, sends the key release that makes the list filter,
        // then Enter to choose the row. Hiding the dialog in finally ends its modal loop even when
        // a step throws, so the click below can return.
        Gui.expect(dialog -> {
            JTextField text = Gui.field(dialog, "textField");
            try {
                text.setText("(" + customer.getCustomerCode());
                text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_9, '('));
                text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            } finally {
                dialog.setVisible(false);
            }
        });
        Gui.click((JButton) Gui.field(lookup, "selectButton"));
        assertEquals(customer, lookup.getEntity());
        Gui.close(form);
    }

    @Test
    public void aKeyTypedOnTheListIsTypedOnceIntoTheTextField() throws Exception {
        WithdrawalEntry form = Gui.open("withdrawalMenuItem", WithdrawalEntry.class);
        BaseLookup lookup = Gui.field(form, "customerCodeFilter");
        // This answer only stores the dialog and leaves it open, so the click runs on its own
        // thread, where it blocks until the dialog is hidden; the test polls until the watcher
        // hands the dialog over.
        AtomicReference<JDialog> kept = new AtomicReference<>();
        Gui.expect(kept::set);
        Thread select = new Thread(() -> Gui.click((JButton) Gui.field(lookup, "selectButton")));
        select.start();
        while (kept.get() == null) {
            Thread.sleep(50);
        }
        JTable table = Gui.field(kept.get(), "table");
        // Focus goes to the list, then the robot sends a real key press and release of C, with
        // pauses for the events to be handled.
        Gui.edt(() -> table.requestFocusInWindow());
        Thread.sleep(500);
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_C);
        robot.keyRelease(KeyEvent.VK_C);
        Thread.sleep(1500);
        robot.keyRelease(KeyEvent.VK_C);
        JTextField text = Gui.field(kept.get(), "textField");
        String typed = Gui.edt(() -> text.getText());
        // Hiding the dialog lets the click thread finish; it is joined before the assertion.
        Gui.edt(() -> kept.get().setVisible(false));
        select.join();
        // A lowercase c, exactly once: the key reached the text field and was not doubled.
        assertEquals("c", typed);
        Gui.close(form);
    }

    @Test
    public void viewShowsTheEntityInItsPanel() {
        // Built on the EDT in a frame of its own, outside the main window, as a disabled customer
        // lookup that already holds the fixture customer.
        final BaseLookup lookup = Gui.edt(() -> {
            BaseLookup l = new BaseLookup();
            l.setLookupType(BaseLookup.LookupType.Customer);
            l.setEntity(customer);
            l.setEnabled(false);
            JFrame frame = new JFrame();
            frame.add(l);
            frame.pack();
            frame.setVisible(true);
            return l;
        });
        AtomicReference<JDialog> kept = new AtomicReference<>();
        Gui.expect(Gui.keep(kept));
        // With the lookup disabled, the button shows a dialog holding the entity's CustomerPanel;
        // the answer keeps and hides it, and its name field must show the customer.
        Gui.click((JButton) Gui.field(lookup, "selectButton"));
        JTextField name = Gui.field(Gui.find(kept.get(), CustomerPanel.class), "customerNameField");
        assertEquals(customer.getCustomerName(), name.getText());
        // Neither window belongs to the main window, so both are disposed here.
        kept.get().dispose();
        SwingUtilities.getWindowAncestor(lookup).dispose();
    }
}
