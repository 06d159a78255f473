/*
 * Maps one row of the usergroupaccess table, pairing a Usergroup with an access name, to a bean
 * whose setters fire property-change events through the inherited changeSupport. The key is
 * generated by the database, so equality, hashing and getPrimarykey all rely on a value that is
 * null until the row is inserted. getSaveError checks only the group and the access name. The
 * audit columns are exposed through overrides of the base type's accessors.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "usergroupaccess")
@NamedQueries({
    // findAll loads every Usergroupaccess row with no ordering clause.
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {

    // Non-null TIMESTAMP column, so a date and time are needed before insert.
    @Column(name = "CreatedDate", nullable = false)
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns this value on insert; before that it stays null, so
    // hashCode returns 0 and getPrimarykey returns null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UsergroupaccessID", nullable = false)
    private Long usergroupaccessID;
    // Required many-to-one link joined on GroupCode; the field holds the Usergroup object, not its
    // code.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    // Required access label of up to 100 characters; toString returns it.
    @Basic(optional = false)
    @Column(name = "AccessName", nullable = false, length = 100)
    private String accessName;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // This entity has no status field, so the constructor only runs create().
    public Usergroupaccess() {
        create();
    }

    public Long getUsergroupaccessID() {
        return usergroupaccessID;
    }

    // The old value is kept before assignment so the event reports old and new IDs.
    public void setUsergroupaccessID(Long usergroupaccessID) {
        Long oldUsergroupaccessID = this.usergroupaccessID;
        this.usergroupaccessID = usergroupaccessID;
        changeSupport.firePropertyChange("usergroupaccessID", oldUsergroupaccessID, usergroupaccessID);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public String getAccessName() {
        return accessName;
    }

    public void setAccessName(String accessName) {
        String oldAccessName = this.accessName;
        this.accessName = accessName;
        changeSupport.firePropertyChange("accessName", oldAccessName, accessName);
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

    // Hashes the generated ID alone, matching equals; 0 while the ID is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (usergroupaccessID != null ? usergroupaccessID.hashCode() : 0);
        return hash;
    }

    // Compares only the generated ID, so two instances that both have a null ID compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        if ((this.usergroupaccessID == null && other.usergroupaccessID != null) || (this.usergroupaccessID != null && !this.usergroupaccessID.equals(other.usergroupaccessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.accessName;
    }

    @Override
    public Object getPrimarykey() {
        return this.usergroupaccessID;
    }

    // The ID is not checked here because the database supplies it; the group is checked first,
    // then the access name, where null and empty both count as missing.
    @Override
    public String getSaveError() {
        if (this.groupCode == null) {
            return msgValueRequired("Group");
        } else if (this.accessName == null || this.accessName.isEmpty()) {
            return msgValueRequired("Access Name");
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
