/*
 * Runs the program's customer-table work through its constructors. Each constructor loads the
 * JDBC-ODBC driver and opens its own connection to the fooDB2 data source in try-with-resources,
 * so the connection closes when that constructor finishes. Each then performs one action and
 * reports the result through dialogs or standard output. HandleServer sends deposits, withdrawals
 * and balance inquiries to the four-string constructor, InsertDatabase adds rows, DeleteDatabase
 * removes them by account number, the no-argument constructor lists every row, and the last
 * constructor changes a pin. No state is shared between calls except the v field of a single
 * instance.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Extends JFrame so that this can be the parent of the dialogs below; no constructor here shows
 * the frame itself.
 */
public class DataBase extends JFrame {
    /**
     * Filled only by the no-argument constructor, with one summary string per customer row; it
     * stays null after the other constructors.
     */
    Vector v;
    /**
     * Pin and account are parsed first, so non-numeric text throws NumberFormatException before
     * any database work. The operation is one symbol: + deposits, - withdraws, * shows the
     * balance, and any other value matches nothing.
     */
    public DataBase (String amountText,String accountText,String pinText,String operation)
    {
         int pinValue=Integer.parseInt(pinText);
         int accountValue=Integer.parseInt(accountText);
         String plus="+";
         String minus="-";
         String times="*";
        try{
            String driverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
            String SourceURL = "jdbc:odbc:fooDB2";
            Class.forName(driverClass);
            String username = "guest";
            String password = "DB_PASSWORD";
            try (Connection dbConnection= DriverManager.getConnection(SourceURL,username,password)) {
            String sqlString = " Select * from customer";
        try{

         sqlString = sqlString.trim();

          Statement state = dbConnection.createStatement();

          ResultSet rs = state.executeQuery(sqlString);

          // Scans every row and compares pin and account in Java rather than in SQL; the loop
          // keeps running to the end of the table after a match.
          while(rs.next() != false){
                 String lastname = rs.getString("Last_Name");
                 String firstname = rs.getString("First_Name");
                 int pin= rs.getInt("Pin");
                 int an= rs.getInt("Account_Number");
                 Double balance=rs.getDouble("Balance");
                 // Only a row whose pin and account both match is acted on. A row with the right
                 // account but another pin shows a wrong-pin dialog, and rows for other accounts
                 // are skipped silently.
                 if(pin==pinValue && an==accountValue){
                     // The amount is parsed as an int, so text such as 10.5 throws a
                     // NumberFormatException that the catches here do not handle. A negative
                     // amount for + or - only shows an error dialog.
                     if((plus.equals(operation) || minus.equals(operation)) && Integer.parseInt(amountText)<0)
                         JOptionPane.showMessageDialog(this, "Το ποσό δεν μπορεί να είναι αρνητικό", "Λάθος Ποσό", JOptionPane.ERROR_MESSAGE);
                     else if(plus.equals(operation))
                     {int x=Integer.parseInt(amountText);

                         // The account number is written into the SQL text, while the amount is
                         // bound as a parameter and added by the database, so a stored 100 plus an
                         // amount of 25 becomes 125.
                         PreparedStatement statement=dbConnection.prepareStatement(
                                 "UPDATE customer "
                                         +"SET Balance = Balance + ? "+
                                         "WHERE Account_Number = "+an+" "
                         );
                         statement.setString(1, amountText);
                         statement.executeUpdate();
                         // Adjusts the copy read during the scan, so the receipt shows the new
                         // balance without rereading the row.
                         balance=balance+x;
                         String ale="Κατάθεση:" + lastname +" " + firstname +" "+pin+" "+an
                                     +" Κατάθεση:"+x + " Euro" + " Υπόλοιπο:"+balance+" Euro"+" στις ";
                         new Clocks(ale);

                     }
                     else if(minus.equals(operation))
                     {int x=Integer.parseInt(amountText);

                         // Checks funds against the balance read in this scan. With 100 stored, a
                         // withdrawal of 100 leaves 0 and proceeds, while 101 would give -1 and
                         // shows the insufficient-funds dialog instead.
                         if(balance-x>=0){
                             PreparedStatement statement=dbConnection.prepareStatement(
                                     "UPDATE customer "
                                             +"SET Balance = Balance - ? WHERE Account_Number = "+an+" "
                             );
                             statement.setString(1, amountText);
                             statement.executeUpdate();
                             balance=balance-x;
                             String ale="Ανάληψη :"+lastname+" "+firstname+" "+pin
                                     +" "+an+" Ανάληψη:"+x+" Euro"+" Υπόλοιπο:"+balance+" Euro"+" στις ";
                             new Clocks(ale);

                         }
                         else{
                             String Dialogmessage = "Προσπαθείτε να κάνετε Ανάληψη περισσότερα χρήματα απ'" +
                                     " οσα υπάρχουν στον Λογαριασμό σας."+
                                     "Παρακαλώ ενημερωθείτε για το Υπόλοιπο του Λογαριασμού σας ";
                             JOptionPane.showMessageDialog(this, "Κύριε "+lastname+" "+Dialogmessage, "No Such Money", JOptionPane.PLAIN_MESSAGE);




                         }
                     }
                     // A plain if rather than else-if, but only * reaches it. It passes the
                     // inquiry text to Clocks and shows the balance without changing the database.
                     if(times.equals(operation))
                     {
                         //ΕΡ. ΥΠ
                         String ale="Ερ. Υπ. :" + lastname +" " + firstname +" "+pin+" "+an
                                 +" Υπόλοιπο:"+balance+" Euro"+" στις ";
                         new Clocks(ale);

                          String Dialogmessage = "Το Υπόλοιπο του Λογαριασμού σας είναι: ";
                         JOptionPane.showMessageDialog(this, Dialogmessage+balance +" Euro", "Υπόλοιπο",  JOptionPane.PLAIN_MESSAGE);

                     }

                 }
             else if (pin!=pinValue && an==accountValue)
            JOptionPane.showMessageDialog(this, "Λάθος Pin", "Λάθος Pin", JOptionPane.ERROR_MESSAGE);}

        }catch(SQLException sqle){
        // SQL errors during the scan or an update are only printed, so the caller sees no failure.
        System.out.println("Errorrrrrrr : " + sqle);
        }
            }
        }catch(ClassNotFoundException cnfe){
         System.out.println("Error :" + cnfe);
         }catch( SQLException sqle){
            System.out.println("Error :" + sqle);
          }
}


