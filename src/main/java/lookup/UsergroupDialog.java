/*
 * Configures a lookup dialog listing active user groups as Code and Description columns, sorted by
 * description, with rows tied to the Usergroup entity.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("User Group List");

        query.append("SELECT GroupCode 'Code' ");
        query.append(",GroupDesc 'Description' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");

        // The filter is spliced in after Status = 'A' and before ORDER BY, so it must start with
        // AND or OR.
        if (filter != null) {
            query.append(filter).append(" ");
        }

        query.append("ORDER BY GroupDesc ");

        this.entityClass = Usergroup.class;
    }
}
