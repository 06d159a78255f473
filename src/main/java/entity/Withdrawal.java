/*
 * Maps one line of the withdrawal table to a JPA entity: a quantity released against a Receiving,
 * priced and totalled, grouped under a Withdrawalsummary, with optional links to a Receipt and a
 * Withdrawalreturn. Setters chain so that derived values stay current. Setting the released
 * quantity copies it into the received quantity, and a change to received quantity or price
 * recomputes amount as received quantity times price, then announces the summary's changed
 * totalAmount. The return amount is not stored but computed from return quantity and price on each
 * call. getSaveError also updates the linked Receiving's withdrawal list and issued quantity
 * before checking its balance.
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
@Table(name = "withdrawal")
@NamedQueries({
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Generated by the database identity column on insert, so it stays null on new instances, and
    // equals, hashCode and toString see null until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
    // Follows releasedQuantity through its setter and drives amount together with price.
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Required link to the summary whose totalAmount event recomputeAmount fires.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "ReceiptNo", referencedColumnName = "ReceiptNo")
    @ManyToOne
    private Receipt receiptNo;
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo")
    @ManyToOne
    private Withdrawalreturn returnNo;

    // Starts returnQuantity and amount at 0.0 while releasedQuantity and price stay null, so
    // getSaveError fails on released quantity until it is set. Only this constructor calls
    // create().
    public Withdrawal() {
        create();
        this.returnQuantity = 0.0;
        this.amount = 0.0;
    }

    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    public Withdrawal(Long withdrawalID, Double releasedQuantity,
            Double price, Double amount) {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        // Overwrites any received quantity set earlier: releasing 10 at a price of 2.5 sets
        // received to 10 and amount to 25.0.
        setReceivedQuantity(releasedQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        // Fires no receivedQuantity event of its own; listeners see the change only through the
        // amount and totalAmount events from recomputeAmount.
        this.receivedQuantity = receivedQuantity;
        recomputeAmount();
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        // Reads the derived return amount before the assignment so the second event carries both
        // values: going from 0 to 2 at price 2.5 announces returnAmount 0.0 then 5.0.
        Double oldReturnAmount = getReturnAmount();
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        changeSupport.firePropertyChange("returnAmount", oldReturnAmount, getReturnAmount());
    }

    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        // Like setReceivedQuantity, this fires no price event itself and relies on
        // recomputeAmount.
        this.price = price;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // A value set here lasts only until the next change to received quantity or price, which
    // recomputes it.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getReturnAmount() {
        // Returns 0.0 rather than null when either operand is missing, so the event in
        // setReturnQuantity never carries a null return amount.
        if (this.returnQuantity == null || this.price == null) {
            return 0.0;
        }
        return this.returnQuantity * this.price;
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
        // Takes this line out of the previous Receiving's list and recomputes that receiving's
        // issued quantity. The new Receiving is not touched here; getSaveError adds the line to
        // it. Passing the receiving already set also removes this line from its list until
        // getSaveError runs.
        if (oldReceivingID != null) {
            oldReceivingID.getWithdrawalList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }
    }

    public Receipt getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(Receipt receiptNo) {
        Receipt oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the generated ID, matching equals; every unsaved withdrawal hashes to 0.
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        // Compares IDs only, so unsaved withdrawals with null IDs are equal to each other. This
        // applies to the contains and remove calls made on a Receiving's withdrawal list.
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null
                && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Withdrawal[ withdrawalID=" + withdrawalID + " ]";
    }

    private void recomputeAmount() {
        // The summary's total is read before the amount changes so the event on withdrawalNo
        // carries old and new values; with no summary linked, only the amount event fires. A
        // missing quantity or price gives an amount of 0.0 instead of null.
        Double oldTotalAmount = null;
        if (this.withdrawalNo != null) {
            oldTotalAmount = this.withdrawalNo.getTotalAmount();
        }
        if (this.receivedQuantity != null && this.price != null) {
            setAmount(this.receivedQuantity * this.price);
        } else {
            setAmount(0.0);
        }
        if (this.withdrawalNo != null) {
            this.withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount,
                    this.withdrawalNo.getTotalAmount());
        }
    }

    @Override
    public Object getPrimarykey() {
        return this.withdrawalID;
    }

    @Override
    public String getSaveError() {
        // Released quantity is checked first, then the Receiving balance, then price, and the
        // first failure is returned.
        if (this.releasedQuantity == null) {
            return msgValueRequired("Released Quantity");
        }
        // Validation has side effects: it adds this line to the receiving's withdrawal list if
        // absent and recomputes issued quantity, so the check counts this line. Issued equal to
        // received passes; for example, 100 received and 120 issued after the recompute returns
        // the balance message.
        if (this.receivingID != null){
            if (!this.receivingID.getWithdrawalList().contains(this)) {
                this.receivingID.getWithdrawalList().add(this);
            }
            this.receivingID.recomputeIssuedQuantity();
            if (this.receivingID.getIssuedQuantity() > this.receivingID.getReceivedQuantity()) {
                return "Cannot deliver more than RR available balance.";
            }
        }
        if (this.price == null) {
            return msgValueRequired("Price");
        }
        return msgNoError();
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
