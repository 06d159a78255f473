/*
 * Lists active items with the code first as the key for Item, a description joining desc and
 * specs, and the buying unit's name, sorted by desc then specs.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemDialog extends LookupDialog {

    public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Item List");

        query.append("SELECT ItemCode 'Code' ");
        // IFNULL keeps a null spec from turning the whole CONCAT result into null.
        query.append(",CONCAT(ItemDesc, ' ', IFNULL(ItemSpecs, '')) 'Description' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("WHERE item.Status = 'A' ");

        if (filter != null) {
            // No space is added after the filter, so it has to end with one before ORDER BY.
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        this.entityClass = Item.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(100);
        table.getColumnModel().getColumn(2).setMaxWidth(100);
    }
}
