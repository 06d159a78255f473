/*
 * Lets tests drive the Swing program from the test thread. A daemon thread started by the static
 * initializer polls the open windows every 30 ms and answers each newly shown dialog on the EDT.
 * It uses the next Answer queued through expect, or ok() when the queue is empty, so a test must
 * queue its answer before the click that opens the dialog. The other helpers run code on the EDT
 * and pass its exceptions back, read private fields by reflection, start and log in the main
 * window once, open and find forms on its desktop, and read report viewers.
 */
package support;

import common.LoginInfo;

import entity.User;

import form.BaseForm;
import form.MainMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewerController;

/**
 * Test helper: answers every modal dialog the program opens (a queued answer, else OK/Yes for a
 * message or question, else close), records the messages shown, and runs code on the EDT.
 */
public final class Gui {

    /**
     * Runs on the EDT with the dialog just shown; a click that opened a modal dialog stays blocked
     * until the answer, or the test, hides or closes it.
     */
    public interface Answer {
        void answer(JDialog dialog);
    }

    /**
     * Option pane texts and lookup dialog titles in the order shown; synchronized because answers
     * add to it on the EDT while tests read it on their own thread.
     */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /**
     * FIFO: add appends and the watcher polls the head, while an answer that meets the wrong kind
     * of dialog puts itself back at the head with offerFirst.
     */
    private static final ConcurrentLinkedDeque<Answer> answers = new ConcurrentLinkedDeque<Answer>();
    private static MainMDI main;
    private static EntityManager entityManager;

    static {
        Thread watcher = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    for (final Window window : Window.getWindows()) {
                        if (window instanceof JDialog && window.isShowing()
                                && ((JDialog) window).getRootPane().getClientProperty("answered") == null) {
                            ((JDialog) window).getRootPane().putClientProperty("answered", true);
                            // Taken when the dialog is first seen, so queued answers pair with
                            // dialogs in the order the dialogs appear.
                            final Answer answer = answers.poll();
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    (answer != null ? answer : ok()).answer((JDialog) window);
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "dialog answerer");
        // As a daemon, the thread does not keep the JVM alive after the tests end.
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Queues the answer for the next dialog that opens. */
    public static void expect(Answer answer) {
        answers.add(answer);
    }

    /** Records the option pane's message and presses its first option (OK / Yes); closes any other dialog. */
    public static Answer ok() {
        return option(0);
    }

    /**
     * Sets the pane's value to the option index, which ends a dialog built by JOptionPane's show
     * methods; 0 is OK or Yes. A dialog without an option pane is hidden instead and records
     * nothing.
     */
    public static Answer option(final int value) {
        return new Answer() {
            @Override
            public void answer(JDialog dialog) {
                JOptionPane pane = find(dialog, JOptionPane.class);
                if (pane == null) {
                    dialog.setVisible(false);
                    return;
                }
                messages.add(text(pane.getMessage()));
                pane.setValue(value);
            }
        };
    }

    /** Types the texts into the pane's text fields in order, then presses OK. */
    public static Answer type(final String... texts) {
        return new Answer() {
            @Override
            public void answer(JDialog dialog) {
                JOptionPane pane = find(dialog, JOptionPane.class);
                if (pane == null || !(pane.getMessage() instanceof Object[])) {
                    // A dialog that is not an option pane with a multi-part message is answered
                    // with OK, and this answer returns to the head of the queue to wait for the
                    // next dialog.
                    answers.offerFirst(this);
                    ok().answer(dialog);
                    return;
                }
                // Fills the text fields in the order they appear; a JPasswordField is a
                // JTextField, so it is filled too. With texts a and b, the first field gets a and
                // the second b, and any further fields keep their contents.
                int i = 0;
                for (Object part : (Object[]) pane.getMessage()) {
                    if (part instanceof JTextField && i < texts.length) {
                        ((JTextField) part).setText(texts[i++]);
                    }
                }
                pane.setValue(JOptionPane.OK_OPTION);
            }
        };
    }

    /** Chooses, in a lookup dialog, the first row holding the text, as Enter does. */
    public static Answer pick(final String text) {
        return new Answer() {
            @Override
            public void answer(JDialog dialog) {
                JTable table = find(dialog, JTable.class);
                if (table == null) {
                    // A dialog without a table gets ok(), while this answer waits at the head of
                    // the queue for the next one.
                    answers.offerFirst(this);
                    ok().answer(dialog);
                    return;
                }
                messages.add(dialog.getTitle());
                // Scans row by row, each row's columns left to right, and takes the first cell
                // whose text contains the given text, so C-1 also matches a cell holding C-12. If
                // nothing matches, the dialog is hidden with nothing chosen.
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        if (String.valueOf(table.getValueAt(row, column)).contains(text)) {
                            table.setRowSelectionInterval(row, row);
                            // Enter is sent to the table after the row is selected, choosing it
                            // the way a user's key would.
                            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
                            return;
                        }
                    }
                }
                dialog.setVisible(false);
            }
        };
    }

