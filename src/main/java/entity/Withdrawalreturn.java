/*
 * Maps a customer withdrawal return to the Withdrawalreturn table as a JPA entity. It holds the
 * customer, an optional approver, audit fields, and the Withdrawal lines that point back to it
 * through their returnNo field. Each setter stores the new value and then reports the old and new
 * values through the inherited changeSupport. getTotalAmount sums the lines' return amounts and
 * writes that sum back into amount, so the stored amount matches the lines only after that getter
 * has run. Validation and listener registration plug into BaseEntity through getSaveError and
 * addUpdateListener.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
@Table(name = "Withdrawalreturn")
@NamedQueries({
		// findAll loads every return with no filter or ordering.
		@NamedQuery(name = "Withdrawalreturn.findAll", query = "SELECT r FROM Withdrawalreturn r") })
public class Withdrawalreturn extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	// returnNo is the primary key, at most 15 characters, and the only field used by equals and
	// hashCode.
	@Id
	@Basic(optional = false)
	@Column(name = "ReturnNo", nullable = false, length = 15)
	private String returnNo;
	// Required link to the customer, joined on CustomerCode; getSaveError also rejects a null
	// value before saving.
	@JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
	@ManyToOne(optional = false)
	private Customer customerCode;
	@Basic(optional = false)
	@Column(name = "ReturnDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date returnDate;
	@JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
	@ManyToOne
	private User approvedBy;
	@Column(name = "ApprovedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date approvedDate;
	@Basic(optional = false)
	@Column(name = "Amount", nullable = false)
	private double amount;
	@Column(name = "Remarks", length = 45)
	private String remarks;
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
	// Inverse side of the relation: the Withdrawal's returnNo field owns the foreign key. No
	// cascade is set, so lines are not persisted through this entity.
	@OneToMany(mappedBy = "returnNo")
	private List<Withdrawal> withdrawalList;

	// Used for a new record: runs the inherited create(), stamps returnDate with the current time,
	// starts status at 'N' and sets an empty line list, so the total and listener loops have a
	// list to walk.
	public Withdrawalreturn() {
		create();
		returnDate = new Date();
		status = 'N';
		withdrawalList = new ArrayList<>();
	}

	// Builds a key-only instance that skips create() and the defaults, so withdrawalList stays
	// null; the list loops below check for that.
	public Withdrawalreturn(String returnNo) {
		this.returnNo = returnNo;
	}

	public Withdrawalreturn(String returnNo, Customer customerCode,
			Date returnDate, double amount, char status, String createdID,
			Date createdDate) {
		this.returnNo = returnNo;
		this.customerCode = customerCode;
		this.returnDate = returnDate;
		this.amount = amount;
		this.status = status;
		this.createdID = createdID;
		this.createdDate = createdDate;
	}

	public String getReturnNo() {
		return returnNo;
	}

	public void setReturnNo(String returnNo) {
		String oldReturnNo = this.returnNo;
		this.returnNo = returnNo;
		changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
	}

	public Customer getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(Customer customerCode) {
		Customer oldCustomerCode = this.customerCode;
		this.customerCode = customerCode;
		changeSupport.firePropertyChange("customerCode", oldCustomerCode,
				customerCode);
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(Date returnDate) {
		Date oldReturnDate = this.returnDate;
		this.returnDate = returnDate;
		changeSupport.firePropertyChange("returnDate", oldReturnDate,
				returnDate);
	}

	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		User oldApprovedBy = this.approvedBy;
		this.approvedBy = approvedBy;
		changeSupport.firePropertyChange("approvedBy", oldApprovedBy,
				approvedBy);
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate,
				approvedDate);
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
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

	// Adds each line's getReturnAmount, so lines of 150.0 and 50.0 give 200.0, and a null list
	// gives 0.0. The sum is then passed through setAmount, so calling this getter also changes
	// amount and fires an amount change.
	public Double getTotalAmount() {
		Double totalAmount = 0.0;

		if (withdrawalList != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				totalAmount = totalAmount + withdrawalList.get(i).getReturnAmount();
			}
		}

		setAmount(totalAmount);
		return totalAmount;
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
		changeSupport.firePropertyChange("createdDate", oldCreatedDate,
				createdDate);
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
		changeSupport.firePropertyChange("updatedDate", oldUpdatedDate,
				updatedDate);
	}

	// The hash comes from returnNo alone, so a null key hashes to 0 and the value changes whenever
	// the key is reassigned.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (returnNo != null ? returnNo.hashCode() : 0);
		return hash;
	}

	// Two returns are equal when their returnNo values match, including when both are null; all
	// other fields are ignored.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Withdrawalreturn)) {
			return false;
		}
		Withdrawalreturn other = (Withdrawalreturn) object;
		if ((this.returnNo == null && other.returnNo != null)
				|| (this.returnNo != null && !this.returnNo
						.equals(other.returnNo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Withdrawalreturn[ returnNo=" + returnNo + " ]";
	}

	@Override
	public Object getPrimarykey() {
		return returnNo;
	}

	// Only the customer is checked; when it is present, the result of msgNoError() is returned.
	@Override
	public String getSaveError() {
		if (customerCode == null) {
			return msgValueRequired("Customer Code");
		}

		return msgNoError();
	}

	// Registers the inherited update listener for this return first, then for each line on the
	// list at call time; lines added afterwards are not covered by this call.
	@Override
	public void addUpdateListener() {
		super.addUpdateListener();
		if (withdrawalList != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				withdrawalList.get(i).addUpdateListener();
			}
		}
	}	
}
