package lookup;

import static org.junit.Assert.assertEquals;

import entity.Customer;

import form.transaction.WithdrawalEntry;

import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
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
        customer.setCustomerName("Lookup " + customer.getCustomerCode());
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        em.persist(customer);
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeCustomer() {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        em.remove(em.merge(customer));
        em.getTransaction().commit();
    }

    @Test
    public void selectTakesTheRowChosenInTheDialog() {
        WithdrawalEntry form = Gui.open("withdrawalMenuItem", WithdrawalEntry.class);
        BaseLookup lookup = Gui.field(form, "customerCodeFilter");
        Gui.expect(Gui.pick(customer.getCustomerCode()));
        Gui.click((JButton) Gui.field(lookup, "selectButton"));
        assertEquals("Customer List", Gui.lastMessage());
        assertEquals(customer, lookup.getEntity());
        Gui.close(form);
    }

    @Test
    public void viewShowsTheEntityInItsPanel() {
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
        Gui.click((JButton) Gui.field(lookup, "selectButton"));
        JTextField name = Gui.field(Gui.find(kept.get(), CustomerPanel.class), "customerNameField");
        assertEquals(customer.getCustomerName(), name.getText());
        kept.get().dispose();
        SwingUtilities.getWindowAncestor(lookup).dispose();
    }
}
