/*
 * Formats today's date in the UK short style and the current time, then prints both once to
 * standard output after a caller-given label. The constructor fills the date area right away and
 * starts a Swing Timer with zero delay. The timer's listener fills the time area, prints label,
 * date and time, then stops the timer, so it fires only once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

public class Clocks extends JFrame{
   private Timer timer;
   private final int LOOP = 0;
   private JTextField tf;
   JTextArea time;
   JTextArea alekos;
   JTextArea alekos2;
   int i;

   public Clocks(String alex){
   Date today=new Date();
   Locale [] locales={Locale.UK};
   int [] styles={DateFormat.SHORT};
   DateFormat fmt;
   
   fmt=DateFormat.getDateInstance(styles[0],locales[0]);

   alekos=new JTextArea(); 
   
   alekos2=new JTextArea(alex); 

   alekos.setText(fmt.format(today));


   time=new JTextArea();
   // prints the current time once, then stops
   timer = new Timer(LOOP, new ActionListener(){
      public void actionPerformed(ActionEvent evt){
         Calendar now = Calendar.getInstance();
         int hour = now.get(Calendar.HOUR_OF_DAY);
         int minute = now.get(Calendar.MINUTE);
         int second = now.get(Calendar.SECOND);
         // The hour, minute and second are not zero-padded, so 9:05:03 appears as "9:5:3".
         time.setText(hour + ":" + minute + ":" + second);
         System.out.println(alekos2.getText()+" "+alekos.getText()+" "+hour+":"+minute+":"+second);
         i=1;
         if(i==1)
            timer.stop();
        }
      });
 timer.start();
  }
}
