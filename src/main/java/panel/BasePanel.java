/*
 * Base for entity editor panels: subclasses register their input controls in two lists and expose
 * their entity, and setFormState enables or disables those controls for the form's current state.
 */
package panel;

import converter.StatusConverter;

import form.BaseForm;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public abstract class BasePanel extends JPanel {

    protected StatusConverter statusConverter = new StatusConverter();
    private List<Component> baseEditableAlways = new ArrayList<Component>();
    private List<Component> baseEditableOnAdd = new ArrayList<Component>();

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    /**
     * Always-list controls are enabled in every state except NORMAL, on-add controls only in ADD,
     * so NORMAL disables everything registered. A control in both lists ends up with the on-add
     * result, since that loop runs last.
     */
    public void setFormState(BaseForm.FormState formState) {
        for (Component component : baseEditableAlways) {
            component.setEnabled(formState != BaseForm.FormState.NORMAL);
        }
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == BaseForm.FormState.ADD);
        }
    }

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);
}
