/*
 * Lists lines of active receipts whose item group is marked as inventory, with ReceivingID first
 * as the key for Receiving. Quantity is received minus issued, so 12 received and 5 issued shows
 * 7. format narrows the ID, number, unit and quantity columns and renders the quantity with
 * AmountRenderer.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialog extends LookupDialog {

    public ReceivingDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");

        query.append("SELECT ReceivingID 'ID'");
        query.append(",receiving.ReceivingNo 'PO #' ");
        query.append(",CONCAT(ItemDesc, ' ', IFNULL(ItemSpecs, '')) 'Description' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",ReceivedQuantity - IssuedQuantity 'Quantity' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND itemgroup.Inventory = '1' ");

        // Only when a filter is given are lines with nothing left to issue dropped; the filter is
        // appended with no trailing space, so it must end with one before ORDER BY.
        if (filter != null) {
            query.append("AND ReceivedQuantity > IssuedQuantity ");
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        this.entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(1).setMaxWidth(100);
        table.getColumnModel().getColumn(3).setMaxWidth(100);
        table.getColumnModel().getColumn(4).setMaxWidth(100);
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
