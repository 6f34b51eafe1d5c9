/*
 * Builds a Swing ATM client panel. It has host and port fields on top, PIN, account and amount
 * inputs in the middle, connect/clear/quit buttons on the left, three transaction buttons on the
 * right and a digit keypad at the bottom. main schedules createAndShowGUI on the event dispatch
 * thread, which wraps a new instance in a JFrame. Connect creates a ConnectServer, which reads the
 * host, port and input fields straight from this panel's package-visible fields. Each transaction
 * button first writes an operation code into the operation area and then asks the current
 * connection to send, so the code is in place before sendReceive reads it.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Serves as the shared listener for the Connect, Send, Clear and Quit buttons; the keypad,
 * transaction buttons and menu item use their own anonymous listeners instead.
 */
public class Client_Threaded extends JPanel
								implements ActionListener,
										   WindowListener {

    // These are the components that the user interacts with
    //
    protected String DEFAULT_HOST = "atm-server.example";
    /**
     * Used as the initial text of the port field, and by ConnectServer whenever that field is
     * empty.
     */
    protected int    DEFAULT_PORT = 8901;
    /**
     * Local machine name found in the constructor. It stays null if the lookup fails, which leaves
     * the host field empty so ConnectServer falls back to DEFAULT_HOST.
     */
    String host;
	int port;
	/**
	 * The current server link. It is null until Connect is first pressed, and the transaction
	 * buttons send nothing while it is null.
	 */
	ConnectServer connection;

	JLabel pinlabel;
	JLabel poso;
	JLabel accountlabel;
	JTextField hostDisplay;
    JTextField portDisplay;
    JTextArea logDisplay;
    /**
     * Built up one digit per keypad press and emptied by Clear.
     */
    JTextArea pinDisplay;
	JTextArea money;
	JTextArea accountnumber;
	/**
	 * Holds the one-character operation code "+", "-" or "*" that a transaction button sets just
	 * before sending. It is never added to a panel, so the user cannot see or edit it.
	 */
	JTextArea operation;
	JTextArea date;
    JPanel topPanel;
	JPanel middlePanel;
    JPanel buttonPanel;
	JPanel buttonPanel2;
	JPanel panel;
    JButton connectButton;
    JButton sendButton;
    JButton cancelButton;
    JButton quitButton;
	JButton depositButton;
	JButton withdrawButton;
	JButton balanceButton;
	JButton b0;
	JButton b1;
	JButton b2;
	JButton b3;
	JButton b4;
	JButton b5;
	JButton b6;
	JButton b7;
	JButton b8;
	JButton b9;


    JScrollPane sp;

    // constructor (pretty much starts the ball rolling)
    //
    public Client_Threaded() {

		// get the name of the machine where the client is running
		try
		{
			// getLocalHost can throw UnknownHostException; the empty catch below then leaves host
			// null.
			InetAddress here = InetAddress.getLocalHost();
			host = here.getHostName();
		}
		catch (UnknownHostException except){}

		// build the user interface
		this.buildUI();
    }

    // main method: build the GUI
    public static void main(String[] args) {
        //Schedule a job for the event dispatch thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }

    // action to perform when actions (e.g., button click) occurs
    //
    public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		if (s instanceof JButton)
		{
			if (s == connectButton)
			{
		 		// Any earlier connection is closed first, so pressing Connect twice does not leave
		 		// the old socket open. The ConnectServer constructor opens the new socket
		 		// synchronously and ends the program if that fails.
		 		if (connection != null)
		 			connection.closeConnection();
		 		connection = new ConnectServer(this);
		 		// start() returns at once; the socket is already open by the time the constructor
		 		// has returned.
		 		connection.start();
			}

			// clear the input fields

			if (s == cancelButton)
			{
				// Clear empties the PIN, account and amount fields but not the operation code,
				// which the next transaction button overwrites anyway.
				pinDisplay.setText("");
				
				money.setText("");
				accountnumber.setText("");
				
			}

			// disconnect from server and quit
			if (s == quitButton)
			{
				logDisplay.append("Closing connection and quitting\n");
				if (connection != null)
					connection.closeConnection();
				try {
					// The sleep blocks the event dispatch thread for two seconds before the
					// process exits, so the window does not respond to input during that pause.
					Thread.sleep(2000);
				}catch (InterruptedException except){}
				this.hide();
				System.exit(0);
			}
		}
	} // END method: actionPerformed()
 

    // WindowListener methods
    //
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    /**
     * Closing the window ends the whole process, not just this frame, without closing the server
     * connection first.
     */
    public void windowClosing(WindowEvent e) {this.hide(); System.exit(0);}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}

	// build the user interface
    private void buildUI()
	{

		// build the menu bar
		JMenuBar mb = new JMenuBar();
		JMenu m = new JMenu("ATM"); 
		
		JMenuItem exit = new JMenuItem("Exit");
		m.add(exit);
		mb.add(m);
		// Exit ends the process directly and, unlike Quit, does not close an open connection.
		exit.addActionListener (new ActionListener(){
	                public void actionPerformed(ActionEvent evt){
			        	System.exit(0);
                }
            });
		// create the text boxes
		//
		hostDisplay = new JTextField(host,30);
		// The port field starts at DEFAULT_PORT. ConnectServer parses its text as an int, so
		// anything but digits fails there.
		portDisplay = new JTextField(Integer.toString(DEFAULT_PORT),4);
		topPanel = new JPanel();
		// Two rows and one column: the host field above the port field.
		topPanel.setLayout(new GridLayout(2,1));
		topPanel.add(hostDisplay);
		topPanel.add(portDisplay);
	
        // ConnectServer writes its status lines and error messages into this area.
        logDisplay = new JTextArea(40,10);
		JScrollPane sp = new JScrollPane(logDisplay);

		pinDisplay = new JTextArea(1,10);
		money = new JTextArea(1,10);
		accountnumber= new JTextArea(1,10);
		
		accountlabel = new JLabel("Account Number",SwingConstants.LEFT);
		pinlabel = new JLabel("Pin",SwingConstants.LEFT);
		poso = new JLabel("Ποσό (Σε ακέραιο)",SwingConstants.LEFT);

		operation=new JTextArea();
		date=new JTextArea();

		// labels and input fields in the middle
		middlePanel = new JPanel(new GridLayout(8, 1, 1, 1));
		
		// Each label is added just before its field, so the eight-row, one-column grid stacks
		// label, field, label, field. Only six of the eight rows are filled.
		middlePanel.add(pinlabel);
		
		middlePanel.add(pinDisplay);
		middlePanel.add(accountlabel);
		middlePanel.add(accountnumber);
		middlePanel.add(poso);
		middlePanel.add(money);
		

	
		// build the buttons and respond to button click events
        connectButton = new JButton("Connect");
        sendButton    = new JButton("Send");
        cancelButton  = new JButton("Clear");
        quitButton    = new JButton("Quit");
		depositButton = new JButton("Κατάθεση");
		withdrawButton = new JButton("Αναληψη");
		balanceButton = new JButton("Ερώτηση Υπολοίπου");


		// These four buttons all reach actionPerformed above, which tells them apart by comparing
		// the event source with each field.
		connectButton.addActionListener(this);
        sendButton.addActionListener(this);
        cancelButton.addActionListener(this);
        quitButton.addActionListener(this);

	
		// The operation code must be written before sendReceive runs, because sendReceive copies
		// that field into the message. With no connection, the code is set and nothing is sent.
		depositButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				operation.setText("+");
				if (connection != null) connection.sendReceive();
			}
		});
		withdrawButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
			operation.setText("-");
			if (connection != null) connection.sendReceive();
			}
		});
		balanceButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
			operation.setText("*");
			if (connection != null) connection.sendReceive();
			}
		});

		
		// Four grid rows with 10-pixel gaps, but only three buttons go in, so one row stays empty;
		// buttonPanel2 below follows the same pattern.
		buttonPanel = new JPanel(new GridLayout(4, 1, 10, 10));
		
		buttonPanel.add(connectButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(quitButton);

		buttonPanel2 = new JPanel(new GridLayout(4, 1, 10, 10));

		buttonPanel2.add(depositButton);
		buttonPanel2.add(withdrawButton);
		buttonPanel2.add(balanceButton);
		// The keypad uses one GridBagLayout cell per digit: 7 8 9 in row 0, 4 5 6 in row 1, 1 2 3
		// in row 2, and 0 alone in the middle column of row 3. Each button fills its cell with a
		// 3-pixel inset.
		panel=new JPanel();
		GridBagLayout GrBag; 
		

		GrBag = new GridBagLayout(); 

		panel.setLayout(GrBag); 
		GridBagConstraints gbc_7     = new GridBagConstraints(); 
			gbc_7.gridx          = 0; 
			gbc_7.gridy          = 0; 
			gbc_7.gridwidth      = 1; 
			gbc_7.gridheight     = 1; 
			gbc_7.fill           = GridBagConstraints.BOTH; 
			gbc_7.insets         = new Insets (3, 3, 3, 3); 
			JButton b7           = new JButton("7"); 
			

			// Every digit button appends its digit to the current PIN text with no length limit.
			// Pressing 4, 2 and 7 on an empty field gives "427", and only Clear resets it.
			b7.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "7");
				}
			});
			// setConstraints stores a copy of gbc_7 for b7, so each button keeps its own cell
			// position.
			GrBag.setConstraints(b7, gbc_7); 
			panel.add(b7); 

		GridBagConstraints gbc_8     = new GridBagConstraints(); 
			gbc_8.gridx          = 1; 
			gbc_8.gridy          = 0; 
			gbc_8.gridwidth      = 1; 
			gbc_8.gridheight     = 1; 
			gbc_8.fill           = GridBagConstraints.BOTH; 
			gbc_8.insets         = new Insets (3, 3, 3, 3); 
			JButton b8           = new JButton("8"); 
			

			b8.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "8");
				}
			});

			GrBag.setConstraints(b8, gbc_8); 
			panel.add(b8); 

	
		GridBagConstraints gbc_9     = new GridBagConstraints(); 
			gbc_9.gridx          = 2; 
			gbc_9.gridy          = 0; 
			gbc_9.gridwidth      = 1; 
			gbc_9.gridheight     = 1; 
			gbc_9.fill           = GridBagConstraints.BOTH; 
			gbc_9.insets         = new Insets (3, 3, 3, 3); 
			JButton b9           = new JButton("9"); 

			b9.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "9");
				}
			});
			GrBag.setConstraints(b9, gbc_9); 
			panel.add(b9); 

		GridBagConstraints gbc_4     = new GridBagConstraints(); 
			gbc_4.gridx          = 0; 
			gbc_4.gridy          = 1; 
			gbc_4.gridwidth      = 1; 
			gbc_4.gridheight     = 1; 
			gbc_4.fill           = GridBagConstraints.BOTH; 
			gbc_4.insets         = new Insets (3, 3, 3, 3); 
			JButton b4           = new JButton("4"); 
	
			b4.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "4");
				}
			});
			GrBag.setConstraints(b4, gbc_4); 
			panel.add(b4); 

		GridBagConstraints gbc_5     = new GridBagConstraints(); 
			gbc_5.gridx          = 1; 
			gbc_5.gridy          = 1; 
			gbc_5.gridwidth      = 1; 
			gbc_5.gridheight     = 1; 
			gbc_5.fill           = GridBagConstraints.BOTH; 
			gbc_5.insets         = new Insets (3, 3, 3, 3); 
			JButton b5           = new JButton("5"); 

			b5.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() +"5");
				}
			});
			GrBag.setConstraints(b5, gbc_5); 
			panel.add(b5); 

		GridBagConstraints gbc_6     = new GridBagConstraints(); 
			gbc_6.gridx          = 2; 
			gbc_6.gridy          = 1; 
			gbc_6.gridwidth      = 1; 
			gbc_6.gridheight     = 1; 
			gbc_6.fill           = GridBagConstraints.BOTH; 
			gbc_6.insets         = new Insets (3, 3, 3, 3); 
			JButton b6           = new JButton("6"); 
			
			b6.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "6");
				}
			});
			GrBag.setConstraints(b6, gbc_6); 
			panel.add(b6); 

		GridBagConstraints gbc_1     = new GridBagConstraints(); 
			gbc_1.gridx          = 0; 
			gbc_1.gridy          = 2; 
			gbc_1.gridwidth      = 1; 
			gbc_1.gridheight     = 1; 
			gbc_1.fill           = GridBagConstraints.BOTH; 
			gbc_1.insets         = new Insets (3, 3, 3, 3); 
			JButton b1           = new JButton("1"); 

			b1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() +"1");
				}
			});
			GrBag.setConstraints(b1, gbc_1); 
			panel.add(b1); 

		GridBagConstraints gbc_2     = new GridBagConstraints(); 

			gbc_2.gridx          = 1; 
			gbc_2.gridy          = 2; 
			gbc_2.gridwidth      = 1; 
			gbc_2.gridheight     = 1; 
			gbc_2.fill           = GridBagConstraints.BOTH; 
			gbc_2.insets         = new Insets (3, 3, 3, 3); 
			JButton b2           = new JButton("2"); 

			b2.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "2");
				}
			});
			GrBag.setConstraints(b2, gbc_2); 
			panel.add(b2); 


		GridBagConstraints gbc_3     = new GridBagConstraints(); 
			gbc_3.gridx          = 2; 
			gbc_3.gridy          = 2; 
			gbc_3.gridwidth      = 1; 
			gbc_3.gridheight     = 1; 
			gbc_3.fill           = GridBagConstraints.BOTH; 
			gbc_3.insets         = new Insets (3, 3, 3, 3); 
			JButton b3           = new JButton("3"); 

			b3.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() +"3");
				}
			});
	
			GrBag.setConstraints(b3, gbc_3); 
			panel.add(b3); 


		GridBagConstraints gbc_0     = new GridBagConstraints(); 
			gbc_0.gridx          = 1; 
			gbc_0.gridy          = 3; 
			gbc_0.gridwidth      = 1; 
			gbc_0.gridheight     = 1; 
			gbc_0.fill           = GridBagConstraints.BOTH; 
			gbc_0.insets         = new Insets (3, 3, 3, 3); 
			JButton b0           = new JButton("0"); 

			b0.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
				pinDisplay.setText(pinDisplay.getText() + "0");
				}
			});
			GrBag.setConstraints(b0, gbc_0); 
			panel.add(b0); 

		// The string constraints place the host and port fields on top, the labels and inputs in
		// the centre, connect/clear/quit on the left, the transactions on the right and the keypad
		// at the bottom.
		JPanel panel1=new JPanel(new BorderLayout());

		panel1.add("North", topPanel);
		panel1.add("Center", middlePanel);
		panel1.add("West", buttonPanel);
		panel1.add("East", buttonPanel2);
		panel1.add("South",panel);

	    // The whole BorderLayout panel is added as a single component to this panel's default
	    // FlowLayout.
	    add(panel1);

        // finally, set the size and show the window
		//
		resize(500,350);
        show();
    }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event dispatch thread.
     */
    private static void createAndShowGUI() {
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        JFrame frame = new JFrame("ATM");
        // Closing the frame exits the JVM, the same result as the windowClosing handler.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Create and set up the content pane.
        JComponent newContentPane = new Client_Threaded();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.getContentPane().add(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }
}
