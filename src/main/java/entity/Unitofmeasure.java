/*
 * Maps one row of the unitofmeasure table to a JPA entity keyed by a three-character code, with a
 * description, a one-character status and creation and update audit fields. Each scalar setter
 * stores its value and then reports the old and new values through the inherited changeSupport, so
 * bound listeners see every edit. Two inverse collections hold the Item rows that refer to this
 * unit through their useUnit and buyUnit fields. getSaveError checks the code and description
 * before a save, and equality and hashing depend on the code alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "unitofmeasure")
@NamedQueries({
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    @Column(name = "CreatedDate", nullable = false)
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Primary key. The column holds three characters, the setter stores the code upper-cased, and
    // getSaveError rejects any other length.
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 3)
    private String unitOfMeasureCode;
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureDesc", nullable = false, length = 15)
    private String unitOfMeasureDesc;
    // Stored as a single character; the no-argument constructor starts it at 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Inverse side of Item.useUnit. With CascadeType.ALL, JPA operations on this unit such as
    // persist, merge and remove also apply to the listed items.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "useUnit")
    private List<Item> itemList;
    // Same as itemList, but for items that reference this unit through buyUnit.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "buyUnit")
    private List<Item> itemList1;

    // Only this constructor calls the inherited create() and defaults status. The one-argument
    // constructor leaves status at the char default of zero, and neither of the other constructors
    // calls create().
    public Unitofmeasure() {
        create();
        this.status = 'A';
    }

    public Unitofmeasure(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public Unitofmeasure(String unitOfMeasureCode, String unitOfMeasureDesc, char status, String createdID, Date createdDate) {
        this.unitOfMeasureCode = unitOfMeasureCode;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    // Upper-cases before storing, so "kg" is kept and announced as "KG". A null argument throws
    // NullPointerException from toUpperCase.
    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        unitOfMeasureCode = unitOfMeasureCode.toUpperCase();
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;
        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public List<Item> getItemList1() {
        return itemList1;
    }

    public void setItemList1(List<Item> itemList1) {
        this.itemList1 = itemList1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the code, matching equals; an entity with no code hashes to 0.
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        // Compares codes only, so two instances with null codes are equal. A null argument has
        // already failed the instanceof test above.
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description rather than the code; it is null until a description is set.
        return this.unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.unitOfMeasureCode;
    }

    // Checks run in order and the first failure wins. A missing or empty code is reported as
    // required before its length is checked, so "KG" gives the exactly-3 message. The description
    // is checked only once the code passes.
    @Override
    public String getSaveError() {
        if (this.unitOfMeasureCode == null || this.unitOfMeasureCode.isEmpty()) {
            return msgValueRequired("Code");
        } else if (this.unitOfMeasureCode.length() != 3) {
            return msgStringMustBeExactly("Code", "3");
        } else if (this.unitOfMeasureDesc == null || this.unitOfMeasureDesc.isEmpty()) {
            return msgValueRequired("Description");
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
