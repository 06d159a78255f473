/*
 * Drives the application's main MDI window through login retries, exit on Cancel, the stored
 * version check, logout while forms are open, password change, skins, About and Website. Each test
 * queues the answers to the dialogs it expects with Gui.expect before the action that opens them.
 * It then checks the messages Gui records and the window's components, which it reads by field
 * name. The database holds one System row, reset to 2.03 before every test, and tests that start
 * their own window or change the login end by calling Gui.login.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;

import form.master.ItemMaster;

import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

import support.Gui;

public class MainMDITest {

    /**
     * Before each test, the System table holds exactly one row at 2.03, so a row another test
     * changed or removed cannot make the next start upgrade the version or refuse to open.
     */
    @Before
    public void storedVersionIsCurrent() {
        setVersion("2.03");
    }

    /**
     * Creates and shows the window on the event dispatch thread through Gui.edt and returns it.
     * The login prompts appear while this runs, so callers queue their login answers first.
     */
    private MainMDI start() {
        return Gui.edt(new Callable<MainMDI>() {
            @Override
            public MainMDI call() {
                MainMDI main = new MainMDI();
                main.setVisible(true);
                return main;
            }
        });
    }

    /**
     * Replaces every System row in one transaction: it deletes all rows, then persists one with
     * the given version unless the version is null, in which case the table stays empty.
     */
    private void setVersion(String version) {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        // A bulk JPQL delete skips the persistence context, which is why the context is cleared
        // after the commit.
        em.createQuery("DELETE FROM System s").executeUpdate();
        if (version != null) {
            // The entity is written fully qualified because java.lang.System would otherwise be
            // the class meant.
            entity.System system = new entity.System(true);
            system.setVersion(version);
            em.persist(system);
        }
        em.getTransaction().commit();
        em.clear();
    }

    /**
     * Clearing first makes the query return what the application committed, not a cached copy.
     * getSingleResult throws on zero or several rows, so this relies on the table holding exactly
     * one row.
     */
    private String storedVersion() {
        Gui.entityManager().clear();
        return ((entity.System) Gui.entityManager().createQuery("SELECT s FROM System s").getSingleResult()).getVersion();
    }

    /** Runs the start with System.exit turned into an exception, and tells whether the program tried to exit. */
    private boolean exits(Runnable start) {
        // The manager allows every permission, so only exit is affected. It throws only when
        // Runtime.exit is on the stack, which is the path System.exit takes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement caller : new Throwable().getStackTrace()) {
                    if (caller.getClassName().equals("java.lang.Runtime") && caller.getMethodName().equals("exit")) {
                        throw new SecurityException("exit");
                    }
                }
            }
        });
        try {
            start.run();
            return false;
        } catch (RuntimeException e) {
            return true;
        } finally {
            // Removing the manager in finally lets later tests and the JVM exit normally, whatever
            // start did.
            System.setSecurityManager(null);
        }
    }

    /**
     * Persists a group with a unique code and a user with a unique code in that group, in one
     * transaction. Each right name becomes one access row in the group's list. With no rights, the
     * list is empty.
     */
    private User addUser(String password, String... rights) {
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        Usergroup group = new Usergroup();
        group.setGroupCode(Gui.unique("G"));
        group.setGroupDesc("Test group");
        group.setUsergroupaccessList(new ArrayList<Usergroupaccess>());
        for (String right : rights) {
            Usergroupaccess access = new Usergroupaccess();
            access.setGroupCode(group);
            access.setAccessName(right);
            group.getUsergroupaccessList().add(access);
        }
        User user = new User();
        user.setUserCode(Gui.unique("U"));
        user.setUserName("Test User");
        user.setPassword(password);
        user.setGroupCode(group);
        // The group is persisted before the user that refers to it.
        em.persist(group);
        em.persist(user);
        em.getTransaction().commit();
        return user;
    }

    /**
     * Three login attempts are queued in order: an unknown code, the right code with a wrong
     * password, and the right password. Each failure is dismissed with OK. After login, only the
     * Item entry is enabled, because the group holds only "Item - View".
     */
    @Test
    public void loginRefusesUnknownUserAndWrongPasswordThenEnablesTheGroupsMenuEntries() {
        User user = addUser("secret1", "Item - View");
        Gui.messages.clear();
        Gui.expect(Gui.type("nobody", "x"));
        Gui.expect(Gui.ok());
        Gui.expect(Gui.type(user.getUserCode(), "wrong"));
        Gui.expect(Gui.ok());
        Gui.expect(Gui.type(user.getUserCode(), "secret1"));
        MainMDI main = start();
        assertTrue(Gui.messages.contains("Invalid User."));
        assertTrue(Gui.messages.contains("Invalid Password."));
        assertEquals("  Current User: " + user.getUserCode() + " - Test User", ((JLabel) Gui.field(main, "userLabel")).getText());
        JMenuItem item = Gui.field(main, "itemMenuItem");
        assertEquals("[1] Item", item.getText());
        assertTrue(item.isEnabled());
        assertFalse(((JMenuItem) Gui.field(main, "supplierMenuItem")).isEnabled());
        // The window is disposed and the standard login restored so later tests find the usual
        // session.
        main.dispose();
        Gui.login();
    }

    @Test
    public void cancelAtLoginExits() {
        // The login dialog is answered with option index 2, the third choice, which this test
        // treats as Cancel.
        Gui.expect(Gui.option(2));
        assertTrue(exits(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }));
    }

    @Test
    public void checkVerCreatesRaisesOrRefusesTheStoredVersion() {
        setVersion(null);
        Gui.messages.clear();
        Gui.expect(Gui.type("admin", "admin123"));
        start().dispose();
        assertTrue(Gui.messages.contains("Successfully updated to version 2.03"));
        assertEquals("2.03", storedVersion());

        setVersion("1.50");
        Gui.messages.clear();
        Gui.expect(Gui.type("admin", "admin123"));
        start().dispose();
        assertTrue(Gui.messages.contains("Successfully updated to version 2.03"));
        assertEquals("2.03", storedVersion());

        setVersion("9.99");
        Gui.messages.clear();
        // No login answer is queued for this start, and the version message must be the first one
        // recorded. The finally block puts 2.03 back even if an assertion fails.
        try {
            assertTrue(exits(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }));
            assertTrue(Gui.messages.get(0).contains("Newer version is required"));
        } finally {
            setVersion("2.03");
            Gui.login();
        }
    }

    @Test
    public void logoutIsRefusedWhileAFormIsOpenAndAFormOpensOnce() {
        // Uses the shared main window and first closes any frames other tests left open, so the
        // frame count starts at zero. Clicking the Item entry a second time must not add a second
        // frame.
        MainMDI main = Gui.main();
        for (JInternalFrame frame : ((JDesktopPane) Gui.field(main, "desktopPane")).getAllFrames()) {
            Gui.close(frame);
        }
        ItemMaster form = Gui.open("itemMenuItem", ItemMaster.class);
        Gui.click((JMenuItem) Gui.field(main, "itemMenuItem"));
        assertEquals(1, ((JDesktopPane) Gui.field(main, "desktopPane")).getAllFrames().length);
        Gui.click((JMenuItem) Gui.field(main, "logoutMenuItem"));
        assertEquals("Please close all windows first before logging out.", Gui.lastMessage());
        Gui.close(form);
        // Once no form is open, logout shows the login again, answered here as admin.
        Gui.expect(Gui.type("admin", "admin123"));
        Gui.click((JMenuItem) Gui.field(main, "logoutMenuItem"));
        assertTrue(((JLabel) Gui.field(main, "userLabel")).getText().contains("admin - Administrator"));
    }

    @Test
    public void changePasswordChecksOldLengthAndMatchThenTheNewOneLogsIn() {
        // The change-password dialog takes three texts: the old password, the new one and its
        // confirmation. A wrong old password, a three-character new password and a mismatch are
        // each refused before a valid change succeeds.
        User user = addUser("secret1");
        Gui.expect(Gui.type(user.getUserCode(), "secret1"));
        MainMDI main = start();
        JMenuItem change = Gui.field(main, "changePasswordMenuItem");
        Gui.expect(Gui.type("wrong", "newpass1", "newpass1"));
        Gui.click(change);
        assertEquals("Invalid Password.", Gui.lastMessage());
        Gui.expect(Gui.type("secret1", "abc", "abc"));
        Gui.click(change);
        assertTrue(Gui.lastMessage().contains("New Password"));
        Gui.expect(Gui.type("secret1", "newpass1", "newpass2"));
        Gui.click(change);
        assertEquals("Passwords did not match.", Gui.lastMessage());
        Gui.expect(Gui.type("secret1", "newpass1", "newpass1"));
        Gui.click(change);
        assertEquals("Password successfully changed.", Gui.lastMessage());
        // Clearing the context makes find read the committed password rather than the cached user.
        Gui.entityManager().clear();
        assertEquals("newpass1", Gui.entityManager().find(User.class, user.getUserCode()).getPassword());
        // Logging out and back in with the new password proves the change works for login.
        Gui.expect(Gui.type(user.getUserCode(), "newpass1"));
        Gui.click((JMenuItem) Gui.field(main, "logoutMenuItem"));
        assertTrue(((JLabel) Gui.field(main, "userLabel")).getText().contains(user.getUserCode()));
        main.dispose();
        Gui.login();
    }

    @Test
    public void skinsAboutAndWebsite() {
        MainMDI main = Gui.main();
        // Each radio item switches the look and feel, which is read back from UIManager by name.
        Gui.click((JMenuItem) Gui.field(main, "metalRadioButtonMenuItem"));
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
        Gui.click((JMenuItem) Gui.field(main, "nimbusRadioButtonMenuItem"));
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

        Gui.messages.clear();
        // The About entry is clicked twice: once to check the recorded text for the version, then
        // again with Gui.keep capturing the dialog so its label's icon can be checked.
        Gui.click((JMenuItem) Gui.field(main, "aboutMenuItem"));
        assertTrue(Gui.lastMessage().contains("Version 2.03"));
        AtomicReference<JDialog> about = new AtomicReference<JDialog>();
        Gui.expect(Gui.keep(about));
        Gui.click((JMenuItem) Gui.field(main, "aboutMenuItem"));
        assertNotNull(Gui.find(about.get(), JLabel.class).getIcon());

        Gui.messages.clear();
        // Website must record a message here; if it records none, the test fails.
        Gui.click((JMenuItem) Gui.field(main, "websiteMenuItem"));
        if (Gui.messages.isEmpty()) {
            fail("no browser here, so Website must show the error");
        }
    }
}
