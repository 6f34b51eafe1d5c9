/*
 * Tests the server's ATM menu by clicking its items, filling in the forms that open, and reading
 * the customer table directly through column. All tests share one server window, and the table is
 * emptied before each test so that account numbers can repeat. Dialogs that a form opens are
 * triggered with invokeLater, so the test thread stays free to find and dismiss them with
 * closeDialog. A final test counts database sessions around every DataBase constructor.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The server's menu opens the forms that insert, delete, list accounts and change a PIN
class AccountAdminTest extends AtmTestSupport {

	static Server_Threaded server;

	@BeforeAll
	static void startServerWindow() {
		server = new Server_Threaded();
	}

	@BeforeEach
	void empty() throws Exception {
		emptyTable();
	}

	// clicks the item of the server's menu and returns the window that it opened
	static <T extends Window> T open(String item, Class<T> type) throws Exception {
		// The menu bar holds a single menu, ATM, at index 0.
		JMenu menu = server.getJMenuBar().getMenu(0);
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem menuItem = menu.getItem(i);
			if (item.equals(menuItem.getText()))
				SwingUtilities.invokeAndWait(menuItem::doClick);
		}
		T opened = null;
		// Windows from earlier tests may still be showing; this loop keeps the last showing match
		// it finds, and the method returns null if there is none.
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				opened = type.cast(w);
		return opened;
	}

	static void insert(InsertDatabase form, String last, String first, String pin, String account) {
		form.lastnamenew.setText(last);
		form.firstnamenew.setText(first);
		form.pinnew.setText(pin);
		form.accountnew.setText(account);
	}

	@Test
	void insertAddsAccountsWithBalance50AndRefusesAUsedNumber() throws Exception {
		InsertDatabase form = open("Insert Account", InsertDatabase.class);
		insert(form, "Papadopoulos", "Nikos", "1234", "11111");
		form.insertButton.doClick();
		insert(form, "Ioannou", "Maria", "5678", "22222");
		form.insertButton.doClick();
		// Balance is read back as a two-decimal value, so a new account's 50 appears as "50.00".
		assertEquals("50.00", column("Balance", 11111).toString());
		assertEquals("50.00", column("Balance", 22222).toString());

		insert(form, "Georgiou", "Kostas", "9999", "11111");
		// The refusal opens a modal dialog, and a direct doClick would block this thread inside
		// it; invokeLater lets closeDialog find the dialog and press OK.
		SwingUtilities.invokeLater(form.insertButton::doClick);
		assertTrue(closeDialog("Ίδιο Account").startsWith("Υπάρχει αυτό το Account"));
		assertEquals("Papadopoulos", column("Last_Name", 11111));
	}

	@Test
	void deleteRemovesOneAccountAndViewListsTheOther() throws Exception {
		// This constructor inserts an account directly, with first name, last name, PIN and
		// account number, without going through the form.
		new DataBase("Nikos", "Papadopoulos", 1234, 11111);
		new DataBase("Maria", "Ioannou", 5678, 22222);

		DeleteDatabase form = open("Delete Account", DeleteDatabase.class);
		form.accountnew.setText("11111");
		form.deleteButton.doClick();
		assertNull(column("Last_Name", 11111));
		assertEquals("Ioannou", column("Last_Name", 22222));

		ViewDatabase view = open("View Accounts", ViewDatabase.class);
		assertEquals(1, view.list.getModel().getSize());
		// Each list entry reads "Last First Account number:N Pin:P".
		assertEquals("Ioannou Maria Account number:22222 Pin:5678", view.list.getModel().getElementAt(0));
	}

	@Test
	void changePinSetsANewPinAndRefusesTheSamePin() throws Exception {
		new DataBase("Nikos", "Papadopoulos", 1234, 11111);

		UpdateDatabase form = open("Change Pin", UpdateDatabase.class);
		form.accountnew.setText("11111");
		form.pinnew.setText("1234");
		form.newpinnew.setText("4321");
		form.updateButton.doClick();
		assertEquals(4321, column("Pin", 11111));

		form.pinnew.setText("5555");
		form.newpinnew.setText("5555");
		// As with the insert refusal, the click is queued so that the modal "Ίδιο Pin" dialog does
		// not block the test.
		SwingUtilities.invokeLater(form.updateButton::doClick);
		assertEquals("Το Pin είναι ίδιο με το παλιό", closeDialog("Ίδιο Pin"));
		assertEquals(4321, column("Pin", 11111));
	}

	@Test
	void eachOperationClosesItsConnection() throws Exception {
		// The session count includes the one that openConnections itself opens, which happens on
		// both calls, so the counts match only if none of the five constructors leaves a session
		// open.
		long open = openConnections();
		new DataBase("Nikos", "Papadopoulos", 1234, 11111);
		new DataBase("100", "11111", "1234", "+");
		new DataBase(1234, 4321, "11111");
		new DataBase();
		new DataBase(11111);
		assertEquals(open, openConnections());
	}
}
