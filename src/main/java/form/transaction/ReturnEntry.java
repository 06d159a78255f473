/*
 * Runs a Swing internal form for return records. A left table lists every Withdrawalreturn loaded
 * through one EntityManager, and a right panel shows the selected return's header fields and its
 * withdrawal lines. The constructor registers tables, lists, buttons and the entity manager with
 * the base transaction class, which calls back into the hooks overridden here. Selecting a return
 * copies its withdrawal list into withdrawalList, the observable list behind the detail table, so
 * any change to the details must touch both lists. Approving turns status 'N' into 'A' and, in the
 * same transaction, persists a receiving summary that has one zero-priced receiving for each line
 * returning a positive quantity.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Withdrawal;
import entity.Withdrawalreturn;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.WithdrawalDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/** Returns are credits to customers. An additional item must be received
 *  to complete the inbound/outbound recording of inventory.*/
public class ReturnEntry extends BaseTransaction {
    
    /** Initialize all variables and baseclass references **/
    public ReturnEntry() {
        // initComponents must run first, because every component, list and the entity manager
        // passed to the base setters below is created there; calling a setter earlier would hand
        // the base class null.
        initComponents();
        // These registrations give the base class the header table, its backing list, the entity
        // class, the entity manager and the binding group. The hooks in this class read the same
        // objects, so the base and this form share one list and one persistence context.
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalreturnList);
        setBaseClass(Withdrawalreturn.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        // The five record buttons are handed to the base form. This class adds its own listeners
        // only to addDetailButton, deleteDetailButton and approveButton.
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // customerCodeField is registered through a different method from the four controls after
        // it. Moving a control between the two calls changes the form states in which the base
        // class treats it as editable.
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(returnDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
    }

    /** Fired on click of "Add" Button. Invokes the Withdrawal Lookup form. */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        //invoke the Withdrawal lookup
        Withdrawalreturn r = (Withdrawalreturn)fetchEntityFromList();
        // If the return has no customer yet, a blank filter is passed instead of dereferencing a
        // null customer.
        String customerFilter = (r.getCustomerCode()!=null ? r.getCustomerCode().getCustomerCode() : "");
        String otherFilter = "";
        boolean isPayment = false;
        // The dialog gets this form's entity manager, so the key it returns can be resolved in the
        // same persistence context below.
        WithdrawalDialog withdrawalDialog = new WithdrawalDialog(getMainMDI(), customerFilter, isPayment, otherFilter, getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        // The dialog is placed so its right edge lines up with the button's right edge and its
        // bottom sits 5 pixels above the button. For example, a button at x=900, y=600 that is 80
        // wide, with a 500 by 300 dialog, gives x = 900-500+80 = 480 and y = 600-300-5 = 295, so
        // the dialog spans 480 to 980 across and ends at 595.
        p.move(p.x-withdrawalDialog.getWidth()+addDetailButton.getWidth(), p.y-withdrawalDialog.getHeight()-5);
        withdrawalDialog.setLocation(p);
        // Data is loaded before the dialog is shown, so the list is filled when it appears.
        withdrawalDialog.loadData();
        withdrawalDialog.setVisible(true);
        //add selected withdrawals to the list    
        if (withdrawalDialog.getPrimaryKey() != null) {
            // find attaches the withdrawal to this form's entity manager, so setting its returnNo
            // below is tracked by the same context that holds the header.
            Withdrawal withdrawal = entityManager.find(Withdrawal.class, withdrawalDialog.getPrimaryKey());
            // Both sides of the link are set. The withdrawal points to the return, and the
            // return's own list gains the withdrawal.
            withdrawal.setReturnNo(r);
            r.getWithdrawalList().add(withdrawal);
            // The value returned by getTotalAmount is not used here.
            r.getTotalAmount();
            // withdrawalList is a separate observable list bound to withdrawalTable. Without this
            // add, the new line would appear only after the next rowSelectionChanged reloads the
            // list from the return.
            withdrawalList.add(withdrawal);
            // The new line is the last element, so its row is selected and focused.
            selectRow(withdrawalTable, withdrawalList.size()-1);
            withdrawalTable.requestFocusInWindow();
            // Column 3 is the Return column in the detail binding order, so the cursor lands where
            // the return quantity is typed.
            withdrawalTable.setColumnSelectionInterval(3,3); 
        }
    }

    /** Fired on click of "Approve" Button. Sets status to approved and updates
     * the user who approved the form. */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // The transaction is begun before refreshAndLockEntity so the refresh and lock happen
        // inside it. Each branch of the if below ends it with either a commit or a rollback.
        entityManager.getTransaction().begin();
        Withdrawalreturn withdrawalReturn = (Withdrawalreturn)refreshAndLockEntity();
        // The status is read from the entity returned by refreshAndLockEntity. Any value other
        // than 'N' takes the else branch, which shows the already-approved message and rolls back.
        if (withdrawalReturn.getStatus()== 'N') {
            withdrawalReturn.setStatus('A');
            // merge returns a copy of the logged-in user that is managed by this entity manager,
            // and that managed copy is what gets stored as approver.
            withdrawalReturn.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            withdrawalReturn.setApprovedDate(new Date());
            
            //create a new receiving summary
            Receivingsummary receivingsummary = new Receivingsummary();
            // The summary is given type 'E' and the return's own number as its receiving number,
            // so the receiving record can be matched to the return by number.
            receivingsummary.setType('E');
            // The receiving list is created empty here because the loop below adds to it through
            // getReceivingList.
            receivingsummary.setReceivingList(new ArrayList<Receiving>());
            receivingsummary.setReceivingNo(withdrawalReturn.getReturnNo());
            // The supplier is looked up by a fixed code. If no such row exists, find returns null
            // and the summary's supplier is set to null.
            receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "S-0029"));
            
