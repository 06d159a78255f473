/*
 * Sets up a lookup dialog over active payment terms, with Code and Name columns sorted by term
 * name, tied to the Terms entity.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {

    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Terms List");

        query.append("SELECT TermCode 'Code' ");
        query.append(",TermName 'Name' ");
        query.append("FROM terms ");
        query.append("WHERE Status = 'A' ");

        // The filter follows the status condition directly, so it needs a leading AND or OR.
        if (filter != null) {
            query.append(filter).append(" ");
        }

        query.append("ORDER BY TermName ");

        this.entityClass = Terms.class;
    }
}
