/*
 * Maps a withdrawal summary document to the withdrawalsummary table as a JPA entity. It is a
 * header with customer, terms, preparer, optional approver, dates, type, discount and EWT flag,
 * and it owns a cascaded list of Withdrawal lines. Setters store a value and report the old and
 * new values through the inherited changeSupport. Choosing a customer copies its discount and EWT
 * flag, and changing either of those re-reports totalAmount, which getTotalAmount derives from the
 * line amounts less the discount percentage and a 1% EWT deduction. getSaveError checks header
 * fields in a fixed order before passing the lines to the inherited list check.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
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
@Table(name = "withdrawalsummary")
@NamedQueries({
		@NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w"),
})
public class Withdrawalsummary extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	// withdrawalNo is the primary key, at most 15 characters, and the only field used by equals
	// and hashCode.
	@Id
	@Basic(optional = false)
	@Column(name = "WithdrawalNo", nullable = false, length = 15)
	private String withdrawalNo;
	@Column(name = "DocumentNo")
	private String documentNo;	
	@Basic(optional = false)
	@Column(name = "DocumentDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date documentDate;
	@Column(name = "DeliveryDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date deliveryDate;	
	@Column(name = "ApprovedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date approvedDate;
	@Basic(optional = false)
	@Column(name = "Type", nullable = false)
	private Character type;
	// A percentage: getTotalAmount divides it by 100, so 5 means five percent, and values of zero
	// or below apply no discount.
	@Column(name = "Discount")
	private float discount;
	// When true, getTotalAmount takes a further 1% of the line total off.
	@Basic(optional = false)
	@Column(name = "EWT", nullable = false)
	private boolean ewt;
	@Column(name = "Remarks", length = 100)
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
	// Cascade ALL means persisting, merging or removing the summary does the same to its lines;
	// each Withdrawal's withdrawalNo field owns the foreign key.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
	private List<Withdrawal> withdrawalList;
	@JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
	@ManyToOne(optional = false)
	private Terms termCode;
	@JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
	@ManyToOne
	private User approvedBy;
	@JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
	@ManyToOne(optional = false)
	private User preparedBy;
	@JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
	@ManyToOne
	private Customer customerCode;
	
	// New-document defaults: runs the inherited create(), sets status 'A', takes preparedBy from
	// LoginInfo.getUser(), sets all three dates to the construction time, no discount, no EWT and
	// an empty line list.
	public Withdrawalsummary() {
		create();
		status = 'A';
		preparedBy = LoginInfo.getUser();
		documentDate = new Date();
		approvedDate = new Date();
		deliveryDate = new Date();
		ewt = false;
		discount = 0;
		withdrawalList = new ArrayList<>();
	}

	// Key-only instance that skips create() and every default, leaving withdrawalList null; the
	// null checks in the list methods cover this case.
	public Withdrawalsummary(String withdrawalNo) {
		this.withdrawalNo = withdrawalNo;
	}

	// status is unboxed into the char field, so passing null throws NullPointerException.
	public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, 
			String createdID, Date createdDate) {
		this.withdrawalNo = withdrawalNo;
		this.documentDate = documentDate;	
		this.status = status;
		this.createdID = createdID;
		this.createdDate = createdDate;
	}
	
	public String getWithdrawalNo() {
		return withdrawalNo;
	}

	public void setWithdrawalNo(String withdrawalNo) {
		String oldWithdrawalNo = this.withdrawalNo;
		this.withdrawalNo = withdrawalNo;
		changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
	}	
	
	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		String oldDocumentNo = this.documentNo;
		this.documentNo = documentNo;
		changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
	}	

	public Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(Date documentDate) {
		Date oldDocumentDate = this.documentDate;
		this.documentDate = documentDate;
		changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
	}	

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		Date oldDeliveryDate = this.deliveryDate;
		this.deliveryDate = deliveryDate;
		changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
	}	
	
	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
	}

	public Character getType() {
		return type;
	}

	public void setType(Character type) {
		Character oldType = this.type;
		this.type = type;
		changeSupport.firePropertyChange("type", oldType, type);
	}
	
	public float getDiscount() {
		return discount;
	}

	// The old total is read before the field changes, so the totalAmount event carries the before
	// and after totals; reading it after the change would report the new total twice.
	public void setDiscount(float discount) {
		Double oldTotalAmount = getTotalAmount();
		float oldDiscount = this.discount;
		this.discount = discount;
		changeSupport.firePropertyChange("discount", oldDiscount, discount);
		firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
	}	

	public boolean isEwt() {
		return ewt;
	}

	// Same order as setDiscount: capture the total, change the flag, then report both the flag and
	// the recomputed total.
	public void setEwt(boolean ewt) {
		Double oldTotalAmount = getTotalAmount();
		boolean oldEwt = this.ewt;
		this.ewt = ewt;
		changeSupport.firePropertyChange("ewt", oldEwt, ewt);
		firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
	}	
	
	public String getRemarks() {
		return remarks;
	}
		
	public void setRemarks(String remarks) {
		this.remarks = remarks;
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

	public List<Withdrawal> getWithdrawalList() {
		return withdrawalList;
	}

	public void setWithdrawalList(List<Withdrawal> withdrawalList) {
		this.withdrawalList = withdrawalList;
	}
	
	// Counts the lines, treating a null list as zero.
	public int getNumberOfItems() {
		if (withdrawalList != null) {
			return withdrawalList.size();
		}
		
		return 0;
	}

	// Adds every non-null line amount, then deducts both percentages from that same gross sum
	// rather than one after the other. For lines of 600.0 and 400.0, the gross is 1000.0. With
	// discount 5 and EWT on, 1000 - (50 + 10) = 940.0; with discount 5 only it is 950.0, with EWT
	// only 990.0, and with neither 1000.0.
	public Double getTotalAmount() {
		Double totalAmount = 0.0;

		if (withdrawalList != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				if (withdrawalList.get(i).getAmount() != null) {
					totalAmount = totalAmount + withdrawalList.get(i).getAmount();
				}
			}
		}

		// apply the customer discount and/or the 1% EWT deduction
		if (getDiscount() > 0 && isEwt()) {
			// getDiscount() / 100 is computed in float before widening to double, so the discount
			// share can differ slightly from the exact decimal.
			totalAmount = totalAmount - ((totalAmount * (getDiscount() / 100)) + 
					(totalAmount * 0.01));
		} else if (getDiscount() > 0 && !isEwt()) {
			totalAmount = totalAmount - (totalAmount * (getDiscount() / 100));
		} else if (isEwt()) {
			totalAmount = totalAmount - (totalAmount * 0.01);
		}

		return totalAmount;
	}	
	
	public Terms getTermCode() {
		return termCode;
	}

	public void setTermCode(Terms termCode) {
		Terms oldTermCode = this.termCode;
		this.termCode = termCode;
		changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
	}

	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		User oldApprovedBy = this.approvedBy;
		this.approvedBy = approvedBy;
		changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
	}

	public User getPreparedBy() {
		return preparedBy;
	}

	public void setPreparedBy(User preparedBy) {
		User oldPreparedBy = this.preparedBy;
		this.preparedBy = preparedBy;
		changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
	}

	public Customer getCustomerCode() {
		return customerCode;
	}

	// After storing and reporting the customer, copies its discount and EWT flag through the
	// normal setters, which re-report totalAmount; a discount or EWT flag entered by hand is
	// overwritten each time a customer is set.
	public void setCustomerCode(Customer customerCode) {
		Customer oldCustomerCode = this.customerCode;
		this.customerCode = customerCode;
		changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
		setDiscountAndEWT();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
		return hash;
	}

	// Two summaries are equal when their withdrawalNo values match, including when both are null.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Withdrawalsummary)) {
			return false;
		}
		Withdrawalsummary other = (Withdrawalsummary) object;
		if ((this.withdrawalNo == null && other.withdrawalNo != null) || 
				(this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Withdrawalsummary[ withdrawalNo=" + withdrawalNo + " ]";
	}
	
	@Override
	public Object getPrimarykey() {
		return withdrawalNo;
	}	

	// The first failing check is returned, in this order: customer; document date present and not
	// later than now; approved date, if set, not later than now; delivery date present; type
	// present. Only then are the lines passed to the inherited getSaveError(List), and dates are
	// compared with the clock at call time.
	@Override
	public String getSaveError() {
		if (customerCode == null) {
			return msgValueRequired("Customer");
		}
		
		if (documentDate == null) {
			return msgValueRequired("Document Date");
		}
		
		if (documentDate.after(new Date())) {
			return msgValueCannotBeLater("Document Date", "Today");
		}		
		
		if (approvedDate != null && approvedDate.after(new Date())) {
			return msgValueCannotBeLater("Approved Date", "Today");
		}
		
		if (deliveryDate == null) {
			return msgValueRequired("Delivery Date");
		}
		
		if (type == null) {
			return msgValueRequired("Type");
		}
		
		return getSaveError(withdrawalList);
	}	
	
	// Registers the inherited listener for the summary, then for each line present at call time;
	// lines added later are not covered by this call.
	@Override
	public void addUpdateListener() {
		super.addUpdateListener();
		if (withdrawalList != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				withdrawalList.get(i).addUpdateListener();
			}
		}
	}
	
	// Does nothing when the customer is null, so clearing the customer keeps the previous discount
	// and EWT flag.
	private void setDiscountAndEWT() {
		if (customerCode != null) {
			setDiscount(customerCode.getDiscount());
			setEwt(customerCode.isEwt());
		}
	}
}