    /** Keeps the dialog's content for the test, then closes it. */
    public static Answer keep(final AtomicReference<JDialog> kept) {
        return new Answer() {
            @Override
            public void answer(JDialog dialog) {
                kept.set(dialog);
                dialog.setVisible(false);
            }
        };
    }

    public static String lastMessage() {
        // null when nothing has been recorded yet.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Flattens an option pane message: array parts are joined by spaces and trimmed, a label gives
     * its text and anything else its String.valueOf; for example the parts Saved and a label RE-1
     * give Saved RE-1.
     */
    private static String text(Object message) {
        if (message instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object part : (Object[]) message) {
                sb.append(text(part)).append(' ');
            }
            return sb.toString().trim();
        }
        return message instanceof JLabel ? ((JLabel) message).getText() : String.valueOf(message);
    }

    /**
     * Depth-first search in component order that tests each child before its own children and
     * returns the first instance of the type; the container itself is not tested, and the result
     * is null when nothing matches.
     */
    public static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void edt(final Runnable runnable) {
        edt(new Callable<Object>() {
            @Override
            public Object call() {
                runnable.run();
                return null;
            }
        });
    }

    /**
     * Runs the callable on the EDT and waits. Any throwable from it, assertion errors included, is
     * caught there and rethrown on the caller's thread wrapped in a RuntimeException, so it fails
     * the calling test instead of being lost on the EDT.
     */
    public static <T> T edt(final Callable<T> callable) {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        result.set(callable.call());
                    } catch (Throwable t) {
                        failure.set(t);
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (failure.get() != null) {
            throw new RuntimeException(failure.get());
        }
        return result.get();
    }

