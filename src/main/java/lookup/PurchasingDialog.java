/*
 * Lists purchase lines for one supplier that still await delivery, with PurchasingID first as the
 * key for Purchasing. Only lines under an active purchasing summary and with OrderQuantity above
 * ReceivedQuantity appear. Balance shows the difference: 10 ordered and 4 received shows 6, while
 * 10 received drops the line.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String supplierCode, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Purchasing List");

        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        // The supplier code is escaped before it goes into the quoted literal.
        query.append("WHERE SupplierCode = '").append(escape(supplierCode)).append("' ");
        query.append("AND purchasingsummary.Status = 'A' ");
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        this.entityClass = Purchasing.class;
    }
}
