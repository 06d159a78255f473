/*
 * Configures a lookup dialog listing active users as Code and Name columns, sorted by user name,
 * with rows tied to the User entity.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {

    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("User List");

        query.append("SELECT UserCode 'Code' ");
        query.append(",UserName 'Name' ");
        query.append("FROM user ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter comes right after the status test, so it needs a leading AND or OR.
        if (filter != null) {
            query.append(filter).append(" ");
        }

        query.append("ORDER BY UserName ");

        this.entityClass = User.class;
    }
}
