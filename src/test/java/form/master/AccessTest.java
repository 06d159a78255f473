/*
 * Tests the user account and user group masters through MasterTest's add, save and edit-and-delete
 * helpers, and checks that a group's stored rights decide what LoginInfo grants. Rights are read
 * back from a fresh database read of the group.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import support.Gui;

public class AccessTest {

    /**
     * The dialog handler is queued before the click because the add-right dialog opens during the
     * click. The handler fills the text field and presses the button that Gui.find locates in that
     * dialog.
     */
    private static void addRight(BaseMaster form, String right) {
        Gui.expect(dialog -> {
            Gui.find(dialog, JTextField.class).setText(right);
            Gui.find(dialog, JButton.class).doClick();
        });
        Gui.click(Gui.field(form, "addRightButton"));
    }

    /**
     * Returns the group's access names in stored order. MasterTest.find re-reads the group, so the
     * list reflects what was committed.
     */
    private static List<String> rights(String code) {
        List<String> rights = new ArrayList<String>();
        for (Usergroupaccess access : MasterTest.find(Usergroup.class, code).getUsergroupaccessList()) {
            rights.add(access.getAccessName());
        }
        return rights;
    }

    @Test
    public void userAccount() {
        BaseMaster form = MasterTest.add("userAccountMenuItem", UserMaster.class, "User Code is required.");
        String code = Gui.unique("U");
        // The ADMIN group is picked before saving, and the saved user must link to it.
        MasterTest.pick(form, "groupCodeField", "ADMIN");
        User user = MasterTest.save(form, User.class, "userCodeField", code, "userNameField", "User " + code, "passwordField", "pw" + code);
        assertEquals("ADMIN", user.getGroupCode().getGroupCode());
        MasterTest.editDelete(form, User.class, code, "userNameField", "Clerk " + code);
    }

    /** Rights added to a new group are saved with it; on Edit one is added and another removed. */
    @Test
    public void accessGroup() {
        BaseMaster form = MasterTest.add("accessGroupMenuItem", UsergroupMaster.class, "Group Code is required.");
        String code = Gui.unique("G");
        addRight(form, "Item - View");
        MasterTest.save(form, Usergroup.class, "groupCodeField", code, "groupDescField", "Group " + code);
        assertEquals(Arrays.asList("Item - View"), rights(code));

        Gui.click(Gui.field(form, "editButton"));
        addRight(form, "Item - Add");
        JTable rightsTable = Gui.field(form, "rightsTable");
        // Row 0 holds the first right, "Item - View", so removing the selected row leaves only
        // "Item - Add". The row is selected on the event dispatch thread.
        Gui.edt(() -> rightsTable.setRowSelectionInterval(0, 0));
        Gui.click(Gui.field(form, "removeRightButton"));
        Gui.click(Gui.field(form, "saveButton"));
        assertEquals(Arrays.asList("Item - Add"), rights(code));
        MasterTest.editDelete(form, Usergroup.class, code, "groupDescField", "Team " + code);
    }

    @Test
    public void groupRightsReachLogin() {
        String code = Gui.unique("G");
        BaseMaster form = Gui.open("accessGroupMenuItem", UsergroupMaster.class);
        Gui.click(Gui.field(form, "addButton"));
        addRight(form, "Site - View");
        MasterTest.save(form, Usergroup.class, "groupCodeField", code, "groupDescField", "Group " + code);
        Gui.close(form);

        // The user is written straight to the database and points at the group the form saved,
        // then set as the logged-in user. Only "Site - View" is granted. The finally block
        // restores the standard login.
        EntityManager em = Gui.entityManager();
        em.getTransaction().begin();
        User user = new User();
        user.setUserCode(code);
        user.setUserName("User " + code);
        user.setPassword("secret");
        user.setGroupCode(em.find(Usergroup.class, code));
        em.persist(user);
        em.getTransaction().commit();
        try {
            LoginInfo.setUser(MasterTest.find(User.class, code));
            assertTrue(LoginInfo.hasRights("Site - View"));
            assertFalse(LoginInfo.hasRights("Site - Add"));
        } finally {
            Gui.login();
        }
    }
}
