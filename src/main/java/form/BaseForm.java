/*
 * Provides a reusable internal frame for maintaining a list of JPA entities shown in a table, with
 * add, edit, save, cancel, delete and filter actions. A subclass hands in its table, backing list,
 * entity class, entity manager, binding group, detail panel and buttons through the setters, and
 * each button setter wires clicks to the matching perform method. Add and edit begin a transaction
 * that stays open while formState is ADD or EDIT, until save commits it or cancel rolls it back.
 * setFormState decides which controls are enabled for each state and for the login's rights.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.BaseEntity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import panel.BasePanel;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.PercentageRenderer;
import renderer.StatusRenderer;

public class BaseForm extends JInternalFrame {

    /**
     * NORMAL is browsing; ADD holds a new, not yet persisted row; EDIT holds an existing row
     * locked in the database.
     */
    public enum FormState { NORMAL, ADD, EDIT }

    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    protected JTable baseTable;
    protected List baseList;
    protected Class baseClass;
    protected EntityManager baseEntityManager;
    protected BindingGroup baseBindingGroup;
    protected BasePanel basePanel;
    protected JButton baseAddButton;
    protected JButton baseEditButton;
    protected JButton baseSaveButton;
    protected JButton baseCancelButton;
    protected JButton baseDeleteButton;
    protected JButton baseFilterButton;
    protected JComboBox baseFilterCombo;
    protected JTextField baseFilterField;
    /**
     * Components enabled in both ADD and EDIT and disabled in NORMAL.
     */
    private List<Component> baseEditableAlways = new ArrayList<Component>();
    /**
     * Components enabled only in ADD, so they stay disabled while an existing row is edited.
     */
    private List<Component> baseEditableOnAdd = new ArrayList<Component>();

    protected String dateFormat = "MM/dd/yyyy";
    /**
     * Field initializers run in order, so the renderer is built with the dateFormat value above;
     * reassigning dateFormat later affects setFieldProperties only, not this renderer.
     */
    protected DateRenderer dateRenderer = new DateRenderer(dateFormat);
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected PercentageRenderer percentageRenderer = new PercentageRenderer();
    protected StatusRenderer statusRenderer = new StatusRenderer();

    public String getBaseTitle() {
        return baseTitle;
    }

    /**
     * The title also forms the rights keys, so setFormState is reapplied here; buttons registered
     * before this call get their rights-based state, while ones registered later keep their state
     * until the next state change.
     */
    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
        setFormState(formState);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    /**
     * Adjusting events are skipped, so a drag selection refreshes the panel once, when the drag
     * ends.
     */
    public void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
        loadFilterCombo();
    }

    public void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    public void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    public void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    public void setBasePanel(BasePanel basePanel) {
        this.basePanel = basePanel;
    }

    public void setBaseAddButton(JButton button) {
        baseAddButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    public void setBaseEditButton(JButton button) {
        baseEditButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    public void setBaseSaveButton(JButton button) {
        baseSaveButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    public void setBaseCancelButton(JButton button) {
        baseCancelButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    public void setBaseDeleteButton(JButton button) {
        baseDeleteButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    public void setBaseFilterButton(JButton button) {
        baseFilterButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    public void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
        loadFilterCombo();
    }

    public void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    /**
     * Called from both setBaseTable and setBaseFilterCombo, so the combo is filled by whichever is
     * set second; the empty-combo check stops a second fill and keeps items a subclass already
     * added.
     */
    private void loadFilterCombo() {
        if (baseFilterCombo != null && baseTable != null && baseFilterCombo.getItemCount() == 0) {
            for (int i = 0; i < baseTable.getColumnCount(); i++) {
                baseFilterCombo.addItem(baseTable.getColumnName(i));
            }
        }
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    /**
     * getAncestorOfClass returns null when this frame is not inside a MainMDI.
     */
    public MainMDI getMainMDI() {
        return (MainMDI) SwingUtilities.getAncestorOfClass(MainMDI.class, this);
    }

    protected void setFieldProperties(JDateChooser field) {
        field.setDateFormatString(dateFormat);
    }

    /**
     * The selected row is a view index, which differs from the model index once sorting or
     * filtering applies; baseList must be in model row order. Example: if a filter hides model
     * rows 0 to 2, view row 0 maps to model row 3 and baseList.get(3) is returned.
     */
    protected Object fetchEntityFromList() {
        if (baseTable == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    /**
     * A row must be selected, since the key comes from the selected entity. The PESSIMISTIC_WRITE
     * find takes a database write lock and throws if it cannot, and refresh then reloads the
     * stored values over any in-memory ones. indexOf matches by primary key through equals; when
     * find returns a different object, it replaces the list entry so the list and panel hold the
     * managed instance.
     */
    protected Object refreshAndLockEntity() {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        BaseEntity locked = (BaseEntity) baseEntityManager.find(baseClass, entity.getPrimarykey(), LockModeType.PESSIMISTIC_WRITE);
        baseEntityManager.refresh(locked);
        int index = baseList.indexOf(entity);
        if (locked != entity) {
            baseList.set(index, locked);
        }
        selectRow(baseTable, index);
        rowSelectionChanged();
        return locked;
    }

    /**
     * Takes a model index; an index out of range, or one hidden by the filter (view index -1),
     * leaves the selection unchanged.
     */
    protected void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getModel().getRowCount()) {
            int viewRow = table.convertRowIndexToView(row);
            if (viewRow >= 0) {
                table.setRowSelectionInterval(viewRow, viewRow);
                table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
            }
        }
    }

    /**
     * Does nothing without a binding group; otherwise sets editability on every column binding
     * with this name among the table bindings that target the given table.
     */
    protected void enableColumn(JTable table, String columnName, boolean enabled) {
        if (baseBindingGroup == null) {
            return;
        }
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    if (((JTableBinding.ColumnBinding) columnBinding).getColumnName().equals(columnName)) {
                        ((JTableBinding.ColumnBinding) columnBinding).setEditable(enabled);
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses; returning false makes performSave return without validating or showing
     * a message.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * Hook checked before the selection test and the confirmation dialog; false ends the delete
     * silently.
     */
    protected boolean canDelete() {
        return true;
    }

    /**
     * Hook that runs after getSaveError passes, inside the open transaction and before persist and
     * commit; an exception here is shown and the form stays in ADD or EDIT.
     */
    protected void customSave() {
    }

    protected void rowSelectionChanged() {
        if (basePanel != null) {
            // an equal entity fires no change, so clear first to show a reloaded one
            basePanel.setEntity(null);
            basePanel.setEntity(fetchEntityFromList());
        }
    }

    /**
     * The table is disabled outside NORMAL, so the selection cannot leave the row being added or
     * edited; save and cancel depend on this, as both act on the selected row.
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        if (basePanel != null) {
            basePanel.setFormState(formState);
        }
        if (baseTable != null) {
            baseTable.setEnabled(normal);
        }
        // Rights are looked up by title plus action; for example a title of "Supplier" checks
        // "Supplier - Add".
        enable(baseAddButton, normal && LoginInfo.hasRights(baseTitle + " - Add"));
        enable(baseEditButton, normal && LoginInfo.hasRights(baseTitle + " - Edit"));
        enable(baseDeleteButton, normal && LoginInfo.hasRights(baseTitle + " - Delete"));
        enable(baseFilterButton, normal);
        enable(baseFilterCombo, normal);
        enable(baseFilterField, normal);
        enable(baseSaveButton, !normal);
        enable(baseCancelButton, !normal);
    }

    private void enable(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    /**
     * The new instance comes from the entity class's public no-argument constructor and goes at
     * the end of the list, so its model index is size - 1. It is not persisted until save; if
     * anything fails here, the transaction just begun is rolled back.
     */
    protected void performAdd(ActionEvent evt) {
        try {
            baseEntityManager.getTransaction().begin();
            baseList.add(baseClass.newInstance());
            setFormState(FormState.ADD);
            selectRow(baseTable, baseList.size() - 1);
            rowSelectionChanged();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Every failure during begin, lock or refresh is reported as the record being in use, and the
     * transaction is rolled back so the form stays in NORMAL.
     */
    protected void performEdit(ActionEvent evt) {
        if (fetchEntityFromList() == null) {
            JOptionPane.showMessageDialog(this, "No record selected to edit.");
            return;
        }
        try {
            baseEntityManager.getTransaction().begin();
            BaseEntity entity = (BaseEntity) refreshAndLockEntity();
            // Called on the locked instance, which is now the one in the list.
            entity.addUpdateListener();
            setFormState(FormState.EDIT);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    protected void performSave(ActionEvent evt) {
        if (!canSave()) {
            return;
        }
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        String error = entity.getSaveError();
        // A null or empty result means the entity is valid.
        if (error != null && !error.isEmpty()) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        try {
            customSave();
            // Only a new row needs persist; an edited row is already managed from the locking
            // find, so commit writes its changes.
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            }
            baseEntityManager.getTransaction().commit();
            setFormState(FormState.NORMAL);
            rowSelectionChanged();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // A failed commit leaves no active transaction; a new one is begun so the form can
            // stay in ADD or EDIT for a retry or a cancel.
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
        }
    }

    /**
     * The entity is read before the rollback, while the selection still points at the row being
     * added or edited.
     */
    protected void performCancel(ActionEvent evt) {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        if (entity != null) {
            if (formState == FormState.ADD) {
                // The unsaved instance was never persisted, so removing it from the list is
                // enough.
                baseList.remove(entity);
            } else {
                // find and refresh give the stored values, which replace the edited object in the
                // list.
                Object stored = baseEntityManager.find(baseClass, entity.getPrimarykey());
                baseEntityManager.refresh(stored);
                int index = baseList.indexOf(entity);
                baseList.set(index, stored);
                // the fields bound to the selected row keep the edited object, so select the row anew
                baseTable.clearSelection();
                selectRow(baseTable, index);
            }
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    /**
     * The transaction here is separate from add and edit, since delete is only enabled in NORMAL.
     */
    protected void performDelete(ActionEvent evt) {
        if (!canDelete()) {
            return;
        }
        if (fetchEntityFromList() == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            try {
                baseEntityManager.getTransaction().begin();
                Object entity = refreshAndLockEntity();
                baseEntityManager.remove(entity);
                baseEntityManager.getTransaction().commit();
                // The row leaves the list only after the commit succeeds, so a failed delete keeps
                // it in view.
                baseList.remove(entity);
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
                if (baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().rollback();
                }
            }
        }
    }

    protected void performFilter(ActionEvent evt) {
        TableModel model = baseTable.getModel();
        // An existing TableRowSorter is reused so its sort keys survive filtering.
        TableRowSorter sorter = baseTable.getRowSorter() instanceof TableRowSorter ? (TableRowSorter) baseTable.getRowSorter() : new TableRowSorter(model);
        String text = baseFilterField.getText();
        // Empty text or no chosen column clears the filter and shows every row.
        if (text.isEmpty() || baseFilterCombo.getSelectedItem() == null) {
            sorter.setRowFilter(null);
        } else {
            // The combo lists header names; getColumn finds that column and getModelIndex gives
            // the model column the filter needs, which stays correct after columns are moved.
            int column = baseTable.getColumn(baseFilterCombo.getSelectedItem()).getModelIndex();
            // Pattern.quote makes the text literal, (?i) ignores case, and the filter matches
            // anywhere in the cell: "a.b" matches a cell containing "A.B" but not "axb".
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text), column));
        }
        baseTable.setRowSorter(sorter);
    }
}
