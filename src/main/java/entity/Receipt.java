/*
 * Maps one customer receipt, keyed by ReceiptNo, to the receipt table. It holds the payment
 * details (customer, bank, check number, deposit date, amount) and a cascaded list of Withdrawal
 * entries. Each setter except setWithdrawalList fires a property change event through the
 * inherited changeSupport. getTotalAmount works out the net total from the withdrawal entries and
 * writes it into amount through setAmount, so calling it also changes state and notifies
 * listeners. getSaveError requires only a customer, and addUpdateListener registers this receipt
 * and then each withdrawal entry.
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
@Table(name = "receipt")
@NamedQueries({
    @NamedQuery(name = "Receipt.findAll", query = "SELECT r FROM Receipt r")})
public class Receipt extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ReceiptNo", nullable = false, length = 15)
    private String receiptNo;
    // optional = false makes JPA treat the customer as required, and getSaveError rejects a
    // receipt with no customer before it is saved.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @Basic(optional = false)
    @Column(name = "ReceiptDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date receiptDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne(optional = false)
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode", nullable = false)
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Basic(optional = false)
    @Column(name = "CheckNo", nullable = false)
    private String checkNo;
    @Basic(optional = false)
    @Column(name = "DepositDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    // A primitive double, so the column can never hold null. getTotalAmount overwrites it with the
    // value it computes.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Column(name = "Remarks", length = 45)
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // mappedBy means each Withdrawal holds the foreign key in its own receiptNo field.
    // CascadeType.ALL passes persist, merge, remove and refresh on the receipt down to its
    // withdrawal entries.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receiptNo")
    private List<Withdrawal> withdrawalList;

    // The only constructor that calls create() and sets defaults: the receipt date is the current
    // time and the status is 'N'.
    public Receipt() {
        create();
        receiptDate = new Date();
        status = 'N';
    }

    // Assigns only the key, without calling create() or setting the date and status defaults.
    public Receipt(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    // Assigns the given values directly to the fields, so no property change events fire. create()
    // is not called.
    public Receipt(String receiptNo, Customer customerCode, Date receiptDate, double amount, char status, String createdID, Date createdDate) {
        this.receiptNo = receiptNo;
        this.customerCode = customerCode;
        this.receiptDate = receiptDate;
        this.amount = amount;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Date getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(Date receiptDate) {
        Date oldReceiptDate = this.receiptDate;
        this.receiptDate = receiptDate;
        changeSupport.firePropertyChange("receiptDate", oldReceiptDate, receiptDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public char getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public double getAmount() {
        return amount;
    }

    // Takes a boxed Double and unboxes it into the primitive field. The old and new values are
    // boxed again for the change event.
    public void setAmount(Double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    // For each withdrawal entry, the discount percentage comes from its withdrawalNo, plus one
    // extra point when isEwt() is true. The returned amount is subtracted, and the remainder is
    // reduced by that percentage. For example, an amount of 1000, a return amount of 100, a
    // discount of 5 and isEwt true give a discount of 6, and 900 × 0.94 = 846. The factor is
    // computed in float, so the last digits can differ slightly from the exact figure.
    public Double getTotalAmount(){
        double totalAmount = 0.0d;
        double tempAmount = 0.0d;
        float discount = 0.0f;
        if (withdrawalList != null){
            for (int i =0; i < withdrawalList.size();i++){
                if (withdrawalList.get(i).getWithdrawalNo().isEwt())
                    discount = 1.0f + withdrawalList.get(i).getWithdrawalNo().getDiscount();
                else
                    discount = withdrawalList.get(i).getWithdrawalNo().getDiscount();
                tempAmount = withdrawalList.get(i).getAmount() - withdrawalList.get(i).getReturnAmount();
                // discount / 100 and the subtraction from 1.0f happen in float; the result is
                // widened to double only for the multiplication.
                totalAmount += tempAmount * (1.0f - discount / 100);
            }
        }
        // Writing the total back through setAmount keeps the stored amount equal to the computed
        // total and fires an "amount" event on every call. With a null or empty list, this sets
        // amount to 0.0.
        setAmount(totalAmount);
        return totalAmount;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // Depends only on receiptNo, matching equals; an instance with a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receiptNo != null ? receiptNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receipt)) {
            return false;
        }
        Receipt other = (Receipt) object;
        // Two instances whose receiptNo values are both null pass this test and compare equal.
        if ((this.receiptNo == null && other.receiptNo != null) || (this.receiptNo != null && !this.receiptNo.equals(other.receiptNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receipt[ receiptNo=" + receiptNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return receiptNo;
    }

    // Checks only that a customer is set. The withdrawal entries, bank and other fields are not
    // validated here.
    @Override
    public String getSaveError() {
        if (customerCode == null)
            return msgValueRequired("Customer Code");
        return msgNoError();
    }

    // Registers this receipt first and then every withdrawal entry currently in the list. Entries
    // added to the list later are not registered by this call.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (withdrawalList != null){
            for (int i = 0; i < withdrawalList.size(); i++){
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }
}
