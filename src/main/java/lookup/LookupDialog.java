/*
 * Runs a subclass's SQL query into a table and lets the user pick one row. Subclass constructors
 * fill query and set entityClass, then loadData runs the query and filter narrows rows to the text
 * typed in the field. Enter or a double-click stores the row's first column as primaryKey and
 * hides the dialog, while Escape clears it. Callers then read getPrimaryKey and getEntityClass to
 * load the entity.
 */
package lookup;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog {

    public Object getPrimaryKey() {
        return primaryKey;
    }
    /**
     * This stays null until a row is picked, and Escape sets it back to null.
     */
    private Object primaryKey;
    private EntityManager entityManager;
    /**
     * The first selected column must be the key of entityClass, since picks read column 0.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * entity class that is looked up by the primary key in the first column
     */
    protected Class entityClass;
    public Class getEntityClass() {
        return entityClass;
    }

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        
        initComponents();
        
        this.entityManager = entityManager;
        // Field initializers have already run here, so the listeners are non-null. One key
        // listener serves the dialog, field and table and tells them apart by event source.
        this.addKeyListener(keyListener);
        this.textField.addKeyListener(keyListener);
        this.table.addKeyListener(keyListener);
        this.table.addMouseListener(mouseListener);
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal
     */
    protected static String escape(String value) {
        // Doubles backslashes and single quotes so the value stays inside a quoted literal even
        // where backslash is an escape character: it's becomes it''s and a\b becomes a\\b. Null
        // returns null, which StringBuilder.append writes as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    KeyAdapter keyListener = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            // getSelectedRow and getValueAt both use view indices, so the picked key is right even
            // after the sorter hides or reorders rows.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1) {
                primaryKey = table.getValueAt(table.getSelectedRow(), 0); //ALWAYS PUT PRIMARY KEY IN THE FIRST COLUMN OF QUERY!
                setVisible(false);
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                primaryKey = null;
                setVisible(false);
            }
        } //keyPressed(KeyEvent e)

        @Override
        //added support to relay keypressed events to the textfield from the table and vice versa
        public void keyReleased(KeyEvent e) {
            // Navigation keys typed in the field move focus to the table and are replayed with
            // Robot so the selection moves; any other key reapplies the filter. From the table,
            // other keys send focus to the field and are replayed there. Robot failures are
            // ignored.
            if (e.getSource() instanceof JTextField) {
                //move up & down whilst still focus on textfield
                if (e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN
                        || e.getKeyCode() == KeyEvent.VK_PAGE_UP
                        || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    try {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(e.getKeyCode());
                        robot.keyRelease(e.getKeyCode());
                    } catch (Exception ex) {
                    }
                } else {
                    filter();
                }
            } else if (e.getSource() instanceof JTable) {
                //letter type when focus is on table
                if (e.getKeyCode() != KeyEvent.VK_UP
                        && e.getKeyCode() != KeyEvent.VK_DOWN
                        && e.getKeyCode() != KeyEvent.VK_PAGE_UP
                        && e.getKeyCode() != KeyEvent.VK_PAGE_DOWN) {
                    textField.requestFocus(); //request focus on textfield
                    try {
                        Robot robot = new Robot();
                        robot.keyPress(e.getKeyCode());
                        robot.keyRelease(e.getKeyCode());
                    } catch (Exception ex) {
                    }
                }
            }
        }
    };
    
    MouseAdapter mouseListener = new MouseAdapter() {

        @Override
        public void mousePressed(MouseEvent e) {
            // A double-click picks a row just like Enter does.
            if (e.getClickCount() == 2) {
                primaryKey = table.getValueAt(table.getSelectedRow(), 0); //ALWAYS PUT PRIMARY KEY IN THE FIRST COLUMN OF QUERY!
                setVisible(false);
            }
        }
    };
    
    private TableRowSorter sorter;
    
    private void filter() {
        //just create the sorter once
        if (sorter == null) {
            // The sorter stays bound to the model present at the first call, which comes after
            // loadData has filled the table.
            sorter = new TableRowSorter(table.getModel());
        }
        
        List<RowFilter<Object,Object>> filters = new ArrayList<>(table.getColumnModel().getColumnCount());
        for (int i=0; i<table.getColumnModel().getColumnCount(); i++) {
            // Pattern.quote makes the typed text literal and (?i) ignores case. orFilter keeps
            // rows where any column contains the text, so a.b matches only a literal a.b, and
            // empty text keeps every row.
            filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(textField.getText()), i));
        }
        sorter.setRowFilter(RowFilter.orFilter(filters));
        table.setRowSorter(sorter);
        
        // Selecting the first visible row lets Enter pick it straight after typing.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }
        
    public void loadData() {
        // A transaction is begun only if none is active, and only that one is rolled back, so a
        // caller's open transaction is left as it was.
        boolean transactionStarted = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            transactionStarted = true;
        }
        
        // The query runs as plain SQL on the JDBC connection; errors are shown to the user and
        // loading goes on.
        Connection conn = entityManager.unwrap(Connection.class);
        try (Statement stmt = conn.createStatement()) {
            table.loadResultSet(stmt.executeQuery(query.toString()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        
        // format runs after loading so that subclasses can size or render the columns.
        format();
        
        //if a transaction was started here, roll it back
        if (transactionStarted) {
            entityManager.getTransaction().rollback();
        }
        
        //default filter on first open
        filter();
    }
    
    /**
     * Format the columns of table
     */
    protected void format() {
        //do nothing
    }
    
    private void initComponents() {

        textField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new control.ResultSetTable();

        // Closing with the window button disposes the dialog without touching primaryKey.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                    .addComponent(textField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 296, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }
        
    private javax.swing.JScrollPane jScrollPane1;
    protected control.ResultSetTable table;
    private javax.swing.JTextField textField;
}
