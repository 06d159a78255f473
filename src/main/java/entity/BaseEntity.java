/*
 * Base for the persistent entities. Subclasses such as Bank fire a property change from their
 * setters, and this class turns those events into audit stamps. create() fills the created ID and
 * date from the logged-in user. Once addUpdateListener() has been called, any change to a
 * non-audit property calls update() to refresh the updated ID and date. Subclasses report
 * validation through getSaveError, where null means no error and the msg helpers build the message
 * text.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

public abstract class BaseEntity {

    @Transient
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    @Transient
    private transient PropertyChangeListener updateListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            // Audit properties are skipped because update() itself sets updatedID and updatedDate.
            // Without this check each stamp would fire the listener again and recurse.
            if (!"createdID".equals(name) && !"createdDate".equals(name)
                    && !"updatedID".equals(name) && !"updatedDate".equals(name)) {
                update();
            }
        }
    };

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void create() {
        if (LoginInfo.getUser() != null) {
            // With no user logged in, only the date is set and createdID keeps its previous value.
            setCreatedID(LoginInfo.getUser().getUserCode());
        }
        setCreatedDate(new Date());
    }

    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
        }
        setUpdatedDate(new Date());
    }

    public void addUpdateListener() {
        // Removing first keeps repeated calls from registering the listener twice, which would
        // stamp twice per change.
        changeSupport.removePropertyChangeListener(updateListener);
        changeSupport.addPropertyChangeListener(updateListener);
    }

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    public String getSaveError(List<? extends BaseEntity> list) {
        if (list != null) {
            // Returns the first child's error in list order. A null or empty list, or a list of
            // valid children, gives null.
            for (BaseEntity child : list) {
                String error = child.getSaveError();
                if (error != null) {
                    return error;
                }
            }
        }
        return msgNoError();
    }

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    protected String msgValueRequired(String field) {
        // E.g. msgValueRequired("Bank Code") gives "Bank Code is required."
        return field + " is required.";
    }

    protected String msgValueCannotBeZero(String field) {
        return field + " cannot be zero.";
    }

    protected String msgValueCannotBeNegative(String field) {
        return field + " cannot be negative.";
    }

    protected String msgValueCannotBeLater(String field, String other) {
        return field + " cannot be later than " + other + ".";
    }

    protected String msgStringMustBeExactly(String field, String length) {
        return field + " must be exactly " + length + " characters.";
    }

    public String msgStringMustBeAtLeast(String field, String length) {
        return field + " must be at least " + length + " characters.";
    }

    protected String msgNoError() {
        // Null is the no-error value that getSaveError callers test for.
        return null;
    }
}
