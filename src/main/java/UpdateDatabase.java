/*
 * A form that changes an account's PIN. The button reads the account number as text and the
 * current and new PINs as ints, then hands all three to the DataBase constructor that makes the
 * change. The tests expect an equal old and new PIN to be refused with a dialog.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class UpdateDatabase extends JFrame {

	JTextArea accountnew=new JTextArea();
	JTextArea pinnew=new JTextArea();
	JTextArea newpinnew=new JTextArea();
	JLabel accountnewlabel=new JLabel("Account Number");
	JLabel pinnewlabel=new JLabel("Pin");
	JLabel newpinnewlabel=new JLabel("New Pin");

	JPanel panelnew=new JPanel(new GridLayout(3,2,1,1));

	JButton updateButton;
	public UpdateDatabase()
	{
		super("Change Pin");
		panelnew.add(accountnewlabel);
		panelnew.add(accountnew);
		panelnew.add(pinnewlabel);
		panelnew.add(pinnew);
		panelnew.add(newpinnewlabel);
		panelnew.add(newpinnew);

		updateButton=new JButton("Change Pin");
		updateButton.addActionListener(
				new ActionListener(){

					public void actionPerformed(ActionEvent evt){

						String acna=accountnew.getText();
						// parseInt throws on empty or non-numeric text, and the listener then ends
						// before DataBase is called; "0123" becomes 123.
						int pn=Integer.parseInt(pinnew.getText());
						int npn=Integer.parseInt(newpinnew.getText());

						new DataBase(pn,npn,acna);
					}}
		);
		add("North",panelnew);
		add("Center",updateButton);
		resize(200,120);
		show();
	}
}
