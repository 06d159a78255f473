/*
 * Persists one site row keyed by SiteCode, with a site name, optional company, two address lines,
 * telephone number, status letter and audit columns. Setters fire property changes through the
 * base class for binding. Once addUpdateListener() is called, those events also stamp the updated
 * ID and date. getSaveError requires only the code and the site name.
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
@Table(name = "site")
@NamedQueries({
    // Site.findAll has no status filter, so inactive sites are included.
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {

    @Column(name = "CreatedDate", nullable = false)
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Primary key; equals, hashCode and getPrimarykey rely on it.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 100)
    private String siteName;
    // Company, address lines and telephone are nullable and not validated before a save.
    @Column(name = "CompanyName", length = 100)
    private String companyName;
    @Column(name = "Address1", length = 100)
    private String address1;
    @Column(name = "Address2", length = 100)
    private String address2;
    @Column(name = "TelephoneNo", length = 45)
    private String telephoneNo;
    // Defaults to 'A', which StatusConverter shows as Active.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Not-null column filled by create() from the logged-in user; with no user it stays null.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    public Site() {
        // create() sets the created ID and date through setters, which fire events; the status
        // default bypasses setStatus.
        create();
        this.status = 'A';
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        // Equal old and new codes fire nothing. A changed code, once the update listener is on,
        // stamps updatedID and updatedDate.
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        // Optional text; null is stored as is.
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        // First address line; the schema allows up to 100 characters.
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        // Up to 45 characters in the schema; no format check is made.
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char is boxed to Character for the change event.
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
        // createdID is one of the names the update listener ignores.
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
    public int hashCode() {
        int hash = 0;
        // The hash comes from the code alone, matching equals; a site with a null code hashes to
        // 0.
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        // Sites are equal when their codes match, or when both are null; names and addresses are
        // ignored.
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The site name is the display text, e.g. for Swing's default list and combo renderers;
        // null until set.
        return this.siteName;
    }

    @Override
    public Object getPrimarykey() {
        return this.siteCode;
    }

    @Override
    public String getSaveError() {
        // An empty code is caught first, e.g. code "" and name "Main" gives "Site Code is
        // required."
        if (this.siteCode == null || this.siteCode.isEmpty()) {
            return msgValueRequired("Site Code");
        } else if (this.siteName == null || this.siteName.isEmpty()) {
            return msgValueRequired("Site Name");
        }
        // Null tells callers that the site may be saved.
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
        // updatedDate events are ignored by the update listener, so stamping doesn't loop.
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
}
