/*
 * Checks the entities' own save validation, total calculations and audit stamping without a
 * database: objects are built in memory and their getters are asserted directly. Two helpers build
 * a receiving summary that passes every check and attach lines to it, so each test breaks one rule
 * at a time.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import common.LoginInfo;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

public class SaveRulesTest {

    /**
     * 86,400,000 ms is 24 hours, so this is later than today whenever the test runs.
     */
    private static final Date TOMORROW = new Date(java.lang.System.currentTimeMillis() + 86400000L);

    /**
     * Site, supplier and an empty line list are filled in so the only failing rule is the one a
     * test introduces.
     */
    private Receivingsummary receiving(char type) {
        Receivingsummary summary = new Receivingsummary();
        summary.setType(type);
        summary.setSiteCode(new Site());
        summary.setSupplierCode(new Supplier());
        summary.setReceivingList(new ArrayList<Receiving>());
        return summary;
    }

    /**
     * Links the line both ways, setting its back-reference and adding it to the summary's list, so
     * the summary's checks see it.
     */
    private Receiving line(Receivingsummary summary, Double quantity) {
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(summary);
        receiving.setItemCode(new Item());
        receiving.setPrice(2.5);
        receiving.setReceivedQuantity(quantity);
        summary.getReceivingList().add(receiving);
        return receiving;
    }

    @Test
    public void aSummaryGivesTheErrorOfItsFirstBadLine() {
        Receivingsummary summary = receiving('S');
        line(summary, 4.0);
        assertNull(summary.getSaveError());
        // The zero line is added before the negative one, and the expected message is the zero
        // one, showing that the first bad line decides the error.
        line(summary, 0.0);
        line(summary, -1.0);
        assertEquals("Quantity cannot be zero.", summary.getSaveError());
    }

    @Test
    public void requiredValuesAndDatesLaterThanToday() {
        Receivingsummary summary = receiving('S');
        summary.setSupplierCode(null);
        assertEquals("Supplier is required.", summary.getSaveError());
        // Type 'D' reports its date under the name Cutting Date, so the message wording depends on
        // the type.
        summary = receiving('D');
        summary.setActualReceivedDate(TOMORROW);
        assertEquals("Cutting Date cannot be later than Today.", summary.getSaveError());

        Withdrawalsummary withdrawal = new Withdrawalsummary();
        withdrawal.setType('D');
        assertEquals("Customer is required.", withdrawal.getSaveError());
        withdrawal.setCustomerCode(new Customer());
        withdrawal.setDocumentDate(TOMORROW);
        assertEquals("Document Date cannot be later than Today.", withdrawal.getSaveError());
    }

    @Test
    public void withdrawalAndReceiptTotalsTakeTheCustomersDiscountAndEwt() {
        Withdrawalsummary summary = new Withdrawalsummary();
        summary.setWithdrawalList(new ArrayList<Withdrawal>());
        for (double quantity : new double[] {10, 5}) {
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(summary);
            withdrawal.setPrice(10.0);
            withdrawal.setReleasedQuantity(quantity);
            summary.getWithdrawalList().add(withdrawal);
        }
        // 10 × 10 plus 5 × 10 is 150 with no customer attached.
        assertEquals(150.0, summary.getTotalAmount(), 0.001);
        Customer customer = new Customer();
        customer.setDiscount(10);
        customer.setEwt(true);
        summary.setCustomerCode(customer);
        // 10% discount brings 150 to 135; with EWT on, the expected total is 133.5, 1.5 lower.
        assertEquals(133.5, summary.getTotalAmount(), 0.001);
        Receipt receipt = new Receipt();
        // The receipt shares the same line list, so it reaches the same customer through the lines
        // and yields the same 133.5.
        receipt.setWithdrawalList(summary.getWithdrawalList());
        assertEquals(133.5, receipt.getTotalAmount(), 0.001);
        customer.setEwt(false);
        summary.setCustomerCode(customer);
        assertEquals(135.0, summary.getTotalAmount(), 0.001);
    }

    @Test
    public void laterChangesStampTheLoggedInUser() {
        // Saved and put back at the end so the logged-in user set here does not leak into other
        // tests.
        User previous = LoginInfo.getUser();
        User user = new User();
        user.setUserCode("clerk");
        LoginInfo.setUser(user);
        Customer customer = new Customer();
        // The creator is stamped at construction from the logged-in user, while updatedID stays
        // null until the listener is added.
        assertEquals("clerk", customer.getCreatedID());
        assertNull(customer.getUpdatedID());
        customer.addUpdateListener();
        customer.setCustomerName("Renamed");
        assertEquals("clerk", customer.getUpdatedID());
        LoginInfo.setUser(previous);
    }
}
