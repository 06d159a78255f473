/*
 * Item group list showing itemGroupCode as Code and itemGroupDesc as Description.
 */
package form.master;

import entity.Itemgroup;

import panel.ItemgroupPanel;

public class ItemgroupMaster extends BaseMaster {

    public ItemgroupMaster() {
        super(Itemgroup.class, new ItemgroupPanel(), "Itemgroup.findAll", "itemGroupCode", "Code", "itemGroupDesc", "Description");
    }
}