            // Only lines with a non-null, positive return quantity produce a receiving. For
            // example, lines returning 2.0, null and 0.0 yield one Receiving of 2.0. If no line
            // qualifies, the summary is still persisted with an empty list.
            for (int i=0; i<withdrawalList.size();i++) {
                if (withdrawalList.get(i).getReturnQuantity()!=null && withdrawalList.get(i).getReturnQuantity()>0) {
                    Receiving receiving = new Receiving();
                    receiving.setReceivingNo(receivingsummary);
                    // The item comes from the receiving referenced by the withdrawal's
                    // receivingID, and the received quantity equals the quantity returned.
                    receiving.setItemCode(withdrawalList.get(i).getReceivingID().getItemCode());
                    receiving.setReceivedQuantity(withdrawalList.get(i).getReturnQuantity());
                    // Receivings created from returns carry a price of zero.
                    receiving.setPrice(0d);
                    receivingsummary.getReceivingList().add(receiving);
                }
            }
            // The summary is created already in status 'A', with the same approving user and the
            // current date.
            receivingsummary.setStatus('A');
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            receivingsummary.setApprovedDate(new Date());
            // The summary is persisted in the same transaction as the approval, so the commit
            // writes both or neither.
            entityManager.persist(receivingsummary);           
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, withdrawalReturn.getReturnNo() + " has been approved.");
        } else {
            JOptionPane.showMessageDialog(this, "This record is already approved.");
            entityManager.getTransaction().rollback();
        }
        // This runs on both branches to rebuild the detail list and button states from the entity.
        // After a successful approval, the approve button is then turned off, because the status
        // is no longer 'N'.
        rowSelectionChanged();
    }

    /** Fired on click of "Delete" Button. Removes the withdrawal line from this return,
     * clearing its return number and quantity; the withdrawal itself stays.*/
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {      
        // A return must keep at least one line. With one row or none, nothing is removed and only
        // the message is shown.
        if (withdrawalTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // The detail table has a row sorter, so the view index is converted to the list index.
            // For example, after sorting, view row 0 can be list element 2.
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
            // The line leaves the displayed list and the return's own list. Its link to the return
            // is cleared and its return quantity set to 0.0, so it no longer counts as returned.
            withdrawalList.remove(withdrawal);
            withdrawal.setReturnNo(null);
            withdrawal.setReturnQuantity(0.0);
            Withdrawalreturn r = (Withdrawalreturn)fetchEntityFromList();
            r.getWithdrawalList().remove(withdrawal);
        }
        // On either branch the last detail row is selected and the Return column focused, as after
        // adding a line.
        selectRow(withdrawalTable, withdrawalList.size()-1);
        withdrawalTable.requestFocusInWindow();
        withdrawalTable.setColumnSelectionInterval(3,3);        
    }

    /** Overriden method to determine whether this form can delete a record. */
    protected boolean canDelete() {
        // Returning true places no condition of this form's own on deleting a record.
        return true;
    }

    /** Overriden method to determine whether this form can save a record. */
    protected boolean canSave() {
        // Returning true places no condition of this form's own on saving a record.
        return true;
    }

    /** Overriden method fired when the selected row from the baseTable changes. */
    protected void rowSelectionChanged() {
        // The list is cleared first, so with no header selected the detail table shows nothing.
        withdrawalList.clear();
        if (summaryTable.getSelectedRow()!=-1) {            
            // A return whose withdrawal list is null leaves the detail table empty instead of
            // failing in addAll.
            if (((Withdrawalreturn)fetchEntityFromList()).getWithdrawalList()!=null) {
                withdrawalList.addAll(((Withdrawalreturn)fetchEntityFromList()).getWithdrawalList());
            }
            // The first detail row is selected before updateButtonState runs, because that method
            // enables approve and edit only while a detail row is selected. A return with no lines
            // therefore keeps both buttons off.
            if (!withdrawalList.isEmpty()) {
                withdrawalTable.setRowSelectionInterval(0,0);
                withdrawalTable.scrollRectToVisible(withdrawalTable.getCellRect(0, 0, true));
            }
            // Button state is recomputed only when a header row is selected. Otherwise the buttons
            // keep their previous state.
            updateButtonState();
        }
        // The base handling runs last, after the detail list has been rebuilt for the new
        // selection.
        super.rowSelectionChanged();
    }    

    /** Private helper method to toggle the state of the 'approve' and 'edit'
     * buttons and the editable return column. */
    private void updateButtonState() {
        // Approve and edit start disabled and the Return column starts enabled. The checks below
        // turn the buttons on and lock the column where they apply.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        
        enableColumn(withdrawalTable, "Return", true);
        
        // Everything below depends on a selected detail row, so an empty detail table leaves both
        // buttons off and the Return column enabled.
        if (withdrawalTable.getSelectedRow() != -1) {        
            Withdrawalreturn r = (Withdrawalreturn)fetchEntityFromList();
            // In NORMAL state the Return column is locked, and the buttons depend on status and
            // rights. In any other state, the column stays enabled and both buttons stay off.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(withdrawalTable, "Return", false);
                // Right names are the form title plus a suffix. For example, a baseTitle of
                // "Return Entry" checks the right "Return Entry - Approve".
                if (r.getStatus()=='N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                // Editing a return with status 'A' needs the "Edit Approved" right, and editing
                // one with status 'N' needs the "Edit" right. Other statuses, such as the 'C' set
                // by performDelete, enable neither button.
                if (r.getStatus()=='A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus()=='N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }                
            }
        }
    }

    /** Overriden method to keep the selected detail row during edit. */
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is captured before the base edit and reapplied after it, so the
        // user stays on the same line.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
    }

    /** Overriden method to perform tasks in addition to the standard Baseclass.Save.*/
    protected void customSave() {
        ((Withdrawalreturn)fetchEntityFromList()).getTotalAmount();
        // A return number is generated with the "RE-" prefix only for a record being added;
        // editing keeps the number already stored. The getTotalAmount call just above also
        // discards its result.
        if (formState==BaseForm.FormState.ADD) {
            ((Withdrawalreturn)fetchEntityFromList()).setReturnNo(generateSeries("RE-"));
        }
    }

    /** Overriden method to enable/disable specific controls not affected or
     * accomodated by the binding group. */
    protected void setFormState(BaseForm.FormState formState) {
        // The base call comes first because updateButtonState reads formState to decide which
        // buttons and columns to enable.
        super.setFormState(formState);
        updateButtonState();
    }
    
    /** Overriden method to cascade update the child details to set null and release the locks. */
    protected void performDelete(ActionEvent evt) {
        // With no header selected, the method stops before any transaction is begun.
        if (summaryTable.getSelectedRow()==-1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        try {
            // The transaction and lock are taken before the confirmation dialog, so the record
            // stays locked while the user decides. Answering No rolls the transaction back.
            entityManager.getTransaction().begin();
            Withdrawalreturn withdrawalreturn = (Withdrawalreturn)refreshAndLockEntity();

            // Only a YES answer proceeds. Closing the dialog or choosing No falls through to the
            // rollback.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
                "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {                
                
                //first clear the child references and return quantities
                for (int i=0;i<withdrawalList.size();i++) {
                    // Each withdrawal in the detail table loses its link to this return and its
                    // return quantity is reset to 0.0. This releases the lines before the header
                    // changes status.
                    withdrawalList.get(i).setReturnNo(null);
                    withdrawalList.get(i).setReturnQuantity(0.0);
                }
                withdrawalreturn.update();
                // The header is marked with status 'C' and committed rather than removed by this
                // code.
                withdrawalreturn.setStatus('C');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        } catch (Exception e)
        {
            // Any exception after the transaction began shows its message and rolls back, so the
            // header and its lines keep their earlier values.
            JOptionPane.showMessageDialog(this, e.getMessage());
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * One entity manager serves the whole form. It is also handed to the base class and to
     * WithdrawalDialog, so every entity here lives in one persistence context.
     */
    private EntityManager entityManager;
    private Query withdrawalreturnQuery;
    /**
     * Holds every return loaded at creation, wrapped as an observable list so the summary table
     * follows additions and removals.
     */
    private List<Withdrawalreturn> withdrawalreturnList;
    private JButton addButton;
    private JButton addDetailButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton editButton;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JTextField remarksField;
    private JDateChooser returnDateField;
    private JTextField returnNoField;
    private JButton saveButton;
    private JTable summaryTable;
    /**
     * This is the detail table's own list, filled from the selected return's withdrawal list.
     * Changes to lines must update both lists to keep the table and the entity in step.
     */
    private List<Withdrawal> withdrawalList;
    private JLabel returnNoLabel;
    private JLabel approvedByLabel;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Collects every binding made in initComponents. It is also registered with the base class,
     * and all its bindings are bound together at the end of setup.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration                
    
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time, no persistence unit is opened and the lists are empty. This lets a GUI
        // builder create the form without a database; at run time, the persistence unit "PU"
        // supplies the entity manager.
        entityManager = Beans.isDesignTime()?null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Every Withdrawalreturn is loaded once when the form is built.
        withdrawalreturnQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT w FROM Withdrawalreturn w");
        withdrawalreturnList = Beans.isDesignTime()?Collections.emptyList():ObservableCollections.observableList(withdrawalreturnQuery.getResultList());
        // The WHERE 0=1 clause matches no rows, so this produces an empty observable list of
        // Withdrawal. Rows arrive only through rowSelectionChanged and the detail buttons.
        withdrawalQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0=1");
        withdrawalList = Beans.isDesignTime()?Collections.emptyList():ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        jLabel2 = new JLabel();
        jLabel12 = new JLabel();
        customerCodeField = new BaseLookup();
        approvedByLabel = new JLabel();
        jLabel9 = new JLabel();
        approvedDateField = new JDateChooser();
        amountField = new JFormattedTextField();
        returnDateField = new JDateChooser();
        returnNoField = new JTextField();
        approvedByField = new BaseLookup();
        jLabel5 = new JLabel();
        returnNoLabel = new JLabel();
        remarksField = new JTextField();
        jLabel14 = new JLabel();
        deleteButton = new JButton();
        filterComboBox = new JComboBox<String>();
        filterField = new JTextField();
        filterButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new Dimension(1100, 600));

        jScrollPane1.setName("jScrollPane1");

        // The summary table sorts on header click, so view row indices can differ from list
        // indices.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable");

        // Each summary column is marked non-editable, so the READ_WRITE binding here does not let
        // users change values in the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturnList, summaryTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo}"));
        columnBinding.setColumnName("Return No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnDate}"));
        columnBinding.setColumnName("Return Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indices follow the binding order above: 0 is Return No, 2 is Return Date and 3 is
        // Status.
        summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
        summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add");
        addDetailButton.setName("addDetailButton");
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        jScrollPane2.setName("jScrollPane2");

        // This row sorter is why deleteDetailButtonActionPerformed converts the selected view row
        // to a model index.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable");
        withdrawalTable.setRowHeight(20);

        // Detail columns are bound in this order: 0 Withdrawal #, 1 Item, 2 Dispatch, 3 Return, 4
        // Price and 5 Amount. The column indices used elsewhere in this class depend on it.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("Withdrawal #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Dispatch");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnQuantity}"));
        columnBinding.setColumnName("Return");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(50);
        withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        withdrawalTable.getColumnModel().getColumn(2).setPreferredWidth(50);
        withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(50);
        // Column 3, the return quantity, gets a DoubleEditor with the two-decimal grouped pattern.
        withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
        withdrawalTable.getColumnModel().getColumn(4).setPreferredWidth(50);
        // Price and Amount, columns 4 and 5, share the amount renderer.
        withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        withdrawalTable.getColumnModel().getColumn(5).setPreferredWidth(50);
        withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton");
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        approveButton.setName("approveButton");
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1");

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2");

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Return Date:");
        jLabel12.setName("jLabel12");

        // The customer lookup starts disabled and searches customers.
        customerCodeField.setFilter("");
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField");

        // The customer field follows the customerCode of the row selected in summaryTable. Null or
        // unreadable sources map to null, so the field clears when no row is selected.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        approvedByLabel.setText("Approved By:");
        approvedByLabel.setName("approvedByLabel");

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9");

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Amounts show grouped with two decimals; for example 1234.5 displays as 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField");

        // The header amount field follows the selected return's amount. Like every header field
        // here, it starts disabled.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.amount}"), amountField, BeanProperty.create("value"), "amountField");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        returnDateField.setDateFormatString(dateFormat);
        returnDateField.setEnabled(false);
        returnDateField.setName("returnDateField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.returnDate}"), returnDateField, BeanProperty.create("date"), "returnDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        returnNoField.setEnabled(false);
        returnNoField.setName("returnNoField");

        // The return number is only displayed, because the field starts disabled and customSave
        // assigns the number when a record is added.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.returnNo}"), returnNoField, BeanProperty.create("text"), "returnNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        // The approver field looks up users and follows approvedBy, which
        // approveButtonActionPerformed sets.
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5");

        returnNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        returnNoLabel.setText("Return No:");
        returnNoLabel.setName("returnNoLabel");

        remarksField.setEnabled(false);
        remarksField.setName("remarksField");

        // The remarks field follows the selected return's remarks.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Remarks:");
        jLabel14.setName("jLabel14");

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        // The right-hand panel stacks, from top to bottom, the header fields in two label and
        // field columns, the record buttons, a separator, the detail table, and the detail add and
        // delete buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 277, Short.MAX_VALUE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                            .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(returnNoLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                                            .addComponent(approvedByLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                                            .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                            .addComponent(returnNoField, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE))))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                                    .addComponent(returnDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                                    .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 487, Short.MAX_VALUE)
                                .addComponent(addDetailButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );

        // The three right-hand labels share one width, so the date and amount fields line up.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel12, jLabel5, jLabel9});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(returnNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(returnNoLabel)
                            .addComponent(jLabel12))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel2)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel5))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(returnDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(approvedByLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton))
                .addContainerGap())
        );

        // Each label is linked in height to its field, so the label and field in a row stay level.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, returnDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel5});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {amountField, jLabel9});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {returnNoField, returnNoLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel2});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByField, approvedByLabel});

        filterComboBox.setName("filterComboBox");

        filterField.setName("filterField");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        // The content pane puts the filter bar above the summary table on the left and places the
        // detail panel to its right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE))
        );

        // The group is bound only after every binding has been added. Before this call, no field
        // follows the selected row.
        bindingGroup.bind();

        // pack sizes the frame from the preferred sizes, starting from the 1100 by 600 set above.
        pack();
    }
    
}
