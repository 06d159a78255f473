/*
 * Extends the master list for user groups with a rights table in the detail panel. Selecting a
 * group copies its Usergroupaccess entries into a separate observable list bound to that table.
 * Because of this, adding or removing a right has to change both the group's own list and the
 * copy. New rights are typed into a dialog, and removed ones are also removed through the shared
 * entity manager. A newly added group starts with an empty rights list.
 */
package form.master;

import entity.Usergroup;
import entity.Usergroupaccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.UsergroupPanel;

/** Access groups and the rights ("Item - View", ...) each group holds. */
public class UsergroupMaster extends BaseMaster {

    /**
     * The superclass constructor has already built and packed the frame, so initComponents fills
     * the detail panel afterwards and packs again. Both right buttons start disabled and are then
     * handed to the base form.
     */
    public UsergroupMaster() {
        super(Usergroup.class, new UsergroupPanel(), "Usergroup.findAll", "groupCode", "Code", "groupDesc", "Description");
        initComponents();
        addBaseEditableAlways(addRightButton);
        addBaseEditableAlways(removeRightButton);
    }

    private JButton addRightButton;
    private JScrollPane jScrollPane2;
    private JButton removeRightButton;
    private JTable rightsTable;
    /**
     * The copy shown in rightsTable, refilled on every row change; it is a different list object
     * from the group's own rights list.
     */
    private List<Usergroupaccess> usergroupaccessList;

    private void initComponents() {
        usergroupaccessList = ObservableCollections.observableList(new ArrayList<Usergroupaccess>());
        jScrollPane2 = new JScrollPane();
        rightsTable = new JTable();
        addRightButton = new JButton();
        removeRightButton = new JButton();

        jScrollPane2.setName("jScrollPane2");

        rightsTable.setAutoCreateRowSorter(true);
        rightsTable.setName("rightsTable");

        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupaccessList, rightsTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accessName}"));
        columnBinding.setColumnName("Right");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The BaseMaster constructor has already run its group bind, so this binding is bound
        // directly on the next line.
        baseBindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(rightsTable);

        addRightButton.setText("Add Right");
        addRightButton.setEnabled(false);
        addRightButton.setName("addRightButton");
        addRightButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRightButtonActionPerformed(evt);
            }
        });

        removeRightButton.setText("Remove Right");
        removeRightButton.setEnabled(false);
        removeRightButton.setName("removeRightButton");
        removeRightButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeRightButtonActionPerformed(evt);
            }
        });

        GroupLayout detailPanelLayout = new GroupLayout(detailPanel);
        detailPanel.setLayout(detailPanelLayout);
        detailPanelLayout.setHorizontalGroup(
            detailPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addGroup(detailPanelLayout.createSequentialGroup()
                .addComponent(addRightButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeRightButton))
        );
        detailPanelLayout.setVerticalGroup(
            detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addRightButton)
                    .addComponent(removeRightButton)))
        );

        pack();
    }

    private void addRightButtonActionPerformed(ActionEvent evt) {
        // A cancelled dialog returns null, and an empty entry is ignored. Otherwise the new right
        // is linked to the selected group, added to both lists, and the last row of the copy is
        // selected.
        String accessName = JOptionPane.showInputDialog(this, "Right (e.g. Item - View):");
        if (accessName != null && !accessName.isEmpty()) {
            Usergroup usergroup = (Usergroup) fetchEntityFromList();
            Usergroupaccess usergroupaccess = new Usergroupaccess();
            usergroupaccess.setGroupCode(usergroup);
            usergroupaccess.setAccessName(accessName);
            usergroup.getUsergroupaccessList().add(usergroupaccess);
            usergroupaccessList.add(usergroupaccess);
            selectRow(rightsTable, usergroupaccessList.size() - 1);
        }
    }

    private void removeRightButtonActionPerformed(ActionEvent evt) {
        if (rightsTable.getSelectedRow() != -1) {
            // The selected row is a view index under the row sorter, and converting it gives the
            // list index; for example, if sorting moves the third entry to the top, view row 0
            // converts to index 2.
            Usergroupaccess usergroupaccess = usergroupaccessList.get(rightsTable.convertRowIndexToModel(rightsTable.getSelectedRow()));
            ((Usergroup) fetchEntityFromList()).getUsergroupaccessList().remove(usergroupaccess);
            usergroupaccessList.remove(usergroupaccess);
            // Also marks the right for removal in the entity manager; JPA ignores a remove call
            // for a right that was never persisted.
            entityManager.remove(usergroupaccess);
        }
    }

    @Override
    protected void performAdd(ActionEvent evt) {
        super.performAdd(evt);
        // Gives the new group an empty rights list, so Add Right can append to it instead of
        // meeting null.
        if (formState == FormState.ADD) {
            ((Usergroup) fetchEntityFromList()).setUsergroupaccessList(new ArrayList<Usergroupaccess>());
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // Clearing first leaves the table empty when no group is selected or the group has no
        // rights list.
        usergroupaccessList.clear();
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        if (usergroup != null && usergroup.getUsergroupaccessList() != null) {
            usergroupaccessList.addAll(usergroup.getUsergroupaccessList());
        }
        super.rowSelectionChanged();
    }
}
