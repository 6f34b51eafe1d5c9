/*
 * Shows a form with last name, first name, account number and pin fields and an Insert button.
 * Clicking the button parses pin and account as ints and passes all four values to the DataBase
 * constructor that inserts a customer with a starting balance. Non-numeric pin or account text
 * throws NumberFormatException in the listener before any insert. The window stays open after each
 * click, so several accounts can be entered in turn.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InsertDatabase extends JFrame {

    JTextArea firstnamenew=new JTextArea();
    JTextArea lastnamenew=new JTextArea();

    JTextArea pinnew=new JTextArea();

    JTextArea accountnew=new JTextArea();
    JLabel lastnamenewlabel=new JLabel("Lastname");
    JLabel firstnamenewlabel=new JLabel("Firstname");

    JLabel pinnewlabel=new JLabel("Pin");
    JLabel accountnewlabel=new JLabel("Account Number");



    /**
     * Four rows of label and field pairs, filled left to right in the order the components are
     * added below.
     */
    JPanel panelnew=new JPanel(new GridLayout(4,2,1,1));

    JButton insertButton;
    public InsertDatabase()
    {
        super("Insert Account");
        panelnew.add(lastnamenewlabel);
        panelnew.add(lastnamenew);
        panelnew.add(firstnamenewlabel);
        panelnew.add(firstnamenew);
        panelnew.add(accountnewlabel);
        panelnew.add(accountnew);
        panelnew.add(pinnewlabel);
        panelnew.add(pinnew);
        insertButton=new JButton("Insert");
        insertButton.addActionListener(
                new ActionListener(){

                    public void actionPerformed(ActionEvent evt){
                        String fn=firstnamenew.getText();
                        String ln=lastnamenew.getText();
                        String pna=pinnew.getText();
                        String acna=accountnew.getText();
                        int pn=Integer.parseInt(pna);
                        int acn=Integer.parseInt(acna);

                        new DataBase(fn,ln,pn,acn);
                    }}
        );
        add("North",panelnew);
        add("Center",insertButton);
        resize(200,130);
        show();


    }


}
