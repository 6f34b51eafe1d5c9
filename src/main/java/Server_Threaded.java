/*
 * Shows the ATM server window and serves the clients that connect to it. The constructor first
 * generates an RSA key pair into pub and priv and then builds the window, so logDisplay exists
 * before listen writes to it. listen accepts sockets forever and hands each one to a new
 * HandleServer thread along with this frame, whose keys and text areas are package-visible. The
 * ATM menu opens a fresh administration window for each click, and Exit or closing the frame ends
 * the JVM.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Server_Threaded extends JFrame {

	/**
	 * An instance field rather than a constant, so main reads it through the server object; tests
	 * bypass it by passing their own socket to listen.
	 */
	protected int DEFAULT_PORT = 8901;

	// the key pair that the clients encrypt their transactions with
	PublicKey pub;
	PrivateKey priv;

	JLabel pinlabel;
	JLabel poso;
	JLabel accountlabel;
	JLabel praxi;
	JTextArea logDisplay;
	JTextArea pinDisplay;
	JTextArea money;
	JTextArea accountnumber;
	JTextArea operation;
	JPanel middlePanel;

	public Server_Threaded() {
		super("ATM Server");
		try
		{
			// If RSA is unavailable, the exception is only printed, pub and priv stay null, and
			// the window is still built.
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			KeyPair pair = generator.generateKeyPair();
			pub = pair.getPublic();
			priv = pair.getPrivate();
		}
		catch (NoSuchAlgorithmException except)
		{
			System.out.println(except);
		}

		// build the user interface
		this.buildUI();
	}

	// main method: show the window, then serve each client that connects
	public static void main(String[] args) throws IOException {
		// The window must be built before listen is called, because listen writes to logDisplay,
		// which buildUI creates.
		Server_Threaded server = new Server_Threaded();
		server.listen(new ServerSocket(server.DEFAULT_PORT));
	}

	/**
	 * Takes an already bound socket, so callers choose the port. accept blocks between clients,
	 * the loop has no exit, and an IOException from accept ends it by propagating to the caller.
	 */
	void listen(ServerSocket serverSocket) throws IOException {
		logDisplay.append("Listening on port " + serverSocket.getLocalPort() + "\n\n");
		while (true)
			new HandleServer(serverSocket.accept(), this).start();
	}

	// build the user interface
	private void buildUI()
	{
		// build the menu bar: the administration of the accounts
		JMenuBar mb = new JMenuBar();
		JMenu m = new JMenu("ATM");

		JMenuItem insert = new JMenuItem("Insert Account");
		JMenuItem delete = new JMenuItem("Delete Account");
		JMenuItem view = new JMenuItem("View Accounts");
		JMenuItem change = new JMenuItem("Change Pin");
		JMenuItem exit = new JMenuItem("Exit");
		m.add(insert);
		m.add(delete);
		m.add(view);
		m.add(change);
		m.add(exit);
		mb.add(m);
		insert.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new InsertDatabase();
			}
		});
		delete.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new DeleteDatabase();
			}
		});
		view.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// The tests expect a ViewDatabase window listing the accounts to be showing after
				// this item is clicked.
				new DataBase();
			}
		});
		change.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new UpdateDatabase();
			}
		});
		exit.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				System.exit(0);
			}
		});
		setJMenuBar(mb);

		logDisplay = new JTextArea(20,10);
		JScrollPane sp = new JScrollPane(logDisplay);

		pinDisplay = new JTextArea(1,10);
		money = new JTextArea(1,10);
		accountnumber = new JTextArea(1,10);
		operation = new JTextArea(1,10);

		accountlabel = new JLabel("Account Number",SwingConstants.LEFT);
		pinlabel = new JLabel("Pin",SwingConstants.LEFT);
		poso = new JLabel("Ποσό (Σε ακέραιο)",SwingConstants.LEFT);
		praxi = new JLabel("Πράξη",SwingConstants.LEFT);

		// labels and the fields of the last transaction
		middlePanel = new JPanel(new GridLayout(8, 1, 1, 1));

		middlePanel.add(pinlabel);
		middlePanel.add(pinDisplay);
		middlePanel.add(accountlabel);
		middlePanel.add(accountnumber);
		middlePanel.add(poso);
		middlePanel.add(money);
		middlePanel.add(praxi);
		middlePanel.add(operation);

		JPanel panel1 = new JPanel(new BorderLayout());

		panel1.add("West", middlePanel);
		panel1.add("Center", sp);

		getContentPane().add(panel1);

		// finally, set the size and show the window
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(500,350);
		setVisible(true);
	}
}
