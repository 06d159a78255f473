/*
 * Maps one row of the terms table to a bean whose setters fire property-change events through the
 * inherited changeSupport. A new instance runs the inherited create() and starts with status 'A'.
 * Equality, hashing and getPrimarykey rest on termCode alone, and getSaveError requires a code and
 * then a name. The audit columns are exposed through overrides of the base type's accessors.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "terms")
@NamedQueries({
    // findAll loads every Terms row with no ordering clause.
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    // The non-null column means a value must exist before insert; TIMESTAMP keeps date and time.
    @Column(name = "CreatedDate", nullable = false)
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Application-assigned primary key of up to 15 characters; no value is generated.
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 15)
    private String termCode;
    @Basic(optional = false)
    @Column(name = "TermName", nullable = false, length = 100)
    private String termName;
    // Defaults to 'A' in the constructor so the non-null column is filled for new rows.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // This public no-argument constructor is the one BaseForm's Class.newInstance() call uses when
    // adding a row.
    public Terms() {
        create();
        this.status = 'A';
    }

    public String getTermCode() {
        return termCode;
    }

    // Captures the old value first so the change event reports old and new values.
    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        String oldTermName = this.termName;
        this.termName = termName;
        changeSupport.firePropertyChange("termName", oldTermName, termName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    // Only termCode feeds the hash, matching equals; null gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    // Only termCode is compared, so an edited instance equals its stored copy, which lets BaseForm
    // find it with baseList.indexOf.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    // Returns the term name; null until one is set.
    @Override
    public String toString() {
        return this.termName;
    }

    @Override
    public Object getPrimarykey() {
        return this.termCode;
    }

    // Null and empty both count as missing, and the code is checked first; for example a null code
    // with name "Net 30" reports "Term Code".
    @Override
    public String getSaveError() {
        if (this.termCode == null || this.termCode.isEmpty()) {
            return msgValueRequired("Term Code");
        } else if (this.termName == null || this.termName.isEmpty()) {
            return msgValueRequired("Term Name");
        }
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
}
