/*
 * Builds a closable, resizable window that lists the rows returned by a named JPA query in a
 * sortable table, placed beside the entity's edit panel, an empty detail panel and Add, Edit,
 * Save, Cancel and Delete buttons. A subclass passes the entity class, the panel, the query name
 * and the column pairs to the constructor. The constructor first builds and binds every component
 * through initComponents. It then hands each component, along with the frame's own entity manager
 * and binding group, to the BaseForm setters.
 */
package form.master;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BasePanel;

/** A list of one master entity beside its panel; columns are given as property, header pairs. */
public abstract class BaseMaster extends BaseForm {

    /**
     * The panel has to be stored before initComponents runs, because initComponents places it in
     * the layout beside the table. The columns array is read in pairs of bean property and header,
     * so it needs an even length; an odd length makes the last read go past the end and throw
     * ArrayIndexOutOfBoundsException.
     */
    protected BaseMaster(Class entityClass, BasePanel panel, String namedQuery, String... columns) {
        this.panel = panel;
        initComponents(namedQuery, columns);
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(masterTable);
        setBaseList(masterList);
        setBaseClass(entityClass);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBasePanel(panel);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
    }

    /**
     * Created anew for each frame in initComponents, and null at design time in a GUI builder;
     * ItemMaster and UsergroupMaster use it directly for series numbers and for removing rights.
     */
    protected EntityManager entityManager;
    /**
     * Gets no layout or content here; a subclass such as UsergroupMaster fills it.
     */
    protected JPanel detailPanel;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    /**
     * Observable wrapper around the query result, so adding or removing an entity here adds or
     * removes a row in the bound table.
     */
    private List masterList;
    private Query masterQuery;
    private JTable masterTable;
    private BasePanel panel;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    private void initComponents(String namedQuery, String[] columns) {
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and the list stays empty, so the form can
        // be shown in a builder. At run time each frame opens a new factory for unit PU and takes
        // an entity manager from it.
        entityManager = Beans.isDesignTime()?null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        masterQuery = Beans.isDesignTime()?null:entityManager.createNamedQuery(namedQuery);
        masterList = Beans.isDesignTime()?Collections.emptyList():ObservableCollections.observableList(masterQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        masterTable = new JTable();
        detailPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterComboBox = new JComboBox<String>();
        filterField = new JTextField();
        filterButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // pack at the end sizes the frame from its preferred size, which this line fixes at 900 by
        // 500.
        setPreferredSize(new Dimension(900, 500));

        jScrollPane1.setName("jScrollPane1");

        // Clicking a header sorts the view, so a view row index can differ from its index in the
        // bound list and must be converted before the list is indexed.
        masterTable.setAutoCreateRowSorter(true);
        masterTable.setName("masterTable");

        // Each element of masterList becomes one row, and because the list is observable, later
        // adds and removes show up in the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterList, masterTable);
        // Steps through the array two entries at a time. For CustomerMaster, the entries
        // customerCode, Code, customerName, Name give a Code column showing ${customerCode} and a
        // Name column showing ${customerName}. Every column is typed as String and cannot be
        // edited in the table.
        for (int i = 0; i < columns.length; i += 2) {
            JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${" + columns[i] + "}"));
            columnBinding.setColumnName(columns[i + 1]);
            columnBinding.setColumnClass(String.class);
            columnBinding.setEditable(false);
        }
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(masterTable);

        detailPanel.setName("detailPanel");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        filterComboBox.setName("filterComboBox");

        filterField.setName("filterField");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        // Horizontally, the filter row and the table below it form a left column that grows with
        // the window. The panel, the detail panel and the button row form a right-aligned column
        // on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)))
                .addContainerGap())
        );

        // Gives the five action buttons one shared width, that of the widest.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {addButton, cancelButton, deleteButton, editButton, saveButton});

        // Vertically, the panel keeps its preferred height and the detail panel takes the space
        // left above the buttons, while the table stretches below the filter row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton)
                            .addComponent(deleteButton))))
                .addContainerGap())
        );

        // Binds whatever the group holds that is not yet bound; the table binding above was
        // already bound directly.
        bindingGroup.bind();

        // Has to come after the layout is set, since it sizes the frame from the laid-out content.
        pack();
    }
}
