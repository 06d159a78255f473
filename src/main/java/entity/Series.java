/*
 * Persists one numbering series keyed by SeriesCode, with a description, an int last number, a
 * status letter and audit columns. Setters fire property changes through the base class for
 * binding and, once addUpdateListener() has run, for update stamping. getSaveError requires the
 * code and the description.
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
@Table(name = "series")
@NamedQueries({
    // Series.findAll returns every series regardless of status.
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    @Column(name = "CreatedDate", nullable = false)
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 15)
    private String seriesCode;
    // Up to 45 characters in the schema; the validation message calls it Description.
    @Basic(optional = false)
    @Column(name = "SeriesDesc", nullable = false, length = 45)
    private String seriesDesc;
    // Primitive int, so a new series starts at 0; in this class only the setter changes it.
    @Basic(optional = false)
    @Column(name = "LastNumber", nullable = false)
    private int lastNumber;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Nullable until the first update stamp.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    public Series() {
        // Creation is stamped via create(). The default 'A' is written to the field, so no
        // listener hears it.
        create();
        this.status = 'A';
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        String oldSeriesDesc = this.seriesDesc;
        this.seriesDesc = seriesDesc;
        // Equal old and new descriptions fire no event.
        changeSupport.firePropertyChange("seriesDesc", oldSeriesDesc, seriesDesc);
    }

    public int getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(int lastNumber) {
        int oldLastNumber = this.lastNumber;
        this.lastNumber = lastNumber;
        // Boxed to Integer for the event; e.g. 5 to 6 fires, 6 to 6 doesn't. Once the update
        // listener is on, each fired change also stamps updatedID and updatedDate.
        changeSupport.firePropertyChange("lastNumber", oldLastNumber, lastNumber);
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
        // createdID events are ignored by the update listener.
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
        // updatedID events are skipped by the update listener.
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashed from the code only, consistent with equals.
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        // Equal codes, or both null, make two series equal; other fields are ignored.
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The display text is the description, not the code; null until set.
        return this.seriesDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.seriesCode;
    }

    @Override
    public String getSaveError() {
        // E.g. code "S1" with an empty description gives "Description is required."
        if (this.seriesCode == null || this.seriesCode.isEmpty()) {
            return msgValueRequired("Series Code");
        } else if (this.seriesDesc == null || this.seriesDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        // Null means the series may be saved; lastNumber and status aren't checked.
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
        // Fires updatedDate, which the update listener skips, so stamping doesn't recurse.
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
}
