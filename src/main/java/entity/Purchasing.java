/*
 * Maps one line of the "purchasing" table as a JPA entity with a database-generated id. Each line
 * belongs to a Purchasingsummary, refers to an Item, and is referenced by Receiving rows.
 * setOrderQuantity and setPrice store the value and then recompute amount as quantity times price.
 * That step also fires a totalAmount change on the parent summary, so purchasingNo must be set
 * before either setter is called. recomputeReceivedQuantity rebuilds receivedQuantity from the
 * receiving rows, and getSaveError validates the parent, quantity and price.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "purchasing")
@NamedQueries({
    // Purchasing.findAll loads every purchasing line, with no filter or ordering.
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {


    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;

    // Starts at 0.0 and is normally written by recomputeReceivedQuantity.
    @Basic(optional=false)
    @Column(name="ReceivedQuantity", nullable=false)
    private Double receivedQuantity;

    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Derived value, written only through setAmount by recomputeAmount or a direct caller.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;

    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    private static final long serialVersionUID = 1L;
    // IDENTITY leaves the id null until the database assigns it on insert. Two unsaved lines
    // therefore compare equal, and both hash to 0.
    @Id
    @Column(name = "PurchasingID", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional=false)
    private Long purchasingID;

    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    // Receiving.purchasingID owns the foreign key. Nothing cascades from a line to its receivings.
    @OneToMany(mappedBy = "purchasingID")
    private List<Receiving> receivingList;

    // Fields are assigned directly, so recomputeAmount does not run and needs no parent yet. price
    // and amount start null.
    public Purchasing() {
        this.create();
        this.receivedQuantity = 0.0;
        this.orderQuantity = 0.0;
    }

    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example output: "entity.Purchasing[ purchasingID=7 ]", or "null" in place of 7 before
        // insert.
        return "entity.Purchasing[ purchasingID=" + purchasingID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return this.purchasingID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order: parent, quantity present, quantity not negative, price present,
        // price not negative. Zero quantity or price passes, and itemCode is not checked.
        if(purchasingNo==null)
            return msgValueRequired("PO No.");
        else if (orderQuantity==null)
            return msgValueRequired("Order Quantity");
        else if(orderQuantity<0)
            return msgValueCannotBeNegative("Order Quantity");
        else if(price==null)
            return msgValueRequired("Price");
        else if(price<0)
            return msgValueCannotBeNegative("Price");
        else
            return msgNoError();
    }

    private void recomputeAmount(){
        // The summary total is read before setAmount so the event below carries the value from
        // before this line changed.
        Double oldTotalAmount = purchasingNo.getTotalAmount();

        // Example: quantity 4.0 and price 2.5 give amount 10.0. A null in either gives 0.0.
        if(orderQuantity!=null && price!=null)
            setAmount(orderQuantity*price);
        else
            setAmount(0.0);
         // Fired on the parent so listeners bound to the summary's totalAmount see the change made
         // by this line.
         purchasingNo.firePropertyChange("totalAmount", oldTotalAmount, purchasingNo.getTotalAmount());
    }

    public void recomputeReceivedQuantity(){
        // Sums each receiving row's quantity. Example: 3.0 and 2.0 give 5.0, and an empty list
        // gives 0.0. The list must be loaded.
        Double total = 0.0;
        for(int i = 0; i<this.receivingList.size(); i++){
            total += receivingList.get(i).getReceivedQuantity();
        }
        setReceivedQuantity(total);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        // The field is assigned first so recomputeAmount multiplies the new quantity. No
        // orderQuantity event fires, only amount and the parent's totalAmount.
        this.orderQuantity = orderQuantity;
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        // Plain assignment with no event. recomputeReceivedQuantity writes through here.
        this.receivedQuantity = receivedQuantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        // Same order as setOrderQuantity: store the price, then rebuild the amount and notify the
        // parent.
        this.price = price;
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

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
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

}
