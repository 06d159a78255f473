/*
 * Item list that numbers each new item from its item group's series.
 */
package form.master;

import entity.Item;

import form.transaction.BaseTransaction;

import panel.ItemPanel;

public class ItemMaster extends BaseMaster {

    public ItemMaster() {
        super(Item.class, new ItemPanel(), "Item.findAll", "itemCode", "Code", "itemDesc", "Description");
    }

    @Override
    protected void customSave() {
        Item item = (Item) fetchEntityFromList();
        // Only a new item whose group has a series is renumbered: the series row is locked and
        // counted up, so a last number of 6 gives the series code followed by 000007.
        if (formState == FormState.ADD && item.getItemGroupCode().getSeriesCode() != null) {
            item.setItemCode(BaseTransaction.generateSeries(entityManager, item.getItemGroupCode().getSeriesCode().getSeriesCode()));
        }
    }
}
