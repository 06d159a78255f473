/*
 * Models one item line of a receiving report, mapped to the receiving table and owned by a
 * Receivingsummary through receivingNo. Setters store a value and fire a property change through
 * the inherited changeSupport. Setting quantity or price also recomputes amount and makes the
 * owning summary fire a change of its total. Issued quantity is rebuilt from the linked
 * withdrawals on demand by recomputeIssuedQuantity, and getAvailable reports what remains.
 * getSaveError checks the line in a fixed order and returns the first problem, consulting the
 * linked purchase line and the summary's type.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Table(name = "receiving")
@NamedQueries({
@NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")
})
public class Receiving extends BaseEntity implements Serializable {
    // Must be present and greater than zero to pass getSaveError; when it is null, getAvailable
    // reports 0.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Starts at 0.0 from the constructor and is replaced by recomputeIssuedQuantity; getSaveError
    // rejects a value above receivedQuantity.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Derived value: recomputeAmount sets it to receivedQuantity times price, or 0 when either is
    // null, each time one of those two setters runs.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Column(name = "SackNo")
    private String sackNo;
    // Both mileage readings are optional in general but required by getSaveError when the owning
    // summary's type is 'C'.
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Withdrawals that point back to this line through their receivingID field; cascade ALL
    // carries persist, merge and remove on to them, and recomputeIssuedQuantity sums their
    // released quantities.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    private static final long serialVersionUID = 1L;
    // Filled by the database identity column, so it stays null until the line is saved; equals and
    // hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    // Optional link to a purchase line; when it is set, getSaveError checks the purchase's ordered
    // balance.
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Holds the owning summary entity itself, not the string number; recomputeAmount and
    // getSaveError read it without a null check.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    // issuedQuantity starts at zero because getAvailable and the last check in getSaveError unbox
    // it, and a null value there would throw.
    public Receiving() {
        create();
        issuedQuantity = 0.0;
    }

    public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // Call only after receivingNo is set, because recomputeAmount reads the owning summary's
    // total.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        recomputeAmount();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    // Has the same precondition as setReceivedQuantity: recomputeAmount needs receivingNo to be
    // set.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getSackNo() {
        return sackNo;
    }

    public void setSackNo(String sackNo) {
        String oldSackNo = this.sackNo;
        this.sackNo = sackNo;
        changeSupport.firePropertyChange("sackNo", oldSackNo, sackNo);
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
    }

    public Double getPreviousMileage() {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
    }

    // The old total is read before setAmount because getTotalAmount sums the lines' current
    // amounts on each call. Example: the summary has lines worth 10 and 20, and this line's
    // quantity goes from 2 to 3 at price 10. The old total is 30, the amount becomes 30, and the
    // summary fires totalAmount with 30 and then 40. The total reflects the change only if this
    // line is in the summary's receivingList.
    private void recomputeAmount() {
        Double oldTotalAmount = receivingNo.getTotalAmount();
        if (receivedQuantity != null && price != null) {
            setAmount(receivedQuantity * price);
        } else {
            // A missing quantity or price sets the amount to zero, so the amount never keeps an
            // old product.
            setAmount(0D);
        }
        receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
    }

    // Replaces issuedQuantity with the sum of releasedQuantity over every withdrawal, so an empty
    // list gives 0. withdrawalList must not be null, and each released quantity is unboxed, so
    // none may be null.
    public void recomputeIssuedQuantity() {
        Double total = 0D;
        for (int i = 0; i < withdrawalList.size(); i++) {
            total += withdrawalList.get(i).getReleasedQuantity();
        }
        setIssuedQuantity(total);
    }

    // Example: received 100 and issued 30 gives 70; a missing received quantity gives 0 rather
    // than a null result.
    public Double getAvailable() {
        if (receivedQuantity == null) {
            return 0D;
        } else {
            return receivedQuantity - issuedQuantity;
        }
    }

    // Only the id is hashed, so every unsaved line hashes to 0; this agrees with equals, because
    // equal lines always share the same id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    // Two lines are equal only when receivingID and itemCode both match, with null matching null,
    // so two unsaved lines of the same item compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    // Needs both receivingNo and itemCode to be set, or it throws.
    @Override
    public String toString() {
        return getReceivingNo().getReceivingNo() + " | " + getItemCode().toString();
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    // Checks run in this order and the first failure wins: summary, item, then quantity present,
    // non-zero and non-negative, then price present and non-negative (a zero price passes), then
    // the purchase balance. The mileage and issued-quantity checks below run whenever the earlier
    // checks pass, whether or not a purchase line is linked.
    @Override
    public String getSaveError() {
        if (receivingNo == null) {
            return msgValueRequired("Receiving Report No.");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (receivedQuantity == null) {
            return msgValueRequired("Quantity");
        } else if (receivedQuantity == 0D) {
            return msgValueCannotBeZero("Quantity");
        } else if (receivedQuantity < 0D) {
            return msgValueCannotBeNegative("Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0D) {
            return msgValueCannotBeNegative("Price");
        } else if (purchasingID != null) {
            // The purchase line's received total is recomputed just before the comparison, so the
            // check does not use a stale figure; for example, 110 received against an order
            // quantity of 100 is rejected.
            purchasingID.recomputeReceivedQuantity();
            if (purchasingID.getReceivedQuantity() > purchasingID.getOrderQuantity()) {
                return "Cannot order more than PO available balance.";
            }
        }
        // Only summaries of type 'C' require both mileage readings, and no order between the two
        // readings is checked.
        if (receivingNo.getType() == 'C') {
            if (previousMileage == null) {
                return msgValueRequired("Previous Mileage");
            } else if (currentMileage == null) {
                return msgValueRequired("Current Mileage");
            }
        }
        // Compares the stored issuedQuantity, which is not recomputed here, against the new
        // received quantity.
        if(issuedQuantity > receivedQuantity){
            return "Received quantity cannot be less than issued quantity.";
        }
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // Unlike the other setters, the created and updated date setters fire no property change.
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }
}
