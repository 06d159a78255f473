/*
 * Lists withdrawal lines for one customer, with WithdrawalID first as the key for Withdrawal. When
 * isPayment is true, it lists lines of active summaries of the given type that have no ReceiptNo
 * yet and shows the received quantity. Otherwise it lists lines with no ReturnNo and shows the
 * released quantity.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class WithdrawalDialog extends LookupDialog {
 
    public WithdrawalDialog(Frame parent, String customerCode, boolean isPayment, String type, EntityManager entityManager) {
        super(parent, entityManager);

        if (isPayment) {
            // type is only read when isPayment is true and must then be non-null: "I" gives
            // Invoice labels and any other value gives DR, so "X" titles the dialog DR List with a
            // DR # column.
            String list = type.equals("I") ? "Invoice" : "DR";
            setTitle(list + " List");
        } else {
            setTitle("Withdrawal List");
        }

        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        if (isPayment) {
            query.append(",withdrawal.WithdrawalNo '").append(type.equals("I") ? "Invoice" : "DR").append(" #' ");
        } else {
            query.append(",withdrawal.WithdrawalNo 'Withdrawal #' ");
        }
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        if (isPayment) {
            query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
        } else {
            query.append(",withdrawal.ReleasedQuantity 'Quantity' ");
        }
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",withdrawal.Amount 'Amount' ");
        query.append("FROM withdrawal ");
        query.append("JOIN receiving ");
        query.append("ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        // The customer code and the type are escaped before they go into quoted literals.
        query.append("WHERE CustomerCode = '").append(escape(customerCode)).append("' ");
        if (isPayment) {
            query.append("AND withdrawalsummary.Status = 'A' ");
            query.append("AND ReceiptNo IS NULL ");
            query.append("AND withdrawalsummary.Type = '").append(escape(type)).append("' ");
        } else {
            query.append("AND ReturnNo IS NULL ");
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        this.entityClass = Withdrawal.class;
    }
}