    /**
     * Inserts a row by column position: last and first name are bound parameters, while pin,
     * account number and a starting balance of 50 are quoted literals. Any SQLException, including
     * a failed connection, shows the account-exists dialog.
     */
    public DataBase (String fn,String ln,int pn,int acn)
    {try{
        String driverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
        String SourceURL = "jdbc:odbc:fooDB2";
        Class.forName(driverClass);

        String username = "guest";
        String password = "DB_PASSWORD";
        try (Connection dbConnection= DriverManager.getConnection(SourceURL,username,password)) {

        PreparedStatement statement=dbConnection.prepareStatement("INSERT INTO customer "
                                +"VALUES(?, ?, '"+pn+"', '"+acn+"','50')"

        );
        statement.setString(1, ln);
        statement.setString(2, fn);
        statement.executeUpdate();
        }

        }catch(ClassNotFoundException cnfe){
        System.out.println("Error :" + cnfe);
        }catch( SQLException sqle){
        JOptionPane.showMessageDialog(this, "Υπάρχει αυτό το Account που δώσατε,"+
                "Δοκιμάστε ένα άλλο ", "Ίδιο Account", JOptionPane.ERROR_MESSAGE);

        }

    }
    /**
     * Scans all rows and runs a DELETE for each row whose account number matches. With no match
     * nothing changes and nothing is reported.
     */
    public DataBase (int acn)
    {
        try{
            String driverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
            String SourceURL = "jdbc:odbc:fooDB2";
            Class.forName(driverClass);
            String username = "guest";
            String password = "DB_PASSWORD";
            try (Connection dbConnection= DriverManager.getConnection(SourceURL,username,password)) {

            String sqlString=" Select * from customer";

            try{

                sqlString =  sqlString.trim();

                Statement state = dbConnection.createStatement();

                ResultSet rs = state.executeQuery(sqlString);

                while(rs.next() != false){
                    int an= rs.getInt("Account_Number");
                    if(an==acn)
                    {
                        Statement statement=dbConnection.createStatement();
                       statement.executeUpdate(
                               "DELETE FROM customer WHERE Account_Number="+acn+"");


                    }
                }

            }catch(SQLException sqle){System.out.println("Error:" + sqle);}
            }
        }catch(ClassNotFoundException cnfe){
            System.out.println("Error :" + cnfe);
        }catch( SQLException sqle){
            System.out.println("Error:" + sqle);
        }


              }
              /**
               * Collects one line per row in the form lastname firstname Account number:n Pin:p;
               * the balance is read but left out. v is created only after the connection opens, so
               * a driver or connection failure passes null to ViewDatabase.
               */
              public DataBase()
              {
                  try{
                      String driverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
                      String SourceURL = "jdbc:odbc:fooDB2";
                      Class.forName(driverClass);
                      String username = "guest";
                      String password = "DB_PASSWORD";
                      try (Connection dbConnection= DriverManager.getConnection(SourceURL,username,password)) {
                    String sqlString=" Select * from customer";
                      v=new Vector();

                      int i=0;
                      try{

                          sqlString =  sqlString.trim();

                          Statement state = dbConnection.createStatement();

                          ResultSet rs = state.executeQuery(sqlString);

                          while(rs.next() != false){
                              String lastname = rs.getString("Last_Name");
                              String firstname = rs.getString("First_Name");
                              int pin= rs.getInt("Pin");
                              int an= rs.getInt("Account_Number");
                              Double balance=rs.getDouble("Balance");
                              String me=lastname+ " "+firstname+" "+"Account number:"+ an+" "+"Pin:" + pin;

                              // Inserting at a running index appends, so v keeps the order in
                              // which the result set returned the rows.
                              v.insertElementAt(me,i++);


                          }

                      }catch(SQLException sqle){System.out.println("Error:" + sqle);}
                      }
                  }catch(ClassNotFoundException cnfe){
                      System.out.println("Error :" + cnfe);
                  }catch( SQLException sqle){
                      System.out.println("Error:" + sqle);
                  }

            new ViewDatabase(v);
                  }
              /**
               * Updates the pin of the account given as a bound string, with the new pin written
               * as a quoted literal. The pin argument is compared only with newPin, not with the
               * stored pin, and equal values show a dialog and skip the update.
               */
              public DataBase(int pin,int newPin,String an) {
  try{
      String driverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
      String SourceURL = "jdbc:odbc:fooDB2";
      Class.forName(driverClass);
      String username = "guest";
      String password = "DB_PASSWORD";
      try (Connection dbConnection= DriverManager.getConnection(SourceURL,username,password)) {
       if(pin!=newPin)
      {
      PreparedStatement statement=dbConnection.prepareStatement("UPDATE customer "
                                  +"SET Pin =  '"+newPin+"' WHERE Account_Number = ?");
      statement.setString(1, an);
      statement.executeUpdate();
      }
      else
{   JOptionPane.showMessageDialog(this, "Το Pin είναι ίδιο με το παλιό", "Ίδιο Pin", JOptionPane.ERROR_MESSAGE);
}
      }
      }catch(ClassNotFoundException cnfe){
      System.out.println("Error :" + cnfe);
      }catch( SQLException sqle){
      System.out.println("error"+sqle);

  }
              }

            }
