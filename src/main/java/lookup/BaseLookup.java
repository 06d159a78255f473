/*
 * Shows a chosen record as text beside a button and lets the user either pick a record from a list
 * dialog or open a panel showing the current one. The button's action command, switched by
 * setEnabled, decides which of the two paths a click takes. On the first click the handler walks
 * up the parent chain to find the enclosing form, its entity manager and the main window. A pick
 * loads the row by the key returned from the LookupDialog subclass chosen by lookupType,
 * optionally under a pessimistic lock. It then stores the row through setEntity, which updates the
 * text and fires an "entity" property change.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.LockTimeoutException;
import javax.persistence.PessimisticLockException;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import panel.BankPanel;
import panel.BasePanel;
import panel.CustomerPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends javax.swing.JPanel {
    
    /**
     * lookupType must be set before the button is clicked: Select switches on it to pick the
     * dialog class and View to pick the panel class, and Receiving has a dialog case but no panel
     * case.
     */
    public enum LookupType { Bank, Customer, Item, Itemgroup, Receiving, Series, Shipper, Site, Supplier, Terms, Unitofmeasure, User, Usergroup }
    LookupType lookupType;
    /**
     * Holds whatever setEntity last received; after a pick this is the entity loaded through this
     * component's entityManager.
     */
    Object entity;
    /**
     * When true, a pick reads the row with a pessimistic read lock and gives up with a message if
     * the lock cannot be had; when false, it reads, merges and refreshes instead.
     */
    boolean lockEntity = false;
    
    /**
     * These are found by the parent walk on the first click and then cached; basePanel ends as the
     * outermost enclosing BasePanel because each match further up overwrites it.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * Taken from the enclosing BaseForm on the first click unless it is already set, so code in
     * this package can assign a different one beforehand.
     */
    EntityManager entityManager;
    /**
     * Extra SQL passed to the dialog constructor. Customer, Item and Receiving dialogs append it
     * after their own WHERE condition, so it has to begin with a connector such as AND to form
     * valid SQL.
     */
    String filter = null;

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }
    
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
    
    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * enable (select) or disable (view) the panel
     * @param enabled 
     */
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so the panel stays enabled; only the button caption and
        // action command change, and that command selects the Select or View branch of the click
        // handler.
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }
    
    @Override
    public boolean requestFocusInWindow() {
        // Focus goes to the button so that Enter can trigger it through selectButtonKeyPressed;
        // true is returned whatever the button's own call reports.
        selectButton.requestFocusInWindow();
        return true;
    }
    
    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        // Null clears the text; otherwise toString is shown and the caret is moved to the start,
        // so long text shows its beginning.
        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }
        Object oldEntity = this.entity;
        this.entity = entity;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so re-picking the same object notifies nobody.
        firePropertyChange("entity", oldEntity, entity);
    }

    public BaseLookup() {
        initComponents();
    }

    private void initComponents() {

        textField = new javax.swing.JTextField();
        selectButton = new javax.swing.JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setPreferredSize(new java.awt.Dimension(200, 27));

        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    private void selectButtonActionPerformed(ActionEvent evt) {
        //get the baseForm and baseEntityManager as well as the form
        if (baseForm == null) {
            // The walk goes outward from the parent and stops at the ancestor whose parent is null
            // without testing that one. A MainMDI found above the form replaces the one the form
            // reported. Once a BaseForm has been found the walk is skipped; while none is found,
            // it repeats on each click.
            for (Container container = getParent(); container.getParent() != null; container = container.getParent()) {
                if (container instanceof BasePanel) {
                    basePanel = (BasePanel) container;
                }
                if (container instanceof BaseForm) {
                    baseForm = (BaseForm) container;
                
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }
                    mainMDI = baseForm.getMainMDI();
                }
                if (container instanceof MainMDI) {
                    mainMDI = (MainMDI) container;
                }
            }
        }
        
        if (evt.getActionCommand().equals("Select")) {
            LookupDialog lookupDialog = null;

            //Create the object to be looked-up of views
            switch (lookupType) {
                case Bank: {
                    lookupDialog = new BankDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Customer: {
                    lookupDialog = new CustomerDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Item: {
                    lookupDialog = new ItemDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Itemgroup: {
                    lookupDialog = new ItemgroupDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Receiving: {
                    lookupDialog = new ReceivingDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Series: {
                    lookupDialog = new SeriesDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Shipper: {
                    lookupDialog = new ShipperDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Site: {
                    lookupDialog = new SiteDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Supplier: {
                    lookupDialog = new SupplierDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Terms: {
                    lookupDialog = new TermsDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Unitofmeasure: {
                    lookupDialog = new UnitofmeasureDialog(mainMDI, filter, entityManager);
                    break;
                }
                case User: {
                    lookupDialog = new UserDialog(mainMDI, filter, entityManager);
                    break;
                }
                case Usergroup: {
                    lookupDialog = new UsergroupDialog(mainMDI, filter, entityManager);
                    break;
                }
            }
            
            // loadData runs the dialog's query and applies an empty filter that selects the first
            // row. This happens before the dialog is placed and shown.
            lookupDialog.loadData();
            moveDialog(lookupDialog);
            // getPrimaryKey is read right after this call, so the key set by the dialog's Enter,
            // double-click or Escape handlers must be in place when it returns. A null key clears
            // the selection.
            lookupDialog.setVisible(true);
           
            //attach the lookupDialog entity into our own entityManager
            BaseEntity baseEntity = null;
            if (lookupDialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // The lookup goes through this component's entityManager, so the entity
                        // belongs to the form's persistence context. The cast expects the dialog's
                        // entityClass to extend BaseEntity.
                        baseEntity = (BaseEntity) entityManager.find(lookupDialog.getEntityClass(), lookupDialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e){
                        // Lock conflicts get a fixed message asking the user to retry, and any
                        // other failure shows its own message. Returning here leaves the previous
                        // selection in place.
                        JOptionPane.showMessageDialog(baseForm, e instanceof PessimisticLockException || e instanceof LockTimeoutException
                                ? "This record is currently being used by another user. Please try again." : e.getMessage());
                        return;
                    }
                } else {
                    baseEntity = (BaseEntity) entityManager.find(lookupDialog.getEntityClass(), lookupDialog.getPrimaryKey());
                    // Merging and then refreshing reloads the row from the database, so a cached
                    // copy in the persistence context is replaced by current values.
                    entityManager.refresh(entityManager.merge(baseEntity));
                }
                
                //finally, assign the selected entity and notify listeners
                setEntity(baseEntity);
            } else { //no row was chosen, so the primaryKey is null
                setEntity(null);
            }
        } else if (evt.getActionCommand().equals("View")) {
            // View builds a fresh panel of the matching type inside a new BaseDialog and hands it
            // the current entity.
            BaseDialog baseDialog = new BaseDialog(mainMDI, true);
            // This local shadows the basePanel field, so the result of the parent walk is left
            // untouched.
            BasePanel basePanel = null;

            //Create the object to be looked-up of views
            switch (lookupType) {
                case Bank: {
                    basePanel = new BankPanel();
                    break;
                }
                case Customer: {
                    basePanel = new CustomerPanel();
                    break;
                }
                case Item: {
                    basePanel = new ItemPanel();
                    break;
                }
                case Itemgroup: {
                    basePanel = new ItemgroupPanel();
                    break;
                }
                case Series: {
                    basePanel = new SeriesPanel();
                    break;
                }
                case Shipper: {
                    basePanel = new ShipperPanel();
                    break;
                }
                case Site: {
                    basePanel = new SitePanel();
                    break;
                }
                case Supplier: {
                    basePanel = new SupplierPanel();
                    break;
                }
                case Terms: {
                    basePanel = new TermsPanel();
                    break;
                }
                case Unitofmeasure: {
                    basePanel = new UnitofmeasurePanel();
                    break;
                }
                case User: {
                    basePanel = new UserPanel();
                    break;
                }
                case Usergroup: {
                    basePanel = new UsergroupPanel();
                    break;
                }
            }
            
            // Receiving has no panel case, so View does nothing for that type.
            if (basePanel == null) {
                return;
            }
            basePanel.setEntity(entity);
            baseDialog.getContentPane().add(basePanel);
            baseDialog.pack();
            
            moveDialog(baseDialog);
            baseDialog.setVisible(true);
        }
    }

    private void selectButtonKeyPressed(java.awt.event.KeyEvent evt) {
        // doClick fires the action listener with the current action command, so Enter follows the
        // same Select or View path as a mouse click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }

    javax.swing.JButton selectButton;
    private javax.swing.JTextField textField;

    /**
     * Places the dialog next to this component by comparing its screen position with half the
     * owner's size. The dialog must already be packed, since its size is read here. On the right
     * half the dialog shifts left so its right edge sits 5 px inside this component's; on the
     * lower half it opens above, otherwise below. Example: owner 1000 by 800, component at (700,
     * 500) sized 200 by 27, dialog 500 by 300 gives x = 700 - 500 + 200 - 5 = 395 and y = 500 -
     * 300 - 5 = 195.
     */
    private void moveDialog(JDialog dialog) {
        Point p = this.getLocationOnScreen();
        
        if (p.x > dialog.getOwner().getWidth() / 2) {
            p.move(p.x - dialog.getWidth() + this.getWidth() - 5, p.y);
        }
        if (p.y > dialog.getOwner().getHeight() / 2) {
            p.move(p.x, p.y - dialog.getHeight() - 5);
        } else {
            p.move(p.x, p.y + this.getHeight() + 5);
        }
        
        dialog.setLocation(p);
    }
}
