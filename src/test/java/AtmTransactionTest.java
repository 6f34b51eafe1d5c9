/*
 * Runs the server on a loopback port picked by the system, with a single client window connected
 * to it for every test. Before each test, the table is reset to one account, 12345, with PIN 1234
 * and the default balance of 50. send types the PIN on the client's keypad buttons, fills in the
 * account and amount, and clicks an operation button. The server applies the transaction on its
 * own thread, so assertBalance polls the database and closeDialog waits for the dialog. Other
 * tests split a ciphertext across two writes and send a transaction that cannot be encrypted.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// A client window sends its transactions to the server on localhost, which carries them out
class AtmTransactionTest extends AtmTestSupport {

	static Client_Threaded client;

	@BeforeAll
	static void startServerAndConnect() throws Exception {
		Server_Threaded server = new Server_Threaded();
		// Port 0 lets the system pick a free port; backlog 50; the socket is bound to loopback
		// only.
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread listener = new Thread(() -> {
			try {
				server.listen(socket);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread, because listen never returns and would otherwise keep the JVM alive
		// after the tests.
		listener.setDaemon(true);
		listener.start();

		client = new Client_Threaded();
		client.hostDisplay.setText("localhost");
		client.portDisplay.setText(String.valueOf(socket.getLocalPort()));
		connectClient();
	}

	// Connect, with a read timeout that makes a client left waiting by the server fail, not hang
	static void connectClient() throws Exception {
		client.connectButton.doClick();
		// A read timeout of 10000 ms on the client's socket.
		client.connection.connection.setSoTimeout(10000);
	}

	@BeforeEach
	void account() throws Exception {
		emptyTable();
		new DataBase("Nikos", "Papadopoulos", 1234, 12345);
	}

	// the PIN typed on the keypad, the account and amount typed in, then the operation's button
	static void send(String pin, String amount, AbstractButton operation) {
		client.cancelButton.doClick();
		for (char digit : pin.toCharArray())
			key(client, String.valueOf(digit)).doClick();
		client.accountnumber.setText("12345");
		client.money.setText(amount);
		operation.doClick();
	}

	/**
	 * Depth-first search for the button labelled text. Each component is searched before its own
	 * match is returned, and a JButton is itself a Container. The first hit in component order
	 * wins, and the method returns null when nothing matches.
	 */
	static JButton key(Container container, String text) {
		for (Component c : container.getComponents()) {
			JButton found = c instanceof Container ? key((Container) c, text) : null;
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				return (JButton) c;
			if (found != null)
				return found;
		}
		return null;
	}

	// the account's balance, once the server has carried the transaction out
	static void assertBalance(String expected) throws Exception {
		// Up to 200 polls 50 ms apart, about 10 seconds; the final assertEquals then reports the
		// actual balance on failure.
		for (int i = 0; i < 200 && !expected.equals(column("Balance", 12345).toString()); i++)
			Thread.sleep(50);
		assertEquals(expected, column("Balance", 12345).toString());
	}

	@Test
	void depositThenWithdrawalMoveTheBalance() throws Exception {
		send("1234", "100", client.depositButton);
		assertBalance("150.00");

		send("1234", "30", client.withdrawButton);
		assertBalance("120.00");
	}

	@Test
	void balanceEnquiryShowsTheBalance() throws Exception {
		send("1234", "0", client.balanceButton);
		// The dialog shows the balance as "50.0", while the Balance column reads "50.00".
		assertTrue(closeDialog("Υπόλοιπο").contains("50.0 Euro"));
	}

	@Test
	void refusedTransactionsLeaveTheBalance() throws Exception {
		// a malformed amount is dropped, and the connection serves the next transactions
		send("1234", "12.50", client.depositButton);
		send("1234", "80", client.withdrawButton);
		assertTrue(closeDialog("No Such Money").contains("Papadopoulos"));
		assertBalance("50.00");

		send("4321", "10", client.depositButton);
		assertEquals("Λάθος Pin", closeDialog("Λάθος Pin"));
		assertBalance("50.00");

		send("1234", "-20", client.withdrawButton);
		assertEquals("Το ποσό δεν μπορεί να είναι αρνητικό", closeDialog("Λάθος Ποσό"));
		assertBalance("50.00");
	}

	@Test
	void operationsBeforeConnectSendNothing() {
		Client_Threaded unconnected = new Client_Threaded();
		unconnected.depositButton.doClick();
		unconnected.withdrawButton.doClick();
		unconnected.balanceButton.doClick();
	}

	@Test
	void aCiphertextThatArrivesInTwoPartsIsRead() throws Exception {
		OutputStream out = client.connection.outStream;
		// Only write(byte[]) is overridden. It sends the first 64 bytes, flushes, waits 200 ms and
		// sends the rest; a 1024-bit RSA ciphertext is 128 bytes, so it arrives as two 64-byte
		// parts.
		client.connection.outStream = new FilterOutputStream(out) {
			@Override
			public void write(byte[] b) throws IOException {
				out.write(b, 0, 64);
				out.flush();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {}
				out.write(b, 64, b.length - 64);
			}
		};
		send("1234", "100", client.depositButton);
		// The raw stream is restored before the next test uses the client.
		client.connection.outStream = out;
		assertBalance("150.00");
	}

	@Test
	void aTransactionTooLongToEncryptIsReportedAndClosesTheConnection() throws Exception {
		// A 120-digit amount makes the transaction too long to encrypt under the 1024-bit key.
		send("1234", "1".repeat(120), client.depositButton);
		boolean closed = client.connection.connection.isClosed();
		String log = client.logDisplay.getText();
		// The state is captured first, then the client reconnects before the assertion, so later
		// tests have a connection even if this one fails.
		connectClient();
		assertTrue(closed && log.contains("Transaction not sent"));
	}
}