    /**
     * doClick runs the listeners on the EDT and this call waits for them, including any modal
     * dialog they open; this is why such dialogs must be answered by the watcher.
     */
    public static void click(final AbstractButton button) {
        edt(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks the owner's button of that field name. */
    public static void click(Object owner, String button) {
        click((AbstractButton) field(owner, button));
    }

    /** Selects the item in the owner's combo box of that field name. */
    public static void select(final Object owner, final String combo, final Object item) {
        edt(new Runnable() {
            @Override
            public void run() {
                ((JComboBox) field(owner, combo)).setSelectedItem(item);
            }
        });
    }

    /** Chooses the row holding the text through the owner's lookup of that field name, as a user does. */
    public static void pick(Object owner, String lookup, String text) {
        // The answer is queued before the click, because the click does not return until the
        // lookup dialog is closed.
        expect(pick(text));
        click(field(owner, lookup), "selectButton");
    }

    /** Reads a form's private component or field by name. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** A test's own entity manager on the program's persistence unit. */
    public static EntityManager entityManager() {
        // Created on first use from the persistence unit PU and reused for the rest of the run;
        // tests clear it before rereading committed rows.
        if (entityManager == null) {
            entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        }
        return entityManager;
    }

    /** Logs the seeded administrator in, as MainMDI's login does. */
    public static User login() {
        User user = entityManager().find(User.class, "admin");
        // The refresh reloads the user from the database in case this manager holds an older copy.
        entityManager().refresh(user);
        LoginInfo.setUser(user);
        return user;
    }

    /** Closes the report viewers a Print opened and tells how many there were. */
    public static int closeViewers() {
        return edt(new Callable<Integer>() {
            @Override
            public Integer call() {
                int count = 0;
                for (Frame frame : Frame.getFrames()) {
                    // Viewer frames are recognised by a class name containing JasperViewer; only
                    // the ones showing are disposed and counted.
                    if (frame.isShowing() && frame.getClass().getName().contains("JasperViewer")) {
                        frame.dispose();
                        count++;
                    }
                }
                return count;
            }
        });
    }

    /** The text of the report viewers showing: a line a band, its fields split by tabs. */
    public static String viewerText() {
        return edt(new Callable<String>() {
            @Override
            public String call() {
                StringBuilder text = new StringBuilder();
                for (Frame frame : Frame.getFrames()) {
                    if (frame.isShowing() && frame.getClass().getName().contains("JasperViewer")) {
                        // The viewer and its context are private fields, read by reflection.
                        JRViewerController context = field(field(frame, "viewer"), "viewerContext");
                        for (JRPrintPage page : context.getJasperPrint().getPages()) {
                            int y = -1;
                            for (JRPrintElement element : page.getElements()) {
                                // An element whose y differs from the one before starts a new
                                // line, and one at the same y is joined by a tab. Because y
                                // restarts at -1 on each page, every page begins with a newline.
                                // Elements at y 10, 10 and 30 holding A, B and C give a newline,
                                // A, a tab, B, a newline and C; elements without text add only the
                                // separator.
                                text.append(element.getY() == y ? "\t" : "\n");
                                y = element.getY();
                                if (element instanceof JRPrintText) {
                                    text.append(((JRPrintText) element).getFullText());
                                }
                            }
                        }
                    }
                }
                return text.toString();
            }
        });
    }

    /** A code no other test run has used. */
    public static String unique(String prefix) {
        // The nanosecond clock modulo 100000000, written in base 36 in upper case, gives at most
        // six characters after the prefix; for example 12345678 gives 7CLZI, so unique("I-") would
        // return I-7CLZI.
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();
    }

    /** The program's main window, started once and logged in as the seeded administrator. */
    public static MainMDI main() {
        if (main == null) {
            // Queued before the window is built, so the first option pane holding text fields
            // receives the administrator's credentials.
            expect(type("admin", "admin123"));
            main = edt(new Callable<MainMDI>() {
                @Override
                public MainMDI call() {
                    MainMDI mdi = new MainMDI();
                    mdi.setSize(1500, 1000);
                    mdi.setVisible(true);
                    return mdi;
                }
            });
        }
        return main;
    }

    /** Opens a new form from the main window's menu entry (the MainMDI field name), closing one left open, and returns it. */
    public static <T extends BaseForm> T open(String menuItem, final Class<T> type) {
        // A form of this type already on the desktop is disposed first, so the menu entry opens a
        // fresh one, which find then returns.
        T open = find(type);
        if (open != null) {
            close(open);
        }
        click((JMenuItem) field(main(), menuItem));
        return find(type);
    }

    /** The open form of the type, or null. */
    public static <T extends BaseForm> T find(final Class<T> type) {
        final JDesktopPane desktop = field(main(), "desktopPane");
        return edt(new Callable<T>() {
            @Override
            public T call() {
                for (JInternalFrame frame : desktop.getAllFrames()) {
                    if (type.isInstance(frame)) {
                        // Each call also resizes the found form to 1300 × 850 inside the 1500 ×
                        // 1000 main window.
                        frame.setSize(1300, 850);
                        return type.cast(frame);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Disposes the internal frame on the EDT and waits for it.
     */
    public static void close(final JInternalFrame form) {
        edt(new Runnable() {
            @Override
            public void run() {
                form.dispose();
            }
        });
    }
}
