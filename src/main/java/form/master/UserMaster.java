/*
 * User list showing userCode as Code and userName as Name.
 */
package form.master;

import entity.User;

import panel.UserPanel;

public class UserMaster extends BaseMaster {

    public UserMaster() {
        super(User.class, new UserPanel(), "User.findAll", "userCode", "Code", "userName", "Name");
    }
}
