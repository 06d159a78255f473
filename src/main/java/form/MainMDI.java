/*
 * Builds the program's main window: a desktop pane that hosts internal forms, a status bar showing
 * the signed-in user and login time, and a menu bar whose entries open master, transaction and
 * report forms. Startup runs in a fixed order. The constructor builds the components and opens the
 * persistence unit, sets the window icon, numbers every menu entry, reconciles the stored program
 * version with this program's own, and then shows a login dialog. Menu labels also serve as keys:
 * the "[n] " prefix that loadShortcuts adds is cut off with substring(4), and what remains is
 * matched against skin names, form titles and "<label> - View" access rights. One EntityManager
 * opened at startup is shared by the version check, login and password changes.
 */
package form;

import common.LoginInfo;

import entity.User;

import form.master.CustomerMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.SeriesMaster;
import form.master.SiteMaster;
import form.master.SupplierMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.Inventory;
import form.report.Deliveries;
import form.report.Gasoline;
import form.transaction.ReceivingEntry;
import form.transaction.ReturnEntry;
import form.transaction.WithdrawalEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MainMDI extends javax.swing.JFrame {
    
    /**
     * Holds every numbered menu entry that loadShortcuts collects, including menus and skin radio
     * items. setMenuEnabled walks this list after login to enable or disable entries by access
     * rights.
     */
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Used in the frame title, the login dialog caption and the About box.
     */
    private String title = "Acme Inventory System";
    /**
     * Compared in checkVer against the version stored in the database after both have their dots
     * removed.
     */
    private final String version = "2.03";
    /**
     * Opened in the system browser from the Help menu, and also when checkVer finds that the
     * database needs a newer program; it is also shown in the About box.
     */
    private final String website = "https://software.example/inventory/";
    private JRadioButtonMenuItem cdeMotifRadioButtonMenuItem;
    private JRadioButtonMenuItem windowsClassicRadioButtonMenuItem;
    private JRadioButtonMenuItem windowsRadioButtonMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem customerMenuItem;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JDesktopPane desktopPane;
    /**
     * The single persistence context for the whole window. It stays open for the life of the
     * program and is null only when a visual design tool instantiates the frame.
     */
    private EntityManager entityManager;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private JMenuItem gasolineMenuItem;
    private javax.swing.JMenu helpMenu;
    private JMenuItem inventoryMenuItem;
    private javax.swing.JMenuItem itemGroupMenuItem;
    private javax.swing.JMenuItem itemMenuItem;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenu mastersMenu;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JRadioButtonMenuItem metalRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private JMenuItem receivingWithoutPOMenuItem;
    private JMenu reportsMenu;
    private JMenuItem returnsMenuItem;
    private javax.swing.JMenuItem seriesMenuItem;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenuItem siteMenuItem;
    private javax.swing.ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem supplierMenuItem;
    /**
     * Rows of the System entity loaded at startup. checkVer reads the stored version from the
     * first row and creates that row when the list is empty.
     */
    private List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    private javax.persistence.Query systemQuery;
    private javax.swing.JMenu transactionsMenu;
    private javax.swing.JMenuItem unitOfMeasureMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    private javax.swing.JLabel userLabel;
    private javax.swing.JMenuItem websiteMenuItem;
    private JMenuItem withdrawalMenuItem;
    private JMenuItem withdrawalSummaryMenuItem;

    /**
     * The order of the calls below matters: components and database data first, then numbering,
     * then the version gate, and login last.
     */
    public MainMDI() {
        
        // These defaults are set before initComponents creates any component, so the menu items
        // built there pick up the disabled-text colours.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);        
        
        // initComponents also opens the persistence unit and runs the System query, so a failed
        // database connection surfaces here. The program then shows a message and ends instead of
        // running without data.
        try {
            initComponents();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Connection to the server could not be established.");
            System.exit(0);
        }               
                
        setImage();
        // This must run before login, because login enables entries through setMenuEnabled, which
        // depends on menuItems and on the numbered labels added here.
        loadShortcuts();        
        // This runs before the login dialog, so a program older than its database exits before
        // anyone signs in.
        checkVer();
                
        setTitle(title+" Ver "+version);
        // Blocks on a modal login dialog; cancelling it ends the program.
        login();
    }
            
    /**
     * Creates every component, fetches the System rows and wires each menu entry to its handler.
     * The labels set here are the raw text that loadShortcuts later numbers.
     */
    @SuppressWarnings("unchecked")    
    private void initComponents() {

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // Beans.isDesignTime() is true only inside a visual design tool. There the database
        // objects are replaced by null or an empty list so the form can be drawn without a
        // connection.
        entityManager = Beans.isDesignTime()?null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT s FROM System s");
        // getResultList runs the query at once, so the stored version is in memory before checkVer
        // reads it.
        systemList = Beans.isDesignTime()?Collections.emptyList():systemQuery.getResultList();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        mastersMenu = new javax.swing.JMenu();
        itemMenuItem = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new javax.swing.JMenuItem();
        customerMenuItem = new javax.swing.JMenuItem();
        siteMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionsMenu = new javax.swing.JMenu();
        receivingWithoutPOMenuItem = new javax.swing.JMenuItem();
        withdrawalMenuItem = new JMenuItem();
        returnsMenuItem = new JMenuItem();
        reportsMenu = new JMenu();
        inventoryMenuItem = new JMenuItem();
        withdrawalSummaryMenuItem = new JMenuItem();
        gasolineMenuItem = new JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        metalRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        cdeMotifRadioButtonMenuItem = new JRadioButtonMenuItem();
        windowsRadioButtonMenuItem = new JRadioButtonMenuItem();
        windowsClassicRadioButtonMenuItem = new JRadioButtonMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Closing the window ends the whole process, just as the Exit entry does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        // These are placeholders until a successful login fills in the user and the sign-in time.
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        dateLabel.setText(" ");
        dateLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // The stretchable gap, with a preferred width of 698, keeps the user label at the left
        // edge and pushes the date label to the right.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(userLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 698, Short.MAX_VALUE)
                .addComponent(dateLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(userLabel)
                    .addComponent(dateLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        desktopPane.setBackground(new java.awt.Color(204, 204, 204));

        fileMenu.setText("File");

        // Logout does not clear the session first; it re-runs login, and cancelling that dialog
        // ends the program.
        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // Exit calls System.exit(0). checkVer and login also use it through doClick to end the
        // program.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // Each label in this menu, with its number stripped, becomes both the title of the form it
        // opens and the name of the right that setMenuEnabled checks.
        mastersMenu.setText("Masters");

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(unitOfMeasureMenuItem);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);

        siteMenuItem.setText("Site");
        siteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(siteMenuItem);
        mastersMenu.add(jSeparator1);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        // System is a submenu of Masters, so loadShortcuts numbers its entries at the third depth.
        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        transactionsMenu.setText("Transactions");

        // The rights name for this entry is built from its label, "Inventory Entry". The handler
        // opens the receiving form in its WITHOUTPO mode.
        receivingWithoutPOMenuItem.setText("Inventory Entry");
        receivingWithoutPOMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingWithoutPOMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(receivingWithoutPOMenuItem);

        withdrawalMenuItem.setText("Inventory Withdrawal");
        withdrawalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                withdrawalMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(withdrawalMenuItem);

        returnsMenuItem.setText("Returns");
        returnsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnsMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(returnsMenuItem);

        menuBar.add(transactionsMenu);

        reportsMenu.setText("Reports");

        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(inventoryMenuItem);

        // This entry opens the Deliveries report, but the form's base title and right name come
        // from this label.
        withdrawalSummaryMenuItem.setText("Withdrawal Summary");
        withdrawalSummaryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                withdrawalSummaryMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(withdrawalSummaryMenuItem);

        gasolineMenuItem.setText("Gasoline");
        gasolineMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gasolineMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(gasolineMenuItem);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // All five skin items share one ButtonGroup and one handler. Their labels must equal
        // installed look-and-feel names for setSkin to find a match.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        // Nimbus is preselected to match the look and feel that main tries to install before the
        // frame is built.
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(cdeMotifRadioButtonMenuItem);
        cdeMotifRadioButtonMenuItem.setText("CDE/Motif");
        cdeMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(cdeMotifRadioButtonMenuItem);

        skinsButtonGroup.add(windowsRadioButtonMenuItem);
        windowsRadioButtonMenuItem.setText("Windows");
        windowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(windowsRadioButtonMenuItem);

        skinsButtonGroup.add(windowsClassicRadioButtonMenuItem);
        windowsClassicRadioButtonMenuItem.setText("Windows Classic");
        windowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(windowsClassicRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The desktop pane takes all spare height. The status panel keeps its preferred height
        // along the bottom edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(desktopPane, javax.swing.GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(desktopPane, javax.swing.GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame to the preferred sizes above; main then maximizes it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    /**
     * Re-running login replaces the current user only if no forms are open; see login.
     */
    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_logoutMenuItemActionPerformed
        login();
    }//GEN-LAST:event_logoutMenuItemActionPerformed

    /**
     * Each master, transaction and report handler passes its form class and the click event to
     * showMenu. The event's action command supplies the form title.
     */
    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userAccountMenuItemActionPerformed
        showMenu(UserMaster.class, evt);
    }//GEN-LAST:event_userAccountMenuItemActionPerformed

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seriesMenuItemActionPerformed
        showMenu(SeriesMaster.class, evt);
    }//GEN-LAST:event_seriesMenuItemActionPerformed

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItemActionPerformed
        showMenu(ItemMaster.class, evt);
    }//GEN-LAST:event_itemMenuItemActionPerformed
    
    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemGroupMenuItemActionPerformed
        showMenu(ItemgroupMaster.class, evt);
    }//GEN-LAST:event_itemGroupMenuItemActionPerformed

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierMenuItemActionPerformed
        showMenu(SupplierMaster.class, evt);
    }//GEN-LAST:event_supplierMenuItemActionPerformed

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unitOfMeasureMenuItemActionPerformed
        showMenu(UnitofmeasureMaster.class, evt);
    }//GEN-LAST:event_unitOfMeasureMenuItemActionPerformed
    
    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accessGroupMenuItemActionPerformed
        showMenu(UsergroupMaster.class, evt);
    }//GEN-LAST:event_accessGroupMenuItemActionPerformed

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changePasswordMenuItemActionPerformed
        changePassword();
    }//GEN-LAST:event_changePasswordMenuItemActionPerformed

    /**
     * The source is always one of the skin radio items, and its label reads like "[2] Nimbus"
     * after numbering. setSkin strips the prefix.
     */
    private void skinChanged(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_skinChanged
        setSkin(((JRadioButtonMenuItem)evt.getSource()).getText());
    }//GEN-LAST:event_skinChanged

    private void receivingWithoutPOMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingWithoutPOMenuItemActionPerformed
        // The enum constant is passed on so showMenu can choose the form constructor that takes a
        // FormFunction.
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.WITHOUTPO); 
    }//GEN-LAST:event_receivingWithoutPOMenuItemActionPerformed

    private void customerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerMenuItemActionPerformed
        showMenu(CustomerMaster.class, evt);
    }//GEN-LAST:event_customerMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_websiteMenuItemActionPerformed
        // Any failure from Desktop, such as an unsupported browse action, is shown to the user as
        // a message and is not raised.
        try {
            Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(desktopPane, e.getMessage());
        }
    }//GEN-LAST:event_websiteMenuItemActionPerformed

    private void withdrawalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_withdrawalMenuItemActionPerformed
        showMenu(WithdrawalEntry.class, evt);
    }//GEN-LAST:event_withdrawalMenuItemActionPerformed

    private void returnsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnsMenuItemActionPerformed
        showMenu(ReturnEntry.class, evt);
    }//GEN-LAST:event_returnsMenuItemActionPerformed

    private void inventoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryMenuItemActionPerformed
        showMenu(Inventory.class, evt);
    }//GEN-LAST:event_inventoryMenuItemActionPerformed

    private void withdrawalSummaryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_withdrawalSummaryMenuItemActionPerformed
        showMenu(Deliveries.class, evt);
    }//GEN-LAST:event_withdrawalSummaryMenuItemActionPerformed

    private void gasolineMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gasolineMenuItemActionPerformed
        showMenu(Gasoline.class, evt);
    }//GEN-LAST:event_gasolineMenuItemActionPerformed

    private void siteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_siteMenuItemActionPerformed
        showMenu(SiteMaster.class, evt);
    }//GEN-LAST:event_siteMenuItemActionPerformed

    /**
     * Installs Nimbus synchronously on the event thread before any window exists, then builds and
     * shows the main window on that same thread.
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                        // The first installed look and feel whose name contains "Nimbus" is used.
                        // If none is installed, or setting it fails, the exception is swallowed
                        // and the default look stays.
                        if (info.getName().contains("Nimbus")) {
                            UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        EventQueue.invokeLater(new Runnable() {
            public void run() {                
                MainMDI main = new MainMDI();
                // OR-ing in MAXIMIZED_BOTH keeps any other state bits that are already set.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }
    
    /**
     * Switches to the installed look and feel named by a numbered radio label. For example, "[4]
     * Windows".substring(4) gives "Windows", which is compared exactly with each installed name.
     * On a match, updateComponentTreeUI restyles this frame and every form on the desktop pane. If
     * nothing matches, the current look is kept. Each of the four checked exceptions is logged at
     * SEVERE and is not raised.
     */
    private void setSkin(String skin) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if (skin.substring(4).equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    javax.swing.SwingUtilities.updateComponentTreeUI(this);
                    break; 
                }
            }        
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(MainMDI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(MainMDI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(MainMDI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(MainMDI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }        
    }

    /**
     * Loads images/icon.png from the classpath and sets it as the icon of the first entry returned
     * by Frame.getFrames().
     */
    private void setImage() {
        URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        this.getFrames()[0].setIconImage(img);
    }
    
    // Compares the stored database version with this program's version and upgrades or exits
    private void checkVer() {
        
        // A database with no System row is given one holding "1.00" in its own transaction. This
        // guarantees a first row for the comparison below and makes such a database count as older
        // than the program.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();            
        }
        
        // Versions become integers by dropping the dots: a stored "1.00" gives 100, and the
        // program's own "2.03" gives 203.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));
        
        // When the program is newer (203 > 100), its version is written onto the managed first
        // row. Committing the transaction flushes that change, so the next start finds equal
        // versions and does nothing.
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version "+version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(desktopPane, "Current installed version is "+version+". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(desktopPane, e.getMessage());
            }
            exitMenuItem.doClick();
        }
            
    }
    
    // Prefixes every menu entry with a numbered shortcut and collects it for rights checks
    private void loadShortcuts() {
        // One counter for each menu depth: menus on the bar, entries in a menu, and entries in a
        // submenu. Each lower counter restarts at 1 under every new parent.
        Integer count1,count2,count3;
        count3 = count2 = count1 = 1;
        
        
        // Walks from the menu bar to each menu and then to each submenu, prefixing labels with
        // "[n] ". Separators are not JMenuItems, so they get no number. For example, Masters
        // becomes "[2] Masters", and its entries become Item [1], Item Group [2], Unit of Measure
        // [3], Supplier [4], Customer [5], Site [6] and System [7]. System's own entries become
        // User Account [1], Access Group [2] and Series [3].
        for (Component l1: menuBar.getComponents()) {
            if (l1 instanceof JMenu) {
                
                for (Component l2: ((JMenu)l1).getMenuComponents()) {
                    if (l2 instanceof JMenu) {
                        
                        for (Component l3: ((JMenu)l2).getMenuComponents()) {
                            // The mnemonic is the first digit of the count, so pressing that digit
                            // while the menu is open selects the entry.
                            if (l3 instanceof JMenuItem || l3 instanceof JMenu) {
                                ((JMenuItem)l3).setText("["+count3+"] "+((JMenuItem)l3).getText());
                                ((JMenuItem)l3).setMnemonic(count3.toString().charAt(0));
                                
                                // Submenu entries are collected before their parent, because the
                                // parent is numbered and added only after this inner loop
                                // finishes.
                                menuItems.add((JMenuItem)l3);
                                count3++;
                            }
                        }
                        
                        count3 = 1;
                    }
                    
                    // A submenu such as System or Skins passes both checks. Its children were
                    // numbered above, and the submenu itself is numbered here among its siblings.
                    if (l2 instanceof JMenuItem || l2 instanceof JMenu) {
                        ((JMenuItem)l2).setText("["+count2+"] "+((JMenuItem)l2).getText());
                        ((JMenuItem)l2).setMnemonic(count2.toString().charAt(0));
                        
                        menuItems.add((JMenuItem)l2);
                        count2++;
                    }
                    
                }
                
                count2 = 1;
            }
            
            // Top-level menus reach this check after their contents are processed, so each menu's
            // label is prefixed last.
            if (l1 instanceof JMenuItem || l1 instanceof JMenu) {
                ((JMenuItem)l1).setText("["+count1+"] "+((JMenuItem)l1).getText());
                ((JMenuItem)l1).setMnemonic(count1.toString().charAt(0));
                
                menuItems.add((JMenuItem)l1);
                count1++;
            }
        }
        
    }

    /**
     * Opens or focuses a form whose constructor takes no argument.
     */
    private void showMenu(Class formClass, ActionEvent evt) {
        showMenu(formClass, evt, null);
    }
    
    /**
     * Brings forward an open form of the given class that carries the clicked entry's title;
     * otherwise it builds one through reflection, titles it from the entry label and adds it to
     * the desktop. A wait cursor is shown while this runs.
     */
    private void showMenu(Class formClass, ActionEvent evt, Object arg) {
        
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        Component[] components = desktopPane.getComponents();
        boolean found = false;
        for (int i = 0; i < components.length; i++) {
            // A form counts as already open only when it is an instance of the requested class and
            // also a BaseForm whose base title equals the clicked label without its "[n] " prefix.
            // Every such match is selected.
            if (formClass.isInstance(components[i])) {
                
                if (components[i] instanceof BaseForm && ((BaseForm)components[i]).getBaseTitle().equals(evt.getActionCommand().substring(4))) {
                    try {
                        ((JInternalFrame)components[i]).setSelected(true);
                    } catch (PropertyVetoException ex) {
                    }
                    found = true;
                }
            }
        }        
        try {
            if (!found) {
                
                JInternalFrame newForm = null;
                
                // With an argument, the constructor is looked up by the argument's exact runtime
                // class, for example FormFunction for ReceivingEntry. Reflection wraps constructor
                // failures, so the underlying cause is shown when there is one. The cursor is
                // restored before the early return.
                if (arg != null) {
                    try {
                        newForm = (JInternalFrame)formClass.getConstructor(arg.getClass()).newInstance(arg);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(this, String.valueOf(e.getCause() != null ? e.getCause() : e));
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                } else {
                    // Without an argument, the class's no-argument constructor is used.
                    newForm = (JInternalFrame)formClass.newInstance();
                }
                                
                // Setting the base title from the label, for example "Inventory Entry", lets the
                // check above find this form on the next click instead of opening a second copy.
                if (newForm instanceof BaseForm && evt != null) {
                    ((BaseForm)newForm).setBaseTitle(evt.getActionCommand().substring(4));
                }
                // The form must be added to the desktop pane before show, so that it appears
                // inside the main window.
                desktopPane.add(newForm);
                newForm.show();
            }
        } catch (InstantiationException | IllegalAccessException ex) {
        }
        
        // Restores the normal cursor after the form has been focused or opened.
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables the menus on the bar. When enabling, each collected plain action entry
     * is enabled only if the signed-in user holds the right "<label> - View"; for example, "[1]
     * Item" requires "Item - View". Disabling changes only the top-level menus, which is enough to
     * make every entry beneath them unreachable.
     */
    public final void setMenuEnabled(boolean val) {
        
        for (int i=0; i<menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }      
        
        if (val == true) {
        
            for (int i=0; i<menuItems.size(); i++) {
                
                // Menus, skin radio items and the Logout, Exit, Change Password, About and Website
                // entries skip the rights check and keep their current state.
                if (!(menuItems.get(i) instanceof JMenu) && !(menuItems.get(i) instanceof JRadioButtonMenuItem) && !menuItems.get(i).getActionCommand().contains("Logout") && !menuItems.get(i).getActionCommand().contains("Exit") && !menuItems.get(i).getActionCommand().contains("Change Password") && !menuItems.get(i).getActionCommand().contains("About") && !menuItems.get(i).getActionCommand().contains("Website")) {
                    if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4)+" - View")) {
                        menuItems.get(i).setEnabled(true);
                    } else {
                        menuItems.get(i).setEnabled(false);
                    }
                }
                
            }
            
        }
    }
    
    /**
     * Prompts for a user name and password, checks them against the User entity, and on success
     * stores the user, applies menu rights and updates the status bar. Wrong input shows a message
     * and prompts again; cancelling ends the program.
     */
    private void login() {
        
        // Logging in again is refused while any internal form is open. The current user stays
        // signed in and the dialog is not shown.
        if (desktopPane.getAllFrames().length > 0) {
            JOptionPane.showMessageDialog(this, "Please close all windows first before logging out.");
            return;
        }
        
        final JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        
        JOptionPane jop = new JOptionPane(new Object[] {
            new JLabel("Enter User Name: "),
            userField,            
            new JLabel("Enter Password: "),
            passwordField,            
        }, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        
        JDialog dialog = jop.createDialog("Login for "+title);
        // The focus request is deferred until after the dialog is shown, so the user-name field,
        // not the default button, ends up with keyboard focus.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown( ComponentEvent e ) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
            
        });
        // The dialog is modal, so execution waits here until the user presses a button or closes
        // it.
        dialog.setVisible(true);
        
        String correctPassword;
        // getValue is null when the dialog is closed and Integer 0 (OK_OPTION) when OK is pressed.
        // Any other outcome, including Cancel, ends the program through the Exit entry.
        if (jop.getValue() != null && jop.getValue().equals(0)) {
            
            // The typed user name is used as the primary key. A name that matches no row yields
            // null.
            User u = entityManager.find(User.class, userField.getText());
            
            if (u == null) {
                
                JOptionPane.showMessageDialog(this, "Invalid User.");
                // Prompts again by calling itself. Each failed attempt adds one nested call until
                // a login succeeds or the dialog is cancelled.
                login();
                
            } else {                
                // refresh re-reads the user and its group from the database, replacing what this
                // long-lived EntityManager has cached. The password check and the rights that
                // setMenuEnabled applies therefore use current rows.
                entityManager.refresh(u);
                entityManager.refresh(entityManager.merge(u.getGroupCode()));
                
                correctPassword = u.getPassword();
                
                // The stored password is compared as plain text with the typed characters.
                if (correctPassword.equals(new String(passwordField.getPassword()))) {                    
                
                    // The user is stored before setMenuEnabled runs, because the rights checks
                    // read it from LoginInfo.
                    LoginInfo.setUser(u);
                    setMenuEnabled(true);
                    userLabel.setText("  Current User: "+u.getUserCode()+" - "+u.toString());
                    // The pattern shows the month, day and four-digit year, then 12-hour time with
                    // AM/PM.
                    dateLabel.setText("  Logged in at: "+new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(new Date()));
                    
                } else {
                    
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                    
                }
            }
            
        } else {
        
            exitMenuItem.doClick();
            
        }
        
    }
    
    /**
     * Lets the signed-in user change their password. The old password must match the stored one,
     * the new one must be at least 6 characters and must be entered identically twice. Each failed
     * check shows its own message, and nothing is saved.
     */
    private void changePassword() {
        JPasswordField oldPasswordField = new JPasswordField();
        JPasswordField newPasswordField = new JPasswordField();
        JPasswordField verifyPasswordField = new JPasswordField();
        
        JOptionPane jop = new JOptionPane(new Object[] {
            new JLabel("Enter Old Password: "),
            oldPasswordField,            
            new JLabel("Enter New Password: "),
            newPasswordField,            
            new JLabel("Verify New Password: "),
            verifyPasswordField
        }, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown( ComponentEvent e ) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The focus request is deferred so the old-password field gets focus once
                        // the dialog is showing.
                        oldPasswordField.requestFocusInWindow();
                    }
                });
            }
            
        });
        dialog.setVisible(true);
        
        // Only OK proceeds; Cancel or closing the dialog leaves the password unchanged without a
        // message.
        if (jop.getValue() != null && jop.getValue().equals(0)) {
            // merge returns the managed copy of the stored user, so the changes made inside the
            // transaction below are written on commit.
            User u = entityManager.merge(LoginInfo.getUser());
            
            String oldPassword = new String(oldPasswordField.getPassword());
            
            if (u.getPassword().equals(oldPassword)) {
                
                String newPassword1 = new String(newPasswordField.getPassword());
                
                // A new password shorter than 6 characters is rejected with a message built by the
                // user entity.
                if (newPassword1.length() >= 6) {
                    
                    String newPassword2 = new String(verifyPasswordField.getPassword());
                    
                    if (newPassword1.equals(newPassword2)) {
                        
                        // u.update() and the new password are applied inside one transaction.
                        // LoginInfo then holds the managed copy, so a later change compares
                        // against the new password.
                        entityManager.getTransaction().begin();
                        u.update();
                        u.setPassword(newPassword1);
                        LoginInfo.setUser(u);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                        
                    } else if (newPassword2 != null) { JOptionPane.showMessageDialog(this, "Passwords did not match."); }
                    
                } else if (newPassword1 != null) { JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6")); }
                
            } else if (oldPassword != null) { JOptionPane.showMessageDialog(this, "Invalid Password."); }
            
        }
    }
    
    /**
     * Shows a modal About box: two classpath images, the program title, version, website and fixed
     * contact lines, stacked as labels.
     */
    private void showAbout() {
        
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("report/logo.png")));
        
        JOptionPane jop = new JOptionPane(new Object[]{            
            new JLabel(iconCompany),
            new JLabel("Acme Store"),
            new JLabel(title),
            new JLabel("Version "+version),
            new JLabel(website),
            new JLabel(" "),
            new JLabel(iconVade),
            new JLabel(" "),
            new JLabel("Example Software Co"),
            new JLabel("555 0100 (Cebu)"),
            new JLabel("555 0101 (Manila)"),
            new JLabel("support@software.example"),
        });
        
        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
                
    }
    
}
