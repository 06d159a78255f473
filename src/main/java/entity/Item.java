/*
 * Maps one row of the "item" table as a JPA entity keyed by a caller-assigned item code, linked to
 * an item group, a buy unit and a use unit, and owning lists of purchasing and receiving rows.
 * Each scalar and reference setter keeps the old value and fires a property-change event through
 * the inherited changeSupport, so bound listeners follow edits. setBuyUnit can also move the use
 * unit along with it. getSaveError checks required fields in a fixed order and returns the first
 * failing message. getLastMileage scans the loaded receiving rows for the highest current mileage.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "item")
@NamedQueries({
    // Item.findAll loads every Item row, with no filter or ordering.
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Primitive and non-null in the table; the constructor starts it at 1 and getSaveError rejects
    // exactly 0.
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private float conversion;

    @Column(name = "SellingPrice")
    private Double sellingPrice;

    // CascadeType.ALL sends persist, merge and remove from an item to its purchasing rows.
    // Purchasing.itemCode owns the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;

    // Only DETACH cascades here, so receiving rows are never persisted or removed through an item.
    @OneToMany(cascade=CascadeType.DETACH, mappedBy="itemCode")
    private List<Receiving> receivingList;

    private static final long serialVersionUID = 1L;
    // Natural key set by the caller, not generated; equals, hashCode and getPrimarykey all read
    // it.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Both unit links point at the UnitOfMeasureCode column. They are required both by the mapping
    // and by getSaveError.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;


    // Defaults are applied after the inherited create() call, so a new item starts with status 'A'
    // and conversion 1 and already passes the conversion check.
    public Item() {
        this.create();
        this.status = 'A';
        this.conversion = 1;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    public String getUpdatedID() {
        return updatedID;
    }

    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        // The use unit follows the buy unit while it is unset or still equal to the previous buy
        // unit. Example: use and buy both "BOX", buy changed to "PC", so use also becomes "PC". A
        // use unit picked separately is left alone. setUseUnit fires its own event before the
        // buyUnit event below.
        if (useUnit == null || useUnit.equals(oldBuyUnit)) {
            setUseUnit(buyUnit);
        }
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    @Override
    public int hashCode() {
        // The hash comes from itemCode alone, and an unset code gives 0, so changing the code
        // moves the item to another hash bucket.
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Two items are equal when both codes are null or the codes are equal strings. A null or
        // non-Item argument fails the instanceof test above.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: desc "Bolt" and specs "M8" give "Bolt | M8". Null or empty specs give just
        // "Bolt".
        return itemDesc + ((itemSpecs!=null && !itemSpecs.isEmpty())?" | " + itemSpecs:"");
    }

    @Override
    public Object getPrimarykey() {
        return this.itemCode;
    }

    @Override
    public String getSaveError() {

        // The chain returns at the first gap, in this order: group, description, buy unit, use
        // unit. An empty description counts as missing. itemCode is not checked here.
        if(this.itemGroupCode==null)
            return msgValueRequired("Item Group");

        else if(!(itemDesc!=null && !itemDesc.isEmpty()))
            return msgValueRequired("Item Description");

        else if(this.buyUnit==null)
            return msgValueRequired("Buy Unit");

        else if(this.useUnit==null)
            return msgValueRequired("Use Unit");
        // Reached only when all earlier fields are present. The float is compared exactly with 0,
        // so any other value, negatives included, passes.
        if(conversion==0)
            return msgValueCannotBeZero("Conversion");
        else
            return msgNoError();

    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Collection setters fire no property-change event, unlike the scalar setters.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }


    public float getConversion() {
        return conversion;
    }

    public void setConversion(float conversion) {
        float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Double getLastMileage()
    {
        // Starting at 0.0 means an empty list returns 0.0 and the result is never below 0.
        // Example: mileages 120.5, 98 and 130 return 130. The list is read directly, so it must be
        // loaded.
        Double mileage = 0.0;

        for(int i = 0; i<receivingList.size(); i++)
        {
            if(receivingList.get(i).getCurrentMileage()>mileage)
                mileage = receivingList.get(i).getCurrentMileage();
        }
     return mileage;
    }

}
