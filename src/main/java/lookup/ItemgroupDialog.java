/*
 * Sets up a lookup dialog over active item groups, with Code and Description columns ordered by
 * description, tied to the Itemgroup entity.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Item Group List");

        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append("FROM itemgroup ");
        query.append("WHERE Status = 'A' ");

        // Any filter lands between the status condition and ORDER BY, so it must begin with AND or
        // OR.
        if (filter != null) {
            query.append(filter).append(" ");
        }

        query.append("ORDER BY ItemGroupDesc ");

        this.entityClass = Itemgroup.class;
    }
}
