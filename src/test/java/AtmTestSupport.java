import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// The tests' data source and the dialogs that the program opens
class AtmTestSupport {

	static {
		System.setProperty("odbc.fooDB2", "jdbc:h2:mem:atm;DB_CLOSE_DELAY=-1");
	}

	static Connection connect() throws Exception {
		Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		return DriverManager.getConnection("jdbc:odbc:fooDB2", "guest", "DB_PASSWORD");
	}

	static void emptyTable() throws Exception {
		try (Connection c = connect()) {
			c.createStatement().executeUpdate("DELETE FROM customer");
		}
	}

	// the column of an account, or null when the account is not there
	static Object column(String column, int account) throws Exception {
		try (Connection c = connect()) {
			ResultSet rs = c.createStatement().executeQuery(
					"SELECT " + column + " FROM customer WHERE Account_Number = " + account);
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	// the sessions open on the database, the one that counts them among them
	static long openConnections() throws Exception {
		try (Connection c = connect()) {
			ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
			rs.next();
			return rs.getLong(1);
		}
	}

	// waits for the shown message dialog of this title, presses its OK and returns its message
	static String closeDialog(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
					return String.valueOf(pane.getMessage());
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}
}
