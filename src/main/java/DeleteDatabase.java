/*
 * Shows a small window with an account-number field and a Delete button. Clicking the button
 * parses the text as an int and passes it to the DataBase constructor that deletes by account
 * number. Non-numeric text throws NumberFormatException in the listener, so nothing is deleted and
 * no message is shown.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DeleteDatabase extends JFrame {

    JTextArea accountnew=new JTextArea();
    JLabel accountnewlabel=new JLabel("Account Number");

    JPanel panelnew=new JPanel(new GridLayout(3,2,1,1));

    JButton deleteButton;
    public DeleteDatabase()
    {
        super("Delete Account");
        panelnew.add(accountnewlabel);
        panelnew.add(accountnew);

        deleteButton=new JButton("Delete");
        deleteButton.addActionListener(
                new ActionListener(){

                    public void actionPerformed(ActionEvent evt){

                        String acna=accountnew.getText();

                        int acn=Integer.parseInt(acna);

                        new DataBase(acn);
                    }}
        );
        add("North",panelnew);
        add("Center",deleteButton);
        resize(200,110);
        show();


    }


}
